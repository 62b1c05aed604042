// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class RoResponseList implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Vector responses = new Vector();

	RoResponseList() {
	}

	public RoResponse addRemoteServiceResponse(int timesExecuted, Date lastExecuted, String errorDescription) {
		RoResponse response = new RoResponse(timesExecuted, lastExecuted, errorDescription);
		responses.addElement(response);
		return response;
	}

	public RoResponse[] getRemoteServiceResponses() {
		return (RoResponse[]) responses.toArray(new RoResponse[0]);
	}
}
