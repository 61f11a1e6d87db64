/*
 * Runs a colour-picking activity on the BA runtime, keeping one BA for the process and one for
 * each activity instance. onCreate shows an empty layout and polls every 5 ms until it has a
 * width. afterFirstLayout then builds the activity BA and raises activity_create and
 * activity_resume. ShowColorDialog runs as a resumable state machine: it opens a list dialog
 * preset to the matching entry of main._fixedcolors and yields. When the list result comes back,
 * it stores the pick in the two static result fields and finishes the activity. The static
 * mostCurrent is checked at each step so that an instance already paused or replaced raises no
 * more events.
 */
package com.zalbeza.digispeed;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.ref.WeakReference;

/**
 * Shows the colour list preset to the colour passed to ShowColorDialog. A pick sets _rgb and
 * _response; either way the activity finishes and main reads them in its Activity_Resume.
 */
public class colourchooser extends Activity {
	/**
	 * Set in onCreate and onResume and cleared in onPause; the layout wait and afterFirstLayout do
	 * nothing unless they still belong to this instance.
	 */
	public static colourchooser mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed as activity_create's firsttime flag; it is cleared after the first create, so only
	 * the first instance of the process sees true.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is static, so it is built and its sub map loaded only by the first
		// instance of the process; later instances reuse it.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "com.zalbeza.digispeed", "com.zalbeza.digispeed.colourchooser");
			processBA.loadHtSubs(this.getClass());
		}
        // The activity counts as paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the new WaitForLayout waits for this instance's layout rather than skipping
		// because an earlier instance already finished its wait.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns false the wait is not posted here; starter's onCreate
        // calls runWaitForLayouts once the service exists.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet, so the check is posted
			// again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current during the wait; only the current one sets up
        // BA state.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.zalbeza.digispeed", "com.zalbeza.digispeed.colourchooser");
        // Held weakly, so the shared process BA does not keep a finished activity in memory.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        main.initializeProcessGlobals();
        BA.LogInfo("** Activity (colourchooser) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create runs user code that may have replaced or paused
		// this instance; resume is then not raised for a stale one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (colourchooser) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (colourchooser) Pause, UserClosed = " + isFinishing() + " **");
        // isFinishing is passed as userclosed, so it is true after the Finish in ShowColorDialog.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that pending layout polls and afterFirstLayout calls for this instance stop.
        mostCurrent = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // Before the first layout activityBA is still null, and afterFirstLayout raises the resume
        // event itself; this check keeps activity_resume from being raised twice.
        if (activityBA != null) {
        	processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (colourchooser) Resume **");
		    processBA.raiseEvent(_activity, "activity_resume");
        }
	}
    public static Class<?> getObject() {
		return colourchooser.class;
	}

public Common __c = null;
/**
 * Both results are static so main can read them after this activity has finished; _process_globals
 * resets them to false and 0.
 */
public static boolean _response = false;
public static int _rgb = 0;
public static String  _activity_create(boolean _firsttime) throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Left empty; the dialog's index reaches the waiting resumable sub as result[0] in state 5.
 */
public static void  _inputlist_result(int _index) throws Exception{
}
public static String  _process_globals() throws Exception{
_response = false;
_rgb = 0;
return "";
}
/**
 * The sub starts in state 0 and runs until it reaches the WaitFor, then returns to the caller.
 */
public static void  _showcolordialog(int _colour) throws Exception{
ResumableSub_ShowColorDialog rsub = new ResumableSub_ShowColorDialog(null,_colour);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowColorDialog extends BA.ResumableSub {
public ResumableSub_ShowColorDialog(colourchooser parent,int _colour) {
this.parent = parent;
this._colour = _colour;
}
colourchooser parent;
int _colour;
List _lst = null;
int _checked = 0;
int _i = 0;
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each resume loops until a case returns. Example: state 0 shows the list, sets 5 and returns.
    // The list result resumes with state 5, which stores the index and sets 1. State 1 sets -1 and
    // finishes, and any later resume returns at once.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Cleared first, so a cancel leaves false even if an earlier pick set it to true.
_response = Common.False;
_lst = new List();
// The same nine colours, in the same order, as the tap cycle in main.
_lst.Initialize2(Common.ArrayToList(new String[]{"Red","Orange","Yellow","Green","Cyan","Blue","Magenta","Light Gray","White"}));
// The colour passed in is checked when it is one of the list's.
_checked = (int) (-1);
// Leaves _checked at -1 when the colour is not in the array, and no item is then preselected.
// Example: a colour equal to _fixedcolors[3] gives _checked = 3.
for (_i = 0; _i <= main._fixedcolors.length-1; _i++) {
if (main._fixedcolors[_i]==_colour) { 
_checked = _i;};
}
// The returned index is used directly on main._fixedcolors, so the labels above must keep that
// array's order and length.
Common.InputListAsync(_lst,BA.ObjectToCharSequence("Colour"),_checked,processBA,Common.True);
Common.WaitFor("inputlist_result", processBA, this, null);
// State 5 makes the next resume read the dialog's result; the return hands control back until
// then.
this.state = 5;
return;
case 5:
this.state = 1;
_index = (Integer) result[0];
break;

case 1:
this.state = -1;
// On cancel _rgb keeps its old value and _response stays false.
if (_index!=DialogResponse.CANCEL) { 
_rgb = main._fixedcolors[_index];
_response = Common.True;
 };
// Runs for both a pick and a cancel, so the caller always gets control back through its own
// resume.
mostCurrent._activity.Finish();
break;
}
}
}
}
}
