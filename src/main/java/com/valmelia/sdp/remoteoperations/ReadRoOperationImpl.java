/*
 * Performs the read remote operation, type 0. It starts from the base response, then reads either
 * one sensor buffer or a location fix and stores the result as text in the response state. Any
 * failure inside the try block, including an unsupported component type, is caught and recorded as
 * error text instead of a state.
 */
package com.valmelia.sdp.remoteoperations;

import com.valmelia.sdp.common.SDPClientException;
import com.valmelia.sdp.common.impl.SDPCommonUtil;
import com.valmelia.sdp.interfaces.AqLocationProvider;

import javax.microedition.location.QualifiedCoordinates;

import konax.sensors.Data;
import konax.sensors.SensorConnection;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

public class ReadRoOperationImpl extends RoOperationImpl {
	private static Logger logger = LoggerFactory.getLogger(ReadRoOperationImpl.class);
	int TIMEOUT_SEC = 10; // timeout for reading the location
	private static int NUMBER_OF_BUFFERS = 1;
	
	ReadRoOperationImpl() { }
	
	public OperResponse perform(Object object, String compName, ComponentType type, String state, int operIndex) {
		OperResponse resp = super.perform(object, compName, type, state, operIndex); 
		
		logger.debug("Reading from component " + compName);
		
		try {
			if (type == ComponentType.SENSOR) {
				final SensorConnection sensor = (SensorConnection)object;
				
				final Data[] data =	sensor.getData(NUMBER_OF_BUFFERS); // read one buffer from sensor
				String strData = SDPCommonUtil.dataToString(data);
				logger.debug("Data read from Sensor: " + strData);
				resp.setState(strData);
			}
			else if (type == ComponentType.GEO) {
				final AqLocationProvider locProvider = (AqLocationProvider)object;
				// Waits up to TIMEOUT_SEC, here 10, for a location fix before reading its
				// coordinates.
				final QualifiedCoordinates qc = locProvider.getLocation(TIMEOUT_SEC).getQualifiedCoordinates();
				
				double latitude =  qc.getLatitude();
				double longitude = qc.getLongitude();
				
				// The two values are joined with a comma using Java's double formatting, so
				// latitude 57.7 and longitude 11.97 give "57.7,11.97".
				String strData = latitude + "," + longitude;
				logger.info("Data read " + strData);
				resp.setState(strData);
			}
			else {
				throw new SDPClientException ("Unsapported component type for READ operation - " + type);			
			}
		}
		catch (Throwable e) {
			logger.error("", e);
			resp.setErrorDescription(e.toString());
		}
		
		return resp;
	}
	
	public int getOperationType() { return 0; }
}
