package com.melreza.asb.util.caching;

import java.util.ArrayList;
import java.util.List;

/** Records the events a cache sends, as "added /a", "removed /a", "evicted /a". */
public class RecordingListener implements CacheListener
{
    public final List events = new ArrayList();

    public synchronized void nodeAdded(String treeNode)
    {
        events.add("added " + treeNode);
    }

    public synchronized void nodeRemoved(String treeNode)
    {
        events.add("removed " + treeNode);
    }

    public synchronized void nodeEvicted(String treeNode)
    {
        events.add("evicted " + treeNode);
    }

    /** Waits up to the given time for an event. */
    public boolean waitFor(String event, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end)
        {
            synchronized (this)
            {
                if (events.contains(event))
                    return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
