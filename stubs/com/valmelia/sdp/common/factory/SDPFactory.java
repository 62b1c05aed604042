// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.factory;

import com.valmelia.sdp.interfaces.AqComponentManager;
import com.valmelia.sdp.interfaces.AqLocationProvider;

import konax.automotive.TheftAlarm;

/**
 * The unit's components, as the platform hands them to an xlet.
 */
public interface SDPFactory {
	TheftAlarm getTheftAlarmComponent();

	AqComponentManager getComponentManager();

	AqLocationProvider getLocationProvider();
}
