package com.valmelia.sdp.roc;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.SDPClientRuntimeException;
import com.valmelia.sdp.common.factory.SDPCommonFactory;
import com.valmelia.sdp.common.impl.WCarSvcVersion;
import com.valmelia.sdp.common.properties.SDPCommonProperties;
import com.wirelesscar.ngtp.svc.api.EncodeException;
import com.wirelesscar.ngtp.svc.api.MessageCoder;
import com.wirelesscar.ngtp.svc.api.MessageCoderFactory;
import com.wirelesscar.ngtp.svc.api.RoResponse;
import com.wirelesscar.ngtp.svc.api.RoResponseList;
import com.wirelesscar.ngtp.svc.api.SvcUplinkMessage;
import com.wirelesscar.ngtp.svc.api.Waypoint;

import edu.emory.mathcs.backport.java.util.concurrent.Callable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.location.LocationException;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Executor task that encodes one theft alarm response, sends it as a stateless event and then
 * clears the shared cache.
 */
class TheftAlarmRemoteOperationRunnable implements Callable {
    
    // Fields
    final Logger logger = LoggerFactory.getLogger(TheftAlarmRemoteOperationRunnable.class);
    private final int serviceType = 14; //the service type
    private final int TIMEOUT_SEC      = 20;  // 20 sec timeout for send event
    /**
     * The T and Z are quoted literal text, not a pattern letter and a zone offset; the time is
     * formatted in UTC, which the Z stands for.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private String theftAlarmSensorConnectionName;
    private SDPClientLocator sdpClientLocator;
    private TADataContainer dataContainer;

    /**
     * Constructs a new TheftAlarmRemoteOperationRunnable
     * @param sdpClientLocator used to get the SDPClient
     * @param theftAlarmSensorConnectionName name of the theft alarm sensor connection
     * @param dataContainer the cached theft alarm data, cleared after sending
     */
    public TheftAlarmRemoteOperationRunnable( SDPClientLocator sdpClientLocator,
                                             String theftAlarmSensorConnectionName,
                                             TADataContainer dataContainer) {
        this.sdpClientLocator = sdpClientLocator;
        this.theftAlarmSensorConnectionName = theftAlarmSensorConnectionName;
        this.dataContainer = dataContainer;
        logger.debug("Constructing TheftAlarmRemoteOperationRunnable ");
    }

    /**
     * The task that can be run in the executor
     * @return the service data that was sent
     * @throws SDPClientException if an SDPClient error occurs
     */
    public Object call() throws SDPClientException {
        try {
            logger.debug("Running TheftAlarmRemoteOperationRunnable");
            MessageCoder coder = MessageCoderFactory.getDefaultMessageCoder();
            byte[] serviceData = null;
            // In emulated mode fixed bytes are sent instead of an encoded message, and no location
            // query is made.
            if (SDPCommonProperties.isAPIEmulated()) {
                serviceData = "Foo".getBytes();
            } else {
                serviceData = createServiceData(coder);
            }
            // The version sent always matches the coder that built the payload.
            int major = coder.getVersion().getMajor();
            int minor = coder.getVersion().getMinor();
            WCarSvcVersion version = new WCarSvcVersion(major, minor);
            // send the data
            sdpClientLocator.getSDPClient().sendStatelessEvent(serviceType, serviceData, version);
            logger.debug("Returned after sending the event");
            // Reached only after sendStatelessEvent returns, so any exception leaves the data
            // cached for a later retry.
            this.dataContainer.clearData();
            return serviceData;
        } catch (SecurityException e) {
            logger.error("", e);
            throw new SDPClientException(e);
        } catch (IllegalArgumentException e) {
            logger.error("", e);
            throw new SDPClientRuntimeException(e);
        } catch (InterruptedException e) {
            logger.error("", e);
            throw new SDPClientRuntimeException(e);
        } catch (EncodeException e) {
            logger.error("", e);
            throw new SDPClientException(e);
        } catch (SDPClientReferenceInvalidException e) {
            logger.error("", e);
            throw e;
        } catch (SDPClientException e) {
            logger.error("", e);
            throw e;
        } catch (LocationException e) {
            logger.error("", e);
            throw new SDPClientException(e);
        } catch (Throwable t) {
            logger.error("", t);
            throw new SDPClientException(t);
        }
    }

    /**
     * Creates the ROC byte arrays
     * @param coder used to create the roc responses
     * @return a byte[] of service data
     * @throws EncodeException if the data cannot be encoded
     * @throws SDPClientException
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws LocationException
     * @throws InterruptedException
     */
    private byte[] createServiceData(MessageCoder coder)
            throws EncodeException, 
                   SDPClientException,
                   SecurityException,
                   IllegalArgumentException,
                   LocationException,
                   InterruptedException {
        SvcUplinkMessage svcUplinkMsg;
        // create a new list of ROC's of this version

        RoResponseList roRespList = coder.createRemoteOperationResponseList(
                                                            coder.getVersion(), null, null);
        
        // Always yields one message to encode: a located response, a response carrying the
        // location error, or a fallback response carrying any other error.
        try {
            // get some values for the response
            int timesExecuted = 1;
            // Each task reports a single execution, stamped with the current date.
            Date lastExecuted = SDPCommonFactory.getCurrentDate();
            Waypoint[] waypoints = new Waypoint[1];
            // A LocationException here still produces a response, with the error text as
            // description and UNKNOWN_POSITION as the waypoint.
            try {
                // get the waypoint
                LocationQuery locationQuery = new LocationQuery();
                waypoints[0] = locationQuery.getWaypointWithLocationData();
                // get the time stamp for the ROC
                Date date = waypoints[0].getTimestamp();
                // create the date format
                SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // create a new RemoteServiceResponse
                RoResponse roResp = roRespList.addRemoteServiceResponse(timesExecuted, lastExecuted, null);
                // get the description
                roResp.addOperationDescription(this.theftAlarmSensorConnectionName, 0, dateFormat.format(date));            
            } catch (LocationException e) {
                // we couldn't get the position
                logger.error("LocationException: " + e.getMessage());
                // create a remote service response
                RoResponse roResp = roRespList.addRemoteServiceResponse(timesExecuted, lastExecuted, e.toString());
                // sets the operation description
                roResp.addOperationDescription(this.theftAlarmSensorConnectionName, 0, e.getMessage());
                // set the waypoint's position to be unknown
                waypoints[0] = Waypoint.UNKNOWN_POSITION;            
            }
            // creates the upline message
            svcUplinkMsg = coder.createUplinkMessage(roRespList, false);
            //add the waypoints
            svcUplinkMsg.setWaypoints(waypoints);
        } catch (Throwable e) {
            // Responses added before the failure stay in the list, so this message can hold two
            // entries; no waypoints are set on this path.
            logger.error("", e);
            int timesExecuted = 1;
            Date lastExecuted = SDPCommonFactory.getCurrentDate();
            RoResponse roResp = roRespList.addRemoteServiceResponse(
                                    timesExecuted, lastExecuted, e.toString());
                roResp.addOperationDescription(this.theftAlarmSensorConnectionName, 0, e.getMessage());            
                boolean ack = false;
                svcUplinkMsg = coder.createUplinkMessage(roRespList,ack);
        }
        // Encoding errors thrown here are not caught locally and reach call().
        return coder.encode(svcUplinkMsg);
    }
}
