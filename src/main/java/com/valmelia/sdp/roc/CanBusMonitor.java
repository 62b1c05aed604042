/*
 * Connects to the theft alarm component from the SDP client factory and feeds its signal data to a
 * TheftAlarmCanSignalListener, which reports whether data is available. init must run first: it
 * hands the current buffer to the listener once, then registers the listener for later data. Any
 * failure in init is only logged, so either field may stay null, and destroy and
 * isTheftAlarmDataAvailable both check for that.
 */
package com.valmelia.sdp.roc;

import com.valmelia.aqcommon.factory.FactoryOfFactories;
import com.valmelia.sdp.common.factory.SDPFactory;
import com.valmelia.sdp.common.properties.SDPCommonProperties;

import konax.automotive.TheftAlarm;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

class CanBusMonitor {
   final static Logger logger = LoggerFactory.getLogger(CanBusMonitor.class);
   private TheftAlarmCanSignalListener listener;
   private TheftAlarm theftAlarmConnection;

   public void init(SDPClientLocator sdpClientLocator) {

      logger.info("TheftAlarm: open connection and set listener");
      SDPFactory factory = FactoryOfFactories.getSDPClientFactory();
      try {
         theftAlarmConnection = factory.getTheftAlarmComponent();
         listener = new TheftAlarmCanSignalListener(sdpClientLocator);

         // Hand the current data to the listener once before registering it
         listener.dataReceived(theftAlarmConnection, theftAlarmConnection
               .getData(SDPCommonProperties.getSensorBufferSize()), false);

         theftAlarmConnection.setDataListener(listener, SDPCommonProperties.getSensorBufferSize());
      } catch (Throwable e) {
         // A missing theft alarm must not prevent the rest of the initialization.
         logger.error("ATTENTION: Theft alarm has not been initialized!!: \n", e);
      }

   }

   void destroy() {
      // Null when init never ran or the factory call failed; then there is no listener to remove.
      if (theftAlarmConnection != null) {
         theftAlarmConnection.removeDataListener();
      }
   }

   protected boolean isTheftAlarmDataAvailable() {
      // False before init, or when init failed before it created the listener.
      if (listener == null) {
         return false;
      }
      return listener.isDataAvailable();
   }

}
