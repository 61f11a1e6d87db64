// Stand-in for the B4A runtime (not served by any registry): runtime permissions.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	/** Held: Activity_PermissionResult answers at once. Else Android asks, and the activity's
	 * onRequestPermissionsResult raises the answer. */
	public void CheckAndRequest(BA ba, String permission) {
		Activity a = ba.currentActivity();
		if (a.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			ba.raiseEvent2(null, true, "activity_permissionresult", false, permission, true);
		else
			a.requestPermissions(new String[] {permission}, 1);
	}
}
