/*
 * Maps a component name to its ComponentType by comparing it with the GPS, theft alarm and auto
 * door names read from RocProperties. It then has ProjectRocFactory build the ExecutableComponent
 * for that type, passing along the component manager given at construction and the caller's
 * operation locator.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.interfaces.AqComponentManager;
import com.valmelia.sdp.roc.ProjectRocFactory;
import com.valmelia.sdp.roc.util.RocProperties;

/**
 * Finds the component type of a name from ROC.properties; any other name is unknown.
 */
public class ComponentServiceLocator {
	private AqComponentManager compMgr;
	
	public ComponentServiceLocator(AqComponentManager compMgr) {
		this.compMgr = compMgr;
	}
	
	public ExecutableComponent getExecutableComponent(String componentName, OperationTypeLocator opLocator)
			throws SDPClientException {
		ComponentType type;
		if (RocProperties.getGPSName().equals(componentName)) {
			type = ComponentType.GEO;
		}
		else if (RocProperties.getTheftAlarmName().equals(componentName)) {
			type = ComponentType.SENSOR;
		}
		else if (RocProperties.getAutoDoorName().equals(componentName)) {
			type = ComponentType.VEHICLE_COMPONENT;
		}
		else {
			// The message carries the name, for example "Unknown component Horn", which
			// ServiceHandlerImplTest looks for in the exception text.
			throw new SDPClientException("Unknown component " + componentName);
		}
		return ProjectRocFactory.getExecutableComponent(compMgr, type, componentName, opLocator);
	}
}
