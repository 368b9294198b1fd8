package com.melreza.asb.util.logging;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates <code>LogHelper</code>s configured by the parameters set on the
 * factory.
 */
public abstract class LogHelperFactory
{
    private Map _parameters = new HashMap();

    /**
     * Create a new <code>LogHelper</code>, configured according to
     * the parameters.
     *
     * @return The new <code>LogHelper</code>.
     */
    public abstract LogHelper newLogHelper();

    /**
     * Returns the parameter set for the key, or null.
     */
    public Object getParameter(String key)
    {
        return _parameters.get(key);
    }

    /**
     * Sets the parameter for the key.
     */
    public void setParameter(String key, Object value)
    {
        _parameters.put(key, value);
    }
}
