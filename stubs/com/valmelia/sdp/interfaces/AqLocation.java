// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.interfaces;

import javax.microedition.location.QualifiedCoordinates;

/**
 * A fix: speed in m/s, course in degrees, timestamp in milliseconds since the epoch.
 */
public interface AqLocation {
	QualifiedCoordinates getQualifiedCoordinates();

	float getSpeed();

	float getCourse();

	long getTimestamp();
}
