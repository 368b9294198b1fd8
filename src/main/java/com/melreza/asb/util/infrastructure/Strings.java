/*
 * Loads the infrastructure package's messages from the StringData bundle when the class
 * initializes and exposes them as package-level error constants.
 */
package com.melreza.asb.util.infrastructure;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;

/**
 * Messages of the infrastructure package.
 */
class Strings extends ResourceAccessor {
    Strings(String bundleName) {
        super(bundleName);
    }

    /**
     * Declared before the constants because static fields initialize in textual order.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    static final ErrorMessage E_ARGNULL = BUNDLE.getError("error.argNull");

    static final ErrorMessage E_CLASSNOTFOUND = BUNDLE.getError("error.classNotFound");
}
