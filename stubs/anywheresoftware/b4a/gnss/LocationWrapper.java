// Stand-in for the B4A runtime (not served by any registry): a GPS fix.
package anywheresoftware.b4a.gnss;

import android.location.Location;

public class LocationWrapper {
	private final Location location;

	public LocationWrapper(Location location) {
		this.location = location;
	}
	public float getAccuracy() {
		return location.getAccuracy();
	}
	/** Metres per second. */
	public float getSpeed() {
		return location.getSpeed();
	}
	public float getBearing() {
		return location.getBearing();
	}
	public boolean getBearingValid() {
		return location.hasBearing();
	}
	public double getLatitude() {
		return location.getLatitude();
	}
	public double getLongitude() {
		return location.getLongitude();
	}
	public double getAltitude() {
		return location.getAltitude();
	}
	/** Degrees and minutes, as degrees:minutes. */
	public static String ConvertToMinutes(double coordinate) {
		return Location.convert(coordinate, Location.FORMAT_MINUTES);
	}
}
