package com.melreza.asb.util.security;

import com.melreza.asb.util.common.SOAException;
import com.melreza.asb.util.security.resources.Strings;

/**
 * This exception is thrown when trying to create a session that already exist.
 *  
 */
public class SessionAlreadyExistException extends SOAException {

    // Define serial version
    static final long serialVersionUID = 1L;

    /** session id that causes this exception */
    private SessionId sessionId;

    /**
     * Creates a SessionAlreadyExistException exception.
     * 
     * @param sessionId - session id for which this exception is to be raised
     * 
     */
    public SessionAlreadyExistException(SessionId sessionId) {
        // sessionId must not be null, since toString() is called on it while the message is built.
        super(Strings.E_SESSION_ALREADY_EXIST.getText(sessionId.toString()));
        this.sessionId = sessionId;
    }

    /**
     * Retrieves the session id that causes this exception
     * 
     * @return session id
     * 
     */
    public SessionId getSessionId() {
        return sessionId;
    }

    /**
     * Retrieves the localized message for this exception based on the current
     * locale
     * 
     * @return exception message
     * 
     */
    public String getLocalizedMessage() {
        // The text is rebuilt on every call rather than taken from the constructor message, so it
        // reflects the locale at the time of the call.
        return Strings.E_SESSION_ALREADY_EXIST.getText(sessionId.toString());
    }
}
