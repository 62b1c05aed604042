// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

public class RoResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private final int timesExecuted;
	private final Date lastExecuted;
	private final String errorDescription;
	private final Vector operationDescriptions = new Vector();

	RoResponse(int timesExecuted, Date lastExecuted, String errorDescription) {
		this.timesExecuted = timesExecuted;
		this.lastExecuted = lastExecuted;
		this.errorDescription = errorDescription;
	}

	public void addOperationDescription(String component, int operationType, String state) {
		operationDescriptions.addElement(new SimpleRo(component, operationType, state));
	}

	public int getTimesExecuted() {
		return timesExecuted;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public SimpleRo[] getOperationDescriptions() {
		return (SimpleRo[]) operationDescriptions.toArray(new SimpleRo[0]);
	}
}
