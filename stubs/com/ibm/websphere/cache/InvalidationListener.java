package com.ibm.websphere.cache;

/**
 * Stand-in for WebSphere's invalidation listener of a DistributedMap (WebSphere is not to be had
 * here): told of entries invalidated or expired.
 */
public interface InvalidationListener
{
    public void fireEvent(InvalidationEvent event);
}
