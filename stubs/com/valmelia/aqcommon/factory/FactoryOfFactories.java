// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.aqcommon.factory;

import com.valmelia.sdp.common.factory.SDPFactory;
import com.valmelia.sdp.host.Vehicle;

/**
 * Holds the one SDPFactory of the unit: here the vehicle stand-in.
 */
public class FactoryOfFactories {
	private static final SDPFactory SDP_FACTORY = new Vehicle();

	private FactoryOfFactories() {
	}

	public static SDPFactory getSDPClientFactory() {
		return SDP_FACTORY;
	}
}
