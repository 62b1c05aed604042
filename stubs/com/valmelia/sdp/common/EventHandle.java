// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

import java.io.Serializable;

/**
 * Names one event between the SDP client and an xlet.
 */
public class EventHandle implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int id;

	public EventHandle(int id) {
		this.id = id;
	}

	public String toString() {
		return "EventHandle " + id;
	}
}
