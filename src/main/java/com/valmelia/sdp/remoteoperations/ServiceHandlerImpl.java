/*
 * Processes a downlink remote operation message in four steps: decode the service data, take its
 * request list, execute each request on its component, and convert the results into an
 * RoResponseList with the same coder. Service data is cached per service type in a static map
 * shared by all instances. A later message of that type without data therefore reuses the last
 * payload. Each request is wrapped with its list position, and responses are built in that same
 * order.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.EventHandle;
import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.SDPClientRuntimeException;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.RoRequest;
import com.wirelesscar.ngtp.svc.api.RoRequestList;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.RoResponseList;
import com.wirelesscar.ngtp.svc.api.SimpleRo;
import com.wirelesscar.ngtp.svc.api.SvcDownlinkMessage;

import edu.emory.mathcs.backport.java.util.concurrent.ConcurrentHashMap;

import java.util.Date;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class ServiceHandlerImpl implements ServiceHandler {
	
	private static Logger logger = LoggerFactory.getLogger(ServiceHandlerImpl.class);
	/**
	 * Keyed by service type and holding the latest service data bytes; each new payload for a type
	 * overwrites the previous one.
	 */
	private final static ConcurrentHashMap ROR_STORE = new ConcurrentHashMap();
	private OperationTypeLocator opLocator;
	private ComponentServiceLocator compLocator;
	 
	public ServiceHandlerImpl(OperationTypeLocator opLocator, ComponentServiceLocator compLocator) {
		this.opLocator = opLocator;
		this.compLocator = compLocator;
	}
	 
	public RoResponseList process(DsptDownlinkMessage msg, MessageCoder coder) throws SDPClientException {
		logger.info("In process ");
		
		SvcDownlinkMessage svcDownlinkMsg = processDownlinkMessage(msg, coder);
		RoRequestList roRequestList = processSVCMessage(svcDownlinkMsg);
		OperResponse[] responses = processRoRequestList(roRequestList);
		
		return convert(responses, coder);
	}
	
	SvcDownlinkMessage processDownlinkMessage(DsptDownlinkMessage message, MessageCoder coder) throws SDPClientException {
		logger.info("In processDownlinkMessage");
				
		byte[] serviceData = message.getServiceData();
		final Integer serviceType = message.getServiceType();
		
		logger.debug("Received downlink message for service type " + serviceType);
		
		// A message with data refreshes the cache before decoding, so even a payload that then
		// fails to decode replaces the stored one.
		if(serviceData != null) {
			logger.debug("Saving serviceData to ROR STORE, service data byte lenght is " + serviceData.length);
			ROR_STORE.put(serviceType, serviceData );
		}
		else {
			// Without data, this falls back to the cached payload, which is null if this service
			// type has never sent any.
			serviceData = (byte[])ROR_STORE.get(serviceType);
			logger.debug("Service data not received, retrieving service data from ROR store for the service type " + serviceType);
		}
		
		if (serviceData != null) {
			try {
				final SvcDownlinkMessage svcDownlinkMsg =
					(SvcDownlinkMessage)coder.decode(serviceData);
				logger.debug("Decoded service data");
				return svcDownlinkMsg;
			}
			catch (Throwable e) {
				logger.error("", e);
				throw new SDPClientException(e);
			}
		}
		else {
			throw new SDPClientRuntimeException("serviceData request to the server not impleneted yet");
		}
	}
	
	RoRequestList processSVCMessage(SvcDownlinkMessage svcDownlinkMsg) {
		logger.info("In processSVCMessage");
		
		return svcDownlinkMsg.getRemoteOperationRequestList();
	}
	
	OperResponse[] processRoRequestList(RoRequestList reqList) throws SDPClientException {
		logger.info("In processRoRequestList");
		
		RoRequest[] requests = reqList.getRemoteOperations();
		OperRequest[] opRequests = wrapRequests(requests);
		
		// Responses line up with requests by index, so an empty request list yields an empty array
		// and then an empty response list.
		OperResponse[] responses = new OperResponse[requests.length];
		
		for (int i = 0; i < requests.length; i++) {
			// Requests run one after another, and an SDPClientException from any of them aborts
			// the remaining requests and the whole list.
			responses[i] = processRoRequest(opRequests[i]);
		}
		
		return responses;
	}
	
	OperRequest[] wrapRequests(RoRequest[] requests) {
		logger.debug("In wrapRequests, array lengh: " + requests.length);
		
		final OperRequest[] opRequests = new OperRequest[requests.length];
		for (int i = 0; i < requests.length; i++) {
			// The index is the request's position in the list, so the third request gets index 2.
			opRequests[i] = new OperRequest(requests[i], i);
		}
		
		return opRequests;		
	}
	
	OperResponse processRoRequest(OperRequest opRequest) throws SDPClientException {
		logger.info("In processRoRequest");
		
		SimpleRo description = opRequest.getRoRequest().getOperationDesc();
		// The component named in the request's description selects the executable component that
		// runs it, and the operation locator is passed along with it.
		ExecutableComponent executableComponent = compLocator.getExecutableComponent(description.getComponent(), opLocator);
		return executableComponent.execute(opRequest);
	}
	
	RoResponseList convert(OperResponse[] responses, MessageCoder coder) {
		logger.info("convert, respovses length: " + responses.length);
		
		// The response list is created with the coder's own version and null for the other two
		// arguments.
		final RoResponseList respList =	coder.createRemoteOperationResponseList(coder.getVersion(), null, null);
			
		for (int i = 0; i < responses.length; i++) {
			// Each response adds a service entry with its execution count, date and error text,
			// then one operation description with the component name, operation type and state.
			final Date date = responses[i].getDate();
			final RoResponse roResponse =
				respList.addRemoteServiceResponse(
					responses[i].getTimesExecuted(), 
					date, 
					responses[i].getErrorDescription());
			
			OperDescription desc = responses[i].getOperDescription();
			roResponse.addOperationDescription(desc.getComponentName(), desc.getRemoteOperationType(), desc.getState());
		}
		return respList;
	}

 	public void roEventTerminated( EventHandle a_eventhandle ) throws SDPClientException {
	}

	public void roHandleError( EventHandle a_eventhandle, Throwable a_error ) throws SDPClientException {
	}
}
