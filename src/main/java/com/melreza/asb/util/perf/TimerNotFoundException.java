package com.melreza.asb.util.perf;

import java.text.MessageFormat;

/**
 * This exception typically means that one of the timers included in 
 * the performance {@link PerfConfig} could not be resolved. 
 */
public class TimerNotFoundException extends Exception
{
    private static final String MESSAGE = "Timer \"{0}\" does not exist";

    private String timerName;

    public TimerNotFoundException(String timerName)
    {
        this.timerName = timerName;
    }

    public String getTimerName()
    {
        return timerName;
    }

    public String getMessage()
    {
        // The message is built from the stored name on each call. The superclass holds no message
        // of its own.
        return MessageFormat.format(MESSAGE, new Object[] { timerName });
    }
}
