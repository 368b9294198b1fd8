package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when the file given to hold option parameters cannot be located.
 */
public class ParameterFileNotFoundException extends StartupException {
    // Instance variables
    private String _pathName;

    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
     * Default constructor for ParameterFileNotFoundException.
     * @param pathName invalid parameter file
     * @param cause original FileNotFoundException
     */
    public ParameterFileNotFoundException(String pathName, Throwable cause) {
        // The cause goes both into the message parameters and into the exception chain. The static
        // helpers are used because super(...) must run before _pathName is set.
        super(getExceptionMessage().getText(getExceptionParameters(pathName, cause)), cause);
        _pathName = pathName;
    }

    /**
     * Reveal the invalid parameter file.
     * @return invalid parameter file
     */
    public String getPathName() {
        return _pathName;
    }

    /**
     * Retrieve the ErrorMessage.
     * @return ErrorMessage for Object[]
     */
    @Override
    protected ErrorMessage getErrorMessage() {
        return getExceptionMessage();
    }

    /**
     * Retrieve the message parameters used to construct the message text.
     * @return text for ErrorMessage
     */
    @Override
    protected Object[] getMessageParameters() {
        // getCause() returns the cause given to the constructor, so these parameters match those
        // used for the constructor's text.
        return getExceptionParameters(_pathName, getCause());
    }

    /**
     * Retrieve the ErrorMessage for this exception.
     * @return generic exception message
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_PARAMETER_FILE_NOT_FOUND;
    }

    /**
     * Retrieve the message parameters for logging the pathName.
     * @param pathName pathName for message
     * @param cause original FileNotFoundException
     * @return text array for message format
     */
    private static Object[] getExceptionParameters(String pathName, Throwable cause) {
        return new Object[] {pathName, cause};
    }

} // End of ParameterFileNotFoundException
