package com.melreza.asb.util.logging;

/**
 * Thrown when a <code>LogHelper</code> cannot be created.
 */
public class LogHelperException extends RuntimeException
{
    static final long serialVersionUID = 1L;

    /**
     * @param cause The reason the helper could not be created.
     */
    public LogHelperException(Throwable cause)
    {
        super(cause);
    }
}
