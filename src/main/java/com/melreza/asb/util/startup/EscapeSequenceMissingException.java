package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The EscapeSequenceMissingException class
 * is thrown whenever the last escape sequence, introduced by
 * a \ character, on a command line is not terminated.
 */
public class EscapeSequenceMissingException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public EscapeSequenceMissingException ()
    {
        // The message has no parameters, so it is formatted here without any; getMessageParameters
        // returns null to match.
        super(getExceptionMessage().getText());
    }

    /**
     * Get the error message for this exception.
     * This error message describes the exception without relying
     * on localized text.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    protected ErrorMessage getErrorMessage()
    {
        return getExceptionMessage();
    }

    /**
     * Get the message's formatting parameters.
     * @return Object[]
     */
    protected Object[] getMessageParameters()
    {
        return getExceptionParameters();
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_ESCAPE_SEQUENCE_MISSING;
    }

    /**
     * Get the formatting parameters for this object's error message.
     * @return Object[]
     */
    private static Object[] getExceptionParameters ()
    {
        // Null, not an empty array, so callers of getMessageParameters must handle null.
        return null;
    }
}
