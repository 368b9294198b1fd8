/*
 * Loads the ConstantData bundle at class initialization and exposes from it the log category that
 * common messages use.
 */
package com.melreza.asb.util.common.resources;

import com.melreza.asb.util.format.ResourceAccessor;

public class Constants extends ResourceAccessor {
    public Constants(String bundleName) {
      super(bundleName);
    }

    private static final Constants BUNDLE = 
      new Constants("ConstantData");
     public static final String COMMON_LOG_CATEGORY=
       BUNDLE.getValue("logging.category.common");

}
