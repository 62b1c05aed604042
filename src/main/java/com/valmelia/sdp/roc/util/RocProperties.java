package com.valmelia.sdp.roc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * RocProperties
 *
 *
 */
public class RocProperties {
    
    /**
     * Loaded once when the class is first used; a missing or unreadable file is only logged,
     * leaving every getter to see an empty table.
     */
    private static Properties properties;
    private static final String FILE_NAME = "ROC.properties";
    static Logger logger = LoggerFactory.getLogger(RocProperties.class);
    private static final String AUTO_DOOR_NAME = "auto_door_name";
    private static final String THEFT_ALARM_NAME  = "theft_alarm_name";
    private static final String GPS_NAME = "gps_name";
    
    private static final String SI_ROC_THREADPOOL_COUNT = "si_roc_threadpool_size";
    private static final String TU_ROC_THREADPOOL_COUNT = "tu_roc_threadpool_size";
    private static final String MAX_THREAD_QUEUE_SIZE = "max_thread_queue_size";
 
    static {
        properties = new Properties();
        loadProperties();
    }

    /**
     * load the properties file from the default location
     */
    private static void loadProperties() {
        InputStream in = null;
        try {
            logger.info("Loading properties from file = " + FILE_NAME);
            in = RocProperties.class.getClassLoader().getResourceAsStream(FILE_NAME);
            // A missing resource gives a null stream, which load rejects with an exception caught
            // below.
            properties.load(in);
        } catch (IOException e) {
            logger.error("", e);
        } catch (Throwable e) {
            logger.error("", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.error("", e);
                }
            }
        }
    }
    
    /**
     * Gets the auto door name
     * @return the auto door name
     */
    public static String getAutoDoorName() {
        // Returns null when the key is absent.
        return properties.getProperty(AUTO_DOOR_NAME);
    }

    /**
     * Gets the GPS name
     * @return the GPS name
     */
    public static String getGPSName() {
        return properties.getProperty(GPS_NAME);
    }
    
    /**
     * Gets the theft alarm name
     * @return the theft alarm name
     */
    public static String getTheftAlarmName() {
        return properties.getProperty(THEFT_ALARM_NAME);
    }
    
    
    /**
     * Gets the number of possible threads for TheftAlarm and AutoDoor
     * 
     * @return the size of the thread pool (int)
     */
    public static int getTURocThreadpoolSize(){
        // A missing or non-numeric value makes parseInt throw NumberFormatException to the caller;
        // no default pool size applies.
        String poolsz = properties.getProperty(TU_ROC_THREADPOOL_COUNT);
        return Integer.parseInt(poolsz);
    }
    
     /**
     * Gets the number of possible threads for all events that are Single Instance ROCS.
     * 
     * @return threadpool size (int)
     */
    public static int getSIRocThreadpoolSize(){
        String poolsz = properties.getProperty(SI_ROC_THREADPOOL_COUNT);
        return Integer.parseInt(poolsz);
    }
       
     /**
     * Gets the number of possible messages that can be queued up waiting to be executed by the thread pool.
     */
    public static int getMaxThreadQueueSize(){
        String qsz = properties.getProperty(MAX_THREAD_QUEUE_SIZE);
        return Integer.parseInt(qsz);
    }

}
