package com.melreza.asb.util.perf;

/**
 * A class collecting the parameters of a timing event. Holds the timers associated with
 * the event.
 */
public class TimedEvent
{
    /** The list of timers associated with this event. */
    private Timer[] timers;

    /** The timer count. */
    private int timerCount;

    /** The start up time. */
    private long startTime;

    /** The time from the start until the first call completed. */
    private long firstCallTime;

    /** The stop time. */
    private long stopTime;
    
    /** The call counter. */
    private int callCount;

    /** 
     * Constructor.
     * @param capacity the number of timers to expect
     */
    TimedEvent(int capacity)
    {
        timers = new Timer[capacity];
        startTime = 0L;
        stopTime = 0L;
        timerCount = 0;
        callCount = 0;
        firstCallTime = 0L;
    }

    /**
     * Adds a new timer to this event.
     * 
     * @param timer the timer to add
     */
    void addTimer(Timer timer)
    {
        if (!timer.isRunning())
        {
            // Only timers that are not running are stored, so timerCount may end below the
            // capacity, leaving the slots past it null.
            timers[timerCount] = timer;
            timer.setStartEvent(this);
            timerCount++;
        }
        // currently running timers are not added
    }

    /**
     * Starts the counter.
     */
    void start(long time)
    {
        // start event time marked
        startTime = time;
    }

    /**
     * Stops the counter.
     */
    void stop(long time)
    {
        // The event stops only once, and only after start was called. Repeated stops keep the
        // first stop time.
        if ((stopTime == 0L) && (startTime > 0L))
        {
            // stop event time marked
            stopTime = time;

            // assign elapsed time to registered timers
            long interval = stopTime - startTime;
            for (int i=0; i<timerCount; i++)
            {
                if (callCount > 0)
                {
                    // All calls share one interval. E.g. 3 calls in 300 ms, with the first done
                    // after 120 ms, add 300 ms and 3 calls to each timer.
                    timers[i].increase(interval, callCount, firstCallTime);
                }
                else
                {
                    // Without recorded calls, such as a manual start and stop, the event counts as
                    // one call.
                    timers[i].increase(interval);
                }
            }
        }
    }

    /**
     * Adds a method call count to this timed event. The call count is used
     * later to calculate the average execution time of the method.
     */
    void addCall()
    {
        if (callCount == 0)
        {
            firstCallTime = System.currentTimeMillis() - startTime;
        }
        callCount++;
    }

    /**
     * Clears timers of their reference to this event.
     */
    void clear()
    {
        for (int i=0; i<timerCount; i++)
        {
            timers[i].clearStartEvent();
        }
    }
}
