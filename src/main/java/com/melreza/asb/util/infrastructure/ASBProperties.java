/*
 * Loads the classpath resource asb.properties once, when the class is first initialized, and
 * exposes the installation home and two debug flags through static getters. The values do not
 * change after that single load.
 */
package com.melreza.asb.util.infrastructure;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class reads the asb.properties file to get properties like asb installation home.
  */
public final class ASBProperties {
  private static final String ASBPROPERTIES_RESOURCENAME = "/asb.properties";

  private static final String PROPERTY_ASB_HOME = "asb.home";
  private static final String PROPERTY_ASB_JACC_POLICY_DEBUG = "asb.jacc.policy.debug";
  private static final String PROPERTY_ASB_JACC_POLICYCONFIG_DEBUG = "asb.jacc.policyconfig.debug";

  /**
   * This keeps its empty default only when the resource is absent. If the resource exists but
   * lacks asb.home, or its load fails, the static block sets this to null.
   */
  private static String asbHome = "";
  private static boolean asbJaccPolicyDebug = false;
  private static boolean asbJaccPolicyConfigDebug = false;

  static {
    InputStream is = ASBProperties.class.getResourceAsStream(ASBPROPERTIES_RESOURCENAME);
    if(is != null) {
      Properties props = new Properties();
      try
      {
        props.load(is);
      }
      catch (IOException e)
      {
        // Clearing drops any keys read before the error, so every setting falls back to null or
        // false rather than a partial mix.
        props.clear();
      }
      finally
      {
        try
        {
          is.close();
        }
        catch (IOException e)
        {
        }
      }

      asbHome = props.getProperty(PROPERTY_ASB_HOME);
      String value = props.getProperty(PROPERTY_ASB_JACC_POLICY_DEBUG);
      // Boolean.valueOf gives true only for "true" in any case; a missing key (null) or any other
      // text gives false.
      asbJaccPolicyDebug = Boolean.valueOf(value).booleanValue();
      value = props.getProperty(PROPERTY_ASB_JACC_POLICYCONFIG_DEBUG);
      asbJaccPolicyConfigDebug = Boolean.valueOf(value).booleanValue();
    }
  }

  private ASBProperties() {
  }

  public static String getASBHome() {
    return asbHome;
  }

  public static boolean getASBJaccPolicyDebug() {
    return asbJaccPolicyDebug;
  }

  public static boolean getASBJaccPolicyConfigDebug() {
    return asbJaccPolicyConfigDebug;
  }
}
