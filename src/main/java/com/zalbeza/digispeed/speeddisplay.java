/*
 * Draws a large centred text and an optional smaller compass text into an off-screen bitmap. It
 * then copies the upper part of that bitmap onto a canvas the caller supplies, mirrored or flipped
 * as set. Initialize must come first: it reads the sizes from the panel, creates the bitmap and
 * sets the default text sizes and colours. Draw remembers its two strings, so size changes and the
 * animation end handlers can redraw the last text. Flip and Reverse squash the panel to zero along
 * one axis, toggle a flag at the midpoint and redraw, then expand the panel back.
 */
package com.zalbeza.digispeed;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class speeddisplay extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * The first instance fills this map and every later instance reuses it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public PanelWrapper _pmain = null;
public CanvasWrapper _cmain = null;
public CanvasWrapper _cbmp = null;
public CanvasWrapper.BitmapWrapper _bbmp = null;
public AnimationWrapper _anim = null;
public int _maxw = 0;
/**
 * Panel height minus 48dip. The bitmap and the text rect use this height, while rmain stops 40dip
 * short of it.
 */
public int _maxh = 0;
public CanvasWrapper.RectWrapper _rmain = null;
public CanvasWrapper.RectWrapper _rtext = null;
public int _textw = 0;
public int _texth = 0;
public int _tsmain = 0;
public boolean _compasspos = false;
/**
 * Height of a bold W at the compass size. Draw adds it to the top margin so the compass text
 * clears the top edge.
 */
public int _compassh = 0;
public int _tscompass = 0;
public int _col = 0;
public int _backcol = 0;
public int _compcol = 0;
/**
 * Passed to DrawBitmapFlipped as the horizontal flag, while flippedimage is the vertical one.
 */
public boolean _reversedimage = false;
public boolean _flippedimage = false;
public String _lasttext = "";
public String _lastcomptext = "";
public main _main = null;
public starter _starter = null;
public colourchooser _colourchooser = null;

/**
 * class_globals runs on every call, so calling Initialize a second time resets every field.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "com.zalbeza.digispeed.speeddisplay");
        if (htSubs == null) {
            this.ba.loadHtSubs(getClass());
            htSubs = this.ba.htSubs;
        }
    }
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        getClass().getMethod("_class_globals", speeddisplay.class).invoke(this, new Object[]{null});
    } else {
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }
}
public String  _class_globals() throws Exception{
_pmain = new anywheresoftware.b4a.objects.PanelWrapper();
_cmain = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_bbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_anim = new anywheresoftware.b4a.objects.AnimationWrapper();
_maxw = 0;
_maxh = 0;
_rmain = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_rtext = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_textw = 0;
_texth = 0;
_tsmain = 0;
_compasspos = false;
_compassh = 0;
_tscompass = 0;
_col = 0;
_backcol = 0;
_compcol = 0;
_reversedimage = false;
_flippedimage = false;
_lasttext = "";
_lastcomptext = "";
return "";
}
/**
 * Draw first fills the whole bitmap with the background colour, so nothing of the previous text
 * remains, and it skips the compass text when ct is empty. Only rmain, the top maxh - 40dip of the
 * bitmap, reaches the canvas, and Invalidate repaints the panel.
 */
public String  _draw(String _t,String _ct) throws Exception{
_lasttext = _t;
_lastcomptext = _ct;
_cbmp.DrawColor(_backcol);
if ((_ct).equals("") == false) { 
if (_compasspos==anywheresoftware.b4a.keywords.Common.False) { 
// compass text at the top
_cbmp.DrawText(ba,_ct,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(float) (_compassh+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,_tscompass,_compcol,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 }else {
// compass text at the bottom
_cbmp.DrawText(ba,_ct,(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),(float) (_rmain.getBottom()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,_tscompass,_compcol,BA.getEnumFromString(android.graphics.Paint.Align.class,"LEFT"));
 };
 };
// Example: for a 400px-square panel at density 1, maxh is 352. If WWW at size 128 measures 90px
// high, rtext spans y 131 to 221, so the text baseline sits at 221.
_cbmp.DrawText(ba,_t,(float) (_maxw/(double)2),(float) (_rtext.getBottom()),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,_tsmain,_col,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
// The source and destination are the same rect, so the copy is 1:1 and the flags only change its
// orientation.
_cmain.DrawBitmapFlipped((android.graphics.Bitmap)(_bbmp.getObject()),(android.graphics.Rect)(_rmain.getObject()),(android.graphics.Rect)(_rmain.getObject()),_flippedimage,_reversedimage);
_pmain.Invalidate();
return "";
}
/**
 * Scales the height from 1 to 0 about the centre over 200ms, and Flip_AnimationEnd continues from
 * there.
 */
public String  _flip() throws Exception{
_anim.InitializeScaleCenter(ba,"Flip",(float) (1),(float) (1),(float) (1),(float) (0),(android.view.View)(_pmain.getObject()));
_anim.setDuration((long) (200));
_anim.setRepeatCount((int) (0));
_anim.Start((android.view.View)(_pmain.getObject()));
return "";
}
/**
 * The flag is toggled and the bitmap redrawn while the panel is collapsed, so the new orientation
 * shows as the height scales from 0 back to 1.
 */
public String  _flip_animationend() throws Exception{
if (_flippedimage==anywheresoftware.b4a.keywords.Common.True) { 
_flippedimage = anywheresoftware.b4a.keywords.Common.False;
 }else {
_flippedimage = anywheresoftware.b4a.keywords.Common.True;
 };
_draw(_lasttext,_lastcomptext);
_anim.InitializeScaleCenter(ba,"FlipFinished",(float) (1),(float) (0),(float) (1),(float) (1),(android.view.View)(_pmain.getObject()));
_anim.setDuration((long) (200));
_anim.setRepeatCount((int) (0));
_anim.Start((android.view.View)(_pmain.getObject()));
return "";
}
public String  _flipfinished_animationend() throws Exception{
_draw(_lasttext,_lastcomptext);
return "";
}
/**
 * Sets the flag without redrawing, so the change shows on the next Draw.
 */
public String  _flipimage(boolean _f) throws Exception{
_flippedimage = _f;
return "";
}
public int  _getbackgroundcolour() throws Exception{
return _backcol;
}
public int  _getcolour() throws Exception{
return _col;
}
public int  _getcompasscolour() throws Exception{
return _compcol;
}
public boolean  _getcompassposition() throws Exception{
return _compasspos;
}
public int  _getcompasssize() throws Exception{
return _tscompass;
}
/**
 * Returns the field itself, so any change the caller makes to it moves where Draw places the text.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper  _gettextrect() throws Exception{
return _rtext;
}
public int  _gettextsize() throws Exception{
return _tsmain;
}
/**
 * The panel size is read only here, so the panel must already have its final size. Draw
 * invalidates mainpanel after drawing on canvas, so the two should belong together.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _mainpanel,anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas,boolean _compass) throws Exception{
innerInitialize(_ba);
_pmain = _mainpanel;
_cmain = _canvas;
_maxw = _pmain.getWidth();
_maxh = (int) (_pmain.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (48)));
// rect for the bitmap
_rmain.Initialize((int) (0),(int) (0),_maxw,(int) (_maxh-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40))));
// rect for the text
_rtext.Initialize((int) (0),(int) (0),_maxw,_maxh);
_compasspos = _compass;
_compassh = (int) (_cmain.MeasureStringHeight("W",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (48)));
_tscompass = (int) (48);
_bbmp.InitializeMutable(_maxw,_maxh);
_cbmp.Initialize2((android.graphics.Bitmap)(_bbmp.getObject()));
// The text rect is centred for the default size 128 before the first Draw.
_tsmain = (int) (128);
_settextrect(_tsmain);
_reversedimage = anywheresoftware.b4a.keywords.Common.False;
_flippedimage = anywheresoftware.b4a.keywords.Common.False;
_backcol = anywheresoftware.b4a.keywords.Common.Colors.Black;
_col = anywheresoftware.b4a.keywords.Common.Colors.Red;
_compcol = anywheresoftware.b4a.keywords.Common.Colors.Red;
return "";
}
public boolean  _isflipped() throws Exception{
return _flippedimage;
}
public boolean  _ismirrored() throws Exception{
return _reversedimage;
}
public String  _mirrorimage(boolean _m) throws Exception{
_reversedimage = _m;
return "";
}
/**
 * Scales the width from 1 to 0. Reverse_AnimationEnd then toggles the horizontal flag, redraws and
 * scales the width back from 0 to 1.
 */
public String  _reverse() throws Exception{
_anim.InitializeScaleCenter(ba,"Reverse",(float) (1),(float) (1),(float) (0),(float) (1),(android.view.View)(_pmain.getObject()));
_anim.setDuration((long) (200));
_anim.setRepeatCount((int) (0));
_anim.Start((android.view.View)(_pmain.getObject()));
return "";
}
public String  _reverse_animationend() throws Exception{
if (_reversedimage==anywheresoftware.b4a.keywords.Common.True) { 
_reversedimage = anywheresoftware.b4a.keywords.Common.False;
 }else {
_reversedimage = anywheresoftware.b4a.keywords.Common.True;
 };
_draw(_lasttext,_lastcomptext);
_anim.InitializeScaleCenter(ba,"ReverseFinished",(float) (0),(float) (1),(float) (1),(float) (1),(android.view.View)(_pmain.getObject()));
_anim.setDuration((long) (200));
_anim.setRepeatCount((int) (0));
_anim.Start((android.view.View)(_pmain.getObject()));
return "";
}
public String  _reversefinished_animationend() throws Exception{
_draw(_lasttext,_lastcomptext);
return "";
}
/**
 * The colour setters only store the value, and the change appears on the next Draw.
 */
public String  _setbackgroundcolour(int _b) throws Exception{
_backcol = _b;
return "";
}
public String  _setcolour(int _col1) throws Exception{
_col = _col1;
return "";
}
public String  _setcompasscolour(int _c) throws Exception{
_compcol = _c;
return "";
}
public String  _setcompassposition(boolean _p) throws Exception{
_compasspos = _p;
return "";
}
/**
 * Sizes outside 10 to 100 are ignored without any error. Otherwise the W height is measured again
 * so the top compass text keeps its margin, and the display is redrawn.
 */
public String  _setcompasssize(int _s) throws Exception{
if (_s<10) { 
return "";};
if (_s>100) { 
return "";};
_tscompass = _s;
_compassh = (int) (_cmain.MeasureStringHeight("W",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,_s));
_draw(_lasttext,_lastcomptext);
return "";
}
// Centres the text rect for the given text size.
public String  _settextrect(int _s) throws Exception{
// Width and height come from WWW in bold at size s. For example, maxw 400 and a measured width of
// 300 give left 50 and right 350.
_textw = (int) (_cmain.MeasureStringWidth("WWW",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (_s)));
_texth = (int) (_cmain.MeasureStringHeight("WWW",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD,(float) (_s)));
_rtext.setLeft((int) (_maxw/(double)2-_textw/(double)2));
_rtext.setRight((int) (_maxw/(double)2+_textw/(double)2));
_rtext.setTop((int) (_maxh/(double)2-_texth/(double)2));
_rtext.setBottom((int) (_maxh/(double)2+_texth/(double)2));
return "";
}
/**
 * Sizes outside 28 to 400 are ignored without any error.
 */
public String  _settextsize(int _tsize) throws Exception{
if (_tsize<28) { 
return "";};
if (_tsize>400) { 
return "";};
// clear the old, larger text area
if (_tsize<_tsmain) { 
_cbmp.DrawRect((android.graphics.Rect)(_rtext.getObject()),_backcol,anywheresoftware.b4a.keywords.Common.True,(float) (1));};
_settextrect(_tsize);
// tsmain changes only after the shrink check above, because that check compares against the old
// size.
_tsmain = _tsize;
// The pixel size is read back from the rect just set, and the rect is centred again from that size
// before the redraw.
_textw = (int) (_rtext.getRight()-_rtext.getLeft());
_texth = (int) (_rtext.getBottom()-_rtext.getTop());
_rtext.setLeft((int) (_maxw/(double)2-_textw/(double)2));
_rtext.setRight((int) (_rtext.getLeft()+_textw));
_rtext.setTop((int) (_maxh/(double)2-_texth/(double)2));
_rtext.setBottom((int) (_rtext.getTop()+_texth));
_draw(_lasttext,_lastcomptext);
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
