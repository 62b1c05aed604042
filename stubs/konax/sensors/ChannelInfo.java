// Stand-in for the device sensor API (not served anywhere); only the members the ROC calls.
package konax.sensors;

public interface ChannelInfo {
	/**
	 * 2 is int.
	 */
	int getDataType();
}
