/*
 * Runs an Android service that creates the process BA once and sets up the process globals, which
 * builds the GNSS object. It then raises service_create, where the GNSS is initialized with the
 * event prefix "gps1". GNSS status and location events come back to the two gps1 subs, which
 * forward them to main's GpsStatus and LocationChanged subs. StartGPS and StopGPS start and stop
 * those updates. Only after this setup does onCreate release the layout waits of activities.
 */
package com.zalbeza.digispeed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gnss.GNSS;
import anywheresoftware.b4a.gnss.GnssStatusWrapper;
import anywheresoftware.b4a.gnss.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The Starter service. It is created before main's first layout and owns GPS: each fix goes to
 * main's LocationChanged sub and each satellite status to main's GpsStatus sub.
 */
public class starter extends Service {
	public static BA processBA;

	@Override
	public void onCreate() {
		super.onCreate();
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.zalbeza.digispeed", "com.zalbeza.digispeed.starter");
			processBA.loadHtSubs(this.getClass());
		}
		// Process globals (this module's _gps1 among them) must exist before service_create.
		main.initializeProcessGlobals();
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent(null, "service_create");
		processBA.runHook("oncreate", this, null);
		// main's layout wait goes on only now.
		ServiceHelper.StarterHelper.runWaitForLayouts();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (starter) Start **");
		processBA.raiseEvent(null, "service_start");
		// START_NOT_STICKY: Android does not restart the service by itself if the process is
		// killed.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; a null binder is returned to every client.
		return null;
	}
	public static Class<?> getObject() {
		return starter.class;
	}

public static GNSS _gps1 = null;
public static String  _gps1_gnssstatus(GnssStatusWrapper _status) throws Exception{
Common.CallSubNew2(processBA,(Object)(main.getObject()),"GpsStatus",(Object)(_status));
return "";
}
public static String  _gps1_locationchanged(LocationWrapper _location1) throws Exception{
Common.CallSubNew2(processBA,(Object)(main.getObject()),"LocationChanged",(Object)(_location1));
return "";
}
public static String  _process_globals() throws Exception{
_gps1 = new GNSS();
return "";
}
public static String  _service_create() throws Exception{
// The "gps1" prefix ties the GNSS events to _gps1_gnssstatus and _gps1_locationchanged.
_gps1.Initialize(processBA,"gps1");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _startgps() throws Exception{
// A minimum time of 0 ms and a distance of 0 metres, so updates are not filtered by time or
// distance.
_gps1.Start(processBA,(long) (0),(float) (0));
return "";
}
public static String  _stopgps() throws Exception{
_gps1.Stop();
return "";
}
}
