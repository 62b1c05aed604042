/*
 * Takes one ROCXlet through init, start, pause and destroy against an SdpClientHost bound
 * beforehand, then starts a second ROCXlet with the same context. It checks that start binds the
 * life cycle listener and answers a theft alarm read for each supported service type. It also
 * checks that destroy unbinds both listeners and shuts down the SI and TU executors from
 * ProjectRocFactory, and that the second xlet gets executors that accept work.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valmelia.sdp.host.SdpClientHost;
import com.valmelia.sdp.remoteoperations.RocEventHandlerListener;
import com.valmelia.sdp.roc.util.RocServiceTypeProperties;
import com.wirelesscar.ngtp.svc.api.SimpleRo;

import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;

import java.rmi.NotBoundException;
import java.util.Iterator;

import javax.microedition.xlet.XletContext;
import javax.microedition.xlet.ixc.IxcRegistry;

import org.junit.Test;

/**
 * Job 1: the xlet's life cycle, with the SDP client bound before it starts.
 */
public class RocXletLifeCycleTest {
	private static final SimpleRo[] READ_ALARM = { new SimpleRo("TheftAlarm", 0, null) };

	@Test
	public void startRegistersForEveryServiceTypeAndDestroyUndoesIt() throws Exception {
		XletContext context = new XletContext() {
		};
		IxcRegistry registry = IxcRegistry.getRegistry(context);
		SdpClientHost sdpClient = new SdpClientHost(registry);
		registry.bind(SdpClientHost.BIND_NAME, sdpClient);
		ROCXlet xlet = new ROCXlet();
		xlet.initXlet(context);
		xlet.startXlet();

		assertNotNull(registry.lookup(RocLifeCycleListener.BIND_NAME));
		// One delivery per supported service type; a non-null uplink for each shows the xlet
		// registered for that type.
		for (Iterator it = RocServiceTypeProperties.getSupportedServiceTypes().iterator(); it.hasNext();) {
			sdpClient.deliver(((Integer) it.next()).intValue(), READ_ALARM);
			assertNotNull(sdpClient.nextUplink(5));
		}
		xlet.pauseXlet();
		// The executors are fetched before destroy, so the later isShutdown checks look at the
		// instances the first xlet used.
		ExecutorService siExecutor = ProjectRocFactory.getSIExecutor();
		ExecutorService tuExecutor = ProjectRocFactory.getTUExecutor();
		xlet.destroyXlet(true);

		String[] names = { RocLifeCycleListener.BIND_NAME, RocEventHandlerListener.LISTENER_BIND_NAME };
		for (int i = 0; i < names.length; i++) {
			try {
				registry.lookup(names[i]);
				fail(names[i] + " is still bound");
			} catch (NotBoundException expected) {
			}
		}
		// a registration left behind would make the SDP client look up the unbound listener
		sdpClient.deliver(12, READ_ALARM);
		assertTrue(siExecutor.isShutdown());
		assertTrue(tuExecutor.isShutdown());

		// a ROC started again in the same runtime gets executors that take its work
		ROCXlet again = new ROCXlet();
		again.initXlet(context);
		again.startXlet();
		sdpClient.deliver(12, READ_ALARM);
		// Ack TRUE shows the second xlet's downlink task ran, so it was given executors that
		// accept tasks.
		assertEquals(Boolean.TRUE, sdpClient.nextUplink(5).message.getApplicationAck());
		again.destroyXlet(true);
	}
}
