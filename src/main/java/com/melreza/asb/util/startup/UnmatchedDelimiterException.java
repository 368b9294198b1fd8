package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;

/**
 * This exception is thrown when a delimiter is not matched.
 */
public class UnmatchedDelimiterException extends StartupException {
    // Instance variables
    private String _delimiter;

    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
     * Default constructor for UnmatchedDelimiterException.
     * @param delimiter delimiter character
     */
    public UnmatchedDelimiterException(char delimiter) {
        // The char becomes a one-character String, so both constructors store and format the same
        // type.
        this(Character.toString(delimiter));
    }

    /**
     * Default constructor for UnmatchedDelimiterException.
     * @param delimiter delimiter character
     */
    public UnmatchedDelimiterException(String delimiter) {
        // super(...) must come first, so the text is formatted from the argument before _delimiter
        // is assigned.
        super(getExceptionMessage().getText(getExceptionParameters(delimiter)));
        _delimiter = delimiter;
    }

    /**
     * Reveal the invalid delimiter.
     * @return invalid delimiter
     */
    public String getDelimiter() {
        return _delimiter;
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
        return getExceptionParameters(_delimiter);
    }

    /**
     * Retrieve the ErrorMessage for this exception.
     * @return generic exception message
     */
    private static ErrorMessage getExceptionMessage() {
        return Strings.E_STARTUP_UNMATCHED_DELIMITER;
    }

    /**
     * Retrieve the message parameters for logging the delimiter.
     * @param delimiter invalid delimiter
     * @return text array for message format
     */
    private static Object[] getExceptionParameters(String delimiter) {
        return new Object[] {delimiter};
    }

} // End of UnmatchedDelimiterException
