package com.melreza.asb.util.perf;

/**
 * Holds the performance settings for a given method.
 */
class MethodInfo
{
    /** The method name. */
    private String name;

    /** The list of performance timers assigned to this method. */
    private TimerTable timers;

    /** The number of calls to the method to measure. Any number 0 and above. */
    private int callCount;

    /**
     * Constructor.
     *
     * @param methodName the name of the method.
     */
    public MethodInfo(String methodName)
    {
        name = methodName;
        timers = new TimerTable();
        // The default of one call means a method given only timers is invoked once per proxy call.
        callCount = 1;
    }

    /**
     * Returns the method name.
     *
     * @return the method name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the performance monitoring timer to be used to measure performance of
     * the associated method.
     *
     * @param timerName the name of the timer to use.
     */
    public void registerTimer(String timerName)
    {
        timers.registerTimer(timerName);
    }

    /**
      * Returns the names of performance {@link Timer}s associated with this method.
      *
      * @returns the timer names associated with this method.
      */
    public String[] getTimers()
    {
        return timers.getTimers();
    }

    /**
     * Sets the number of calls to the method to measure performance for. Any number
     * 0 and above is allowed.
     *
     * @param count the number of calls to perform
     */
    public void setCallCount(int count)
    {
        // No range check is made. A negative count is stored as given, and the invocation loop in
        // PerfMonitor then runs zero times, as it does for 0.
        callCount = count;
    }

    /**
     * Returns the number of calls to the method to measure performance for.
     *
     * @return int the number of calls to the method to measure performance for
     */
    public int getCallCount()
    {
        return callCount;
    }
}
