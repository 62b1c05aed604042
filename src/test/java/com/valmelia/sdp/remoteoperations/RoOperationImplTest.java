/*
 * Tests ReadRoOperationImpl and WriteRoOperationImpl by calling perform directly with anonymous
 * VehicleComponent and RangeBasedComponent objects. They cover a read on a VEHICLE_COMPONENT, a
 * write on a range-based component, and a write on a plain vehicle component.
 */
package com.valmelia.sdp.remoteoperations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import konax.automotive.RangeBasedComponent;
import konax.automotive.VehicleComponent;

import org.junit.Test;

public class RoOperationImplTest {

	@Test
	public void readOfAVehicleComponentIsAnErrorThatKeepsTheIndex() {
		// A read on a VEHICLE_COMPONENT comes back as an error response, not an exception, with no
		// state and with the index 3 kept.
		OperResponse resp = new ReadRoOperationImpl().perform(new VehicleComponent() {
		}, "Lamp", ComponentType.VEHICLE_COMPONENT, null, 3);
		assertEquals(3, resp.getIndex());
		assertNull(resp.getOperDescription().getState());
		assertTrue(resp.getErrorDescription().indexOf("READ operation - VEHICLE_COMPONENT") >= 0);
	}

	@Test
	public void writeParsesARangeAsDoubleAndAnswersFalseForOtherComponents() {
		// A one-element array lets the anonymous class record the value that setValue received.
		final double[] written = new double[1];
		RangeBasedComponent seat = new RangeBasedComponent() {
			public boolean setValue(double value) {
				written[0] = value;
				return true;
			}
		};
		WriteRoOperationImpl write = new WriteRoOperationImpl();
		// The state "2.5" is parsed to the double 2.5, and setValue's result true comes back as
		// the state string "true".
		assertEquals("true", write.perform(seat, "Seat", ComponentType.VEHICLE_COMPONENT, "2.5", 0)
				.getOperDescription().getState());
		assertEquals(2.5, written[0], 0);

		// A VehicleComponent that isn't range-based takes the write without an error description
		// but answers state "false".
		OperResponse resp = write.perform(new VehicleComponent() {
		}, "Lamp", ComponentType.VEHICLE_COMPONENT, "1", 1);
		assertEquals("false", resp.getOperDescription().getState());
		assertNull(resp.getErrorDescription());
	}
}
