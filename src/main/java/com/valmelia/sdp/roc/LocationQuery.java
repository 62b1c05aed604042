/*
 * Builds a Waypoint from one location fix, taken from the SDP client factory's location provider
 * within the configured timeout. Latitude and longitude are copied as they are. The speed is
 * converted from metres per second to rounded km/h, the course is rounded to an int, and the fix
 * time becomes a Date. The declared LocationException is passed on to the caller.
 */
package com.valmelia.sdp.roc;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.common.properties.SDPCommonProperties;
import com.valmelia.sdp.interfaces.AqLocation;
import com.valmelia.sdp.interfaces.AqLocationProvider;
import com.wirelesscar.ngtp.svc.api.Waypoint;

import java.util.Date;

import javax.microedition.location.LocationException;
import javax.microedition.location.QualifiedCoordinates;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class LocationQuery {

   static private Logger logger = LoggerFactory.getLogger(LocationQuery.class);

   /**
    * Metres per second times 3.6 gives km/h, for example 10 m/s becomes 36 km/h.
    */
   static private float SPEED_CONVERSION_COEFF = 3.6f;

   public Waypoint getWaypointWithLocationData() throws LocationException {
      int TIMEOUT_SEC = SDPCommonProperties.getLocationTimeout();

      AqLocationProvider locProvider = FactoryOfFactories.getSDPClientFactory().getLocationProvider();
      AqLocation location = locProvider.getLocation(TIMEOUT_SEC);

      QualifiedCoordinates qc = location.getQualifiedCoordinates();
      double latitude = qc.getLatitude();
      double longitude = qc.getLongitude();
      Waypoint waypoint = new Waypoint(latitude, longitude);

      float speedFromLocation = location.getSpeed();
      // conversion required -- changing speed from m/s to km/h
      float speedInKmHr = speedFromLocation * SPEED_CONVERSION_COEFF;
      // Math.round on a float returns an int rounded half up, for example 13.9 m/s gives 50.04
      // km/h and a speed of 50.
      int speed = Math.round(speedInKmHr);

      logger.info("Speed in meter/sec from Location API: " + speedFromLocation);
      logger.info("Speed converted to km/hr: " + speedInKmHr + " rounded to " + speed);

      int course = Math.round(location.getCourse());
      // The fix timestamp is passed to Date as milliseconds since the epoch.
      Date timestamp = new Date(location.getTimestamp());

      waypoint.setHeading(course);
      waypoint.setSpeed(speed);
      waypoint.setTimestamp(timestamp);

      logger.info(waypoint.toString());

      return waypoint;
   }
}
