package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when too many parameters follow an option.
 */
public class TooManyParametersException extends StartupException {
    // Instance variables
    private String _optionName;
    private int _numberOfParametersExpected;

    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
     * Default constructor for TooManyParametersException.
     * @param optionName invalid option name
     * @param numberOfParametersExpected number of parameters expected
     */
    public TooManyParametersException(String optionName, int numberOfParametersExpected) {
        // super(...) must come first, so both values reach the message through the static helper
        // before the fields are assigned. getMessageParameters() passes the stored fields through
        // the same helper.
        super(getExceptionMessage().getText(getExceptionParameters(optionName, numberOfParametersExpected)));
        _optionName = optionName;
        _numberOfParametersExpected = numberOfParametersExpected;
    }

    /**
     * Reveal the invalid option name.
     * @return invalid option name
     */
    public String getOptionName() {
        return _optionName;
    }

    /**
     * Reveal the number of parameters expected.
     * @return number of parameters expected
     */
    public int getNumberOfParametersExpected() {
        return _numberOfParametersExpected;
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
        return getExceptionParameters(_optionName, _numberOfParametersExpected);
    }

    /**
     * Retrieve the ErrorMessage for this exception.
     * @return generic exception message
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_TOO_MANY_PARAMETERS;
    }

    /**
     * Retrieve the message parameters for logging the option name and the number of parameters expected.
     * @param optionName invalid option name
     * @param numberOfParametersExpected number of parameters expected
     * @return text array for message format
     */
    private static Object[] getExceptionParameters(String optionName, int numberOfParametersExpected) {
        // The expected count is boxed for the Object array and passed unconverted, so an option
        // expecting ZERO_OR_ONE reports -2. ONE_OR_MORE never reaches here, since addParameter
        // cannot fill it.
        return new Object[] {optionName, new Integer(numberOfParametersExpected)};
    }

} // End of TooManyParametersException
