// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

public class MessageCoderFactory {
	private static final MessageCoder DEFAULT_CODER = new MessageCoder();

	private MessageCoderFactory() {
	}

	public static MessageCoder getDefaultMessageCoder() {
		return DEFAULT_CODER;
	}
}
