/*
 * Maps each operation type number to a RoOperation instance, with read under 0 and write under 1,
 * both built once when the locator is constructed.
 */
package com.valmelia.sdp.remoteoperations;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;

public class OperationTypeLocator {
	private final ConcurrentHashMap TYPE_TO_OPERATION = new ConcurrentHashMap();
	
	public OperationTypeLocator() {
		init();
	}
	
	private void init() {
		final RoOperation readOp = new ReadRoOperationImpl();
		final RoOperation writeOp = new WriteRoOperationImpl();
				
		TYPE_TO_OPERATION.put(readOp.getOperationType(), readOp);
		TYPE_TO_OPERATION.put(writeOp.getOperationType(), writeOp);
	}
	
	/**
	 * The int is boxed for the lookup, and an unregistered type returns null.
	 */
	public RoOperation getOperation(int type) {
		return (RoOperation)TYPE_TO_OPERATION.get(type);
	}	
}
