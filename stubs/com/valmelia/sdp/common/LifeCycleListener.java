// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Bound in the IXC registry by an xlet; the SDP client tells it when its own reference changes.
 */
public interface LifeCycleListener extends Remote {
	void invalidateSDPClientReference() throws RemoteException;

	void refreshSDPClientReference() throws RemoteException, SDPClientException;
}
