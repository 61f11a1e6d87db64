// Stand-in for the B4A runtime (not served by any registry): the keywords that B4A code calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final boolean True = true, False = false;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final Colors Colors = new Colors();
	public static final File File = new File();
	/** Typeface.DEFAULT_BOLD and the other faces are read through this field. */
	public static final android.graphics.Typeface Typeface = null;

	public static double Abs(double n) {
		return Math.abs(n);
	}
	public static double Max(double a, double b) {
		return Math.max(a, b);
	}
	public static double Min(double a, double b) {
		return Math.min(a, b);
	}
	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}
	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * ba.vg.getWidth());
	}
	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (percentage / 100 * ba.vg.getHeight());
	}
	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		return lv;
	}
	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(array));
		return l;
	}
	/** Starts an Intent, or the activity module given as its class. */
	public static void StartActivity(BA ba, Object activity) {
		Context c = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}
	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	/** Answers Msgbox_Result with the button's DialogResponse value. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				ba.raiseEvent(null, "msgbox_result", which);
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title)
				.setPositiveButton(positive, l).setNeutralButton(cancel, l).setNegativeButton(negative, l).setCancelable(cancelable);
		if (icon != null && icon.getObject() != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
		show(b);
	}
	/** Answers InputList_Result with the index picked, or DialogResponse.CANCEL. */
	public static void InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
		ArrayList<Object> l = items.getObject();
		CharSequence[] names = new CharSequence[l.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = BA.ObjectToCharSequence(l.get(i));
		show(new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setCancelable(cancelable)
				.setSingleChoiceItems(names, checkedItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						ba.raiseEvent(null, "inputlist_result", which);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						ba.raiseEvent(null, "inputlist_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL);
					}
				}));
	}
	private static void show(AlertDialog.Builder b) {
		Msgbox.dialog = b.show();
	}
	/** Parks the resumable sub until the event is raised; the event's values resume it. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object senderFilter) {
		ba.sharedProcessBA.waiting.put(event.toLowerCase(BA.cul), rsub);
	}
	/** The BA of a module (its class) or of a class instance; null while a module has not started. */
	private static BA componentBA(Object component) {
		if (component instanceof B4AClass.ImplB4AClass)
			return ((B4AClass.ImplB4AClass) component).ba;
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	public static boolean SubExists(BA ba, Object component, String sub) {
		BA target = componentBA(component);
		return target != null && target.subExists(sub);
	}
	public static Object CallSubNew(BA ba, Object component, String sub) {
		return CallSubNew2(ba, component, sub, (Object[]) null);
	}
	/** Calls a sub of a running module; a paused or unstarted one does nothing. */
	public static Object CallSubNew2(BA ba, Object component, String sub, Object... args) {
		BA target = componentBA(component);
		return target == null ? "" : target.raiseEvent(null, sub, args);
	}
	/** Calls the sub after the current one; an activity that is not running is started first. */
	public static void CallSubDelayed2(final BA ba, final Object component, final String sub, final Object arg) {
		BA.handler.post(new Runnable() {
			public void run() {
				BA target = componentBA(component);
				if (target != null && !target.sharedProcessBA.isActivityPaused) {
					target.raiseEvent(null, sub, arg);
					return;
				}
				BA.queueDelayed(((Class<?>) component).getName(), sub, new Object[] {arg});
				StartActivity(ba, component);
			}
		});
	}
}
