package com.ibm.websphere.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for WebSphere's DistributedMap (WebSphere is not to be had here): an in-memory map
 * of this JVM that holds its values by reference. An entry with a time to live (in seconds,
 * 0 for none) expires once that time has passed; expired entries are dropped on the next call.
 * Once enableListener(true) is called, listeners hear of a new key (ChangeEvent cause 2), an
 * invalidation (InvalidationEvent cause 1, with the old value) and an expiry (cause 3).
 * Priority, sharing policy and dependency ids are accepted and not used.
 */
public class DistributedMap
{
    private final Map entries = new HashMap();
    private final ArrayList changeListeners = new ArrayList();
    private final ArrayList invalidationListeners = new ArrayList();
    private boolean listenerEnabled;

    /** A value and the time, in milliseconds, at which it expires (0 for never). */
    private static class Entry
    {
        Object value;
        long expiry;

        Entry(Object value, int timeToLive)
        {
            this.value = value;
            this.expiry = (timeToLive > 0) ? System.currentTimeMillis() + timeToLive * 1000L : 0L;
        }
    }

    public synchronized Object get(Object key)
    {
        expire();
        Entry entry = (Entry) entries.get(key);
        return (entry == null) ? null : entry.value;
    }

    public synchronized Object put(Object key, Object value, int priority, int timeToLive,
                                   int sharingPolicy, Object[] dependencyIds)
    {
        expire();
        Entry old = (Entry) entries.put(key, new Entry(value, timeToLive));
        if (old == null && listenerEnabled)
        {
            ChangeEvent event = new ChangeEvent(key, value, 2);
            Object[] listeners = changeListeners.toArray();
            for (int i = 0; i < listeners.length; i++)
                ((ChangeListener) listeners[i]).cacheEntryChanged(event);
        }
        return (old == null) ? null : old.value;
    }

    public synchronized void invalidate(Object key)
    {
        expire();
        Entry old = (Entry) entries.remove(key);
        if (old != null)
            fireInvalidation(key, old.value, 1);
    }

    public synchronized Set keySet()
    {
        expire();
        return new HashSet(entries.keySet());
    }

    public synchronized Object remove(Object key)
    {
        Entry old = (Entry) entries.remove(key);
        return (old == null) ? null : old.value;
    }

    public synchronized void enableListener(boolean enable)
    {
        listenerEnabled = enable;
    }

    public synchronized void addChangeListener(ChangeListener listener)
    {
        changeListeners.add(listener);
    }

    public synchronized void removeChangeListener(ChangeListener listener)
    {
        changeListeners.remove(listener);
    }

    public synchronized void addInvalidationListener(InvalidationListener listener)
    {
        invalidationListeners.add(listener);
    }

    public synchronized void removeInvalidationListener(InvalidationListener listener)
    {
        invalidationListeners.remove(listener);
    }

    public synchronized String toString()
    {
        expire();
        return entries.keySet().toString();
    }

    /** Drops the entries whose time to live has passed, and tells the listeners. */
    private void expire()
    {
        long now = System.currentTimeMillis();
        ArrayList expired = new ArrayList();
        for (Iterator i = entries.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            Entry entry = (Entry) e.getValue();
            if (entry.expiry != 0L && entry.expiry <= now)
            {
                i.remove();
                expired.add(e.getKey());
                expired.add(entry.value);
            }
        }
        for (int i = 0; i < expired.size(); i += 2)
            fireInvalidation(expired.get(i), expired.get(i + 1), 3);
    }

    private void fireInvalidation(Object key, Object value, int cause)
    {
        if (!listenerEnabled)
            return;
        InvalidationEvent event = new InvalidationEvent(key, value, cause);
        Object[] listeners = invalidationListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
            ((InvalidationListener) listeners[i]).fireEvent(event);
    }
}
