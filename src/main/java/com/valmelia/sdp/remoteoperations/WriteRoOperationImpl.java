/*
 * Performs the write remote operation, type 1, on vehicle components. It parses the requested
 * state as a number, writes it, then stores "true" or "false" as the response state. Any other
 * component type, or any failure while parsing or writing, is caught and recorded as error text.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.SDPClientException;

import konax.automotive.RangeBasedComponent;
import konax.automotive.StateBasedComponent;
import konax.automotive.VehicleComponent;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class WriteRoOperationImpl extends RoOperationImpl {
	private static Logger logger = LoggerFactory.getLogger(WriteRoOperationImpl.class);
	 
	WriteRoOperationImpl() {}
	 
	public OperResponse perform(Object object, String compName, ComponentType type, String state, int operIndex) {
		OperResponse resp = super.perform(object, compName, type, state, operIndex); 
		
		try {
			if (type == ComponentType.VEHICLE_COMPONENT) {
				final VehicleComponent component = (VehicleComponent)object;
				// Locking on the component serializes concurrent writes made through this code to
				// the same component.
				synchronized(component) {
					boolean success = false;
					
					if (component instanceof RangeBasedComponent) {
						// Range components take a double, so state "42.5" writes 42.5. A
						// non-numeric state throws NumberFormatException, which the catch turns
						// into error text.
						final double value = Double.parseDouble(state);
						logger.info("Writing to RangeBasedComponent " + compName + " value " + value);
						
						success = ((RangeBasedComponent)component).setValue(value);
					}
					else if (component instanceof StateBasedComponent) {
						// State components take an int mode, so "2" parses but "2.0" fails.
						final int mode = Integer.parseInt(state);
						logger.info("Writing to StateBasedComponent " + compName + " mode " + mode);
						
						success = ((StateBasedComponent)component).setMode(mode);						
					}
	
					// A component of neither subtype is not written and reports "false".
					String strSuccess = Boolean.toString(success);
					logger.info("Was write operation successful? " + strSuccess);
					resp.setState(strSuccess);
				}
			}
			else {
				throw new SDPClientException ("Unsapported component type for WRITE operation - " + type);			
			}
		}
		catch (Throwable e) {
			logger.error("", e);
			resp.setErrorDescription(e.toString());
		}
		return resp;
	}
	
	public int getOperationType() { return 1; }	 
}
