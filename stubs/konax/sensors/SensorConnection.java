// Stand-in for the device sensor API (not served anywhere); only the members the ROC calls.
package konax.sensors;

public interface SensorConnection {
	Data[] getData(int numberOfBuffers);

	/**
	 * The listener is called with each new batch of data.
	 */
	void setDataListener(DataListener listener, int bufferSize);

	/**
	 * No more data is handed to the listener that was set.
	 */
	void removeDataListener();
}
