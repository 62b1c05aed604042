// Stand-in for the Java ME location API (not served anywhere); only the members the ROC calls.
package javax.microedition.location;

public class QualifiedCoordinates {
	private final double latitude;
	private final double longitude;

	public QualifiedCoordinates(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
