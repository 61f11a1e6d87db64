/*
 * Provides the shared base for the Robolectric tests. start() simulates a fresh process: it clears
 * every static field of the app modules and of the BA classes it touches, sets up the location
 * permission and GPS provider, and runs main through setup. It then creates the starter service
 * that main asked for and drains the main looper. start() must be called first, because it sets
 * ctl and m, which every other helper uses. The other helpers feed fixes, click menu items and
 * dialog entries, hand control to colourchooser and back, and send touches. After each action they
 * idle the looper so that posted work has run.
 */
package com.zalbeza.digispeed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Collection;
import java.util.Map;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ServiceHelper;

/** The host's part for the tests: a new process, main's start, fixes, menus, dialogs and touches. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	Application app = RuntimeEnvironment.getApplication();
	LocationManager lm = app.getSystemService(LocationManager.class);
	ActivityController<main> ctl;
	main m;

	/** Android would start a new process: the modules' static state starts over. */
	static void newProcess() throws Exception {
		// Only these classes are reset; static state anywhere else survives between starts.
		for (Class<?> c : new Class<?>[] {main.class, starter.class, colourchooser.class, ServiceHelper.StarterHelper.class, Msgbox.class, BA.class})
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				// Instance fields and synthetic fields are left as they are.
				if (!Modifier.isStatic(mod) || f.isSynthetic())
					continue;
				f.setAccessible(true);
				// Final fields cannot be reassigned, so maps and collections they hold are emptied
				// in place instead.
				if (Modifier.isFinal(mod)) {
					if (f.get(null) instanceof Map)
						((Map<?, ?>) f.get(null)).clear();
					if (f.get(null) instanceof Collection)
						((Collection<?>) f.get(null)).clear();
				} else
					f.set(null, f.getName().equals("isFirst") ? (Object) true
							: f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
			}
	}
	main start(boolean gps, boolean granted) throws Exception {
		newProcess();
		if (granted)
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		ctl = Robolectric.buildActivity(main.class).setup();
		// Creating the service from the intent main started runs starter.onCreate, which releases
		// main's layout wait; onStartCommand is not called.
		Robolectric.buildService(starter.class, shadowOf(app).getNextStartedService()).create();
		idle();
		return m = ctl.get();
	}
	main start() throws Exception {
		return start(true, true);
	}
	static void idle() {
		shadowOf(getMainLooper()).idle();
	}
	static void wait(int ms) {
		// Advances the looper clock by ms, running any delayed posts that fall due within that
		// time.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	void fix(float speed, Float bearing) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setSpeed(speed);
		if (bearing != null)
			l.setBearing(bearing);
		shadowOf(lm).simulateLocation(l);
		idle();
	}
	String shown() {
		// The last speed text and the last bearing text given to the display, joined by "|", e.g.
		// "36|E 100°  km/h".
		return m._display._lasttext + "|" + m._display._lastcomptext;
	}
	void menu(String title) {
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		// Clicks every item whose title matches, not just the first.
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals(title))
				((RoboMenuItem) menu.getItem(i)).click();
		idle();
	}
	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
	static void pick(int item) {
		shadowOf(dialog()).clickOnItem(item);
		idle();
	}
	void button(int which) {
		dialog().getButton(which).performClick();
		idle();
	}
	/** Android pauses main while another activity shows, and resumes it after. */
	void pauseResume() {
		ctl.pause();
		ctl.resume();
		idle();
	}
	/** Opens the activity that main started and hands back to main once it finished. */
	void colourPick(int item) {
		// Main's colour dialog started colourchooser; its intent is taken here so the same extras
		// reach the new activity.
		Intent i = shadowOf(app).getNextStartedActivity();
		ctl.pause();
		Robolectric.buildActivity(colourchooser.class, i).setup();
		idle();
		pick(item);
		// Main resumes only after the pick has finished colourchooser, so its resume sees the new
		// _rgb and _response.
		ctl.resume();
		idle();
	}
	/** A finger down at (x1, y1), up at (x2, y2) after ms milliseconds. */
	void touch(float x1, float y1, float x2, float y2, int ms) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time t; the up event is stamped t + ms.
		m._dpan.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		wait(ms);
		try {
			// Both the looper clock and the wall clock must move by ms for the press to last that
			// long.
			Thread.sleep(ms); // DateTime.Now is the wall clock
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		m._dpan.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}
}
