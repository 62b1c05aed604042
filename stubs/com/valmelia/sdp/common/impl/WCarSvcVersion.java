// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.impl;

import java.io.Serializable;

/**
 * The message version that goes with an uplink's service data.
 */
public class WCarSvcVersion implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int major;
	private final int minor;

	public WCarSvcVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
}
