// Stand-in for the B4A runtime (not served by any registry): keeps the open dialog so that a
// pausing activity can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog dialog;

	public static void dismiss(boolean includeAsync) {
		if (dialog != null && dialog.isShowing()) {
			isDismissing = true;
			dialog.dismiss();
		}
		dialog = null;
	}
}
