// Stand-in for the SDP client host (the xlet that talks to the back end), plain but doing the real work.
package com.valmelia.sdp.host;

import com.valmelia.sdp.common.DownlinkEventMessageHandle;
import com.valmelia.sdp.common.EventHandle;
import com.valmelia.sdp.common.EventHandlerListener;
import com.valmelia.sdp.common.SDPClient;
import com.valmelia.sdp.common.impl.WCarSvcVersion;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.MessageCoderFactory;
import com.wirelesscar.ngtp.svc.api.RoRequest;
import com.wirelesscar.ngtp.svc.api.RoRequestList;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.RoResponseList;
import com.wirelesscar.ngtp.svc.api.SimpleRo;
import com.wirelesscar.ngtp.svc.api.SvcDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;
import com.wirelesscar.ngtp.svc.api.Waypoint;

import edu.emory.mathcs.backport.java.util.concurrent.BlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.LinkedBlockingQueue;
import edu.emory.mathcs.backport.java.util.concurrent.TimeUnit;

import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Keeps each registered listener's bind name with its service types, delivers downlinks to the
 * listeners found in the registry, and records and prints every ack and uplink.
 */
public class SdpClientHost implements SDPClient {
	public static final String BIND_NAME = "SDP:com.valmelia.sdp.common.SDPClient";

	private final Registry registry;
	private final MessageCoder coder = MessageCoderFactory.getDefaultMessageCoder();
	private final Hashtable listeners = new Hashtable();
	private final Hashtable downlinks = new Hashtable();
	private final Vector acks = new Vector();
	private final BlockingQueue uplinks = new LinkedBlockingQueue();
	private int lastHandle;

	public SdpClientHost(Registry registry) {
		this.registry = registry;
	}

	public synchronized void setEventHandlerListener(String bindName, Set serviceTypes) {
		listeners.put(bindName, new HashSet(serviceTypes));
	}

	public synchronized void removeEventHandlerListener(String bindName, Set serviceTypes) {
		Set types = (Set) listeners.get(bindName);
		if (types != null) {
			types.removeAll(serviceTypes);
			if (types.isEmpty()) {
				listeners.remove(bindName);
			}
		}
	}

	/**
	 * Stores a downlink of the given operations (null: one without service data) under a new handle
	 * and notifies each listener registered for its service type.
	 */
	public DownlinkEventMessageHandle deliver(int serviceType, SimpleRo[] operations) throws Exception {
		byte[] serviceData = null;
		if (operations != null) {
			RoRequest[] requests = new RoRequest[operations.length];
			for (int i = 0; i < operations.length; i++) {
				requests[i] = new RoRequest(operations[i]);
			}
			serviceData = coder.encode(new SvcDownlinkMessage(new RoRequestList(requests)));
		}
		DownlinkEventMessageHandle handle;
		Vector names = new Vector();
		synchronized (this) {
			handle = new DownlinkEventMessageHandle(new EventHandle(++lastHandle));
			downlinks.put(handle, new DsptDownlinkMessage(serviceType, serviceData));
			for (Enumeration e = listeners.keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				if (((Set) listeners.get(name)).contains(Integer.valueOf(serviceType))) {
					names.addElement(name);
				}
			}
		}
		if (names.isEmpty()) {
			System.out.println("SDP client: no listener for service type " + serviceType);
		}
		for (int i = 0; i < names.size(); i++) {
			((EventHandlerListener) registry.lookup((String) names.elementAt(i))).notify(handle);
		}
		return handle;
	}

	public DsptDownlinkMessage getDownlinkMessage(DownlinkEventMessageHandle eventMessageHandle) {
		return (DsptDownlinkMessage) downlinks.get(eventMessageHandle);
	}

	public void ackDownlinkMessage(DownlinkEventMessageHandle eventMessageHandle) {
		acks.addElement(eventMessageHandle);
	}

	public boolean isAcked(DownlinkEventMessageHandle eventMessageHandle) {
		return acks.contains(eventMessageHandle);
	}

	public void sendDataTU(EventHandle eventHandle, byte[] serviceData, WCarSvcVersion version) {
		record(eventHandle, 0, serviceData);
	}

	public void sendStatelessEvent(int serviceType, byte[] serviceData, WCarSvcVersion version) {
		record(null, serviceType, serviceData);
	}

	/**
	 * The next uplink received, or null after the timeout.
	 */
	public Uplink nextUplink(long timeoutSec) throws InterruptedException {
		return (Uplink) uplinks.poll(timeoutSec, TimeUnit.SECONDS);
	}

	private void record(EventHandle eventHandle, int serviceType, byte[] data) {
		SvcUplinkMessage msg = null;
		try {
			msg = (SvcUplinkMessage) coder.decode(data);
		} catch (Exception e) {
			// left null: the data is no message, as in emulated mode
		}
		String to = eventHandle != null ? "uplink for " + eventHandle : "stateless event, service type " + serviceType;
		StringBuffer text = new StringBuffer("SDP client: " + to);
		if (msg == null) {
			text.append(", " + data.length + " bytes that are no message");
		} else {
			text.append(", application ack " + msg.getApplicationAck());
			RoResponseList list = msg.getRemoteOperationResponseList();
			RoResponse[] responses = list == null ? new RoResponse[0] : list.getRemoteServiceResponses();
			for (int i = 0; i < responses.length; i++) {
				SimpleRo[] descs = responses[i].getOperationDescriptions();
				for (int j = 0; j < descs.length; j++) {
					text.append("\n  response: times executed " + responses[i].getTimesExecuted() + ", error "
							+ responses[i].getErrorDescription() + ", component " + descs[j].getComponent()
							+ ", operation type " + descs[j].getOperationType() + ", state " + descs[j].getState());
				}
			}
			Waypoint[] waypoints = msg.getWaypoints() == null ? new Waypoint[0] : msg.getWaypoints();
			for (int i = 0; i < waypoints.length; i++) {
				text.append("\n  " + waypoints[i]);
			}
		}
		System.out.println(text);
		uplinks.offer(new Uplink(eventHandle, serviceType, data, msg));
	}

	/**
	 * One uplink as received: a reply to an event, or a stateless event of a service type.
	 */
	public static class Uplink {
		public final EventHandle eventHandle;
		public final int serviceType;
		public final byte[] data;
		/**
		 * Null when the data does not decode.
		 */
		public final SvcUplinkMessage message;

		Uplink(EventHandle eventHandle, int serviceType, byte[] data, SvcUplinkMessage message) {
			this.eventHandle = eventHandle;
			this.serviceType = serviceType;
			this.data = data;
			this.message = message;
		}
	}
}
