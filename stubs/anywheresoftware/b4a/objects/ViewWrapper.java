// Stand-in for the B4A runtime (not served by any registry): the base of the view wrappers. A view's
// position and size live in its BALayout.LayoutParams, so they can be read before the first layout.
package anywheresoftware.b4a.objects;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	/** Raises eventName_Touch (action, x, y) and eventName_Click where the module has those subs. */
	protected void innerInitialize(final BA ba, String eventName, T v) {
		view = v;
		v.setId(++lastId);
		final String e = eventName.toLowerCase(BA.cul);
		if (ba.subExists(e + "_touch"))
			v.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent ev) {
					return Boolean.TRUE.equals(ba.raiseEvent(ViewWrapper.this, e + "_touch", ev.getAction(), ev.getX(), ev.getY()));
				}
			});
		if (ba.subExists(e + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(ViewWrapper.this, e + "_click");
				}
			});
	}
	public T getObject() {
		return view;
	}
	private BALayout.LayoutParams params() {
		return (BALayout.LayoutParams) view.getLayoutParams();
	}
	public int getWidth() {
		return params().width;
	}
	public int getHeight() {
		return params().height;
	}
	public void setLeft(int left) {
		params().left = left;
		view.requestLayout();
	}
	public void setTop(int top) {
		params().top = top;
		view.requestLayout();
	}
	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public void setColor(int color) {
		view.setBackgroundColor(color);
	}
	public void BringToFront() {
		view.bringToFront();
	}
	public void Invalidate() {
		view.invalidate();
	}
}
