// Stand-in for the device automotive API (not served anywhere); only the members the ROC calls.
package konax.automotive;

import konax.sensors.SensorConnection;

/**
 * The theft alarm, read as a sensor.
 */
public interface TheftAlarm extends SensorConnection {
	String getName();
}
