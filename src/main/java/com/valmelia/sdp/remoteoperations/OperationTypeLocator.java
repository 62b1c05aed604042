package com.valmelia.sdp.remoteoperations;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an operation type to its implementation: 0 is read and 1 is write. Any other type returns
 * null.
 */
public class OperationTypeLocator {
	private final ConcurrentHashMap OPERATION_TO_TYPE = new ConcurrentHashMap();
	
	public OperationTypeLocator() {
		init();
	}
	
	private void init() {
		final RoOperation readOp = new ReadRoOperationImpl();
		final RoOperation writeOp = new WriteRoOperationImpl();
				
		// The int keys box to Integer, which matches the boxed lookup in getOperation.
		OPERATION_TO_TYPE.put(readOp.getOperationType(), readOp);
		OPERATION_TO_TYPE.put(writeOp.getOperationType(), writeOp);
	}
	
	public RoOperation getOperation(int type) {
		return (RoOperation)OPERATION_TO_TYPE.get(type);
	}	
}
