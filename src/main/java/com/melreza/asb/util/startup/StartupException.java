package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.logging.LogHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
* This is the common StartupException.
* Exceptions share the capability to log their error message.
* @see java.lang.Exception
*/
public abstract class StartupException extends Exception {
    /**
    * The version identifier for this Serializable class.
    */
    static final long serialVersionUID = 1;

    /**
    * Construct this exception using a message.
    * @param message exception message string
    */
    public StartupException(String message) {
        // Base of the startup exceptions. Each subclass supplies a template and its parameters,
        // which serve both getLocalizedMessage() and logMessage().
        super(message);
    }

    /**
    * Construct this exception using a message, and provided cause.
    * @param message exception message string
    * @param cause reference to throwable cause
    */
    public StartupException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
    * Construct this exception using a provided cause, and define the message as some default.
    * @param cause reference to throwable cause
    */
    public StartupException(Throwable cause) {
        // The message is the cause's toString(), or null when no cause is given.
        super((cause == null ? null : cause.toString()), cause);
    }

    /**
    * Get the localized, formatted message using the locale specific error message template
    * specified by this instance's ErrorMessage object using the specified substitution parameters
    * from this instance's array of substitution parameters for the format string.
    * @return formatted message for this exception
    */
    @Override
    public String getLocalizedMessage() {
        // Formats anew on each call from the subclass template and parameters, while getMessage()
        // keeps the text fixed at construction.
        return getErrorMessage().getText(getMessageParameters());
    }

    /**
    * Retrieve the ErrorMessage for this exception, override in each subclass.
    * @return ErrorMessage for Object[]
    */
    protected abstract ErrorMessage getErrorMessage();

    /**
    * Retrieve the array of substitution parameters for the error message format, override in each subclass.
    * @return array of substitution parameters
    */
    protected abstract Object[] getMessageParameters();

    /**
    * Log the error message of this exception through the given LogHelper.
    * @param log log helper instance
    */
    public void logMessage(LogHelper log) {
        // Hands the template and parameters to the log rather than preformatted text.
        log.error(getErrorMessage(), getMessageParameters());
    }

    /**
    * Format a stack trace as a string.
    * @param cause throwable for which to get stack trace
    * @return stack trace or null
    */
    public static String getStackTrace(Throwable cause) {
        // Returns null, not an empty string, for a null cause.
        if (cause == null) {
            return null;
        } else {
            StringWriter stackTrace = new StringWriter();
            cause.printStackTrace(new PrintWriter(stackTrace));
            return stackTrace.toString();
        }
    }

} // End of StartupException
