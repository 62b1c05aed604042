/*
 * Receives downlink event notifications and hands each one to an executor as a
 * GetDownlinkMessageCallable built from the locators given to init, so init must run before
 * notify. If submission or anything else in notify fails, it acknowledges the downlink message and
 * sends a negative application acknowledgement back through the SDP client. The future of the last
 * accepted task is kept for getFuture, and the termination and error callbacks only log.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.DownlinkEventMessageHandle;
import com.valmelia.sdp.common.EventHandle;
import com.valmelia.sdp.common.EventHandlerListener;
import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.impl.WCarSvcVersion;
import com.valmelia.sdp.roc.ProjectRocFactory;
import com.valmelia.sdp.roc.SDPClientLocator;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.MessageCoderFactory;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;

import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.Future;
import edu.emory.mathcs.backport.java.util.concurrent.RejectedExecutionException;

import java.io.Serializable;
import java.rmi.RemoteException;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class RocEventHandlerListener implements EventHandlerListener, Serializable {
	
	public final static String LISTENER_BIND_NAME = "ROC:com.valmelia.sdp.remoteoperations.RocEventHandlerListener";
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = LoggerFactory.getLogger(RocEventHandlerListener.class);
	
	/**
	 * Replaced on every accepted notify and left unchanged when submission fails; it is null until
	 * the first success.
	 */
	private Future future;
	private SDPClientLocator sdpClientLocator;
	private OperationTypeLocator opLocator;
	private ComponentServiceLocator compLocator;
	private final ExecutorService executor = ProjectRocFactory.getSIExecutor();
	
	public void destroy() {
	}

	public void init(SDPClientLocator sdpClientLocator,
			OperationTypeLocator opLocator, ComponentServiceLocator compLocator) throws SDPClientException {
		this.sdpClientLocator = sdpClientLocator;
		this.opLocator = opLocator;
		this.compLocator = compLocator;
	}

	public void notify(
			final DownlinkEventMessageHandle eventMessageHandle)
			throws RemoteException, SDPClientException {
		logger.info("Received notify, eventMessageHandle: " + eventMessageHandle);
		try {
			// Returns as soon as the task is queued, and the downlink message is processed later
			// on an executor thread.
			future = notify(eventMessageHandle, sdpClientLocator);
		} catch (RejectedExecutionException e) {
			// the executor did not accept the task
			String message = "Execution rejected " + eventMessageHandle;
			logger.error(message, e);
			sendNACKMessage(eventMessageHandle);
		} catch(Throwable e) {
			logger.error("In notify: ", e);
			sendNACKMessage(eventMessageHandle);
		}
	}	
	
	/**
	 * Acknowledges receipt of the downlink message first, then sends an uplink message whose
	 * application ack is false, encoded by the default message coder. Any failure here is only
	 * logged, so a failed NACK does not propagate to notify's caller.
	 */
	private void sendNACKMessage(DownlinkEventMessageHandle eventMessageHandle) {
		try {
			final MessageCoder coder = MessageCoderFactory.getDefaultMessageCoder();
			sdpClientLocator.getSDPClient().ackDownlinkMessage(eventMessageHandle);
			final SvcUplinkMessage msg = coder.createUplinkMessage();
			msg.setApplicationAck(Boolean.FALSE);
			final byte[] serviceData = coder.encode(msg);
			// The version attached to the sent data is taken from the same coder that encoded it.
			WCarSvcVersion svcVersion = new WCarSvcVersion(coder.getVersion().getMajor(), coder.getVersion().getMinor());
			sdpClientLocator.getSDPClient().sendDataTU(eventMessageHandle.getEventHandle(), serviceData, svcVersion);
		}
		catch (Throwable e) {
			logger.error("Cound not send NACK ", e);
		}		
	}
	
	/**
	 * Overridable hook that builds the callable with this listener's operation and component
	 * locators and submits it. A refused submission surfaces as RejectedExecutionException, which
	 * the public notify handles.
	 */
	protected Future notify(final DownlinkEventMessageHandle eventMessageHandler, final SDPClientLocator sdpClientLocator) throws RemoteException, SDPClientException {
		final GetDownlinkMessageCallable	callable = new GetDownlinkMessageCallable(sdpClientLocator, eventMessageHandler, opLocator, compLocator);
		return executor.submit(callable);
	}

	public Future getFuture() {
		return future;
	}
	
	public void eventTerminated( EventHandle eventHandle ) {
		logger.debug("Received Terminate Event Message"); 
	}
	
	public void handleError( EventHandle eventhandle, Throwable error ) throws RemoteException {
		logger.debug("Received handleError Event Message"); 
	}	
}
