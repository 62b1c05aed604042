// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;

public class RoRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	private final SimpleRo operationDesc;

	public RoRequest(SimpleRo operationDesc) {
		this.operationDesc = operationDesc;
	}

	public SimpleRo getOperationDesc() {
		return operationDesc;
	}
}
