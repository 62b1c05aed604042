// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.properties;

/**
 * Platform settings, read from system properties on every call so that a run can change them:
 * sdp.sensor.buffer.size (1), sdp.location.timeout in seconds (5), sdp.api.emulated (false).
 */
public class SDPCommonProperties {
	private SDPCommonProperties() {
	}

	public static int getSensorBufferSize() {
		return Integer.getInteger("sdp.sensor.buffer.size", 1).intValue();
	}

	public static int getLocationTimeout() {
		return Integer.getInteger("sdp.location.timeout", 5).intValue();
	}

	public static boolean isAPIEmulated() {
		return Boolean.getBoolean("sdp.api.emulated");
	}
}
