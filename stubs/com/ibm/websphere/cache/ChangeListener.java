package com.ibm.websphere.cache;

/**
 * Stand-in for WebSphere's change listener of a DistributedMap (WebSphere is not to be had
 * here): told of new entries.
 */
public interface ChangeListener
{
    public void cacheEntryChanged(ChangeEvent event);
}
