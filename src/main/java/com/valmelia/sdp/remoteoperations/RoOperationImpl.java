/*
 * Shared first step of every remote operation. It builds a response carrying the request index, an
 * execution count of 1, the current date and a description with the component name. Subclasses
 * call this, then set the state or the error.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.factory.SDPCommonFactory;

import java.util.Date;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public abstract class RoOperationImpl implements RoOperation {
	private static Logger logger = LoggerFactory.getLogger(RoOperationImpl.class);
	private int TIMES_EXECUTED = 1;
	 
	RoOperationImpl() { }

	public OperResponse perform(Object object, String compName, ComponentType type, String state, int operIndex) { 
		logger.info("perform: " + type + " " + state + " " + operIndex);
				
		OperResponse resp = new OperResponse(operIndex);
		resp.setTimesExecuted(TIMES_EXECUTED);
		Date date = SDPCommonFactory.getCurrentDate();
		resp.setDate(date);
	
		// getOperationType is resolved on the subclass, so reads record 0 and writes record 1.
		OperDescription desc = new OperDescription(compName, getOperationType());
		resp.setOperDescription(desc);
			
		return resp;
	}
}
