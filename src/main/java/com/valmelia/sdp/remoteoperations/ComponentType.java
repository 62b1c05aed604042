package com.valmelia.sdp.remoteoperations;

/**
 * What a named component is, which decides how RoOperation implementations treat its object.
 */
public enum ComponentType {
	SENSOR, GEO, VEHICLE_COMPONENT
}
