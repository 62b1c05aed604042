package com.valmelia.sdp.roc;

import konax.sensors.Data;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Holds one cached batch of theft alarm data between the sensor callback and the send task; null
 * means nothing is pending.
 */
public class TADataContainer {
        
    // Fields
    private static Logger logger = LoggerFactory.getLogger(TADataContainer.class);
    private Data[] taData;
    
    /**
     * Set the data, make it cached
     * @param taData the data received by the callback
     */
    protected void setData(Data[] taData) {
        logger.debug("setData");
        // Keeps the array reference itself, not a copy; passing null has the same effect as
        // clearData.
        this.taData = taData;
    }
    
    /**
     * Clears the theftalarm data
     */
    protected void clearData() {
        logger.debug("clearData - clearing cached theftalarm data");
        taData = null;
    }
    
    /**
     * Checks to see if we have theftalarm data that needs to be processed
     * @return true if we have theftalarm data we need to process, false if not
     */
    protected boolean hasData() {
        boolean hasdata = taData != null;
        logger.debug("Do we have TA data? " + hasdata);
        return hasdata;
    }
}
