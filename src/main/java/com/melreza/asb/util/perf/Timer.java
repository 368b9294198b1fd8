package com.melreza.asb.util.perf;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds the statistics of a single named timer.
 */
class Timer
{
    /** The timer statistics message. */
    private static final String TIMER_STATS_MSG =
            "Timer name:         {0}" + System.getProperty("line.separator") +
            "Call count:         {1}" + System.getProperty("line.separator") +
            "Elapsed time:       {2}" + System.getProperty("line.separator") +
            "Startup time:       {3}" + System.getProperty("line.separator") +
            "Average time:       {4}" + System.getProperty("line.separator") +
            "Warm average time:  {5}";

    /** The timer name. */
    private String name;

    /** The elapsed time of the timer. */
    private long elapsed;

    /** The time taken by the first call. */
    private long firstCall;

    /** The number of measured calls. */
    private int counter;

    /**
     * The pattern shows only minutes, seconds and milliseconds, so hours are never printed. The
     * durations are formatted in GMT, so that no time zone offset is added to them.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss.SSS");

    /** The timed event that started the timer. */
    private TimedEvent startEvent;

    /**
     * Constructor.
     * @param name the timer name.
     */
    public Timer(String name)
    {
        this.name = name;
        this.elapsed = 0L;
        this.counter = 0;
        this.firstCall = 0L;
        this.startEvent = null;
        this.formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Sets the reference to the start event which started the timer.
     *
     * @param startEvent
     */
    public void setStartEvent(TimedEvent startEvent)
    {
        // A timer belongs to the first event that claims it. Later events cannot take it over
        // until the start event is cleared.
        if (this.startEvent == null)
            this.startEvent = startEvent;
    }

    /**
     * Clears the start event.
     */
    public void clearStartEvent()
    {
        this.startEvent = null;
    }

    /**
     * Returns true if the timer is currently running, false otherwise.
     * @return true if the timer is currently running, false otherwise
     */
    public boolean isRunning()
    {
        return (startEvent != null);
    }

    /**
     * Returns the start event which started the timer.
     *
     * @return TimedEvent the start event that started the timer.
     */
    public TimedEvent getStartEvent()
    {
        return this.startEvent;
    }

    /**
     * Increases the time elapsed by the given value.
     *
     * @param duration the time which to add to the current elapsed time
     */
    public void increase(long duration)
    {
        // One untracked call counts as a single call whose startup time equals the whole duration.
        increase(duration, 1, duration);
    }

    public void increase(long duration, int callCount, long eventStartUpTime)
    {
        // The startup time comes only from the first event that stops this timer. Later events add
        // time and calls but leave it unchanged.
        if (counter == 0)
            firstCall = eventStartUpTime;
        this.elapsed += duration;
        counter += callCount;
        // Clearing the start event lets a new event start the timer again.
        clearStartEvent();
    }

    /**
     * Returns the number of measured calls.
     * @return the number of measured calls
     */
    public long getCount()
    {
        return this.counter;
    }

    /**
     * Returns the elapsed time of timer.
     * @return the elapsed time of timer in milliseconds
     */
    public long getElapsedTime()
    {
        return this.elapsed;
    }

    public long getStartUpTime()
    {
        return this.firstCall;
    }

    /**
     * Returns the average execution time of measured code.
     * @return the average time of timer
     */
    public long getAverageTime()
    {
        // Integer division truncates: 10 ms over 3 calls averages 3.
        return (counter > 0) ? elapsed / counter : 0;
    }

    public long getWarmAverageTime()
    {
        // The first startup time is left out. E.g. elapsed 300 ms, firstCall 120 ms and counter 3
        // give (300 - 120) / 2 = 90, against a plain average of 100.
        return (counter > 1) ? (elapsed - firstCall) / (counter - 1) : 0;
    }

    /**
     * Returns the timer statistics as a formatted string.
     */
    public String printStats()
    {
        return MessageFormat.format(TIMER_STATS_MSG, new Object[] {name,
                                                                   new Long(counter),
                                                                   formatter.format(new Date(elapsed)),
                                                                   formatter.format(new Date(firstCall)),
                                                                   formatter.format(new Date(getAverageTime())),
                                                                   formatter.format(new Date(getWarmAverageTime()))
        });
    }

}
