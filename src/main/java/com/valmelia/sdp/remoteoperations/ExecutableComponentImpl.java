/*
 * Runs one remote operation on one named component. execute takes the operation type from the
 * request's SimpleRo and asks the OperationTypeLocator for its RoOperation. It fetches the
 * component object from the AqComponentManager by name and hands that object, its ComponentType,
 * the requested state and the request's index to RoOperation.perform. All four fields are set once
 * by the constructor.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.interfaces.AqComponentManager;
import com.wirelesscar.ngtp.svc.api.SimpleRo;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class ExecutableComponentImpl implements ExecutableComponent {
	private static Logger logger = LoggerFactory.getLogger(ExecutableComponentImpl.class);
	private AqComponentManager compMgr;
	private ComponentType componentType;
	private String componentName;
	private OperationTypeLocator opLocator;
	
	public ExecutableComponentImpl(AqComponentManager compMgr, ComponentType componentType, String componentName,
			OperationTypeLocator opLocator) {
		this.compMgr = compMgr;
		this.componentType = componentType;
		this.componentName = componentName;
		this.opLocator = opLocator;
	}
	
	/**
	 * Runs the request's operation type on the component; an operation type without an
	 * implementation throws.
	 */
	public OperResponse execute(OperRequest request) throws SDPClientException {
		SimpleRo description = request.getRoRequest().getOperationDesc();
		RoOperation operation = opLocator.getOperation(description.getOperationType());
		// This check runs before the component lookup, so an unsupported type fails without
		// touching the component manager; operation type 2 gives "Unsupported operation type 2".
		if (operation == null) {
			throw new SDPClientException("Unsupported operation type " + description.getOperationType());
		}
		logger.debug("Executing operation type " + operation.getOperationType() + " on " + componentName);
		Object component = compMgr.getComponent(componentName);
		// The request index is passed through unchanged; RoOperationImplTest shows perform copying
		// it into the response, for example index 3 in and 3 out.
		return operation.perform(component, componentName, componentType, description.getState(), request.getIndex());
	}
}
