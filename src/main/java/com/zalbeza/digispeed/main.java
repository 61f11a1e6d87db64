/*
 * Hosts a full-screen speed display that turns GPS fixes into a speed in the chosen units, plus an
 * optional compass sector and bearing, and draws them on a black panel. The Android lifecycle
 * callbacks forward into a process-wide BA event runtime. It waits for the first layout before
 * raising the create and resume events, and it passes menu, key, permission and activity-result
 * callbacks on as named events. The underscore-prefixed static handlers share state through static
 * fields and through mostCurrent, the live instance, which is cleared on pause. Preferences are
 * read on every resume, and display looks are loaded from a config file on create and written back
 * on pause.
 */
package com.zalbeza.digispeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gnss.GnssStatusWrapper;
import anywheresoftware.b4a.gnss.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume. Cleared in onPause unless dontPause is set. WaitForLayout,
	 * afterFirstLayout and ResumeMessage compare against it so that work queued for a replaced
	 * instance is dropped.
	 */
	public static main mostCurrent;
	/**
	 * Reset by each onCreate and set by WaitForLayout once the layout has a real size, so the
	 * create sequence runs at most once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first afterFirstLayout in this process; it is passed as the firstTime
	 * argument to activity_create.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that the process-level defaults are set only once per
     * process, not once per activity.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate while it is still null and reused by every
	 * later instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Recorded on a pause that is not finishing; the next onCreate finishes that instance if it is
     * not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as resumed and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of subExists. Null means the check has not been made yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the process BA and registers the display
		// density. Any later creation instead finishes a leftover instance recorded by onPause.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.zalbeza.digispeed", "com.zalbeza.digispeed.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity is marked paused, and the shared activityBA reference is cleared, until
        // afterFirstLayout builds the new activity BA, so nothing runs against the old one
        // meanwhile.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The 5 ms layout poll is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a non-zero width. It then pins the layout params
	 * to the measured size and runs the create sequence once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezing the params at the measured size gives views added in activity_create fixed
			// parent dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, initialises globals, then raises activity_create
	 * followed by activity_resume. A stale instance whose poll fired after being replaced returns
	 * at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.zalbeza.digispeed", "com.zalbeza.digispeed.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first creation and CREATE is raised with the full
        // context, then the wrapper is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zalbeza.digispeed.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals, then activity globals, must run before activity_create, which uses
        // _manager, _display, _sizer and the other objects they allocate.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs app code during which another instance may
		// have become current; in that case resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is invalidated so that items added during
        // activity_create are shown. Any failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are only collected here; onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button when a handler exists, and lets a hook take over the
	 * menu. It returns false when there are no items, so no menu appears. Each item gets a
	 * listener raising "<event>_click"; for example, AddMenuItem with "Display" raises
	 * display_click, handled by _display_click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, requested only for items
				        // flagged addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the action-bar home button is turned into an event; other items fall back to the
    // platform handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
    // The focus event is raised only when a handler for it exists.
    if (processBA.subExists("activity_windowfocuschanged"))
        processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * This class object identifies the activity to helpers such as the sizer control.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook can consume the key first. On API 18 and later, BACK is deferred to the handler
        // and reported as consumed at once, so the platform never finishes the activity itself.
        // Other keys are handled synchronously and fall through to super when not consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress. A null or true result consumes the key. A false result on BACK
	 * finishes the activity, and false on any other key returns false. For example, BACK with the
	 * sizer open is consumed by _activity_keypress closing it; with no overlay open it returns
	 * false and finish() runs.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same contract as onKeyDown without the deferral. A null or true result from
        // activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent lets later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Ignores a pause that arrives before afterFirstLayout built _activity, or one aimed at an
        // instance that is no longer current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process as paused and clears mostCurrent. Handlers queued
        // afterwards see null and skip their work.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A non-finishing instance is remembered so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing this stops a later onCreate from trying to finish an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the posted message runs, so ResumeMessage can verify that it still belongs to
        // the current instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly. When it runs, it does nothing if the activity was paused again or
     * replaced in the meantime. Otherwise it marks the process resumed and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Lets the BA runtime deliver the result to whatever started the activity, then informs
		// hooks.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to allocate fresh per-activity objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * A grant result of 0 is PackageManager.PERMISSION_GRANTED. One event is raised per
	 * permission; for example, fine location granted produces (permission, true), and
	 * _activity_permissionresult then starts GPS.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
			
	}

public static boolean isAnyActivityVisible() {
    // True while either this activity or the colour chooser has a current instance.
    return mostCurrent != null | colourchooser.mostCurrent != null;
}

public Common __c = null;
/**
 * Last speed in the selected units, truncated to a whole number. It is drawn on the display and
 * shown in the info panel.
 */
public static int _spd = 0;
public static Phone _ph = null;
public static int _maxwidth = 0;
public static int _maxheight = 0;
public CanvasWrapper _cdest = null;
public LayoutValues _lval = null;
/**
 * Compass sector labels indexed 0 to 7. The array is empty after process globals and is filled on
 * the first activity_create.
 */
public static String[] _az = null;
public speeddisplay _display = null;
public PanelWrapper _dpan = null;
/**
 * Nine colours cycled by a quick tap, indexed by _colournum, which wraps from 8 back to 0.
 */
public static int[] _fixedcolors = null;
public static int _colournum = 0;
/**
 * Target of the pending colour dialog, read in _activity_resume: 1 colours both, 2 the main
 * display only, 3 the compass only; any other value applies nothing.
 */
public static int _lastop = 0;
/**
 * Position and time of the last touch-down, compared on touch-up to tell taps from holds and
 * swipes.
 */
public static float _touchx = 0f;
public static float _touchy = 0f;
public static long _touchtime = 0L;
/**
 * Manual brightness in percent, kept between 5 and 100 by the sizer and saved to the config file.
 */
public static float _brightness = 0f;
public static preferenceactivity.PreferenceManager _manager = null;
public static preferenceactivity.PreferenceScreenWrapper _screen = null;
/**
 * 0 is auto, 1 portrait and 2 landscape, as read by _handlesettings.
 */
public static int _orientation = 0;
/**
 * 0 is km/h, 1 mph and 2 knots; it selects the conversion in _locationchanged.
 */
public static int _speedunits = 0;
public static boolean _showcompass = false;
public static boolean _showdegrees = false;
public static boolean _stayawake = false;
public static boolean _autobrightness = false;
public CanvasWrapper.BitmapWrapper _bmgear = null;
public CanvasWrapper.BitmapWrapper _bmbright = null;
/**
 * Limits the jump to the location settings screen to once per process while GPS is off.
 */
public static boolean _gpssettingsdone = false;
public static RuntimePermissions _rp = null;
public sizecontrol _sizer = null;
public infopanel _info = null;
public starter _starter = null;
public colourchooser _colourchooser = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// First-time set-up fills the sector labels, builds the settings screen and writes defaults only
// when the preference store holds no values.
if (_firsttime) { 
_colournum = (int) (0);
_az = new String[]{"N","NE","E","SE","S","SW","W","NW"};
_createpreferencescreen();
if (_manager.GetAll().getSize()==0) { 
_setdefaults();
 };
_gpssettingsdone = false;
 };
// Bitmaps come from the assets folder; the brightness one is the icon of the auto-brightness
// dialog.
mostCurrent._bmgear.Initialize(File.getDirAssets(),"gear.png");
mostCurrent._bmbright.Initialize(File.getDirAssets(),"bright.png");
// The event names Display, Compass, Bright, Settings and Info lead to the matching _xxx_click
// handlers.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Main Display"),"Display");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Bearing"),"Compass");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Screen Brightness"),"Bright");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Settings"),"Settings");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("GPS Info"),"Info");
// The device layout values give the full screen size used for the display panel.
mostCurrent._lval = Common.GetDeviceLayoutValues(mostCurrent.activityBA);
if (mostCurrent._lval.Width<mostCurrent._lval.Height) { 
_maxwidth = mostCurrent._lval.Width;
_maxheight = mostCurrent._lval.Height;
 }else {
_maxwidth = mostCurrent._lval.Width;
_maxheight = mostCurrent._lval.Height;
 };
// The MainPanel event prefix routes its touches to _mainpanel_touch.
mostCurrent._dpan.Initialize(mostCurrent.activityBA,"MainPanel");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dpan.getObject()),(int) (0),(int) (0),_maxwidth,_maxheight);
mostCurrent._dpan.setColor(Colors.Black);
// The canvas draws straight onto the panel and is handed to the display object for all drawing.
mostCurrent._cdest.Initialize((android.view.View)(mostCurrent._dpan.getObject()));
mostCurrent._display._initialize(mostCurrent.activityBA,mostCurrent._dpan,mostCurrent._cdest,true);
_spd = (int) (0);
_lastop = (int) (0);
// Restoring must follow the display's initialisation, because it sets the display's colours, sizes
// and mirror state.
_restore();
// The sizer is bound to this class; the names passed to _sizer._show match the BrightnessSizer,
// CompassSizer and DisplaySizer click handlers below.
mostCurrent._sizer._initialize(mostCurrent.activityBA,mostCurrent._activity,getObject());
mostCurrent._info._initialize(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * BACK and MENU both close whichever overlay is open, the sizer before the info panel, and consume
 * the key. Returning false lets BACK finish the activity through HandleKeyDelayed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._sizer._visible) { 
mostCurrent._sizer._hide();
return true;
 };
if (mostCurrent._info._visible) { 
mostCurrent._info._hide();
return true;
 };
 };
if (_keycode==KeyCodes.KEYCODE_MENU) { 
if (mostCurrent._sizer._visible) { 
mostCurrent._sizer._hide();
return true;
 };
if (mostCurrent._info._visible) { 
mostCurrent._info._hide();
return true;
 };
 };
return false;
}
/**
 * Saves the display look to the config file, asks the starter to stop GPS and drops the
 * keep-screen-on flag.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_save();
Common.CallSubNew(processBA,(Object)(starter.getObject()),"StopGPS");
_keepalive(false);
return "";
}
/**
 * Only fine location is handled. Granting starts GPS in the starter; refusing shows a toast and
 * closes the activity.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
if (_result) { 
Common.CallSubNew(processBA,(Object)(starter.getObject()),"StartGPS");
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Please enable permissions"),true);
mostCurrent._activity.Finish();
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Applies a colour picked in the colour chooser once it has answered, choosing the target from
// _lastop.
if (colourchooser._response) { 
switch (BA.switchObjectToInt(_lastop,(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._display._setcolour(colourchooser._rgb);
mostCurrent._display._setcompasscolour(colourchooser._rgb);
 break; }
case 1: {
mostCurrent._display._setcolour(colourchooser._rgb);
 break; }
case 2: {
mostCurrent._display._setcompasscolour(colourchooser._rgb);
 break; }
}
;
// Applied once, so a later resume keeps colours changed since.
colourchooser._response = Common.False;
 };
// With GPS off, a toast is shown and the location settings open only once. With GPS on, the
// permission is checked and its outcome arrives through activity_permissionresult.
if (!starter._gps1.getGPSEnabled()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Please enable GPS."),true);
if (!_gpssettingsdone) { 
_gpssettingsdone = true;
Common.StartActivity(processBA,(Object)(starter._gps1.getLocationSettingsIntent()));
 };
 }else {
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
 };
// Settings are re-read on every resume, so changes made on the settings screen take effect on
// return.
_handlesettings();
if (_stayawake) { 
_keepalive(true);
 };
// Reapplies a locked orientation from _orientation: 1 maps to Android's portrait value 1 and 2 to
// landscape value 0. Auto is left as _handlesettings set it.
switch (BA.switchObjectToInt(_orientation,(int) (1),(int) (2))) {
case 0: {
Phone.SetScreenOrientation(processBA,(int) (1));
 break; }
case 1: {
Phone.SetScreenOrientation(processBA,(int) (0));
 break; }
}
;
// With bearing text enabled, the display shows "No Data" plus the unit suffix until a fix with a
// bearing arrives.
if (_showcompass || _showdegrees) { 
String _suffix = "";
switch (BA.switchObjectToInt(_speedunits,(int) (0),(int) (1),(int) (2))) {
case 0: {
_suffix = "km/h";
 break; }
case 1: {
_suffix = "mph";
 break; }
case 2: {
_suffix = "kn";
 break; }
}
;
mostCurrent._display._draw(BA.NumberToString(_spd),"No Data ".concat(_suffix));
 };
return "";
}
/**
 * Starts the brightness flow as a resumable sub, which can suspend while a dialog waits for the
 * user.
 */
public static void  _bright_click() throws Exception{
ResumableSub_Bright_Click rsub = new ResumableSub_Bright_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine. State 1 branches on auto brightness. State 3 shows a Yes/Cancel/No dialog and
 * suspends, resuming at 11 with the button. Yes (state 6) stores Bright as false and sets
 * brightness to 0.7; No or Cancel (state 8) ends without the sizer. With auto off, the flow goes
 * straight to state 10, which opens the brightness sizer.
 */
public static class ResumableSub_Bright_Click extends BA.ResumableSub {
public ResumableSub_Bright_Click(main parent) {
this.parent = parent;
}
main parent;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
if (_autobrightness) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
Common.Msgbox2Async(BA.ObjectToCharSequence("Brightness is switched to Auto. Do you wish to set it to Manual?"),BA.ObjectToCharSequence("Auto Brightness is On"),"Yes","Cancel","No",mostCurrent._bmbright,processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_res = (Integer) result[0];
break;

case 4:
this.state = 9;
if (_res==DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
_manager.SetBoolean("Bright",false);
Phone.SetScreenBrightness(processBA,0.7f);
_autobrightness = false;
break;

case 8:
this.state = 9;
return;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
mostCurrent._sizer._show("BrightnessSizer");
break;

default:
break;
}
}
}
}
/**
 * The button is matched against the sizer's minus, plus and close values, giving case indexes 0, 1
 * and 2.
 */
public static String  _brightnesssizer_click(int _which) throws Exception{
switch (BA.switchObjectToInt(_which,mostCurrent._sizer._minus,mostCurrent._sizer._plus,mostCurrent._sizer._close)) {
case 0: {
// Example: 10 becomes 5 and applies 0.05. From 5 it drops to 0, is stored back as 5 and returns
// without changing the screen.
_brightness = (float) (_brightness-5);
if (_brightness<5) { 
_brightness = (float) (5);
return "";
 };
Phone.SetScreenBrightness(processBA,(float) (Common.Max(_brightness,5)/(double)100));
 break; }
case 1: {
// Example: 95 becomes 100 and applies 1. Going past 100 stores 100 and returns without touching
// the screen.
_brightness = (float) (_brightness+5);
if (_brightness>100) { 
_brightness = (float) (100);
return "";
 };
Phone.SetScreenBrightness(processBA,(float) (Common.Min(_brightness,100)/(double)100));
 break; }
case 2: {
mostCurrent._sizer._hide();
 break; }
}
;
return "";
}
/**
 * Records which colour the dialog targets, then shows the chooser with the current colour. The
 * choice is picked up in _activity_resume after the chooser closes.
 */
public static String  _colordlg(int _colour,int _op) throws Exception{
_lastop = _op;
Common.CallSubDelayed2(processBA,(Object)(colourchooser.getObject()),"ShowColorDialog",(Object)(_colour));
return "";
}
public static void  _compass_click() throws Exception{
ResumableSub_Compass_Click rsub = new ResumableSub_Compass_Click(null);
rsub.resume(processBA, null);
}
/**
 * Returns at state 3 when neither compass nor degrees is shown. Otherwise it offers Color/Size and
 * suspends, resuming at 18. Index 0 opens the colour dialog for the compass (op 3), 1 opens the
 * compass sizer, and Cancel does nothing.
 */
public static class ResumableSub_Compass_Click extends BA.ResumableSub {
public ResumableSub_Compass_Click(main parent) {
this.parent = parent;
}
main parent;
List _lst = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lst = new List();
break;

case 1:
this.state = 6;
if (!_showcompass && !_showdegrees) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
_lst.Initialize2(Common.ArrayToList(new String[]{"Color","Size"}));
Common.InputListAsync(_lst,BA.ObjectToCharSequence("Compass"),(int) (-1),processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 18;
return;
case 18:
this.state = 7;
_res = (Integer) result[0];
break;

case 7:
this.state = 17;
if (_res!=DialogResponse.CANCEL) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
break;

case 10:
this.state = 13;
if (_res==0) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_colordlg(mostCurrent._display._getcompasscolour(),(int) (3));
break;

case 13:
this.state = 16;
if (_res==1) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
mostCurrent._sizer._show("CompassSizer");
break;

case 16:
this.state = 17;
break;

case 17:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Compass size changes in steps of 10; this method applies no bounds of its own.
 */
public static String  _compasssizer_click(int _which) throws Exception{
switch (BA.switchObjectToInt(_which,mostCurrent._sizer._minus,mostCurrent._sizer._plus,mostCurrent._sizer._close)) {
case 0: {
mostCurrent._display._setcompasssize((int) (mostCurrent._display._getcompasssize()-10));
 break; }
case 1: {
mostCurrent._display._setcompasssize((int) (mostCurrent._display._getcompasssize()+10));
 break; }
case 2: {
mostCurrent._sizer._hide();
 break; }
}
;
return "";
}
/**
 * The keys Speed, Screen, Bright, Wakestate, Bearing, Degrees and BearingPos are the ones
 * _handlesettings and _setdefaults use. The list values must match the strings compared there.
 */
public static String  _createpreferencescreen() throws Exception{
preferenceactivity.PreferenceCategoryWrapper _cat1 = null;
preferenceactivity.PreferenceCategoryWrapper _cat2 = null;
_screen.Initialize("Settings","");
_cat1 = new preferenceactivity.PreferenceCategoryWrapper();
_cat2 = new preferenceactivity.PreferenceCategoryWrapper();
_cat1.Initialize("General");
_cat1.AddList("Speed","Speed","Speed Display Units","KPH",Common.ArrayToList(new String[]{"KPH","MPH","Knots"}));
_cat1.AddList("Screen","Orientation","Lock Screen Orientation","Auto",Common.ArrayToList(new String[]{"Auto","Portrait","Landscape"}));
_cat1.AddCheckBox("Bright","Auto Brightness","Set Screen Brightness to Auto",false);
_cat1.AddCheckBox("Wakestate","Stay Awake","Keep Screen Awake",true);
_cat2.Initialize("Bearing");
_cat2.AddCheckBox("Bearing","Bearing","Bearing Display On/Off",true);
_cat2.AddCheckBox("Degrees","Bearing Degrees","Bearing Degrees On/Off",true);
_cat2.AddList("BearingPos","Bearing Position","Position for Bearing Display","Top",Common.ArrayToList(new String[]{"Top","Bottom"}));
_screen.AddPreferenceCategory(_cat1);
_screen.AddPreferenceCategory(_cat2);
return "";
}
public static void  _display_click() throws Exception{
ResumableSub_Display_Click rsub = new ResumableSub_Display_Click(null);
rsub.resume(processBA, null);
}
/**
 * Same flow as the compass menu but always shown: it suspends at state 12, then index 0 opens the
 * colour dialog for the main display (op 2) and index 1 opens the display sizer.
 */
public static class ResumableSub_Display_Click extends BA.ResumableSub {
public ResumableSub_Display_Click(main parent) {
this.parent = parent;
}
main parent;
List _lst = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lst = new List();
_lst.Initialize2(Common.ArrayToList(new String[]{"Color","Size"}));
Common.InputListAsync(_lst,BA.ObjectToCharSequence("Main Display"),(int) (-1),processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 12;
return;
case 12:
this.state = 1;
_res = (Integer) result[0];
break;

case 1:
this.state = 11;
if (_res!=DialogResponse.CANCEL) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 7;
if (_res==0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_colordlg(mostCurrent._display._getcolour(),(int) (2));
break;

case 7:
this.state = 10;
if (_res==1) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
mostCurrent._sizer._show("DisplaySizer");
break;

case 10:
this.state = 11;
break;

case 11:
this.state = -1;
break;

default:
break;
}
}
}
}
/**
 * Text size changes in steps of 10; this method applies no bounds of its own.
 */
public static String  _displaysizer_click(int _which) throws Exception{
switch (BA.switchObjectToInt(_which,mostCurrent._sizer._minus,mostCurrent._sizer._plus,mostCurrent._sizer._close)) {
case 0: {
mostCurrent._display._settextsize((int) (mostCurrent._display._gettextsize()-10));
 break; }
case 1: {
mostCurrent._display._settextsize((int) (mostCurrent._display._gettextsize()+10));
 break; }
case 2: {
mostCurrent._sizer._hide();
 break; }
}
;
return "";
}
/**
 * Rebuilds the info panel's location rows from a fix. The speed row uses _spd, which the caller
 * has already converted, and coordinates are shown in degrees and minutes.
 */
public static String  _filllocinfo(LocationWrapper _loc1) throws Exception{
mostCurrent._info._clearloclist();
mostCurrent._info._addloctext("Accuracy",BA.NumberToString(_loc1.getAccuracy())+" Meters");
switch (BA.switchObjectToInt(_speedunits,(int) (0),(int) (1),(int) (2))) {
case 0: {
mostCurrent._info._addloctext("Speed",BA.NumberToString(_spd)+" KPH");
 break; }
case 1: {
mostCurrent._info._addloctext("Speed",BA.NumberToString(_spd)+" MPH");
 break; }
case 2: {
mostCurrent._info._addloctext("Speed",BA.NumberToString(_spd)+" Knots");
 break; }
}
;
mostCurrent._info._addloctext("Bearing",BA.NumberToString(_loc1.getBearing())+" Degrees");
mostCurrent._info._addloctext("Latitude",LocationWrapper.ConvertToMinutes(_loc1.getLatitude()));
mostCurrent._info._addloctext("Longitude",LocationWrapper.ConvertToMinutes(_loc1.getLongitude()));
mostCurrent._info._addloctext("Altitude",BA.NumberToString(_loc1.getAltitude())+" Meters");
return "";
}
/**
 * Runs for each new activity through the globals event, replacing the per-activity objects that
 * activity_create then initialises.
 */
public static String  _globals() throws Exception{
mostCurrent._cdest = new CanvasWrapper();
mostCurrent._lval = new LayoutValues();
mostCurrent._display = new speeddisplay();
mostCurrent._dpan = new PanelWrapper();
_touchx = 0f;
_touchy = 0f;
_touchtime = 0L;
mostCurrent._bmgear = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmbright = new CanvasWrapper.BitmapWrapper();
mostCurrent._sizer = new sizecontrol();
mostCurrent._info = new infopanel();
return "";
}
/**
 * Skipped while the info panel is hidden. Otherwise it rebuilds the satellite list with only the
 * satellites used in the fix, labelled by constellation, and shows C/N0 as SNR.
 */
public static String  _gpsstatus(GnssStatusWrapper _status) throws Exception{
int _i = 0;
if (!mostCurrent._info._visible) { 
return "";};
mostCurrent._info._clearsatlist();
{
// A count of 0 gives a limit of -1, so the loop is skipped and the list stays empty.
final int limit4 = (int) (_status.SatelliteCount()-1);
for (_i = (int) (0); _i <= limit4; _i++) {
// switchObjectToInt returns the position of the matching constant, or -1 for an unlisted
// constellation, which lands in Others.
switch (BA.switchObjectToInt(_status.ConstellationType(_i),_status.getCONSTELLATION_BEIDOU(),_status.getCONSTELLATION_GALILEO(),_status.getCONSTELLATION_GLONASS(),_status.getCONSTELLATION_GPS())) {
case 0: {
if (_status.UsedInFix(_i)) { 
mostCurrent._info._addsattext("Beidou","SNR:"+BA.NumberToString(_status.Cn0DbHz(_i))+"  Elevation:"+BA.NumberToString(_status.Elevation(_i)));
 };
 break; }
case 1: {
if (_status.UsedInFix(_i)) { 
mostCurrent._info._addsattext("Galileo","SNR:"+BA.NumberToString(_status.Cn0DbHz(_i))+"  Elevation:"+BA.NumberToString(_status.Elevation(_i)));
 };
 break; }
case 2: {
if (_status.UsedInFix(_i)) { 
mostCurrent._info._addsattext("Glonass","SNR:"+BA.NumberToString(_status.Cn0DbHz(_i))+"  Elevation:"+BA.NumberToString(_status.Elevation(_i)));
 };
 break; }
case 3: {
if (_status.UsedInFix(_i)) { 
mostCurrent._info._addsattext("Gps","SNR:"+BA.NumberToString(_status.Cn0DbHz(_i))+"  Elevation:"+BA.NumberToString(_status.Elevation(_i)));
 };
 break; }
default: {
if (_status.UsedInFix(_i)) { 
mostCurrent._info._addsattext("Others","SNR:"+BA.NumberToString(_status.Cn0DbHz(_i))+"  Elevation:"+BA.NumberToString(_status.Elevation(_i)));
 };
 break; }
}
;
 }
};
return "";
}
/**
 * Copies preferences into the static flags and applies them. A string matching none of the listed
 * choices leaves the previous value unchanged.
 */
public static String  _handlesettings() throws Exception{
switch (BA.switchObjectToInt(_manager.GetString("Speed"),"KPH","MPH","Knots")) {
case 0: {
_speedunits = (int) (0);
 break; }
case 1: {
_speedunits = (int) (1);
 break; }
case 2: {
_speedunits = (int) (2);
 break; }
}
;
switch (BA.switchObjectToInt(_manager.GetString("Screen"),"Auto","Portrait","Landscape")) {
case 0: {
// -1, 1 and 0 are Android's unspecified, portrait and landscape orientation values.
Phone.SetScreenOrientation(processBA,(int) (-1));
_orientation = (int) (0);
 break; }
case 1: {
Phone.SetScreenOrientation(processBA,(int) (1));
_orientation = (int) (1);
 break; }
case 2: {
Phone.SetScreenOrientation(processBA,(int) (0));
_orientation = (int) (2);
 break; }
}
;
// A brightness of -1 hands control back to the system setting. When Bright is off, the manual
// level is not reapplied here.
if (_manager.GetBoolean("Bright")) { 
Phone.SetScreenBrightness(processBA,(float) (-1));
_autobrightness = true;
 }else {
_autobrightness = false;
 };
_stayawake = _manager.GetBoolean("Wakestate");
_showcompass = _manager.GetBoolean("Bearing");
_showdegrees = _manager.GetBoolean("Degrees");
// Top passes false and Bottom passes true to the display's compass-position setter.
switch (BA.switchObjectToInt(_manager.GetString("BearingPos"),"Top","Bottom")) {
case 0: {
mostCurrent._display._setcompassposition(false);
 break; }
case 1: {
mostCurrent._display._setcompassposition(true);
 break; }
}
;
// Redraws at once with the current speed, so the bearing line matches the new settings before the
// next fix.
if (!_showcompass && !_showdegrees) { 
mostCurrent._display._draw(BA.NumberToString(_spd),"");
 }else {
mostCurrent._display._draw(BA.NumberToString(_spd),"No Data");
 };
return "";
}
/**
 * Opens the info panel with labelled but empty rows. _filllocinfo clears and refills the same rows
 * with values on the next fix while the panel stays open.
 */
public static String  _info_click() throws Exception{
mostCurrent._info._show();
mostCurrent._info._clearloclist();
mostCurrent._info._addloctext("Accuracy","");
switch (BA.switchObjectToInt(_speedunits,(int) (0),(int) (1),(int) (2))) {
case 0: {
mostCurrent._info._addloctext("Speed","");
 break; }
case 1: {
mostCurrent._info._addloctext("Speed","");
 break; }
case 2: {
mostCurrent._info._addloctext("Speed","");
 break; }
}
;
mostCurrent._info._addloctext("Bearing","");
mostCurrent._info._addloctext("Latitude","");
mostCurrent._info._addloctext("Longitude","");
mostCurrent._info._addloctext("Altitude","");
return "";
}
/**
 * Left empty: the dialog result reaches the resumable sub waiting on this event name.
 */
public static void  _inputlist_result(int _result) throws Exception{
}
/**
 * Reaches the activity's window through reflection and sets or clears the keep-screen-on flag,
 * according to the argument.
 */
public static String  _keepalive(boolean _screenon) throws Exception{
Reflection _activityreflection = null;
_activityreflection = new Reflection();
_activityreflection.Target = (Object)(_activityreflection.GetActivity(processBA));
_activityreflection.Target = _activityreflection.RunMethod("getWindow");
// 128 = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
if (_screenon) { 
_activityreflection.RunMethod2("addFlags",BA.NumberToString(128),"java.lang.int");
 }else {
_activityreflection.RunMethod2("clearFlags",BA.NumberToString(128),"java.lang.int");
 };
return "";
}
public static String  _locationchanged(LocationWrapper _loc1) throws Exception{
float _km = 0f;
float _mph = 0f;
float _kn = 0f;
int _d = 0;
int _idx = 0;
StringBuilderWrapper _s = null;
String _suffix = "";
_s = new StringBuilderWrapper();
_s.Initialize();
// Converts m/s to the three units and keeps the selected one truncated. Example: 10 m/s gives 36
// km/h, 22.369 mph (stored as 22) or 19.438 kn (stored as 19).
_km = (float) (_loc1.getSpeed()*3.6);
_mph = (float) (_loc1.getSpeed()*2.2369);
_kn = (float) (_loc1.getSpeed()*1.943844);
switch (BA.switchObjectToInt(_speedunits,(int) (0),(int) (1),(int) (2))) {
case 0: {
_suffix = "km/h";
_spd = (int) (_km);
 break; }
case 1: {
_suffix = "mph";
_spd = (int) (_mph);
 break; }
case 2: {
_suffix = "kn";
_spd = (int) (_kn);
 break; }
}
;
// While the info panel is open only the panel is refreshed, with the speed of this fix. The main
// display is left untouched.
if (mostCurrent._info._visible) { 
_filllocinfo(_loc1);
return "";
 };
// Without a valid bearing, only the speed is drawn, with "No Data" and units or an empty line,
// depending on the flags.
if (_loc1.getBearingValid()) { 
_d = (int) (Common.Abs(_loc1.getBearing()));
// map the bearing to one of the eight compass sectors
_idx = (int) (0);
// Thresholds are 45 degrees apart, centred on each label. Example: 100 passes 67 but not 112,
// giving index 2 ("E"); 350 passes 337 and wraps back to 0 ("N").
if (_d>22) { 
_idx = (int) (1);};
if (_d>67) { 
_idx = (int) (2);};
if (_d>112) { 
_idx = (int) (3);};
if (_d>157) { 
_idx = (int) (4);};
if (_d>202) { 
_idx = (int) (5);};
if (_d>247) { 
_idx = (int) (6);};
if (_d>292) { 
_idx = (int) (7);};
if (_d>337) { 
_idx = (int) (0);};
if (_showcompass) { 
// With both flags on, 100 degrees in km/h draws "E 100°  km/h" under the speed.
_s.Append(_az[_idx]);};
if (_showdegrees) { 
_s.Append(" "+BA.NumberToString(_d)+"\u00b0  "+_suffix);};
mostCurrent._display._draw(BA.NumberToString(_spd),_s.ToString());
 }else {
if (_showcompass || _showdegrees) { 
mostCurrent._display._draw(BA.NumberToString(_spd),"No Data ".concat(_suffix));
 }else {
mostCurrent._display._draw(BA.NumberToString(_spd),"");
 };
 };
return "";
}
/**
 * Always returns true, so the panel keeps receiving the up event after a down.
 */
public static boolean  _mainpanel_touch(int _action,float _x,float _y) throws Exception{
// 0 = action down, 1 = action up
switch (BA.switchObjectToInt(_action,0,1)) {
case 0: {
_touchx = _x;
_touchy = _y;
_touchtime = DateTime.getNow();
 break; }
case 1: {
// A tap counts only if the finger moved less than 10% of the height and of the width. On a
// 1080-pixel-wide screen the horizontal limit is 108 px.
if (Common.Abs(_y-_touchy)<Common.PerYToCurrent((float) (10),mostCurrent.activityBA) && Common.Abs(_x-_touchx)<Common.PerXToCurrent((float) (10),mostCurrent.activityBA)) { 
// A tap of at most 250 ms closes the sizer, or else advances to the next fixed colour for both
// texts. A longer tap opens the options menu.
if (DateTime.getNow()<=_touchtime+250) { 
if (mostCurrent._sizer._visible) { 
mostCurrent._sizer._hide();
return true;
 }else {
_colournum = (int) (_colournum+1);
// Example: index 8 (white) plus 1 gives 9, which wraps to 0 (red).
if (_colournum>8) { 
_colournum = (int) (0);};
mostCurrent._display._setcolour(_fixedcolors[_colournum]);
mostCurrent._display._setcompasscolour(_fixedcolors[_colournum]);
mostCurrent._display._draw(BA.NumberToString(_spd),"No Data");
return true;
 }
 }else {
mostCurrent._activity.OpenMenu();
 };
 };
// A horizontal drag beyond 30% of the width, in either direction, mirrors the display. On a
// 1080-pixel screen that is 324 px.
if (_x-_touchx>Common.PerXToCurrent((float) (30),mostCurrent.activityBA)) { 
mostCurrent._display._reverse();
 }else if(_touchx-_x>Common.PerXToCurrent((float) (30),mostCurrent.activityBA)) { 
mostCurrent._display._reverse();
 };
// A vertical drag beyond the same 30%-of-width distance, in either direction, flips the display.
if (_y-_touchy>Common.PerXToCurrent((float) (30),mostCurrent.activityBA)) { 
mostCurrent._display._flip();
 }else if(_touchy-_y>Common.PerXToCurrent((float) (30),mostCurrent.activityBA)) { 
mostCurrent._display._flip();
 };
 break; }
}
;
return true;
}
/**
 * Sets process-level defaults once per process; _az stays empty until the first activity_create
 * fills it.
 */
public static String  _process_globals() throws Exception{
_spd = (int) (0);
_ph = new Phone();
_maxwidth = (int) (0);
_maxheight = (int) (0);
_az = new String[0];
Arrays.fill(_az,"");
// Colour order for tap cycling: red, orange (255,165,0), yellow, green, cyan, blue, magenta, light
// grey and white.
_fixedcolors = new int[]{Colors.Red,Colors.RGB((int) (255),(int) (165),(int) (0)),Colors.Yellow,Colors.Green,Colors.Cyan,Colors.Blue,Colors.Magenta,Colors.LightGray,Colors.White};
_colournum = 0;
_lastop = 0;
_brightness = 0f;
_manager = new preferenceactivity.PreferenceManager();
_screen = new preferenceactivity.PreferenceScreenWrapper();
_orientation = 0;
_speedunits = 0;
_showcompass = false;
_showdegrees = false;
_stayawake = false;
_autobrightness = false;
_gpssettingsdone = false;
_rp = new RuntimePermissions();
return "";
}
public static String  _restore() throws Exception{
Map _m = null;
_m = new Map();
// Any key missing from an existing file falls back to the same default as the no-file branch: red,
// no mirror, no flip, text 128, compass 48 and 75% brightness (applied as 0.75).
if (File.Exists(File.getDirInternal(),"digispeed2.cfg")) { 
_m = File.ReadMap(File.getDirInternal(),"digispeed2.cfg");
mostCurrent._display._setcolour((int) (BA.ObjectToNumber(_m.GetDefault((Object)("Colour"),(Object)(Colors.Red)))));
mostCurrent._display._mirrorimage(BA.ObjectToBoolean(_m.GetDefault((Object)("HUD"),(Object)(false))));
mostCurrent._display._flipimage(BA.ObjectToBoolean(_m.GetDefault((Object)("Flip"),(Object)(false))));
mostCurrent._display._settextsize((int) (BA.ObjectToNumber(_m.GetDefault((Object)("TextSize"),(Object)(128)))));
mostCurrent._display._setcompasssize((int) (BA.ObjectToNumber(_m.GetDefault((Object)("CompassSize"),(Object)(48)))));
mostCurrent._display._setcompasscolour((int) (BA.ObjectToNumber(_m.GetDefault((Object)("CompassColour"),(Object)(Colors.Red)))));
_brightness = (float) (BA.ObjectToNumber(_m.GetDefault((Object)("Brightness"),(Object)(75))));
Phone.SetScreenBrightness(processBA,(float) (_brightness/(double)100));
 }else {
mostCurrent._display._setcolour(Colors.Red);
mostCurrent._display._mirrorimage(false);
mostCurrent._display._flipimage(false);
mostCurrent._display._settextsize((int) (128));
mostCurrent._display._setcompasssize((int) (48));
mostCurrent._display._setcompasscolour(Colors.Red);
_brightness = (float) (75);
Phone.SetScreenBrightness(processBA,(float) (_brightness/(double)100));
 };
return "";
}
/**
 * Writes the same keys that _restore reads, replacing the whole file on every pause.
 */
public static String  _save() throws Exception{
Map _m = null;
_m = new Map();
_m.Initialize();
_m.Put((Object)("Colour"),(Object)(mostCurrent._display._getcolour()));
_m.Put((Object)("HUD"),(Object)(mostCurrent._display._ismirrored()));
_m.Put((Object)("Flip"),(Object)(mostCurrent._display._isflipped()));
_m.Put((Object)("TextSize"),(Object)(mostCurrent._display._gettextsize()));
_m.Put((Object)("CompassSize"),(Object)(mostCurrent._display._getcompasssize()));
_m.Put((Object)("CompassColour"),(Object)(mostCurrent._display._getcompasscolour()));
_m.Put((Object)("Brightness"),(Object)(_brightness));
File.WriteMap(File.getDirInternal(),"digispeed2.cfg",_m);
return "";
}
/**
 * Runs only when the preference store is empty, on the first creation in a process.
 */
public static String  _setdefaults() throws Exception{
_manager.SetString("Speed","KPH");
_manager.SetString("Screen","Auto");
_manager.SetBoolean("Bright",true);
_manager.SetBoolean("Wakestate",true);
_manager.SetBoolean("Bearing",true);
_manager.SetBoolean("Degrees",true);
_manager.SetString("BearingPos","Top");
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _settings_click() throws Exception{
// Opens the settings screen; its changes are applied by _handlesettings when this activity
// resumes.
Common.StartActivity(processBA,(Object)(_screen.CreateIntent()));
return "";
}

/**
 * Runs the process globals of main, starter and colourchooser in that order, only on the first
 * call. A checked exception from any of them is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
starter._process_globals();
colourchooser._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
}
