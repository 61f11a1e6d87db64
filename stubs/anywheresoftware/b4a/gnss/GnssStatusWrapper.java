// Stand-in for the B4A runtime (not served by any registry): the satellites of a GNSS status.
package anywheresoftware.b4a.gnss;

import android.location.GnssStatus;

public class GnssStatusWrapper {
	private final GnssStatus status;

	public GnssStatusWrapper(GnssStatus status) {
		this.status = status;
	}
	public int SatelliteCount() {
		return status.getSatelliteCount();
	}
	public int ConstellationType(int index) {
		return status.getConstellationType(index);
	}
	public boolean UsedInFix(int index) {
		return status.usedInFix(index);
	}
	public float Cn0DbHz(int index) {
		return status.getCn0DbHz(index);
	}
	public float Elevation(int index) {
		return status.getElevationDegrees(index);
	}
	public int getCONSTELLATION_BEIDOU() {
		return GnssStatus.CONSTELLATION_BEIDOU;
	}
	public int getCONSTELLATION_GALILEO() {
		return GnssStatus.CONSTELLATION_GALILEO;
	}
	public int getCONSTELLATION_GLONASS() {
		return GnssStatus.CONSTELLATION_GLONASS;
	}
	public int getCONSTELLATION_GPS() {
		return GnssStatus.CONSTELLATION_GPS;
	}
}
