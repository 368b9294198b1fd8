package com.ibm.websphere.cache;

/**
 * Stand-in for WebSphere's change event of a DistributedMap (WebSphere is not to be had here):
 * the key, the value and the cause, 2 for a new key.
 */
public class ChangeEvent
{
    private Object id;
    private Object value;
    private int cause;

    public ChangeEvent(Object id, Object value, int cause)
    {
        this.id = id;
        this.value = value;
        this.cause = cause;
    }

    public Object getId()
    {
        return id;
    }

    public Object getValue()
    {
        return value;
    }

    public int getCauseOfChange()
    {
        return cause;
    }
}
