package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when an option expecting a parameter is given none.
 */
public class ParameterExpectedException extends StartupException {
    // Instance variables
    private String _optionName;

    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
     * Default constructor for ParameterExpectedException.
     * @param optionName option name
     */
    public ParameterExpectedException(String optionName) {
        // The call to super(...) has to come first, so the static helpers format the text from the
        // argument while _optionName is still unset. getLocalizedMessage() later reformats it from
        // the stored field through the same helper.
        super(getExceptionMessage().getText(getExceptionParameters(optionName)));
        _optionName = optionName;
    }

    /**
     * Reveal the invalid option name.
     * @return invalid option name
     */
    public String getOptionName() {
        return _optionName;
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
        return getExceptionParameters(_optionName);
    }

    /**
     * Retrieve the ErrorMessage for this exception.
     * @return generic exception message
     */
    private static ErrorMessage getExceptionMessage() {
        // One shared template for all instances, filled with the option name alone.
        return Strings.E_STARTUP_PARAMETER_EXPECTED;
    }

    /**
     * Retrieve the message parameters for logging the option name.
     * @param optionName optionName for message
     * @return text array for message format
     */
    private static Object[] getExceptionParameters(String optionName) {
        return new Object[] {optionName};
    }

} // End of ParameterExpectedException
