package com.ibm.websphere.cache;

/**
 * Stand-in for WebSphere's invalidation event of a DistributedMap (WebSphere is not to be had
 * here): the key, the value it held and the cause, 1 for an explicit invalidation and 3 for an
 * expired time to live.
 */
public class InvalidationEvent
{
    private Object id;
    private Object value;
    private int cause;

    public InvalidationEvent(Object id, Object value, int cause)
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

    public int getCauseOfInvalidation()
    {
        return cause;
    }
}
