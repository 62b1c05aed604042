// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.interfaces;

import javax.microedition.location.LocationException;

public interface AqLocationProvider {
	/**
	 * Waits at most timeoutSec seconds for a fix.
	 */
	AqLocation getLocation(int timeoutSec) throws LocationException;
}
