/*
 * Contract for turning a downlink message into remote operation responses with a supplied message
 * coder, plus callbacks for event termination and for errors.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.EventHandle;
import com.valmelia.sdp.common.SDPClientException;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.RoResponseList;

public interface ServiceHandler {
	public RoResponseList process(DsptDownlinkMessage message, MessageCoder coder) throws SDPClientException;

	public void roEventTerminated( EventHandle a_eventhandle ) throws SDPClientException;

	public void roHandleError( EventHandle a_eventhandle, Throwable a_error ) throws SDPClientException;

}
