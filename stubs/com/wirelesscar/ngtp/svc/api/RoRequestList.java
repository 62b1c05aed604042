// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;

public class RoRequestList implements Serializable {
	private static final long serialVersionUID = 1L;
	private final RoRequest[] remoteOperations;

	public RoRequestList(RoRequest[] remoteOperations) {
		this.remoteOperations = remoteOperations;
	}

	public RoRequest[] getRemoteOperations() {
		return remoteOperations;
	}
}
