// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Builds the messages and encodes them to bytes and back, with Java serialization.
 */
public class MessageCoder {
	private static final SvcVersion VERSION = new SvcVersion(1, 0);

	public SvcVersion getVersion() {
		return VERSION;
	}

	/**
	 * The ROC passes null for both the list's data and its information; this stand-in keeps only the
	 * responses that are added later.
	 */
	public RoResponseList createRemoteOperationResponseList(SvcVersion version, Object listData, Object listInfo) {
		return new RoResponseList();
	}

	/**
	 * An uplink with no responses and no application ack yet.
	 */
	public SvcUplinkMessage createUplinkMessage() {
		return new SvcUplinkMessage(null, null);
	}

	public SvcUplinkMessage createUplinkMessage(RoResponseList responseList, boolean applicationAck) {
		return new SvcUplinkMessage(responseList, Boolean.valueOf(applicationAck));
	}

	public byte[] encode(Serializable message) throws EncodeException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(message);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new EncodeException(e.toString());
		}
	}

	public Object decode(byte[] data) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
