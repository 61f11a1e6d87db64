// Stand-in for the B4A Phone library (not served by any registry): the current activity's screen.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.view.WindowManager;

import anywheresoftware.b4a.BA;

public class Phone {
	/** 0 to 1, or -1 for the system's setting. */
	public static void SetScreenBrightness(BA ba, float value) {
		Activity a = ba.currentActivity();
		WindowManager.LayoutParams lp = a.getWindow().getAttributes();
		lp.screenBrightness = value;
		a.getWindow().setAttributes(lp);
	}
	/** An ActivityInfo.SCREEN_ORIENTATION value: -1 any, 0 landscape, 1 portrait. */
	public static void SetScreenOrientation(BA ba, int orientation) {
		ba.currentActivity().setRequestedOrientation(orientation);
	}
}
