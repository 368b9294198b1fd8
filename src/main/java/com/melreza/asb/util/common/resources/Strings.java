/*
 * Builds error and warning message objects from the StringData bundle at class initialization,
 * each looked up by key and given the common log category from Constants. Callers such as Resource
 * read these constants and call getText, passing any arguments the message text takes.
 */
package com.melreza.asb.util.common.resources;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.WarnMessage;

public class Strings extends ResourceAccessor {
    public Strings(String bundleName) {
      super(bundleName);
    }

    /**
     * Declared before the message fields because static initializers run in text order; moved
     * below them, BUNDLE would still be null when they are built.
     */
    private static final Strings BUNDLE = 
      new Strings("StringData");

    public static final ErrorMessage E_NULL_ARG= 
      BUNDLE.getError("error.argNull",Constants.COMMON_LOG_CATEGORY);

    public static final ErrorMessage E_PREMATURE_EOF= 
      BUNDLE.getError("error.prematureEOF",Constants.COMMON_LOG_CATEGORY);

    public static final ErrorMessage E_PARSING_NAME_VALUE_PAIRS_STRING= 
      BUNDLE.getError("error.parsingNameValuePairsString"
                     ,Constants.COMMON_LOG_CATEGORY);

    public static final ErrorMessage E_UNSUPPORTED_ENCODING = 
      BUNDLE.getError("error.unsupportedEncoding"
                     ,Constants.COMMON_LOG_CATEGORY);

    public static final ErrorMessage E_NOT_A_DIRECTORY = 
      BUNDLE.getError("error.notADirectory",
                      Constants.COMMON_LOG_CATEGORY);

    public static final ErrorMessage E_FAIL_CREATE_DIR =
      BUNDLE.getError("error.failCreateDirectory",
                      Constants.COMMON_LOG_CATEGORY);

    public static final WarnMessage W_FAIL_DELETE_DIR =
      BUNDLE.getWarn("warn.failDeleteDir",
                      Constants.COMMON_LOG_CATEGORY);

    public static final WarnMessage W_FAIL_DELETE_FILE =
      BUNDLE.getWarn("warn.failDeleteFile",
                      Constants.COMMON_LOG_CATEGORY);

}
