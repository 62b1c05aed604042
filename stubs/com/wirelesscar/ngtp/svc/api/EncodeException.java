// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

public class EncodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public EncodeException(String message) {
		super(message);
	}
}
