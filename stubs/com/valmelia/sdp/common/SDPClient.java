// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

import com.valmelia.sdp.common.impl.WCarSvcVersion;
import com.wirelesscar.ngtp.dspt.api.DsptDownlinkMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

/**
 * The SDP client xlet, found in the IXC registry: it hands downlinks to the xlets and sends their
 * uplinks to the back end.
 */
public interface SDPClient extends Remote {
	void setEventHandlerListener(String bindName, Set serviceTypes) throws RemoteException, SDPClientException;

	void removeEventHandlerListener(String bindName, Set serviceTypes) throws RemoteException, SDPClientException;

	DsptDownlinkMessage getDownlinkMessage(DownlinkEventMessageHandle eventMessageHandle)
			throws RemoteException, SDPClientException;

	void ackDownlinkMessage(DownlinkEventMessageHandle eventMessageHandle) throws RemoteException, SDPClientException;

	void sendDataTU(EventHandle eventHandle, byte[] serviceData, WCarSvcVersion version)
			throws RemoteException, SDPClientException;

	void sendStatelessEvent(int serviceType, byte[] serviceData, WCarSvcVersion version)
			throws RemoteException, SDPClientException;
}
