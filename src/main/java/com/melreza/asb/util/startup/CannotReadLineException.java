package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The CannotReadLineException class is thrown
 * whenever a line cannot be read from a parameter file
 * specified on the command line.
 */
public class CannotReadLineException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param pathName String
     * @param cause Throwable
     */
    public CannotReadLineException
        (String pathName,
         Throwable cause)
    {
        // The message is formatted from the arguments before _pathName is set, because super must
        // run first; this is why the static helpers take parameters instead of reading fields. The
        // cause is passed on so that getCause returns it.
        super (getExceptionMessage().getText(getExceptionParameters(pathName, cause)),
               cause);
        _pathName = pathName;
    }

    /**
     * Get the path name of the file that could not be read.
     * @return String
     */
    public String getPathName()
    {
        return _pathName;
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
        // Rebuilds the same two parameters the constructor formatted, from the stored path and
        // getCause(), so both stay in step.
        return getExceptionParameters(_pathName, getCause());
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_CANNOT_READ_LINE;
    }

    /**
     * Get the formatting parameters for this object's error message.
     * @param pathName String
     * @param cause Throwable
     * @return Object[]
     */
    private static Object[] getExceptionParameters
        (String pathName,
         Throwable cause)
    {
        return new Object[] {pathName, cause};
    }

    /**
     * Set once in the constructor and never changed.
     */
    private String _pathName;
}
