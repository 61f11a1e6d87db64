// Stand-in for the B4A runtime (not served by any registry): the GNSS object. It raises
// eventName_LocationChanged (Location) for each GPS fix and eventName_GnssStatus (GnssStatus).
package anywheresoftware.b4a.gnss;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class GNSS {
	private LocationManager lm;
	private LocationListener listener;
	private GnssStatus.Callback callback;

	public void Initialize(final BA ba, String eventName) {
		final String e = eventName.toLowerCase(BA.cul);
		lm = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
		// The listener overrides only onLocationChanged, so switching GPS on or off raises no
		// event in this stub, whereas the B4A GNSS object raises UserEnabled when that happens.
		listener = new LocationListener() {
			public void onLocationChanged(Location location) {
				ba.raiseEvent(GNSS.this, e + "_locationchanged", new LocationWrapper(location));
			}
		};
		callback = new GnssStatus.Callback() {
			public void onSatelliteStatusChanged(GnssStatus status) {
				ba.raiseEvent(GNSS.this, e + "_gnssstatus", new GnssStatusWrapper(status));
			}
		};
	}
	public boolean getGPSEnabled() {
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	public Intent getLocationSettingsIntent() {
		return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}
	public void Start(BA ba, long minimumTime, float minimumDistance) {
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, listener, Looper.getMainLooper());
		lm.registerGnssStatusCallback(callback, BA.handler);
	}
	public void Stop() {
		lm.removeUpdates(listener);
		lm.unregisterGnssStatusCallback(callback);
	}
}
