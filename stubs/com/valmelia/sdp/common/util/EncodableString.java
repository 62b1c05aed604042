// Stand-in for the SDP platform library (not served anywhere); only the members the ROC calls.
package com.valmelia.sdp.common.util;

public class EncodableString {
	private EncodableString() {
	}

	/**
	 * Keeps printable ASCII and puts '?' for every other character, so the text fits the message.
	 */
	public static String process(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer safe = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			safe.append(c < ' ' || c > '~' ? '?' : c);
		}
		return safe.toString();
	}
}
