package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * The NotIntroducedByAnOptionException class is thrown
 * whenever an argument on the command line does not
 * start with an option delimiter or is not an option that
 * is expecting unnamed parameters.
 */
public class NotIntroducedByAnOptionException
    extends StartupException
{
    static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * @param argument String
     */
    public NotIntroducedByAnOptionException
        (String argument)
    {
        // retrieveOptionDescription throws this with the whole argument when no description
        // matched and no option name was extracted. The text is formatted before the field is set.
        super (getExceptionMessage().getText(getExceptionParameters(argument)));
        _argument = argument;
    }

    /**
     * Get the argument that is not introduced by an option.
     * @return String
     */
    public String getArgument()
    {
        return _argument;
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
        // Rebuilds the same one-element array from the stored argument, so it matches the
        // formatted text.
        return getExceptionParameters(_argument);
    }

    /**
     * Get the exception message.
     * @return com.melreza.asb.util.format.ErrorMessage
     */
    private static ErrorMessage getExceptionMessage()
    {
        return Strings.E_STARTUP_NOT_INTRODUCED_BY_AN_OPTION;
    }

    /**
     * Get the formatting parameters for this object's error message.
     * @param argument String
     * @return Object[]
     */
    private static Object[] getExceptionParameters (String argument)
    {
        return new Object[] {argument};
    }

    /**
     * Holds the whole unmatched argument for getArgument and the message parameters.
     */
    private String _argument;
}
