package com.melreza.asb.util.perf;

import java.util.HashSet;

/**
 * A set of timers.
 */
class TimerTable
{
    private HashSet timers = new HashSet(10);
    private String[] timersCache = null;

    /**
     * Constructor.
     */
    public TimerTable()
    {
    }

    /**
     * Adds the timer with the given name to this table. Timers are unique
     * within a table.
     * 
     * @param timerName the name of the timer
     */
    public void registerTimer(String timerName)
    {
        timers.add(timerName);
        // Any addition drops the cached array, so the next getTimers call rebuilds it.
        if (timersCache != null)
            timersCache = null;
    }

    /**
     * Returns the array of timers.
     */
    public String[] getTimers()
    {
        // The cached array is shared by all callers until the next registration. Its order is the
        // set's iteration order, not the order of registration.
        if (timersCache == null)
            timersCache = (String[])timers.toArray(new String[0]);
        return timersCache;
    }
}
