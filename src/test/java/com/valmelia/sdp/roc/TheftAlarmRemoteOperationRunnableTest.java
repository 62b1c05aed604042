package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmelia.sdp.host.SdpClientHost;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;

import javax.microedition.xlet.ixc.IxcRegistry;

import konax.sensors.Data;

import org.junit.Test;

/**
 * The vehicle stand-in starts without a GPS fix.
 */
public class TheftAlarmRemoteOperationRunnableTest {
	private final SdpClientHost sdpClient = new SdpClientHost(IxcRegistry.getRegistry(null));
	private final SDPClientLocator locator = new SDPClientLocator();
	private final TADataContainer container = new TADataContainer();
	private final TheftAlarmRemoteOperationRunnable task = new TheftAlarmRemoteOperationRunnable(locator, "TheftAlarm",
			container);

	public TheftAlarmRemoteOperationRunnableTest() {
		container.setData(new Data[0]);
		System.setProperty("sdp.location.timeout", "0");
	}

	@Test
	public void withoutAFixTheEventCarriesTheErrorAndTheUnknownPosition() throws Exception {
		locator.setSDPClientReference(sdpClient);
		task.call();
		SvcUplinkMessage event = sdpClient.nextUplink(0).message;
		RoResponse response = event.getRemoteOperationResponseList().getRemoteServiceResponses()[0];
		assertTrue(response.getErrorDescription().indexOf("LocationException") >= 0);
		assertTrue(Double.isNaN(event.getWaypoints()[0].getLatitude()));
		assertFalse(container.hasData());
	}

	@Test
	public void emulatedApiSendsFixedBytes() throws Exception {
		System.setProperty("sdp.api.emulated", "true");
		locator.setSDPClientReference(sdpClient);
		task.call();
		SdpClientHost.Uplink event = sdpClient.nextUplink(0);
		assertEquals(14, event.serviceType);
		assertEquals("Foo", new String(event.data));
		System.clearProperty("sdp.api.emulated");
	}

	@Test
	public void dataStaysCachedWhenTheReferenceIsInvalid() throws Exception {
		try {
			task.call();
			fail();
		} catch (SDPClientReferenceInvalidException expected) {
		}
		assertTrue(container.hasData());
	}
}
