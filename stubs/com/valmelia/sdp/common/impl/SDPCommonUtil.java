// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.impl;

import konax.sensors.Data;

public class SDPCommonUtil {
	private SDPCommonUtil() {
	}

	/**
	 * The int values of all the sensor data, in order, separated by commas.
	 */
	public static String dataToString(Data[] data) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			int[] values = data[i].getIntValues();
			for (int j = 0; j < values.length; j++) {
				if (text.length() > 0) {
					text.append(',');
				}
				text.append(values[j]);
			}
		}
		return text.toString();
	}
}
