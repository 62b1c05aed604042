// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

import java.io.Serializable;

/**
 * Names one downlink message that the SDP client holds for an xlet.
 */
public class DownlinkEventMessageHandle implements Serializable {
	private static final long serialVersionUID = 1L;
	private final EventHandle eventHandle;

	public DownlinkEventMessageHandle(EventHandle eventHandle) {
		this.eventHandle = eventHandle;
	}

	public EventHandle getEventHandle() {
		return eventHandle;
	}

	public String toString() {
		return "Downlink of " + eventHandle;
	}
}
