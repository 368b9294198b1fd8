package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The NoParameterExpectedException class is thrown when
 * a delimited parameter is found for an option that
 * is not supposed to have any parameters.
 */
public class NoParameterExpectedException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param optionName String
     */
    public NoParameterExpectedException
        (String optionName)
    {
        // Formatted from the option name before the field is set, because super must run first;
        // the static helpers take the name for that reason.
        super (getExceptionMessage().getText(getExceptionParameters(optionName)));
        _optionName = optionName;
    }

    /**
     * Get the option name.
     * @return String
     */
    public String getOptionName()
    {
        return _optionName;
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
        // Rebuilds the constructor's one-element array from the stored name, so both agree.
        return getExceptionParameters(_optionName);
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_NO_PARAMETER_EXPECTED;
    }

    /**
     * Get the formatting parameters for this object's error message.
     * @param optionName String
     * @return Object[]
     */
    private static Object[] getExceptionParameters (String optionName)
    {
        return new Object[] {optionName};
    }

    /**
     * Holds the option name for getOptionName and the message parameters.
     */
    private String _optionName;
}
