// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;

/**
 * The service data of a downlink: its remote operation requests.
 */
public class SvcDownlinkMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final RoRequestList remoteOperationRequestList;

	public SvcDownlinkMessage(RoRequestList remoteOperationRequestList) {
		this.remoteOperationRequestList = remoteOperationRequestList;
	}

	public RoRequestList getRemoteOperationRequestList() {
		return remoteOperationRequestList;
	}
}
