/*
 * Checks RocServiceTypeProperties: the THEFT_ALARM name maps to 14, the supported set has five
 * types including 14, and an unknown name throws NumberFormatException.
 */
package com.valmelia.sdp.roc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RocServiceTypePropertiesTest {

	/**
	 * 14 is the service type that the theft alarm events are sent with.
	 */
	@Test
	public void theftAlarmIsOneOfTheFiveSupportedServiceTypes() {
		assertEquals(14, RocServiceTypeProperties.getServiceTypeForName(RocServiceTypeProperties.THEFT_ALARM));
		// Changing the configured count breaks this assertion and also changes how many deliveries
		// RocXletLifeCycleTest makes.
		assertEquals(5, RocServiceTypeProperties.getSupportedServiceTypes().size());
		assertTrue(RocServiceTypeProperties.getSupportedServiceTypes().contains(Integer.valueOf(14)));
	}

	@Test(expected = NumberFormatException.class)
	public void unknownNameThrows() {
		RocServiceTypeProperties.getServiceTypeForName("unknown");
	}
}
