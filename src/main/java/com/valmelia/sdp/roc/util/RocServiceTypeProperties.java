package com.valmelia.sdp.roc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * Properties Utility used to manage the
 * Remote Operation Call (ROC) module servicetypes
 *
 *
 */
public class RocServiceTypeProperties {

    /**
     * Logger
     */
    static Logger logger = LoggerFactory.getLogger(RocServiceTypeProperties.class);

    
	/**
	 * The properties
	 */
	private static Properties properties = new Properties();
    
    /**
     * the file name to load the propeerties from
     */ 
    private static final String FILE_NAME = "RocServiceType.properties";
    
    /**
     * The vehicle tracking servicegroup name
     */
    public static final String VEHICLE_TRACKING = "vt";
    
    /**
     * The theft alarm servicegroup name
     */
    public static final String THEFT_ALARM = "ta";
    
    /**
     * The RDU servicegroup name
     */
    public static final String RDU = "rdu";
    
    /**
     * The RDL servicegroup name
     */
    public static final String RDL = "rdl";
    
    /**
     * The power state servicegroup name
     */
    public static final String POWER_STATE = "ps";
    
    /**
     * This is static program initialization region,
     * we want to load the properties first.
     */
    static {
        // Runs at class load, before any static getter can read the table.
        loadProperties();
    }    

    /**
     * Loads the properties into memory from the
     * default properties file.
     */
    private static void loadProperties() {
        InputStream in = null;
        try {
            logger.info("Loading properties from file = " + FILE_NAME);
            // the the properties file as a stream
            in = RocServiceTypeProperties.class.getClassLoader().getResourceAsStream(FILE_NAME);
            // load the stream into the the properties
            properties.load(in);
        } catch (IOException e) {
            // Failures are logged only; lookups then see an empty table.
            logger.error(e);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            // close the stream
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error(e);
                }
            }
        }
    }
    
    /**
     * get the servicetype for the power state events
     * @return the power state servicetype
     */
    public static int getPowerStateServiceType() {

        return getServiceTypeForName(POWER_STATE);
        
    }

    /**
     * Looks up the servicetype in the properties file
     * @param name the servicetype name
     * @return the integer value of the servicetype
     */
    public static int getServiceTypeForName(String name) {

        /* get the parameter attribute name */
        String strServiceType = properties.getProperty(name);
        // A name absent from the file gives null here, and parseInt throws NumberFormatException.
        return Integer.parseInt(strServiceType);
    }

    /**
     * Gets the servicetypes for integer values declared in the properties file
     * @return a HashSet of servicetypes (integers)
     */
    public static HashSet getSupportedServiceTypes() {

    	// Every value in the file counts as a service type, whatever its key; equal values
    	// collapse to one entry.
    	HashSet valueSet = new HashSet();
        Set entrySet = properties.entrySet();

        for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String strVal = (String) entry.getValue();

            // Empty values are skipped; a non-numeric one throws and aborts the whole set.
            if (strVal.length() > 0) {
                int intVal = Integer.parseInt(strVal);
                // intVal is autoboxed to Integer.
                valueSet.add(intVal);
            }
        }
        return valueSet;
    }
}
