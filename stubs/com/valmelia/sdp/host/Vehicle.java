// Stand-in for the vehicle host (its sensors, GPS and components), plain but doing the real work.
package com.valmelia.sdp.host;

import com.valmelia.sdp.common.factory.SDPFactory;
import com.valmelia.sdp.interfaces.AqComponentManager;
import com.valmelia.sdp.interfaces.AqLocation;
import com.valmelia.sdp.interfaces.AqLocationProvider;

import java.util.Hashtable;

import javax.microedition.location.LocationException;
import javax.microedition.location.QualifiedCoordinates;

import konax.automotive.StateBasedComponent;
import konax.automotive.TheftAlarm;
import konax.sensors.ChannelInfo;
import konax.sensors.Data;
import konax.sensors.DataListener;

/**
 * A theft-alarm sensor, a GPS and an auto door, under the names that ROC.properties gives them.
 */
public class Vehicle implements SDPFactory, AqComponentManager {
	public static final String THEFT_ALARM_NAME = "TheftAlarm";
	public static final String GPS_NAME = "GPS";
	public static final String AUTO_DOOR_NAME = "AutoDoor";

	private final TheftAlarmSensor theftAlarm = new TheftAlarmSensor();
	private final Gps gps = new Gps();
	private final Hashtable components = new Hashtable();

	public Vehicle() {
		components.put(THEFT_ALARM_NAME, theftAlarm);
		components.put(GPS_NAME, gps);
		components.put(AUTO_DOOR_NAME, new AutoDoor());
	}

	public TheftAlarm getTheftAlarmComponent() {
		return theftAlarm;
	}

	public AqComponentManager getComponentManager() {
		return this;
	}

	public AqLocationProvider getLocationProvider() {
		return gps;
	}

	public Object getComponent(String componentName) {
		return components.get(componentName);
	}

	/**
	 * Holds the new value and hands it to the sensor's listener, as the sensor would.
	 */
	public void setTheftAlarmValue(int value) {
		theftAlarm.setValue(value);
	}

	/**
	 * Speed in m/s, heading in degrees; the fix is stamped with the current time.
	 */
	public void setFix(double latitude, double longitude, float speed, float heading) {
		gps.setFix(new Fix(latitude, longitude, speed, heading, System.currentTimeMillis()));
	}

	public void removeFix() {
		gps.setFix(null);
	}

	private static class TheftAlarmSensor implements TheftAlarm {
		private int value;
		private DataListener listener;

		public String getName() {
			return THEFT_ALARM_NAME;
		}

		public synchronized Data[] getData(int numberOfBuffers) {
			return new Data[] { new IntData(value) };
		}

		public synchronized void setDataListener(DataListener listener, int bufferSize) {
			this.listener = listener;
		}

		public synchronized void removeDataListener() {
			this.listener = null;
		}

		void setValue(int value) {
			DataListener current;
			synchronized (this) {
				this.value = value;
				current = listener;
			}
			if (current != null) {
				current.dataReceived(this, new Data[] { new IntData(value) }, false);
			}
		}
	}

	private static class IntData implements Data, ChannelInfo {
		private final int value;

		IntData(int value) {
			this.value = value;
		}

		public ChannelInfo getChannelInfo() {
			return this;
		}

		public int getDataType() {
			return 2;
		}

		public int[] getIntValues() {
			return new int[] { value };
		}
	}

	private static class Gps implements AqLocationProvider {
		private AqLocation fix;

		synchronized void setFix(AqLocation fix) {
			this.fix = fix;
			notifyAll();
		}

		/**
		 * Without a fix, waits for one until the timeout and then throws.
		 */
		public synchronized AqLocation getLocation(int timeoutSec) throws LocationException {
			long end = System.currentTimeMillis() + timeoutSec * 1000L;
			long left = end - System.currentTimeMillis();
			while (fix == null && left > 0) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					throw new LocationException("Interrupted while waiting for a fix");
				}
				left = end - System.currentTimeMillis();
			}
			if (fix == null) {
				throw new LocationException("No fix within " + timeoutSec + " s");
			}
			return fix;
		}
	}

	private static class Fix implements AqLocation {
		private final QualifiedCoordinates coordinates;
		private final float speed;
		private final float course;
		private final long timestamp;

		Fix(double latitude, double longitude, float speed, float course, long timestamp) {
			this.coordinates = new QualifiedCoordinates(latitude, longitude);
			this.speed = speed;
			this.course = course;
			this.timestamp = timestamp;
		}

		public QualifiedCoordinates getQualifiedCoordinates() {
			return coordinates;
		}

		public float getSpeed() {
			return speed;
		}

		public float getCourse() {
			return course;
		}

		public long getTimestamp() {
			return timestamp;
		}
	}

	/**
	 * Mode 0 is locked and 1 is unlocked; any other mode is refused.
	 */
	private static class AutoDoor implements StateBasedComponent {
		private int mode;

		public synchronized boolean setMode(int mode) {
			if (mode != 0 && mode != 1) {
				return false;
			}
			this.mode = mode;
			return true;
		}
	}
}
