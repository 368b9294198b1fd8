package com.melreza.asb.util.perf;

import java.util.Hashtable;

/**
 * Manages the performance monitoring configuration. Holds information about
 * the interface we want to measure the performance of, information on
 * the implementation class, and the timers associated with the methods of the
 * given interface. Timers and associations are built by the calling program.
 * We assume an interface is only measured in one implementation class at a time.
 */
public class PerfConfig
{
    /** The interface we want to measure the performance of. */
    private Class interfaceClass;

    /** The class that implements the interface to measure. */
    private Class implementationClass = null;

    /** The implementation of the interface. */
    private Object implementationObject;

    /** The list of interface methods that are timed. */
    private Hashtable methodInfoTable;

    /** The list of performance timers used by this configuration. */
    private TimerTable timerTable;

    /** 
     * Constructor.
     */
    public PerfConfig()
    {
        interfaceClass = null;
        // Keyed by method name only, so overloaded interface methods share one MethodInfo.
        // Hashtable rejects null keys, so a null method name throws NullPointerException.
        methodInfoTable = new Hashtable(10);
        timerTable = new TimerTable();
    }

    /**
     * Sets the interface class for which performance is measured.
     * The interface class is identified by its name. This public method
     * is not recommended, {@link #setInterfaceClass(Class)} should be
     * used instead.
     *
     * @param className the name of the interface class
     */
    public void setInterfaceClass(String className) throws ClassNotFoundException
    {
        interfaceClass = Class.forName(className);
    }

    /**
     * Sets the interface class for which performance is measured.
     *
     * @param interfaceClass the interface Class object.
     */
    public void setInterfaceClass(Class interfaceClass)
    {
        this.interfaceClass = interfaceClass;
    }

    /**
     * Returns the interface class.
     *
     * @return the interface class
     */
    public Class getInterfaceClass()
    {
        return interfaceClass;
    }

    /**
     * Sets the implementation class whose methods will be monitored for performance.
     * The class is identified by its name. This public method is not recommended,
     * {@link #setImplementationClass(Class)} should
     * be used instead.
     *
     * @param className the name of class that implements the interface class, which
     *        is to be measured
     */
    public void setImplementationClass(String className)
        throws ClassNotFoundException, IllegalImplementationException
    {
        Class implementationClass = Class.forName(className);
        setImplementationClass(implementationClass);
    }

    /**
     * Sets the implementation class whose methods will be monitored for performance.
     * The class must directly implement the configured interface.
     *
     * @param implementationClass the implementation Class object
     */
    public void setImplementationClass(Class implementationClass)
            throws IllegalImplementationException
    {
        // getInterfaces lists only the interfaces this class declares itself. A class that
        // inherits the interface from a superclass, or gets it through a subinterface, is rejected
        // here.
        Class[] interfaces = implementationClass.getInterfaces();
        boolean isValid = false;
        for (int i=0; i<interfaces.length; i++)
        {
            if (interfaces[i].equals(interfaceClass))
            {
                isValid = true;
                break;
            }
        }

        if (!isValid)
        {
            throw new IllegalImplementationException(implementationClass.getName(),
                    interfaceClass.getName());
        }
        this.implementationClass = implementationClass;
    }

    /**
     * Return the implementation class.
     *
     * @return the implementation Class object
     */
    public Class getImplementationClass()
    {
        return implementationClass;
    }

    /**
     * Sets the object that implements the interface to be monitored for performance.
     *
     * @param implementation the implementation object to set
     */
    public void setImplementationObject(Object implementation)
            throws IllegalImplementationException
    {
        // isInstance accepts any object assignable to the interface, including indirect
        // implementations that setImplementationClass would reject.
        if (!interfaceClass.isInstance(implementation))
        {
            throw new IllegalImplementationException(implementation.getClass().getName(),
                    interfaceClass.getName());
        }
        implementationObject = implementation;
    }

    /**
     * Returns the object that implements the interface to be monitored for performance.
     *
     * @return the implementation object
     */
    public Object getImplementationObject() throws IllegalAccessException, InstantiationException
    {
        if (implementationObject == null)
        {
            // Created lazily through the public no-argument constructor, which needs an
            // implementation class when no object was set. After that, the same instance is
            // returned on every call.
            implementationObject = implementationClass.newInstance();
        }
        return implementationObject;
    }

    /**
     * Registers the given timer with the given method. If the timer does not already exist,
     * it is created with default settings.
     *
     * @param methodName the name of the method assigned to the timer.
     * @param timerName the name of the timer.
     */
    public void registerTimer(String methodName, String timerName)
    {
        // The timer goes into the configuration-wide table first, so every method timer is also
        // listed by getTimers and gets its own Timer in PerfMonitor.
        registerTimer(timerName);

        // The entry is created on first use. Later calls for the same method add to the existing
        // entry.
        MethodInfo info = (MethodInfo)methodInfoTable.get(methodName);
        if (info == null)
        {
            info = new MethodInfo(methodName);
            methodInfoTable.put(methodName, info);
        }
        info.registerTimer(timerName);
    }

    /**
     * Registers the given timer with this performance configuration, but not with any methods.
     * If the timer does not already exist, it is created with default settings.
     *
     * @param timerName the name of the timer.
     */
    public void registerTimer(String timerName)
    {
        // Registering a name that is already present has no effect, since the table is a set.
        timerTable.registerTimer(timerName);
    }

    /**
     * Returns the names of performance registered with this configuration.
     *
     * @returns the names of the timers registered with this configuration
     */
    public String[] getTimers()
    {
        return timerTable.getTimers();
    }

    /**
     * Sets the number of times the given method is to be measured for performance.
     * The call count of 0 means that the method is not called at all.
     *
     * @param methodName the method name
     * @param count the number of times the method is to be measured for performance
     */
    public void setCallCount(String methodName, int count)
    {
        // An entry created here has no timers. PerfMonitor still starts an event with no timers
        // for it and honors the count.
        MethodInfo info = (MethodInfo)methodInfoTable.get(methodName);
        if (info == null)
        {
            info = new MethodInfo(methodName);
            methodInfoTable.put(methodName, info);
        }
        info.setCallCount(count);
    }

    /**
     * Returns a performance configuration settings for the given method name.
     *
     * @param methodName the method name
     * @return the performance configuration settings for the given method name
     */
    public MethodInfo getMethodInfo(String methodName)
    {
        return (MethodInfo)methodInfoTable.get(methodName);
    }
}
