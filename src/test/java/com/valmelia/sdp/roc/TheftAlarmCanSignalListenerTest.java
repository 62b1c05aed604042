/*
 * Feeds TheftAlarmCanSignalListener single Data items and checks isDataAvailable afterward. Each
 * listener gets a fresh SDPClientLocator with no reference set, so data that qualifies stays
 * cached and is visible to isDataAvailable.
 */
package com.valmelia.sdp.roc;

import static org.junit.Assert.assertEquals;

import konax.sensors.ChannelInfo;
import konax.sensors.Data;

import org.junit.Test;

public class TheftAlarmCanSignalListenerTest {

	private static Data data(final int dataType, final int value) {
		// The local class is both Data and ChannelInfo and returns itself as its channel info, so
		// one object supplies both the data type and a single int value.
		class IntData implements Data, ChannelInfo {
			public ChannelInfo getChannelInfo() {
				return this;
			}

			public int getDataType() {
				return dataType;
			}

			public int[] getIntValues() {
				return new int[] { value };
			}
		}
		return new IntData();
	}

	/**
	 * With no valid SDP client reference, data that is to be sent stays cached.
	 */
	@Test
	public void onlyIntValuesThreeToSixAreToBeSent() {
		// Data type 2 with values 2, 3, 6, 7 and data type 1 with value 4. Only 3 and 6 are kept,
		// which shows the range is inclusive at both ends and that type 1 is ignored even with an
		// in-range value.
		Data[] received = { data(2, 2), data(2, 3), data(2, 6), data(2, 7), data(1, 4) };
		boolean[] kept = { false, true, true, false, false };
		for (int i = 0; i < received.length; i++) {
			// A new listener per item keeps data cached by one case from showing up in the next.
			TheftAlarmCanSignalListener listener = new TheftAlarmCanSignalListener(new SDPClientLocator());
			listener.dataReceived(null, new Data[] { received[i] }, false);
			assertEquals("data " + i, kept[i], listener.isDataAvailable());
		}
	}
}
