package com.melreza.asb.util.perf;

import com.melreza.asb.util.command.OutputPrinter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds all the statistics on the running timers.
 */
public class PerfStats
{
    private static final String LINE_SEPARATOR_MSG =
            "------------------------------------------------------------";

    private static final String STATS_HEADER_MSG = " Timer statistics:";

    private Hashtable timers = new Hashtable(10);

    /**
     * Constructor.
     */
    public PerfStats()
    {
    }

    /**
     * Creates a new statistics timer.
     *
     * @param name the name of the timer to create
     */
    public void registerTimer(String name)
    {
        // Replaces any timer already registered under this name, discarding its collected
        // statistics.
        timers.put(name, new Timer(name));
    }

    /**
     * Starts the timer.
     *
     * @param timer the timer to start
     * @return the event that started the timer
     */
    public TimedEvent start(String timer) throws TimerNotFoundException
    {
	return start(new String[] { timer } );
    }

    /**
     * Starts all the given timers.
     * 
     * @param startupTimers the timers to start
     * @return the event that started all the timers
     */
    public TimedEvent start(String[] startupTimers) throws TimerNotFoundException
    {
        TimedEvent event = new TimedEvent(startupTimers.length);

        for (int i = 0; i < startupTimers.length; i++)
        {
            Timer timer = (Timer)timers.get(startupTimers[i]);
            if (timer == null)
            {
                // Releases the timers this event has already claimed, so they are not left marked
                // as running.
                event.clear();
                throw new TimerNotFoundException(startupTimers[i]);
            }
            // A timer that is already running under another event is skipped, so it is never timed
            // twice at once.
            event.addTimer(timer);
        }

        // The start time is taken after all timers are resolved, so the lookup cost is not
        // measured.
        event.start(System.currentTimeMillis());
        return event;
    }

    /**
     * Stops all timers.
     */
    public void stop()
    {
        long currentTime = System.currentTimeMillis();
        Enumeration timerEnum = timers.elements();
        while (timerEnum.hasMoreElements())
        {
            Timer timer = (Timer)timerEnum.nextElement();
            if (timer.isRunning())
            {
                // Stopping an event stops all of its timers together. A timer sharing that event
                // is no longer running when it is reached, and a second stop has no effect.
                stop(timer.getStartEvent(), currentTime);
            }
        }
    }

    public void stop(TimedEvent event)
    {
        long currentTime = System.currentTimeMillis();
        stop(event, currentTime);
    }

    private void stop(TimedEvent event, long stopTime)
    {
        event.stop(stopTime);
    }

	public void print(OutputPrinter output)
	{
		// Running timers are stopped first, so printing ends any measurement in progress.
		stop();

		output.print(LINE_SEPARATOR_MSG);
        output.print(STATS_HEADER_MSG);
        output.print(LINE_SEPARATOR_MSG);

        Enumeration timerEnum = timers.elements();
        while (timerEnum.hasMoreElements())
        {
            Timer timer = (Timer)timerEnum.nextElement();
            output.print(timer.printStats());
			output.print(LINE_SEPARATOR_MSG);
        }
	}
}
