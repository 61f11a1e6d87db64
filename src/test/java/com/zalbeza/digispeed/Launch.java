package com.zalbeza.digispeed;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches main under Robolectric and does the host's part (starts the service main asked
 * for, grants the location permission with GPS on, delivers the fixes of -Dfixes=speed[:bearing],...),
 * printing what the display shows after each fix, then writes the screen to a PNG.
 * Run: mvn -q test -Dtest=Launch -Dfixes=10:100,25,3:350
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		main m = Robolectric.buildActivity(main.class).setup().get();
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		shadowOf(getMainLooper()).idle();
		for (String fix : System.getProperty("fixes", "").split(",")) {
			if (fix.isEmpty())
				continue;
			String[] p = fix.split(":");
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setSpeed(Float.parseFloat(p[0]));
			if (p.length > 1)
				l.setBearing(Float.parseFloat(p[1]));
			shadowOf(lm).simulateLocation(l);
			shadowOf(getMainLooper()).idle();
			System.out.println("fix " + fix + " -> display: " + m._display._lasttext + " | " + m._display._lastcomptext);
		}
		View root = m.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File png = new File("target/digispeed.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + png);
	}
}
