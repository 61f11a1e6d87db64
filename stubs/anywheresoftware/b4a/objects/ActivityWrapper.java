// Stand-in for the B4A runtime (not served by any registry): the Activity object of an activity
// module: its menu and its layout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
	private BA ba;

	public ActivityWrapper() {
	}
	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		view = ba.vg;
	}
	/** Only shell mode (never on here) calls it; the wrapper keeps its BA. */
	public void reinitializeForShell(BA ba, String name) {
	}
	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}
	public void OpenMenu() {
		ba.activity.openOptionsMenu();
	}
	public void Finish() {
		ba.activity.finish();
	}
}
