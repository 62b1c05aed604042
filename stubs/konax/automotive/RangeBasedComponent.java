// Stand-in for the device automotive API (not served anywhere); only the members the ROC calls.
package konax.automotive;

public interface RangeBasedComponent extends VehicleComponent {
	/**
	 * True when the value was taken.
	 */
	boolean setValue(double value);
}
