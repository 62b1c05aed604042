// Stand-in for the NGTP message coder (not served anywhere): the messages as plain serializable data.
package com.wirelesscar.ngtp.svc.api;

import java.io.Serializable;
import java.util.Date;

/**
 * A position, with speed in km/h and heading in whole degrees.
 */
public class Waypoint implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stands for a position that could not be had: its coordinates are NaN.
	 */
	public static final Waypoint UNKNOWN_POSITION = new Waypoint(Double.NaN, Double.NaN);
	private final double latitude;
	private final double longitude;
	private int heading;
	private int speed;
	private Date timestamp;

	public Waypoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setHeading(int heading) {
		this.heading = heading;
	}

	public int getHeading() {
		return heading;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getSpeed() {
		return speed;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public String toString() {
		return "Waypoint " + latitude + "," + longitude + " speed " + speed + " km/h heading " + heading + " at "
				+ timestamp;
	}
}
