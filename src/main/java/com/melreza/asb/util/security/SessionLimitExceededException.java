package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.security.resources.Strings;

/**
 * This exception is thrown when the maximum number of allowed sessions is
 * exceeded
 * 
 */
public class SessionLimitExceededException extends SOAException {

    // Define serial version
    static final long serialVersionUID = 1L;

    /**
     * Creates a SessionLimitExceededException exception
     *
     */
    public SessionLimitExceededException() {
        // This exception carries no session id, since the limit is not tied to any one session.
        super(Strings.E_SESSION_LIMIT_EXCEEDED.getText());
    }

    /**
     * Retrieves the localized message for this exception based on the current
     * locale
     * 
     * @return exception message
     * 
     */
    public String getLocalizedMessage() {
        // The text is rebuilt on every call so that it reflects the locale at the time of the
        // call.
        return Strings.E_SESSION_LIMIT_EXCEEDED.getText();
    }
}
