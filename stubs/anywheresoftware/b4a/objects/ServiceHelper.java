// Stand-in for the B4A runtime (not served by any registry): makes sure the Starter service is
// created before the first activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True when the starter service already runs; else starts it and runs waitForLayout once it is created. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean fromReceiver) {
			if (starterCreated)
				return true;
			waiting.add(waitForLayout);
			activity.startService(new Intent().setClassName(activity, activity.getPackageName() + ".starter"));
			return false;
		}
		/** Called by the starter service when its Service_Create has run. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
