/*
 * Exception that SessionManager's createSession and createSystemSession overloads taking a
 * ClientId may throw; each constructor hands its message, cause or both unchanged to SOAException.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;

public class TrustedSessionException extends SOAException {
    
    public TrustedSessionException(String msg) {
        super(msg);
    }
    
    public TrustedSessionException(Throwable inner) {
        super(inner);
    }
    
    public TrustedSessionException(String msg, Throwable inner) {
        super(msg, inner);
    }
}
