// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Bound in the IXC registry by an xlet; the SDP client calls it for downlinks of its service types.
 */
public interface EventHandlerListener extends Remote {
	void notify(DownlinkEventMessageHandle eventMessageHandle) throws RemoteException, SDPClientException;

	void eventTerminated(EventHandle eventHandle) throws RemoteException;

	void handleError(EventHandle eventHandle, Throwable error) throws RemoteException;
}
