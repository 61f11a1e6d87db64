/*
 * Runs one user job per test from a fresh start through Host. Each test checks what the user would
 * see: the display's speed and bearing text, colours and sizes, window brightness, orientation and
 * keep-screen-on flags, menus and dialogs, the info panel's labels and the saved config file.
 * Tests share no state, because each start() clears the modules' statics first.
 */
package com.zalbeza.digispeed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.GnssStatus;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.WindowManager;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.preferenceactivity;

/** One test a job, driven from main's start as a user would. */
public class JobsTest extends Host {
	@Test
	public void startShowsTheBlackPanelAndOpensTheLocationSettingsOnceWithGpsOff() throws Exception {
		// GPS is off and the permission is granted, so the start path that asks for GPS is taken.
		start(false, true);
		Bitmap screen = ((BitmapDrawable) m._dpan.getObject().getBackground()).getBitmap();
		// A pixel near the bottom-left corner of the display panel's background bitmap is black.
		assertEquals(Color.BLACK, screen.getPixel(2, screen.getHeight() - 2));
		// Before any fix the speed is 0, there is no bearing and the unit is km/h.
		assertEquals("0|No Data km/h", shown());
		RoboMenu menu = new RoboMenu(m);
		m.onCreateOptionsMenu(menu);
		// The five menu titles used across these tests: Main Display, Bearing, Screen Brightness,
		// Settings and GPS Info.
		assertEquals(5, menu.size());
		assertEquals("Please enable GPS.", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		// After a pause and resume no second settings activity is started, which is the "once" in
		// the name.
		pauseResume();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void eachFixShowsItsSpeedAndBearing() throws Exception {
		start();
		fix(10, 100f);
		// 10 m/s × 3.6 gives 36 km/h, and 100° lies in the E sector.
		assertEquals("36|E 100°  km/h", shown());
		fix(25, null);
		// 25 m/s gives 90 km/h; a fix without a bearing shows "No Data".
		assertEquals("90|No Data km/h", shown());
	}

	@Test
	public void touchesCycleTheColourOpenTheMenuMirrorAndFlip() throws Exception {
		start();
		// A move of 2 px and 1 px in 50 ms counts as a tap and moves both colours to
		// _fixedcolors[1].
		touch(100, 100, 102, 101, 50);
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		assertEquals(main._fixedcolors[1], m._display._getcompasscolour());
		assertEquals(1, WindowManagerGlobal.getInstance().getViewRootNames().length);
		// A 300 ms hold adds a second window (the menu) and leaves the colour as it was.
		touch(100, 100, 100, 100, 300);
		assertEquals(2, WindowManagerGlobal.getInstance().getViewRootNames().length);
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		// A 190 px horizontal swipe mirrors the image; wait(1000) lets the delayed change run.
		touch(10, 100, 200, 100, 50);
		wait(1000);
		assertTrue(m._display._ismirrored());
		assertFalse(m._display._isflipped());
		touch(100, 10, 100, 300, 50);
		wait(1000);
		assertTrue(m._display._isflipped());
	}

	@Test
	public void mainDisplayMenuPicksTheDigitColourAndSize() throws Exception {
		start();
		menu("Main Display");
		// Item 0 is the colour entry, and item 3 of the colour list is Green.
		pick(0);
		colourPick(3);
		assertEquals(Colors.Green, m._display._getcolour());
		// Only the digits change; the bearing keeps its default Red.
		assertEquals(Colors.Red, m._display._getcompasscolour());
		// The tap moves to _fixedcolors[1], not to the entry after Green, and the pause and resume
		// keep that colour.
		touch(100, 100, 100, 100, 0);
		pauseResume();
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		menu("Main Display");
		pick(1);
		m._sizer._pnlplus.getObject().performClick();
		// Each plus click adds 10 to the default size of 128.
		assertEquals(138, m._display._gettextsize());
		m._sizer._pnlx.getObject().performClick();
		assertFalse(m._sizer._visible);
	}

	@Test
	public void bearingMenuPicksTheBearingColourAndSizeOnlyWhileABearingShows() throws Exception {
		start();
		menu("Bearing");
		pick(0);
		// Item 5 of the colour list is Blue; this time the digits stay Red.
		colourPick(5);
		assertEquals(Colors.Blue, m._display._getcompasscolour());
		assertEquals(Colors.Red, m._display._getcolour());
		menu("Bearing");
		pick(1);
		m._sizer._pnlminus.getObject().performClick();
		// 48 − 10 = 38.
		assertEquals(38, m._display._getcompasssize());
		// The earlier dialog is dismissed first, so if the Bearing menu opens nothing the latest
		// dialog is that dismissed one and is not showing.
		main._showcompass = main._showdegrees = false;
		dialog().dismiss();
		menu("Bearing");
		assertFalse(dialog().isShowing());
	}

	@Test
	public void brightnessMenuTurnsAutoOffThenSteps() throws Exception {
		start();
		menu("Screen Brightness");
		// Yes turns auto brightness off, sets the window to 0.7 and opens the sizer; one plus step
		// then raises it by 0.1.
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0.7f, m.getWindow().getAttributes().screenBrightness, 0.001);
		assertTrue(m._sizer._visible);
		m._sizer._pnlplus.getObject().performClick();
		assertEquals(0.8f, m.getWindow().getAttributes().screenBrightness, 0.001);
	}

	@Test
	public void settingsMenuOpensThePreferencesAndMainAppliesThem() throws Exception {
		start();
		menu("Settings");
		PreferenceActivity prefs = Robolectric.buildActivity(preferenceactivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		for (String key : new String[] {"Speed", "Screen", "Bright", "Wakestate", "Bearing", "Degrees", "BearingPos"})
			assertNotNull(key, prefs.findPreference(key));
		((ListPreference) prefs.findPreference("Speed")).setValue("MPH");
		((ListPreference) prefs.findPreference("Screen")).setValue("Landscape");
		// Main applies the changed preferences on resume: 10 m/s becomes 22 mph, and orientation 0
		// is landscape.
		pauseResume();
		fix(10, 90f);
		assertEquals("22|E 90°  mph", shown());
		assertEquals(0, m.getRequestedOrientation());
	}

	@Test
	public void gpsInfoListsTheFixAndTheSatellitesUsed() throws Exception {
		start();
		fix(10, 90f);
		menu("GPS Info");
		assertEquals(View.VISIBLE, m._info._pnl.getObject().getVisibility());
		String loc = ((TextView) m._info._lblloc.getObject()).getText().toString();
		// Right after the panel opens, the six rows have names but no values; the next fix fills
		// them.
		assertEquals("Accuracy: \nSpeed: \nBearing: \nLatitude: \nLongitude: \nAltitude: \n", loc);
		android.location.Location l = new android.location.Location("gps");
		l.setLatitude(51.5);
		l.setLongitude(-0.25);
		l.setAltitude(35);
		l.setAccuracy(4);
		l.setSpeed(20);
		l.setBearing(180);
		shadowOf(lm).simulateLocation(l);
		idle();
		// 20 m/s becomes 72 KPH, and latitude 51.5 and longitude -0.25 are shown as
		// degrees:minutes, 51:30 and -0:15.
		assertEquals("Accuracy: 4 Meters\nSpeed: 72 KPH\nBearing: 180 Degrees\nLatitude: 51:30\nLongitude: -0:15\nAltitude: 35 Meters\n",
				((TextView) m._info._lblloc.getObject()).getText().toString());
		// While the panel shows, a fix does not change the display text.
		assertEquals("36|E 90°  km/h", shown());
		shadowOf(lm).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 30, 45, 120, false, false, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GALILEO, 7, 25, 20, 60, false, false, false, false, 0, false, 0).build());
		idle();
		// Only the satellite marked as used in the fix (the GPS one) is listed; the Galileo one is
		// not.
		assertEquals("Gps: SNR:30  Elevation:45\n", ((TextView) m._info._lblsat.getObject()).getText().toString());
		// Back hides the panel, and fixes update the display again: 20 m/s is 72 km/h and 180° is
		// S.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(m._info._visible);
		fix(20, 180f);
		assertEquals("72|S 180°  km/h", shown());
	}

	@Test
	public void pauseSavesStopsGpsAndTheNextCreateRestores() throws Exception {
		start();
		assertEquals("KPH", main._manager.GetString("Speed"));
		touch(100, 100, 100, 100, 50);
		ctl.pause();
		// Pausing writes the colour chosen by the tap to digispeed2.cfg in the files directory.
		String cfg = new String(Files.readAllBytes(app.getFilesDir().toPath().resolve("digispeed2.cfg")));
		assertTrue(cfg, cfg.contains("Colour=" + main._fixedcolors[1]));
		// Pausing also removes every location listener and clears keep-screen-on.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
		assertEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ctl.stop().destroy();
		// A fresh process reads the file back and gives both digits and bearing the saved colour.
		start();
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		assertEquals(main._fixedcolors[1], m._display._getcompasscolour());
	}

	@Test
	public void refusedPermissionClosesAndBackHidesTheSizerFirst() throws Exception {
		start(true, false);
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
		// A result of -1 means the permission was refused, so main shows the toast and finishes.
		m.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {-1});
		idle();
		assertEquals("Please enable permissions", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());
		start();
		menu("Main Display");
		pick(1);
		// With the sizer open, the first Back only hides it; the second Back finishes main.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(m._sizer._visible);
		assertFalse(m.isFinishing());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(m.isFinishing());
	}
}
