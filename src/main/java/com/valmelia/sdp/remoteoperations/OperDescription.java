/*
 * Holds the component name and operation type of one remote operation, plus the state it produced;
 * the state starts null and is filled in only through the package-private setter.
 */
package com.valmelia.sdp.remoteoperations;

public class OperDescription {
	private String componentName;
	private String state;
	private int    remoteOperationType;
	
	OperDescription(String componentName, int remoteOperationType) {
		this.componentName = componentName;
		this.remoteOperationType = remoteOperationType;
	}
	
	public String getComponentName() {
		return componentName;
	}
	
	public String getState() {
		return state;
	}
	
	public int getRemoteOperationType() {
		return remoteOperationType;
	}
	
	void setState(String state) {
		this.state = state;
	}
}
