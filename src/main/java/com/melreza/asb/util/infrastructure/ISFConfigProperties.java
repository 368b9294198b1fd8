/*
 * Holds isfconfig.properties from the classpath in one static Properties object. The object is
 * filled when the class is initialized and can be refilled at any time through loadProperties.
 */
package com.melreza.asb.util.infrastructure;

import java.io.InputStream;
import java.util.Properties;

/**
 * This class reads the isfconfig.properties file to get properties like default queue, container
 * mbean object name etc.
 */
public final class ISFConfigProperties {

    private static final String ISFCONFIG_RESOURCENAME = "/isfconfig.properties";
    private static final Properties PROPS = new Properties();

    static {
        loadProperties();
    }

    private ISFConfigProperties() {
    }

    public static String getProperty(String key) {
        return PROPS.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return PROPS.getProperty(key, defaultValue);
    }

    public static void loadProperties() {
        // Clearing first makes a reload replace the old keys rather than merge with them. A
        // missing resource therefore leaves no keys, so getProperty returns null or the supplied
        // default.
        PROPS.clear();
        InputStream is = ISFConfigProperties.class
                .getResourceAsStream(ISFCONFIG_RESOURCENAME);
        if (is != null) {
            try {
                PROPS.load(is);
            } catch (Exception e) {
                e.printStackTrace();
                // Drops keys read before the failure so no partial set remains.
                PROPS.clear();
            } finally {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
