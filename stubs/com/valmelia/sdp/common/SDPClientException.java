// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

public class SDPClientException extends Exception {
	private static final long serialVersionUID = 1L;

	public SDPClientException(String message) {
		super(message);
	}

	public SDPClientException(Throwable cause) {
		super(cause);
	}
}
