// Stand-in for the B4A runtime (not served by any registry): a Label.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class LabelWrapper extends ViewWrapper<TextView> {
	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName, new TextView(ba.context));
	}
	public void setText(CharSequence text) {
		view.setText(text);
	}
	public void setTextColor(int color) {
		view.setTextColor(color);
	}
}
