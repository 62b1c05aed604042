// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.dspt.api;

import java.io.Serializable;

/**
 * A downlink as the SDP client holds it: its service type and its encoded service data, which may
 * be null when the back end sent none.
 */
public class DsptDownlinkMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Integer serviceType;
	private final byte[] serviceData;

	public DsptDownlinkMessage(int serviceType, byte[] serviceData) {
		this.serviceType = Integer.valueOf(serviceType);
		this.serviceData = serviceData;
	}

	public Integer getServiceType() {
		return serviceType;
	}

	public byte[] getServiceData() {
		return serviceData;
	}
}
