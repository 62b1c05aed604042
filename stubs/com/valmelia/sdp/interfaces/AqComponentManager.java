// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.interfaces;

/**
 * Hands out the unit's components by name.
 */
public interface AqComponentManager {
	Object getComponent(String componentName);
}
