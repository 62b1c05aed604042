/*
 * Checks LocationQuery's unit conversion: 4.4 m/s times 3.6 is 15.84 km/h, which rounds to 16, and
 * a heading of 90.5 degrees becomes 91.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.host.Vehicle;
import com.wirelesscar.ngtp.svc.api.Waypoint;

import org.junit.Test;

public class LocationQueryTest {

	@Test
	public void speedIsRoundedKmPerHourAndHeadingWholeDegrees() throws Exception {
		((Vehicle) FactoryOfFactories.getSDPClientFactory()).setFix(57.7, 11.9, 4.4f, 90.5f);
		Waypoint waypoint = new LocationQuery().getWaypointWithLocationData();
		assertEquals(16, waypoint.getSpeed()); // 15.84 km/h
		assertEquals(91, waypoint.getHeading());
	}
}
