package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The MissingPathNameException class is thrown whenever
 * an option has been specified on the command line to
 * read multiple parameters from a file
 * but has not provided that file's path name.
 */
public class MissingPathNameException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param delimiter String
     */
    public MissingPathNameException
        (String delimiter)
    {
        // The parameter is the list delimiter that appeared without a path, not a path. It is
        // formatted before _delimiter is set, because super must run first.
        super (getExceptionMessage().getText(getExceptionParameters(delimiter)));
        _delimiter = delimiter;
    }

    /**
     * Get the delimiter.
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
        // Rebuilds the one-element array used by the constructor, so the message parameters and
        // text agree.
        return getExceptionParameters(_delimiter);
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_MISSING_PATH_NAME;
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
     * Holds the list delimiter for getDelimiter and the message parameters.
     */
    private String _delimiter;
}
