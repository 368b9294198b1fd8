package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when an unknown option is encountered.
 */
public class OptionNotFoundException extends StartupException {
    // Instance variables
    private String _optionName;

    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
     * Default constructor for OptionNotFoundException.
     * @param optionName invalid option name
     */
    public OptionNotFoundException(String optionName) {
        // super(...) must run first, so the text is built from the argument through static
        // helpers, because _optionName is not yet set. getMessageParameters() uses the same
        // helper, so getMessage() and getLocalizedMessage() format the same value.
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
        // Every instance shares this one template; only the option name varies.
        return Strings.E_STARTUP_OPTION_NOT_FOUND;
    }

    /**
     * Retrieve the message parameters for logging the option name.
     * @param optionName optionName for message
     * @return text array for message format
     */
    private static Object[] getExceptionParameters(String optionName) {
        return new Object[] {optionName};
    }

} // End of OptionNotFoundException
