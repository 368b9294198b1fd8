package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The IsolatedOptionDelimiterException class is thrown
 * whenever the delimiter for a delimited option is found
 * without any character following it.
 */
public class IsolatedOptionDelimiterException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param delimiter String
     */
    public IsolatedOptionDelimiterException
        (String delimiter)
    {
        // Formatted at construction from the delimiter, before _delimiter is set, because super
        // must come first; this is why the helpers are static and take the value.
        super (getExceptionMessage().getText(getExceptionParameters(delimiter)));
        _delimiter = delimiter;
    }

    /**
     * Get the isolated delimiter.
     * @return String
     */
    public String getDelimiter()
    {
        return _delimiter;
    }

    /**
     * Get the error message for this exception.
     * This error message described the exception without relying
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
        // Rebuilds the same one-element array the constructor used, so the stored parameters match
        // the formatted text.
        return getExceptionParameters(_delimiter);
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_ISOLATED_OPTION_DELIMITER;
    }

    /**
     * Get the formatting parameters for this object's error message.
     * @param delimiter String
     * @return Object[]
     */
    private static Object[] getExceptionParameters (String delimiter)
    {
        return new Object[] {delimiter};
    }

    /**
     * Kept for getDelimiter and for rebuilding the message parameters.
     */
    private String _delimiter;
}
