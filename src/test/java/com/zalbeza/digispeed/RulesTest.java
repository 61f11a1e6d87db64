/*
 * Pins down the exact rules behind the jobs, each case traced on the display text or window
 * values: bearing sectors and their edge degrees, unit conversion and the fallback for an unknown
 * unit, size and brightness bounds, the brightness question and how settings map to window flags
 * and the bearing line. It also covers config defaults, the nine-colour tap cycle, tap and swipe
 * thresholds in screen percent, the colour dialog's preset and cancel, and satellite listing by
 * constellation.
 */
package com.zalbeza.digispeed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.GnssStatus;
import android.view.WindowManager;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;

/** The rules that the jobs rest on. */
public class RulesTest extends Host {
	@Test
	public void bearingFallsInEightSectorsWithTheirEdges() throws Exception {
		start();
		// Sectors are 45° wide around each point, so N covers 338–359 and 0–22, and 22 → N but 23
		// → NE.
		for (String c : "0:N 22:N 23:NE 67:NE 68:E 112:E 113:SE 157:SE 158:S 202:S 203:SW 247:SW 248:W 292:W 293:NW 337:NW 338:N 359:N".split(" ")) {
			String[] p = c.split(":");
			fix(10, Float.parseFloat(p[0]));
			assertEquals(c, p[1] + " " + p[0] + "°  km/h", m._display._lastcomptext);
		}
	}

	@Test
	public void eachSpeedUnitConvertsAndNamesItself() throws Exception {
		start();
		// 10 m/s shows as 36 km/h, 19 kn or 22 mph.
		for (String u : "KPH:36:km/h Knots:19:kn MPH:22:mph".split(" ")) {
			String[] p = u.split(":");
			main._manager.SetString("Speed", p[0]);
			// _handlesettings applies the new unit at once, without a pause and resume.
			main._handlesettings();
			fix(10, 90f);
			assertEquals(p[1] + "|E 90°  " + p[2], shown());
			fix(10, null);
			assertEquals(p[1] + "|No Data " + p[2], shown());
		}
		// An unknown unit shows mph values and the mph label.
		main._manager.SetString("Speed", "Fast");
		main._handlesettings();
		fix(10, null);
		assertEquals("22|No Data mph", shown());
	}

	@Test
	public void sizesAndBrightnessStopAtTheirBounds() throws Exception {
		start();
		sizecontrol s = m._sizer;
		// Forty steps are more than enough to reach each bound. Sizes step by 10: 128 + 27 × 10 =
		// 398 and 48 + 5 × 10 = 98. Brightness tops out at 100, shown as 1.0.
		for (int i = 0; i < 40; i++) {
			main._displaysizer_click(s._plus);
			main._compasssizer_click(s._plus);
			main._brightnesssizer_click(s._plus);
		}
		assertEquals(398, m._display._gettextsize());
		assertEquals(98, m._display._getcompasssize());
		assertEquals(100, main._brightness, 0);
		assertEquals(1f, m.getWindow().getAttributes().screenBrightness, 0.001);
		for (int i = 0; i < 40; i++) {
			main._displaysizer_click(s._minus);
			main._compasssizer_click(s._minus);
			main._brightnesssizer_click(s._minus);
		}
		// The lower bounds are 128 − 10 × 10 = 28, 48 − 3 × 10 = 18 and brightness 5, shown as
		// 0.05.
		assertEquals(28, m._display._gettextsize());
		assertEquals(18, m._display._getcompasssize());
		assertEquals(5, main._brightness, 0);
		assertEquals(0.05f, m.getWindow().getAttributes().screenBrightness, 0.001);
	}

	@Test
	public void brightnessAnswersNoKeepsAutoAndManualSkipsTheQuestion() throws Exception {
		start();
		menu("Screen Brightness");
		// No leaves auto brightness on, keeps the window at -1 (no override) and opens no sizer.
		button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(m._sizer._visible);
		assertTrue(main._manager.GetBoolean("Bright"));
		assertEquals(-1f, m.getWindow().getAttributes().screenBrightness, 0);
		// With auto already off, the menu skips the question and opens the sizer directly.
		main._autobrightness = false;
		menu("Screen Brightness");
		assertTrue(m._sizer._visible);
	}

	@Test
	public void settingsMapToOrientationBrightnessWakeAndBearingLine() throws Exception {
		start();
		assertEquals(-1f, m.getWindow().getAttributes().screenBrightness, 0);
		// -1 leaves the orientation unspecified; Portrait sets it to 1.
		assertEquals(-1, m.getRequestedOrientation());
		main._manager.SetString("Screen", "Portrait");
		main._manager.SetBoolean("Wakestate", false);
		main._manager.SetString("BearingPos", "Bottom");
		main._manager.SetBoolean("Bearing", false);
		pauseResume();
		assertEquals(1, m.getRequestedOrientation());
		assertEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// BearingPos "Bottom" sets the compass position to true.
		assertTrue(m._display._getcompassposition());
		fix(10, 90f);
		// With Bearing off and Degrees on, only " 90°" shows, with no sector letter.
		assertEquals("36| 90°  km/h", shown());
		main._manager.SetBoolean("Bearing", true);
		main._manager.SetBoolean("Degrees", false);
		main._manager.SetString("Screen", "Auto");
		main._manager.SetBoolean("Wakestate", true);
		pauseResume();
		assertEquals(-1, m.getRequestedOrientation());
		assertNotEquals(0, m.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		fix(10, 90f);
		// With Degrees off, only the sector letter shows; with both off the bearing text is empty,
		// and later fixes keep it empty.
		assertEquals("36|E", shown());
		main._manager.SetBoolean("Bearing", false);
		main._handlesettings();
		assertEquals("36|", shown());
		fix(20, null);
		assertEquals("72|", shown());
	}

	@Test
	public void configFileRoundTripsAndMissingKeysTakeDefaults() throws Exception {
		start();
		assertEquals(Colors.Red, m._display._getcolour());
		assertEquals(128, m._display._gettextsize());
		assertEquals(48, m._display._getcompasssize());
		assertEquals(75, main._brightness, 0);
		// These values are saved on pause and restored by the next start; with Bright off,
		// brightness 40 is applied as 0.4.
		m._display._settextsize(200);
		m._display._setcompasssize(60);
		m._display._mirrorimage(true);
		m._display._flipimage(true);
		main._brightness = 40;
		main._manager.SetBoolean("Bright", false);
		ctl.pause().stop().destroy();
		start();
		assertEquals(200, m._display._gettextsize());
		assertEquals(60, m._display._getcompasssize());
		assertTrue(m._display._ismirrored() && m._display._isflipped());
		assertEquals(0.4f, m.getWindow().getAttributes().screenBrightness, 0.001);
		// A file holding only TextSize: the other values take their defaults of 48, Red and
		// brightness 75 (applied as 0.75).
		Files.write(app.getFilesDir().toPath().resolve("digispeed2.cfg"), "TextSize=300\n".getBytes());
		start();
		assertEquals(300, m._display._gettextsize());
		assertEquals(48, m._display._getcompasssize());
		assertEquals(Colors.Red, m._display._getcompasscolour());
		assertEquals(0.75f, m.getWindow().getAttributes().screenBrightness, 0.001);
	}

	@Test
	public void tapsCycleNineColoursAndWrap() throws Exception {
		start();
		for (int i = 1; i <= 9; i++) {
			touch(100, 100, 100, 100, 0);
			// The index wraps with i % 9, so the ninth tap is back at entry 0 (Red).
			assertEquals(main._fixedcolors[i % 9], m._display._getcolour());
		}
		menu("Main Display");
		pick(1);
		// A tap while the sizer shows closes it and leaves the colour as it was.
		touch(100, 100, 100, 100, 0);
		assertFalse(m._sizer._visible);
		assertEquals(Colors.Red, m._display._getcolour());
	}

	@Test
	public void tapAndSwipeThresholds() throws Exception {
		start();
		// A tap may move less than 10% of the screen width; a swipe must move more than 30%.
		int tenth = Common.PerXToCurrent(10, m.activityBA), swipe = Common.PerXToCurrent(30, m.activityBA);
		// A move of one pixel under a tenth is still a tap.
		touch(100, 100, 100 + tenth - 1, 100, 0);
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		// A swipe of exactly 30% in either direction does nothing, and it is too long to count as
		// a tap.
		touch(10, 100, 10 + swipe, 100, 0);
		touch(100, 10, 100, 10 + swipe, 0);
		wait(1000);
		assertFalse(m._display._ismirrored() || m._display._isflipped());
		assertEquals(main._fixedcolors[1], m._display._getcolour());
		// One pixel beyond 30%, in the reverse direction, mirrors and flips, so both directions
		// count.
		touch(10 + swipe + 1, 100, 10, 100, 0);
		touch(100, 10 + swipe + 1, 100, 10, 0);
		wait(1000);
		assertTrue(m._display._ismirrored() && m._display._isflipped());
	}

	@Test
	public void colourDialogIsPresetAndCancelChangesNothing() throws Exception {
		start();
		menu("Bearing");
		pick(0);
		ctl.pause();
		org.robolectric.Robolectric.buildActivity(colourchooser.class, shadowOf(app).getNextStartedActivity()).setup();
		idle();
		// The bearing colour is Red, entry 0, so that row is preselected.
		assertEquals(0, dialog().getListView().getCheckedItemPosition());
		// Cancel leaves _response false and the bearing colour as it was.
		dialog().cancel();
		idle();
		ctl.resume();
		idle();
		assertFalse(colourchooser._response);
		assertEquals(Colors.Red, m._display._getcompasscolour());
	}

	@Test
	public void satellitesAreListedByConstellationOnlyWhileTheInfoPanelShows() throws Exception {
		start();
		// Every satellite is used in the fix; SBAS is listed as "Others", and an SNR of 21.5 keeps
		// its decimal while 20 is shown whole.
		GnssStatus status = new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 1, 20, 10, 0, false, false, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GLONASS, 2, 21.5f, 11, 0, false, false, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GALILEO, 3, 22, 12, 0, false, false, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_SBAS, 4, 23, 13, 0, false, false, true, false, 0, false, 0).build();
		shadowOf(lm).simulateGnssStatus(status);
		idle();
		TextView sats = (TextView) m._info._lblsat.getObject();
		// Statuses that arrive while the panel is hidden are not listed.
		assertEquals("", sats.getText().toString());
		menu("GPS Info");
		shadowOf(lm).simulateGnssStatus(status);
		idle();
		assertEquals("Beidou: SNR:20  Elevation:10\nGlonass: SNR:21.5  Elevation:11\nGalileo: SNR:22  Elevation:12\nOthers: SNR:23  Elevation:13\n",
				sats.getText().toString());
	}
}
