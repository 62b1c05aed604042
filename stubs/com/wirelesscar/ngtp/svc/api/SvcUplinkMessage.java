// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;

public class SvcUplinkMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final RoResponseList remoteOperationResponseList;
	private Boolean applicationAck;
	private Waypoint[] waypoints;

	SvcUplinkMessage(RoResponseList remoteOperationResponseList, Boolean applicationAck) {
		this.remoteOperationResponseList = remoteOperationResponseList;
		this.applicationAck = applicationAck;
	}

	public RoResponseList getRemoteOperationResponseList() {
		return remoteOperationResponseList;
	}

	public void setApplicationAck(Boolean applicationAck) {
		this.applicationAck = applicationAck;
	}

	public Boolean getApplicationAck() {
		return applicationAck;
	}

	public void setWaypoints(Waypoint[] waypoints) {
		this.waypoints = waypoints;
	}

	public Waypoint[] getWaypoints() {
		return waypoints;
	}
}
