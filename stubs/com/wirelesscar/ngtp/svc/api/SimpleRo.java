// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;

/**
 * One remote operation: the component, the operation type (0 read, 1 write) and the state, which is
 * what a write asks for and what a response reports.
 */
public class SimpleRo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String component;
	private final int operationType;
	private final String state;

	public SimpleRo(String component, int operationType, String state) {
		this.component = component;
		this.operationType = operationType;
		this.state = state;
	}

	public String getComponent() {
		return component;
	}

	public int getOperationType() {
		return operationType;
	}

	public String getState() {
		return state;
	}
}
