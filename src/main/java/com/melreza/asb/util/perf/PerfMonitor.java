package com.melreza.asb.util.perf;

import com.melreza.asb.util.command.OutputPrinter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A performance monitor. Timed event starts and stops can be invoked by
 * the calling program manually. Alternatively, intereface methods are invoked
 * via a Java {@link Proxy} that can time the execution.
 */
public class PerfMonitor implements InvocationHandler
{
    /** The configuration of this performance monitor. */
    private PerfConfig config;

    /** The implementation class object that implements the interface to monitor. */
    private Object implementationObject;

    /** The interface implementation class object. */
    private Object interfaceObject;

    /** The underlying performance statistics keeper. */
    private PerfStats stats;

    /**
     * Constructor.
     * 
     * @param config the configuration for this performance monitor
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public PerfMonitor(PerfConfig config)
    throws IllegalAccessException, InstantiationException
    {
        // The proxy needs only the interface, which must be an interface type or Proxy throws
        // IllegalArgumentException. Every call on the proxy, including equals, hashCode and
        // toString, goes to invoke.
        this.config = config;
		
		// create a kind of interface factory
        interfaceObject =
                Proxy.newProxyInstance(
                        config.getInterfaceClass().getClassLoader(),
                        new Class[] { config.getInterfaceClass() },
                        this);
		
		// create the implementation object
        implementationObject = config.getImplementationObject();
		
		// initialize the stats keeper with our timers
        stats = new PerfStats();
        // Timers are copied from the configuration once. A timer registered in PerfConfig after
        // construction is unknown here, so invoke cannot start it.
        String[] timers = config.getTimers();
        for (int i = 0; i < timers.length; i++)
        {
            stats.registerTimer(timers[i]);
        }
    }

    /**
     * This is where the actual work is done. This method implements the contract
     * in the {@link InvocationHandler} interface and delegates the call to the
     * implementation object.
     * <p>
     * Basically, we check which timers are assigned to the method, and if the timers
     * exist, we start them. If they don't exist, we simply don't do anything, which
     * means we will not measure the performance for this method, although we invoke
     * it. This is by design: if you want to measure performance, set up the timers in
     * the {@link PerfConfig} object.
     * <p>
     * The number of calls to the method is honored. If the number of calls to the method
     * is defined in {@link PerfConfig}, and the timers are defined for the method,
     * then the timers are started before the first method call, and stopped
     * after N method calls have been performed.
     * 
     * @param proxy the interface proxy
     * @param implementationMethod the method to invoke
     * @param params the parameters to invoke the method with
     * @return the return value of the method
     * @throws IllegalAccessException
     * @throws Throwable the exception thrown by the implementation method
     */
    public Object invoke(Object proxy, Method implementationMethod, Object[] params)
            throws Throwable
    {
        // Lookup is by name only, so every overload of a method uses the same settings. Methods
        // without an entry run once, untimed.
        MethodInfo info = config.getMethodInfo(implementationMethod.getName());
        String[] methodTimers = null;
		TimedEvent event = null;
		int callCount = 1; // one is a default value anyway

        if (info != null)
        {
			// get the registered timers
			methodTimers = info.getTimers();
			if (methodTimers != null)
			{
				try
				{
					event = stats.start(methodTimers);
					// The count is read only after start succeeds. When a timer is missing, the
					// method still runs exactly once, untimed.
					callCount = info.getCallCount();
				}
				catch (TimerNotFoundException timerExc)
				{
					timerExc.printStackTrace();
				}
			}
        }
		
        // the core call
        Object result = null;
        // With a count of 0 the method is never invoked and null is returned. Every call reuses
        // the same params array, and only the last result is returned. An exception of the
        // implementation reaches the caller as itself, and the timers stop all the same.
        try
        {
        for (int i=0; i<callCount; i++)
        {
            // perform the real call on the implementation object
            result = implementationMethod.invoke(implementationObject, params);
			if (event != null)
			{
				// The first call also records its delay from the event start, which is later used
				// for the warm average.
				event.addCall();
			}
        }
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
        finally
        {
		// stop the timers
        if ((methodTimers != null) && (event != null))
        {
            stats.stop(event);
		}
        }

        return result;
    }
	
    /**
     * Returns the interface implementation object.
     * 
     * @return the interface implementation object
     */
    public Object getInterface()
    {
        return interfaceObject;
    }

    /**
     * Manually starts a performance timer.
     *
     * @param timer the timer to start
     * @return the event that started the timer
     * @throws TimerNotFoundException
     */
    public TimedEvent startTimer(String timer) throws TimerNotFoundException
    {
        return stats.start(timer);
    }

    /**
     * Manually stops the given events
     */
    public void stopTimer(TimedEvent event)
    {
        stats.stop(event);
    }

	public void printStats(OutputPrinter output)
	{
		stats.print(output);
	}
}
