// Stand-in for the Java ME location API (not served anywhere); only the members the ROC calls.
package javax.microedition.location;

public class LocationException extends Exception {
	private static final long serialVersionUID = 1L;

	public LocationException(String message) {
		super(message);
	}
}
