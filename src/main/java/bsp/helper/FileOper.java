package bsp.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper static functions on often used file operations.
 */
public class FileOper
{
	/**
	 * Constructor. There's no need to create an object. Instead the static functions should be used.
	 */
	protected FileOper()
	{
		
	}
	
	/**
	 * Copies every byte of a stream into a file, overwriting the file. Both are closed afterwards.
	 * 
	 * @param is	Stream to read from.
	 * @param file	File to write to. Its directory must exist.
	 * @return	True if the whole stream was written to the file.
	 * @throws IOException	If reading the stream or writing the file fails.
	 */
	public static boolean copyFile(InputStream is, File file) throws IOException
	{
		try
		{
			OutputStream out = new FileOutputStream(file);
			try
			{
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
				}
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			is.close();
		}
		return true;
	}
}
