/*
 * Calls TheftAlarmRemoteOperationRunnable directly with its own SDPClientLocator, TADataContainer
 * and SdpClientHost, then inspects the event sent. The cases are: no fix, a fix under a non-UTC
 * default zone, the emulated API property set, and no valid reference.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.host.SdpClientHost;
import com.valmelia.sdp.host.Vehicle;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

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

	/**
	 * Gives the container an empty Data array, so each task has data to send, and sets
	 * sdp.location.timeout to 0 before any test runs.
	 */
	public TheftAlarmRemoteOperationRunnableTest() {
		container.setData(new Data[0]);
		System.setProperty("sdp.location.timeout", "0");
	}

	@Test
	public void withoutAFixTheEventCarriesTheErrorAndTheUnknownPosition() throws Exception {
		// The reference is set first, and nextUplink is then read with a wait of 0, since call has
		// already sent its event before returning.
		locator.setSDPClientReference(sdpClient);
		task.call();
		SvcUplinkMessage event = sdpClient.nextUplink(0).message;
		RoResponse response = event.getRemoteOperationResponseList().getRemoteServiceResponses()[0];
		assertTrue(response.getErrorDescription().indexOf("LocationException") >= 0);
		// With no fix, the position is sent with a NaN latitude and the error names a
		// LocationException; the container is emptied after sending.
		assertTrue(Double.isNaN(event.getWaypoints()[0].getLatitude()));
		assertFalse(container.hasData());
	}

	@Test
	public void theFixTimeIsSentInUtcWhateverTheLocalZone() throws Exception {
		Vehicle vehicle = (Vehicle) FactoryOfFactories.getSDPClientFactory();
		// A GMT+09:00 default zone makes a wrong zone show up as a nine-hour difference.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
		vehicle.setFix(57.7, 11.9, 0, 0);
		try {
			locator.setSDPClientReference(sdpClient);
			task.call();
			SvcUplinkMessage event = sdpClient.nextUplink(0).message;
			RoResponse response = event.getRemoteOperationResponseList().getRemoteServiceResponses()[0];
			String state = response.getOperationDescriptions()[0].getState();
			// The pattern letter X reads the offset written in the state, so the parsed instant
			// doesn't depend on the default zone. Comparison is in whole seconds because the
			// format has no fraction.
			long sent = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(state).getTime();
			assertEquals(event.getWaypoints()[0].getTimestamp().getTime() / 1000, sent / 1000);
		} finally {
			vehicle.removeFix();
			TimeZone.setDefault(null);
		}
	}

	@Test
	public void emulatedApiSendsFixedBytes() throws Exception {
		// With sdp.api.emulated set to true, the event goes out with service type 14 and the three
		// bytes of "Foo" instead of an encoded message.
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
