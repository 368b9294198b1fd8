package com.melreza.asb.util.perf;

import java.text.MessageFormat;

/**
 * Thrown when the class to be monitored for performance does not implement
 * the interface specified by {@link PerfConfig #setInterfaceClass()}.
 *
 * @see PerfConfig
 */
public class IllegalImplementationException extends Exception
{
    private static final String EXCEPTION_MESSAGE = "Class \"{0}\" does not implement interface \"{1}\"";

    private String className;

    private String interfaceName;

    /**
     * Constructor.
     *
     * @param className the implementation class name for which performance
     *        timers are defined
     * @param interfaceName the interface class name
     */
    IllegalImplementationException(String className, String interfaceName)
    {
        // Both names are kept only to build the message when it is asked for. The exception has no
        // cause and passes no message to the superclass.
        this.className = className;
        this.interfaceName = interfaceName;
    }

    /**
     * Returns the implementation class name.
     *
     * @returns the implementation class name.
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Constructs the exception message. The message contains the name
     * of the implementation class and the name of the interface class.
     *
     * @returns the exception message
     */
    public String getMessage()
    {
        // Because getMessage is overridden, toString and stack traces show the formatted text,
        // e.g. Class "a.B" does not implement interface "a.I".
        return MessageFormat.format(EXCEPTION_MESSAGE, new Object[] {className,
                                                                     interfaceName});
    }
}
