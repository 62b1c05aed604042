/*
 * Tests ServiceHandlerImpl.process on downlinks encoded with the default MessageCoder. A downlink
 * without data, for a service type with nothing stored, must throw SDPClientRuntimeException. A
 * request list containing one request that can't be run must throw SDPClientException for the
 * whole list rather than answer per request.
 */
package com.valmelia.sdp.remoteoperations;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.SDPClientRuntimeException;
import com.valmelia.sdp.host.Vehicle;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.MessageCoderFactory;
import com.wirelesscar.ngtp.svc.api.RoRequest;
import com.wirelesscar.ngtp.svc.api.RoRequestList;
import com.wirelesscar.ngtp.svc.api.SimpleRo;
import com.wirelesscar.ngtp.svc.api.SvcDownlinkMessage;

import org.junit.Test;

public class ServiceHandlerImplTest {
	private final MessageCoder coder = MessageCoderFactory.getDefaultMessageCoder();
	private final ServiceHandlerImpl handler = new ServiceHandlerImpl(new OperationTypeLocator(),
			new ComponentServiceLocator(new Vehicle()));

	/**
	 * Builds a service type 12 downlink whose first request is a valid AutoDoor write, so any
	 * failure comes from the second request.
	 */
	private DsptDownlinkMessage downlink(SimpleRo second) throws Exception {
		RoRequest[] requests = { new RoRequest(new SimpleRo("AutoDoor", 1, "1")), new RoRequest(second) };
		return new DsptDownlinkMessage(12, coder.encode(new SvcDownlinkMessage(new RoRequestList(requests))));
	}

	@Test(expected = SDPClientRuntimeException.class)
	public void downlinkWithoutDataAndNoneStoredFails() throws Exception {
		// Service type 77 is not used for any earlier downlink in this class, so there is no
		// stored data to fall back on.
		handler.process(new DsptDownlinkMessage(77, null), coder);
	}

	@Test
	public void requestThatCannotRunFailsTheWholeList() throws Exception {
		// Three cases in order: an unknown component "Horn", operation type 2 on AutoDoor, and the
		// two bytes 1, 2 that don't decode as a service message.
		DsptDownlinkMessage[] downlinks = { downlink(new SimpleRo("Horn", 0, null)),
				downlink(new SimpleRo("AutoDoor", 2, "1")), new DsptDownlinkMessage(12, new byte[] { 1, 2 }) };
		// Each fragment must appear in the toString of the matching exception; for the undecodable
		// bytes, only a java.io exception class name is required.
		String[] causes = { "Unknown component Horn", "Unsupported operation type 2", "java.io." };
		for (int i = 0; i < downlinks.length; i++) {
			try {
				handler.process(downlinks[i], coder);
				fail(causes[i]);
			} catch (SDPClientException e) {
				assertTrue(e.toString(), e.toString().indexOf(causes[i]) >= 0);
			}
		}
	}
}
