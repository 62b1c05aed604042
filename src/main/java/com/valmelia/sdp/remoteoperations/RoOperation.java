/*
 * Contract for one kind of remote operation: its numeric type and how to perform it.
 */
package com.valmelia.sdp.remoteoperations;

public interface RoOperation {
	OperResponse perform(Object object, String compName, ComponentType type, String state, int operIndex);
	int getOperationType();
	
}
