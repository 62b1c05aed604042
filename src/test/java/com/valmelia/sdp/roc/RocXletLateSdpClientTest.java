/*
 * Starts a ROCXlet with no SDP client bound. It then binds an SdpClientHost and calls
 * refreshSDPClientReference on the life cycle listener the xlet bound. An AutoDoor write delivered
 * afterward must be answered with application ack TRUE, which shows the refresh made the xlet
 * handle downlinks from the newly bound client.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;

import com.valmelia.sdp.common.LifeCycleListener;
import com.valmelia.sdp.host.SdpClientHost;
import com.wirelesscar.ngtp.svc.api.SimpleRo;

import javax.microedition.xlet.XletContext;
import javax.microedition.xlet.ixc.IxcRegistry;

import org.junit.Test;

/**
 * Job 8: an SDP client bound only after the xlet started is joined by a refresh.
 */
public class RocXletLateSdpClientTest {

	@Test
	public void refreshJoinsAnSdpClientBoundLater() throws Exception {
		XletContext context = new XletContext() {
		};
		IxcRegistry registry = IxcRegistry.getRegistry(context);
		ROCXlet xlet = new ROCXlet();
		xlet.initXlet(context);
		xlet.startXlet();

		SdpClientHost sdpClient = new SdpClientHost(registry);
		registry.bind(SdpClientHost.BIND_NAME, sdpClient);
		((LifeCycleListener) registry.lookup(RocLifeCycleListener.BIND_NAME)).refreshSDPClientReference();
		sdpClient.deliver(12, new SimpleRo[] { new SimpleRo("AutoDoor", 1, "0") });
		assertEquals(Boolean.TRUE, sdpClient.nextUplink(5).message.getApplicationAck());
		xlet.destroyXlet(true);
	}
}
