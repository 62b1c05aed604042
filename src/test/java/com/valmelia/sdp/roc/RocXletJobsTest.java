/*
 * Integration tests that share one ROCXlet for the whole class. It is started after the
 * SdpClientHost is bound and destroyed after the last test. Each test sets state on the shared
 * Vehicle, delivers downlinks through the host and reads the uplinks queued there. The xlet, the
 * uplink queue and the vehicle's fix and alarm state carry over between tests, so each test sets
 * the fix it depends on first.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.common.DownlinkEventMessageHandle;
import com.valmelia.sdp.common.LifeCycleListener;
import com.valmelia.sdp.host.SdpClientHost;
import com.valmelia.sdp.host.Vehicle;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.SimpleRo;

import javax.microedition.xlet.XletContext;
import javax.microedition.xlet.ixc.IxcRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 2 to 8, through ROCXlet on the SDP client and vehicle stand-ins.
 */
public class RocXletJobsTest {
	/**
	 * FactoryOfFactories holds a single static SDPFactory, so this is the same Vehicle object that
	 * the xlet reads alarm values and fixes from.
	 */
	private static final Vehicle vehicle = (Vehicle) FactoryOfFactories.getSDPClientFactory();
	private static final ROCXlet xlet = new ROCXlet();
	private static IxcRegistry registry;
	private static SdpClientHost sdpClient;

	@BeforeClass
	public static void start() throws Exception {
		XletContext context = new XletContext() {
		};
		registry = IxcRegistry.getRegistry(context);
		sdpClient = new SdpClientHost(registry);
		// The client is bound before initXlet, so the xlet can find it when it starts, without a
		// refresh.
		registry.bind(SdpClientHost.BIND_NAME, sdpClient);
		xlet.initXlet(context);
		xlet.startXlet();
	}

	@AfterClass
	public static void stop() throws Exception {
		xlet.destroyXlet(true);
	}

	private static SimpleRo ro(String component, int operationType, String state) {
		return new SimpleRo(component, operationType, state);
	}

	/**
	 * Delivers one downlink and waits, with an argument of 5, for the next uplink. It asserts that
	 * the uplink answers the same event handle with application ack TRUE, then returns its
	 * responses in order.
	 */
	private static RoResponse[] ask(int serviceType, SimpleRo[] operations) throws Exception {
		DownlinkEventMessageHandle handle = sdpClient.deliver(serviceType, operations);
		SdpClientHost.Uplink reply = sdpClient.nextUplink(5);
		assertSame(handle.getEventHandle(), reply.eventHandle);
		assertEquals(Boolean.TRUE, reply.message.getApplicationAck());
		return reply.message.getRemoteOperationResponseList().getRemoteServiceResponses();
	}

	/**
	 * Each response here carries its request's description first, so index 0 holds the component
	 * and the resulting state.
	 */
	private static SimpleRo desc(RoResponse response) {
		return response.getOperationDescriptions()[0];
	}

	@Test
	public void gpsReadAnswersLatitudeAndLongitude() throws Exception {
		// Speed and heading are 0 because only the latitude and longitude appear in a GPS read's
		// state, for example "57.7,11.9".
		vehicle.setFix(57.7, 11.9, 0, 0);
		RoResponse[] responses = ask(12, new SimpleRo[] { ro("GPS", 0, null) });
		assertEquals("57.7,11.9", desc(responses[0]).getState());
	}

	@Test
	public void theftAlarmReadAnswersTheSensorValue() throws Exception {
		vehicle.setTheftAlarmValue(2);
		RoResponse[] responses = ask(12, new SimpleRo[] { ro("TheftAlarm", 0, null) });
		assertEquals("2", desc(responses[0]).getState());
	}

	@Test
	public void writesAnswerOneResponseEachInOrder() throws Exception {
		// Four writes in one downlink yield four responses in request order. A bad state ("x"), a
		// write on GPS and an out-of-range value (7) each affect only their own response. This
		// differs from ServiceHandlerImplTest, where an unknown component or operation type fails
		// the whole list.
		RoResponse[] responses = ask(12, new SimpleRo[] { ro("AutoDoor", 1, "1"), ro("AutoDoor", 1, "x"),
				ro("GPS", 1, "1"), ro("AutoDoor", 1, "7") });
		assertEquals(4, responses.length);
		assertEquals("true", desc(responses[0]).getState());
		assertNull(responses[0].getErrorDescription());
		assertTrue(responses[1].getErrorDescription().indexOf("NumberFormatException") >= 0);
		assertTrue(responses[2].getErrorDescription().indexOf("WRITE operation - GEO") >= 0);
		assertEquals("GPS", desc(responses[2]).getComponent());
		assertEquals("false", desc(responses[3]).getState());
	}

	@Test
	public void downlinkWithoutDataReusesTheLastOfItsServiceType() throws Exception {
		// The first downlink of service type 20 stores its data. The second, with no data, is
		// answered from that stored list: AutoDoor with state "9" again gives "false".
		ask(20, new SimpleRo[] { ro("AutoDoor", 1, "9") });
		RoResponse[] responses = ask(20, null);
		assertEquals("AutoDoor", desc(responses[0]).getComponent());
		assertEquals("false", desc(responses[0]).getState());
	}

	@Test
	public void downlinkPastAFullQueueIsAckedAndNacked() throws Exception {
		// Without a fix, GPS reads wait, so deliveries pile up until one is rejected.
		vehicle.removeFix();
		// the first waits for a fix and the queue holds two more, so one of the first four is
		// rejected, and a rejected downlink is acked before deliver returns
		int accepted = 0;
		DownlinkEventMessageHandle handle = sdpClient.deliver(12, new SimpleRo[] { ro("GPS", 0, null) });
		// accepted counts the deliveries not yet acked when deliver returned. The loop stops at
		// the first rejected one, and at most three may pass.
		while (!sdpClient.isAcked(handle)) {
			assertTrue(++accepted < 4);
			handle = sdpClient.deliver(12, new SimpleRo[] { ro("GPS", 0, null) });
		}
		SdpClientHost.Uplink nack = sdpClient.nextUplink(5);
		assertSame(handle.getEventHandle(), nack.eventHandle);
		assertEquals(Boolean.FALSE, nack.message.getApplicationAck());
		// Setting a fix releases the waiting reads, after which each accepted downlink is answered
		// with ack TRUE.
		vehicle.setFix(1, 2, 0, 0);
		for (int i = 0; i < accepted; i++) {
			assertEquals(Boolean.TRUE, sdpClient.nextUplink(5).message.getApplicationAck());
		}
	}

	@Test
	public void alarmValueSendsEventWithPositionOthersNothing() throws Exception {
		vehicle.setFix(57.7, 11.9, 0, 0);
		// Alarm value 4 triggers an event of service type 14 carrying the current position. Value
		// 1 then sends nothing within a wait of 1, matching TheftAlarmCanSignalListenerTest, where
		// only 3 to 6 are kept.
		vehicle.setTheftAlarmValue(4);
		SdpClientHost.Uplink event = sdpClient.nextUplink(5);
		assertEquals(14, event.serviceType);
		assertEquals(57.7, event.message.getWaypoints()[0].getLatitude(), 0);
		RoResponse response = event.message.getRemoteOperationResponseList().getRemoteServiceResponses()[0];
		assertEquals("TheftAlarm", desc(response).getComponent());
		assertNull(response.getErrorDescription());
		vehicle.setTheftAlarmValue(1);
		assertNull(sdpClient.nextUplink(1));
	}

	@Test
	public void alarmIsHeldWhileInvalidAndSentOnRefresh() throws Exception {
		vehicle.setFix(57.7, 11.9, 0, 0);
		LifeCycleListener lifeCycle = (LifeCycleListener) registry.lookup(RocLifeCycleListener.BIND_NAME);
		// After invalidation the alarm value 5 is held rather than sent. The refresh then sends
		// the held event with service type 14.
		lifeCycle.invalidateSDPClientReference();
		vehicle.setTheftAlarmValue(5);
		assertNull(sdpClient.nextUplink(1));
		lifeCycle.refreshSDPClientReference();
		assertEquals(14, sdpClient.nextUplink(5).serviceType);
	}
}
