// Stand-in for the device automotive API (not served anywhere); only the members the ROC calls.
package konax.automotive;

public interface StateBasedComponent extends VehicleComponent {
	/**
	 * True when the mode was taken.
	 */
	boolean setMode(int mode);
}
