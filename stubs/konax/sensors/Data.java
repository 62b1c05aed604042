// Stand-in for the device sensor API (not served anywhere); only the members the ROC calls.
package konax.sensors;

/**
 * One buffer of sensor data.
 */
public interface Data {
	ChannelInfo getChannelInfo();

	int[] getIntValues();
}
