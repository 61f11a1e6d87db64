/*
 * Builds a strip of control panels anchored near the bottom of a given activity and passes taps on
 * it to a sub in a module the caller supplies. Initialize must run first, because it triggers
 * class_globals, which creates every panel, bitmap and the animation. Initialize then loads four
 * asset images and lays the strip out hidden. Show stores the callback sub name and slides the
 * strip in, and Hide slides it out. The two AnimationEnd handlers then fix the panel's layout
 * position.
 */
package com.zalbeza.digispeed;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A 300dip wide strip of five 60dip panels (minus, bar, x, bar, plus) that slides up from the
 * bottom of the activity. Taps on minus, x and plus call the sub named in Show plus "_Click" in
 * the callback module, passing 1, 0 or 2.
 */
public class sizecontrol extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Map from sub name to method, shared by all instances: the first instance's innerInitialize fills
 * it and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public PanelWrapper _pnl = null;
public PanelWrapper _pnlplus = null;
public PanelWrapper _pnlminus = null;
public PanelWrapper _pnlx = null;
public PanelWrapper _pnlbar1 = null;
public PanelWrapper _pnlbar2 = null;
public CanvasWrapper.BitmapWrapper _bmminus = null;
public CanvasWrapper.BitmapWrapper _bmbar = null;
public CanvasWrapper.BitmapWrapper _bmx = null;
public CanvasWrapper.BitmapWrapper _bmplus = null;
public ActivityWrapper _act = null;
public Object _callbackmodule = null;
public String _callbacksub = "";
public int _minus = 0;
public int _plus = 0;
public int _close = 0;
public AnimationWrapper _anim = null;
public boolean _visible = false;
public main _main = null;
public starter _starter = null;
public colourchooser _colourchooser = null;

/**
 * The BA is created only when none exists yet, but class_globals runs on every call, so calling
 * Initialize again replaces every field with a fresh object.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.zalbeza.digispeed.sizecontrol");
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", sizecontrol.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}
/**
 * Both bar panels use the event name Bar, so a tap on either lands here and returns without
 * calling back.
 */
public String  _bar_click() throws Exception{
		return "";
	}
/**
 * Show, Hide and the click handlers use these objects, so none of them may run before Initialize
 * has triggered this sub.
 */
public String  _class_globals() throws Exception{
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlplus = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlminus = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlx = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlbar1 = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlbar2 = new anywheresoftware.b4a.objects.PanelWrapper();
_bmminus = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmbar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmx = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmplus = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_act = new anywheresoftware.b4a.objects.ActivityWrapper();
_callbackmodule = new Object();
// Stays empty until Show, so a tap before Show looks for a sub named just _Click.
_callbacksub = "";
// values passed to the callback sub
_minus = (int) (1);
_plus = (int) (2);
_close = (int) (0);
_anim = new anywheresoftware.b4a.objects.AnimationWrapper();
_visible = false;
return "";
}
/**
 * The layout top is set to 100%y, and the translation runs from -80dip to +80dip relative to that
 * top. On a 1000px activity at density 1, the strip is drawn moving from y 920, where Show leaves
 * it, down to 1080.
 */
public String  _hide() throws Exception{
_pnl.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pnl.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_anim.InitializeTranslate(ba,"SizerHide",(float) (0),(float) (-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
_anim.setRepeatCount((int) (0));
_anim.setDuration((long) (500));
// The flag is cleared before the slide starts, so it already reads hidden while the animation
// runs.
_visible = anywheresoftware.b4a.keywords.Common.False;
_anim.Start((android.view.View)(_pnl.getObject()));
return "";
}
/**
 * mact receives the strip and module receives the _Click calls. The event names given to the
 * children (Minus, X, Plus, Bar) route each tap to the click method of the same name.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _mact,Object _module) throws Exception{
innerInitialize(_ba);
_callbackmodule = _module;
_act = _mact;
_bmminus.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sizer_Minus.png");
_bmbar.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sizer_Bar.png");
_bmx.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sizer_x.png");
_bmplus.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sizer_plus.png");
// The outer panel gets an empty event name, so no handler here matches it; only the children's
// names do.
_pnl.Initialize(ba,"");
_pnlminus.Initialize(ba,"Minus");
_pnlx.Initialize(ba,"X");
_pnlplus.Initialize(ba,"Plus");
_pnlbar1.Initialize(ba,"Bar");
_pnlbar2.Initialize(ba,"Bar");
// panel starts just above the bottom edge of the activity
_act.AddView((android.view.View)(_pnl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_visible = anywheresoftware.b4a.keywords.Common.False;
_pnl.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The children sit at x 0, 60, 120, 180 and 240dip, each 60dip square, so together they fill the
// 300dip strip exactly.
_pnl.AddView((android.view.View)(_pnlminus.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnl.AddView((android.view.View)(_pnlbar1.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnl.AddView((android.view.View)(_pnlx.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnl.AddView((android.view.View)(_pnlbar2.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnl.AddView((android.view.View)(_pnlplus.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
_pnlminus.SetBackgroundImageNew((android.graphics.Bitmap)(_bmminus.getObject()));
_pnlx.SetBackgroundImageNew((android.graphics.Bitmap)(_bmx.getObject()));
_pnlplus.SetBackgroundImageNew((android.graphics.Bitmap)(_bmplus.getObject()));
_pnlbar1.SetBackgroundImageNew((android.graphics.Bitmap)(_bmbar.getObject()));
_pnlbar2.SetBackgroundImageNew((android.graphics.Bitmap)(_bmbar.getObject()));
return "";
}
public String  _minus_click() throws Exception{
// A tap is dropped when no matching sub exists. After Show("Size"), this looks for Size_Click and
// passes 1.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_callbacksub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_callbacksub+"_Click",(Object)(_minus));
 };
return "";
}
public String  _plus_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_callbacksub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_callbacksub+"_Click",(Object)(_plus));
 };
return "";
}
/**
 * The offset runs from +80dip to 0 relative to the panel's current top. From the top that
 * Initialize sets, 100%y - 80dip, the strip rises from the bottom edge over 500ms.
 */
public String  _show(String _sub) throws Exception{
_callbacksub = _sub;
_anim.InitializeTranslate(ba,"SizerShow",(float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))),(float) (0),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))));
_anim.setRepeatCount((int) (0));
_anim.setDuration((long) (500));
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
_visible = anywheresoftware.b4a.keywords.Common.True;
_pnl.BringToFront();
_anim.Start((android.view.View)(_pnl.getObject()));
return "";
}
/**
 * A translate animation moves only where the view is drawn, so its layout top, left and visibility
 * are set here to the hidden state.
 */
public String  _sizerhide_animationend() throws Exception{
_visible = anywheresoftware.b4a.keywords.Common.False;
_pnl.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pnl.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Sets the layout top to the shown position, 100%y - 80dip (920px on a 1000px activity), whatever
 * top Hide left behind.
 */
public String  _sizershow_animationend() throws Exception{
_pnl.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_pnl.setTop((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80))));
return "";
}
public String  _x_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,_callbackmodule,_callbacksub+"_Click")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,_callbacksub+"_Click",(Object)(_close));
 };
return "";
}

/**
 * Records the sender, then reports that this class handles no sub by name itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
