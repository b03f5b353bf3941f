/*
 * A plain View with nothing added. Its two-argument constructor lets a layout inflate it.
 */
package bsp.eclair.collectapples;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InputArea extends View {
	
	public InputArea(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
