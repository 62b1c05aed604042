/*
 * Handles one downlink on an executor thread. call gets the current SDPClient through the
 * SDPClientLocator and fetches the downlink named by the handle. It decodes the downlink and runs
 * its remote operations through the service handler from ProjectRocFactory, then acks the
 * downlink. Finally it encodes the response list as an uplink and sends it under the same event
 * handle with the coder's version. Any exception is logged and rethrown, so it reaches whoever
 * reads the Future.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.DownlinkEventMessageHandle;
import com.valmelia.sdp.common.SDPClient;
import com.valmelia.sdp.common.impl.WCarSvcVersion;
import com.valmelia.sdp.roc.ProjectRocFactory;
import com.valmelia.sdp.roc.SDPClientLocator;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.MessageCoderFactory;
import com.wirelesscar.ngtp.svc.api.RoResponseList;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Executor task for one downlink: fetches it, runs its remote operations, acks it and answers with
 * the responses. Its failures surface through the Future.
 */
public class GetDownlinkMessageCallable implements Callable {
	private static Logger logger = LoggerFactory.getLogger(GetDownlinkMessageCallable.class);
	private SDPClientLocator sdpClientLocator;
	private DownlinkEventMessageHandle eventMessageHandle;
	private OperationTypeLocator opLocator;
	private ComponentServiceLocator compLocator;
	
	public GetDownlinkMessageCallable(SDPClientLocator sdpClientLocator, DownlinkEventMessageHandle eventMessageHandle,
			OperationTypeLocator opLocator, ComponentServiceLocator compLocator) {
		this.sdpClientLocator = sdpClientLocator;
		this.eventMessageHandle = eventMessageHandle;
		this.opLocator = opLocator;
		this.compLocator = compLocator;
	}
	
	/**
	 * @return the service data that was sent
	 */
	public Object call() throws Exception {
		try {
			logger.info("Processing " + eventMessageHandle);
			// The client is fetched at the start of each call into a local, not stored in a field,
			// so each task uses whatever reference the locator holds when it runs.
			final SDPClient sdpClient = sdpClientLocator.getSDPClient();
			final DsptDownlinkMessage message = sdpClient.getDownlinkMessage(eventMessageHandle);
			final MessageCoder coder = MessageCoderFactory.getDefaultMessageCoder();
			// If decoding or any request fails here, the method leaves before the ack, so such a
			// downlink is neither acked nor answered by this task.
			final RoResponseList respList = ProjectRocFactory.getServiceHandler(opLocator, compLocator).process(message, coder);
			
			sdpClient.ackDownlinkMessage(eventMessageHandle);
			// The true argument is the application ack; RocXletJobsTest.ask expects Boolean.TRUE
			// in each reply built this way.
			final SvcUplinkMessage msg = coder.createUplinkMessage(respList, true);
			final byte[] serviceData = coder.encode(msg);
			WCarSvcVersion svcVersion = new WCarSvcVersion(coder.getVersion().getMajor(), coder.getVersion().getMinor());
			// The reply goes under the downlink's own event handle, which RocXletJobsTest.ask
			// checks with assertSame against the handle deliver returned.
			sdpClient.sendDataTU(eventMessageHandle.getEventHandle(), serviceData, svcVersion);
			return serviceData;
		} catch (Exception e) {
			// The log entry has an empty message and carries only the exception; the same
			// exception object is then rethrown.
			logger.error("", e);
			throw e;
		}
	}
}
