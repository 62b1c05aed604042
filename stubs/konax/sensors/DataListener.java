// Stand-in for the device sensor API (not served anywhere); only the members the ROC calls.
package konax.sensors;

public interface DataListener {
	void dataReceived(SensorConnection sensor, Data[] data, boolean isDataLost);
}
