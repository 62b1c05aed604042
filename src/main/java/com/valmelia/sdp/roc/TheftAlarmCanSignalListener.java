package com.valmelia.sdp.roc;

import edu.emory.mathcs.backport.java.util.concurrent.ExecutorService;
import edu.emory.mathcs.backport.java.util.concurrent.RejectedExecutionException;

import konax.automotive.TheftAlarm;
import konax.sensors.ChannelInfo;
import konax.sensors.Data;
import konax.sensors.DataListener;
import konax.sensors.SensorConnection;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Forwards theft alarm sensor callbacks to the SDP client when a value is 3, 4, 5 or 6; a batch
 * that cannot be sent yet stays cached and is retried when the client reference is updated.
 */
public class TheftAlarmCanSignalListener implements DataListener,
SDPClientReferenceListener {

	/**
	 * Logger
	 */
	private static Logger logger = LoggerFactory
	.getLogger(TheftAlarmCanSignalListener.class);

	/**
	 * SDPClientLocator to get the SDPClient
	 */
	private SDPClientLocator sdpClientLocator;

	/**
	 * Executor to run the SDP RoC operation
	 */
	private ExecutorService executor = ProjectRocFactory.getTUExecutor();

	/**
	 * container for Theftalarm data (holds null if we have nothing to process)
	 */
	private TADataContainer dataContainer;

	/**
	 * THEFT ALARM Connection Object to get sensor information
	 */
	private SensorConnection theftAlarmSensorConnection;

	/**
	 *  VTA_ALARM_LIGHTS_ONLY
	 */
	private final int VTA_ALARM_LIGHTS_ONLY = 3;

	/**
	 * VTA_ALARM_LIGHTS_AND_HORN
	 */
	private final int VTA_ALARM_LIGHTS_AND_HORN = 4;

	/**
	 * VTA_TAMPER_ALERT
	 */
	private final int VTA_TAMPER_ALERT = 5;

	/**
	 * VTA_ITM_ALARM
	 */
	private final int VTA_ITM_ALARM = 6;

	public TheftAlarmCanSignalListener(SDPClientLocator sdpClientLocator) {
		this.sdpClientLocator = sdpClientLocator;
		this.dataContainer = new TADataContainer();
		this.sdpClientLocator.addSDPClientReferenceListener(this);
	}

	/**
	 * This callback is used to get asynchronous notification of sensor data.
	 * 
	 * @param theftAlarmSensorConnection
	 *            : the sensor connection
	 * @param theftAlarmSensorData
	 *            : the sensor data
	 * @param isDataLost
	 *            : if true, some sensor data has been lost
	 */
	public void dataReceived(SensorConnection theftAlarmSensorConnection,
			Data[] theftAlarmSensorData, boolean isDataLost) {
		try {
			logger.info("TheftAlarmCanSignalListener notified");
			// Stored before the empty check, so even an empty callback replaces the connection
			// whose name is later sent.
			this.theftAlarmSensorConnection = theftAlarmSensorConnection;

			int dataLength = theftAlarmSensorData == null ? 0
					: theftAlarmSensorData.length;
			if (dataLength == 0) {
				return;
			}

			boolean senddata = false;
			// One matching element is enough to send; the whole array is cached, including entries
			// that did not match. isDataLost is not consulted.
			for (int index = 0; index < theftAlarmSensorData.length; index++) {
				Data eachData = theftAlarmSensorData[index];
				ChannelInfo channelInfo = eachData.getChannelInfo();
				logger.debug("Channel Info for data = "
						+ eachData.getChannelInfo());
				// data type 2 is INT
				if (channelInfo.getDataType() == 2) {
					// An empty int array throws at the first-element read, and the outer catch
					// then drops the whole batch.
					int[] theftAlarmIntArray = eachData.getIntValues();
					logger.debug("int  array size = "
							+ theftAlarmIntArray.length);

					//Only the first element is relevant when theftAlarmIntArray is returned
					int theftAlarmCanValue = theftAlarmIntArray[0];
					logger.info("Theft alarm can signal value = "
							+ theftAlarmCanValue);

					if (theftAlarmCanValue != VTA_ALARM_LIGHTS_ONLY
							&& theftAlarmCanValue != VTA_ALARM_LIGHTS_AND_HORN
							&& theftAlarmCanValue != VTA_TAMPER_ALERT
							&& theftAlarmCanValue != VTA_ITM_ALARM) {

						logger
								.info("Theft alarm will not notify SDP since Can singal value is not 3, 4, 5 or 6: "
										+ theftAlarmCanValue);
					} else {
						senddata = true;
					}
				} else {
					logger
							.info("Channel info for this data was not of type INT, Talk to Acme and make sure data type return is INT");
				}
			}

			if (senddata) {
				// Data stays cached until a send completes, so a closed or rejected submission is
				// retried by sdpClientReferenceUpdated.
				this.dataContainer.setData(theftAlarmSensorData);

				// check to see if we can send
				if (sdpClientLocator.isValid()) {
					sendData(); // note, the submitted task clears the cached data once sent
				} else {
					logger.debug("SDPClient was not available. Data has been cached");
				}

			}
		} catch (Throwable e) {
			logger.error("", e);
		}
	}

	/**
	 * Uses the SDPClient to send data via an ExecutorService
	 */
	private void sendData() {
		
		// check the sdp client again because it can become non-valid between
		// the time it was first checked and when this is called
		if (sdpClientLocator.isValid()) {
			logger.debug("Sending data");
			// Precondition: the stored connection is a TheftAlarm, otherwise the cast throws; its
			// name becomes the operation description.
			TheftAlarmRemoteOperationRunnable theftAlarmRemoteOperationRunnable = new TheftAlarmRemoteOperationRunnable(
					sdpClientLocator, ((TheftAlarm) this.theftAlarmSensorConnection)
							.getName(), this.dataContainer);
			try {
				executor
				.submit(theftAlarmRemoteOperationRunnable);
				logger.debug("After executor.submit ");

			} catch (RejectedExecutionException e) {
				logger.error("Regected execution for TheftAlarm");
			} catch (Throwable e) {
				logger.error("Theft Alarm Excecutor can't submit task ", e);
			}
		} else {
			logger
			.debug("SDPClient was not available when checked second time.");
		}
	}

	protected boolean isDataAvailable() {
		return dataContainer.hasData();
	}

	/**
	 * Called when the SDPClient reference is available.
	 */
	public void sdpClientReferenceUpdated() {
		logger.debug("Called sdpClientReferenceUpdated.");
		// hasData implies dataReceived has already stored the sensor connection that sendData
		// casts.
		if (dataContainer.hasData()) {
			sendData();
		}
	}
}
