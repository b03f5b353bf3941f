package bsp.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import bsp.helper.FileOper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper static functions on often used tasks related to the Android OS.
 * 
 * Examples: showing a toast, asleep for some time, get the height of the status bar,
 * get the size of the visible display.
 */
public class AndroidHelper
{
	/**
	 * Constructor. There's no need to create an object. Instead the static functions should be used.
	 */
	protected AndroidHelper()
	{
		
	}
	
	/**
	 * Lets the current thread asleep for a certain number of milliseconds.
	 * 
	 * @param duration	time in milliseconds that the current thread should sleep.
	 */
	public static void sleepSomeTime(int duration)
	{
		// An interrupt ends the sleep early and is swallowed, so the caller cannot tell whether
		// the full duration elapsed. A negative duration makes Thread.sleep throw
		// IllegalArgumentException, which is not caught here.
		try
		{
			Thread.sleep(duration);
		}
		catch (InterruptedException e)
		{
		}
	}
	
	/**
	 * Shows a toast.
	 * 
	 * @param context	Context where to show the toast message. Usually the current Activity is used.
	 * @param text		Text string to show.
	 * @param length	Use one of the Toast.LENGTH_... constants, e.g., Toast.LENGTH_SHORT to define the 
	 * 					time span of how long to show the toast message on the screen.
	 */
	public static void showToast(Context context, String text, int length)
	{
		Toast.makeText(context, text, length).show();
	}
	
	/**
	 * Same as {@link #showToast} but using a short display time.
	 * 
	 * @param context	Context where to show the toast message. Usually the current Activity is used.
	 * @param text		Text string to show.
	 */
	public static void showShortToast(Context context, String text)
	{
		showToast(context, text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Same as {@link #showToast} but using a long display time.
	 * 
	 * @param context	Context where to show the toast message. Usually the current Activity is used.
	 * @param text		Text string to show.
	 */
	public static void showLongToast(Context context, String text)
	{
		showToast(context, text, Toast.LENGTH_LONG);
	}
	
	/**
	 * Gets the height of the status bar. Depends on the specific system, e.g., some tablets
	 * don't have a status bar.
	 * 
	 * @param view		The root view. Usually the view of the current Activity is used.
	 */
	public static int getStatusBarHeight(View view)
	{
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		// The top edge of the visible frame equals the status bar height because the visible frame
		// starts just below it. Without a status bar this yields 0.
		return rect.top;
	}
	
	/**
	 * Gets a Rect object containing the visible display size.
	 * 
	 * @param view		The root view. Usually the view of the current Activity is used.
	 */
	public static Rect getVisibleDisplayFrameSize(View view)
	{
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		return rect;
	}
	
	/**
	 * Gets the resource id by it's name (e.g., "tetrisgun") and type (e.g., "drawable").
	 * 
	 * @param activity	The current Activity of this application. Usually use 'this'.
	 * @param strName	Name of the resource. Use the name stated in the resource XML files, e.g., "tetrisgun".
	 * @param type		The resource type, e.g., "drawable" or "id". 
	 * @return	Returns the resource id corresponding to the given parameters or 0 if nothing was found.
	 */
	public static int getResourceID(Activity activity, String strName, String type)
	{
		// getIdentifier searches only this application's package and returns 0 when no resource
		// matches, so callers should test for 0 before using the id.
		int retVal = activity.getResources().getIdentifier(strName,type,activity.getPackageName());
	    return retVal;
	}
	
	/**
	 * Gets the SDK version the current OS is running. Values correspond to the Android API-level.
	 * 
	 * @return	Integer value of the API-level.
	 */
	public static int getSDKVersion()
	{
		// Build.VERSION.SDK is a string. It is parsed into an int here, and a non-numeric value
		// would throw NumberFormatException.
		return new Integer(Build.VERSION.SDK);
	}
	
	/**
	 * Determines whether external storage is available and can be written to/read from.
	 * @return	True if the external storage is available.
	 * 			False if it is not available.
	 */
	public static boolean isExternalStorageMounted()
	{
	    String state = Environment.getExternalStorageState();
	    return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Determines whether the external storage is not mounted read-only.
	 * @return	False, if the storage is read-only.
	 * 			True, otherwise.
	 */
	public static boolean isExternalStorageWritable()
	{
	    boolean readonly;
	    String state = Environment.getExternalStorageState();
	
	    // Only the read-only state yields false. Every other state, including unmounted or removed
	    // storage, yields true, so combine this with isExternalStorageMounted for a full check.
	    readonly = state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
	    
	    return !readonly;
	}
	
	/**
	 * Gets a file handle to the data directory located at the root of the external storage, e.g., the SD card.
	 * If the directories Android->data do not exist, the directories are created.
	 * @return  A File object representing the data directory on the external storage.
	 */
	public static File getHandleToDataDirectory()
	{
		File path = Environment.getExternalStorageDirectory();
		// Path is something like: /sdcard
		File androidDir = new File(path, "Android");
		// mkdir creates a single level, so "Android" must exist before "data" can be created. The
		// result is not checked, so the returned File may not exist if creation failed.
		if (!androidDir.exists())
		{
			androidDir.mkdir();
		}
		
		File dataDir = new File(androidDir, "data");
		if (!dataDir.exists())
		{
			dataDir.mkdir();
		}

		return dataDir;
	}

	/**
	 * Gets a file handle to a certain directory inside the data directory located
	 * at the root of the external storage, e.g., the SD card. If the directory
	 * does not exists, the directory is created.
	 * Example: Gets a file handle to the directory "/sdcard/Android/data/myapp"
	 * if parameter dirName is "myapp".
	 * @param dirName
	 *            The directory name for which a file handle is requested. You
	 *            might think of a directory name as of your private data
	 *            directory within the Android->data directory of the external
	 *            storage.
	 * 
	 * @return A File object representing the requested directory.
	 */
	public static File getHandleToMyDataDirectory(String dirName)
	{
		File dataDir = getHandleToDataDirectory();
		File myDataDir = new File(dataDir,dirName);
		// dirName is one path level below data. A name with separators needs its intermediate
		// directories to exist already, since mkdir does not create them.
		if (!myDataDir.exists())
		{
			myDataDir.mkdir();
		}
		return myDataDir;
	}

	/**
	 * Gets a file handle to an application directory inside the private data directory,
	 * creating both directories if they do not exist.
	 * @param dirName	Name of the private data directory.
	 * @param appName	Name of the application directory inside it.
	 * @return	A File object representing the application directory.
	 */
	public static File getHandleToAppDirectoryInMyDataDirectory(String dirName, String appName)
	{
		File dataDir = getHandleToDataDirectory();
		
		File myDataDir = new File(dataDir,dirName);
		if (!myDataDir.exists())
		{
			myDataDir.mkdir();
		}

		// Created only after myDataDir because mkdir needs the parent to exist.
		File appDataDir = new File(myDataDir,appName);
		if (!appDataDir.exists())
		{
			appDataDir.mkdir();
		}
		return appDataDir;
	}
	
	/**
	 * Copies an asset file into the private data directory.
	 * @param context		Context used to access the assets.
	 * @param sourceName	Name of the asset file.
	 * @param dataDirName	Name of the private data directory.
	 * @param filename		Name of the target file.
	 * @return	True if the file was copied.
	 */
	public static boolean copyFileFromAssetsToMyDataDirectory(Context context, String sourceName, String dataDirName, String filename)
	{
		boolean retVal = false;
		try
		{
			File dataPath = getHandleToMyDataDirectory(dataDirName);
			File dataFile = new File(dataPath,filename);
			InputStream is = context.getAssets().open(sourceName);
			// An IOException from opening the asset or from copying is printed to stderr and
			// leaves the result false.
			retVal = FileOper.copyFile(is, dataFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Copies an asset file into an application directory inside the private data directory.
	 * @param context		Context used to access the assets.
	 * @param sourceName	Name of the asset file.
	 * @param dataDirName	Name of the private data directory.
	 * @param appDirName	Name of the application directory.
	 * @param filename		Name of the target file.
	 * @return	True if the file was copied.
	 */
	public static boolean copyFileFromAssetsToApplicationDirectory(Context context, String sourceName, String dataDirName, String appDirName, String filename)
	{
		boolean retVal = false;
		try
		{
			File dataPath = getHandleToMyDataDirectory(dataDirName);
			// Unlike the data directory, appPath is not created here. It must already exist, for
			// example through getHandleToAppDirectoryInMyDataDirectory.
			File appPath = new File(dataPath,appDirName);
			File dataFile = new File(appPath,filename);
			InputStream is = context.getAssets().open(sourceName);
			retVal = FileOper.copyFile(is, dataFile);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return retVal;
	}
	
}
