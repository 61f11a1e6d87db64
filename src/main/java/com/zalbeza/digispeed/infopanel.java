/*
 * Holds a full-screen dark panel with two white labels. The location label sits above the middle
 * and the satellite label below it, and both are added hidden. _initialize must run first:
 * innerInitialize creates the BA and raises class_globals, which builds fresh wrappers and clears
 * both texts, and then the views are set up. Each add call appends one line to its text buffer and
 * shows the whole buffer. Each clear call empties its buffer. Show and Hide set the panel's
 * visibility and the _visible flag together. callSub returns SubNotFound for every name.
 */
package com.zalbeza.digispeed;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A panel over the whole activity, hidden until Show. The top half lists the location rows and the
 * bottom half the satellite rows, one "name: text" line each, as the add and clear subs build them.
 */
public class infopanel extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Static, so the sub map is loaded once by the first instance and shared by every later one.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public PanelWrapper _pnl = null;
public LabelWrapper _lblloc = null;
public LabelWrapper _lblsat = null;
public String _loctext = "";
public String _sattext = "";
public boolean _visible = false;
public main _main = null;
public starter _starter = null;
public colourchooser _colourchooser = null;

private void innerInitialize(BA _ba) throws Exception {
    // Each instance gets its BA only once, but class_globals is raised on every call, so calling
    // _initialize again starts over with new views and empty texts.
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.zalbeza.digispeed.infopanel");
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    this.ba.raiseEvent2(null, true, "class_globals", false);
}
/**
 * Appends and never trims, so callers must clear the buffer before rebuilding it. Example: on an
 * empty buffer, ("Speed", "72 KPH") shows "Speed: 72 KPH" plus CRLF.
 */
public String  _addloctext(String _name,String _value) throws Exception{
_loctext = _loctext+_name+": "+_value+anywheresoftware.b4a.keywords.Common.CRLF;
_lblloc.setText(BA.ObjectToCharSequence(_loctext));
return "";
}
public String  _addsattext(String _name,String _text) throws Exception{
_sattext = _sattext+_name+": "+_text+anywheresoftware.b4a.keywords.Common.CRLF;
_lblsat.setText(BA.ObjectToCharSequence(_sattext));
return "";
}
public String  _class_globals() throws Exception{
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lblloc = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsat = new anywheresoftware.b4a.objects.LabelWrapper();
_loctext = "";
_sattext = "";
_visible = false;
return "";
}
public String  _clearloclist() throws Exception{
_loctext = "";
_lblloc.setText(BA.ObjectToCharSequence(_loctext));
return "";
}
public String  _clearsatlist() throws Exception{
_sattext = "";
_lblsat.setText(BA.ObjectToCharSequence(_sattext));
return "";
}
/**
 * Hide and Show set _visible together with the view, so callers can test _visible instead of the
 * view.
 */
public String  _hide() throws Exception{
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_visible = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
innerInitialize(_ba);
_pnl.Initialize(ba,"");
_lblloc.Initialize(ba,"");
_lblsat.Initialize(ba,"");
// Covers the activity from (0, 0) at 100% of its width and height.
_act.AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (32),(int) (32),(int) (32)));
// Inset 10 dip at left and top and 20 dip narrower than the screen, it ends at the 50% line.
// Example: on a 1000 px high screen at density 1, it runs from y 10 with height 490, ending at
// 500.
_pnl.AddView((android.view.View)(_lblloc.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
// Starts exactly at the 50% line with the same width, so the two labels do not overlap.
_pnl.AddView((android.view.View)(_lblsat.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_lblloc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lblsat.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Added hidden; Show is what makes it visible.
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _show() throws Exception{
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_visible = anywheresoftware.b4a.keywords.Common.True;
// Brought to front so that views added to the activity after _initialize do not cover the panel.
_pnl.BringToFront();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
