/*
 * Loads xlet.properties from the classpath once, in a static initializer, into a shared Properties
 * table, and serves the xlet.version entry from it. Load failures are logged and swallowed, so the
 * table can stay empty.
 */
package com.valmelia.sdp.roc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.sf.microlog.core.Logger;
import net.sf.microlog.core.LoggerFactory;

/**
 * RocXletProperties
 *
 *
 */
public class RocXletProperties {
    
    private static Properties properties;
    private static final String FILE_NAME = "xlet.properties";
    static Logger logger = LoggerFactory.getLogger(RocXletProperties.class);
    private static final String XLET_VERSION = "xlet.version";
 
    static {
        // The table must exist before loadProperties runs, because load writes its entries into
        // it.
        properties = new Properties();
        loadProperties();
    }

    /**
     * load the properties file from the default location
     */
    private static void loadProperties() {
        InputStream in=null;
    	try {
            logger.info("Loading properties from file = " + FILE_NAME);
            in = RocXletProperties.class.getClassLoader().getResourceAsStream(FILE_NAME);
            properties.load(in);
        } catch (Throwable e) {
            logger.error("Unable to load properties: ", e);
        } finally {
        	// The stream is null when the resource is missing, and load then fails into the catch.
        	if(in!=null){
        		try {
        			in.close();
        		} catch (IOException e) {
        			logger.error("Unable to close properties: ", e);
        		}
        	}
        }
        
    }
    
    

	/**
	 * Returns null when the key is absent or loading failed.
	 */
	public static String getXletVersion() {
       return properties.getProperty(XLET_VERSION);
    }

}
