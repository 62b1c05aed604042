// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.factory;

import java.util.Date;

public class SDPCommonFactory {
	private SDPCommonFactory() {
	}

	public static Date getCurrentDate() {
		return new Date();
	}
}
