// Stand-in for the device automotive API (not served anywhere); only the members the ROC calls.
package konax.automotive;

/**
 * A component of the vehicle that can be written to.
 */
public interface VehicleComponent {
}
