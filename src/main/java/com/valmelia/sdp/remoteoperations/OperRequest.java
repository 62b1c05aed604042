/*
 * Pairs a decoded remote operation request with its position in the incoming request list, so its
 * response can carry the same index.
 */
package com.valmelia.sdp.remoteoperations;

import com.wirelesscar.ngtp.svc.api.RoRequest;

public class OperRequest {
	private RoRequest rorequest;
	private int       index;
	
	OperRequest(RoRequest rorequest, int index) { 
		this.rorequest = rorequest;
		this.index = index;
	}
	
	RoRequest getRoRequest() { return rorequest; }
	int getIndex() { return index; }
}
