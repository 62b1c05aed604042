// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

public class SDPClientRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SDPClientRuntimeException(String message) {
		super(message);
	}

	public SDPClientRuntimeException(Throwable cause) {
		super(cause);
	}
}
