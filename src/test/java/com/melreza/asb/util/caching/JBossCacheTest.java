/*
 * Exercises the cache manager that the factory returns when no server naming context is set,
 * checking that it is the tree-based implementation. The tests cover put, get, remove and child
 * listing on slash-separated paths. They also check listener events, LRU eviction, every isolation
 * level, reconfiguration and rejected names. Each test uses its own cache names and deletes its
 * caches, so the state the manager shares across tests does not leak between them.
 */
package com.melreza.asb.util.caching;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class JBossCacheTest
{
    /**
     * LRU settings with a wakeup interval and time to live of 1 and room for 100 nodes; the
     * eviction test waits up to 10 s for them to act.
     */
    private static final String[][] LRU_1S = {
        {LRUEvictionProperties.WAKEUP_INTERVAL.getValue(), "1"},
        {LRUEvictionProperties.MAX_NODES.getValue(), "100"},
        {LRUEvictionProperties.TIME_TO_LIVE.getValue(), "1"}};

    /**
     * JUnit creates a fresh test instance per method, so each test gets its own manager.
     */
    private CacheManager manager = CacheManagerFactory.newInstance().newCacheManager();

    @Test
    void cachesHoldListAndDropData() throws Exception
    {
        assertEquals("com.melreza.asb.util.caching.jboss.CacheManagerImpl", manager.getClass().getName());
        Cache cache = manager.createCache("jb-data");
        RecordingListener listener = new RecordingListener();
        cache.addListener(listener);
        // put returns the key's previous value, which is null for a new node.
        assertNull(cache.put("/users/alice", "email", "a@x"));
        cache.put("/users/bob", "email", "b@x");
        assertEquals("a@x", cache.get("/users/alice", "email"));
        assertEquals(1, cache.size("/users/alice"));
        // Child order is not fixed, so the names are sorted before comparing.
        assertEquals(Arrays.asList("alice", "bob"), Arrays.asList(sorted(cache.getChildrenNames("/users"))));
        assertEquals("a@x", cache.remove("/users/alice", "email"));
        cache.remove("/users/bob");
        assertFalse(cache.exists("/users/bob"));
        assertTrue(listener.events.contains("added /users/alice"), listener.events.toString());
        assertTrue(listener.events.contains("removed /users/bob"), listener.events.toString());

        assertTrue(manager.existsCache("jb-data"));
        assertTrue(Arrays.asList(manager.listCacheNames()).contains("jb-data"));
        assertEquals("jb-data", manager.getCache("jb-data").getName());
        manager.deleteCache("jb-data");
        assertFalse(manager.existsCache("jb-data"));
        assertNull(manager.getCache("jb-data"));
    }

    @Test
    void readingAMissingNodeDoesNotCreateIt() throws Exception
    {
        Cache cache = manager.createCache("jb-read");
        RecordingListener listener = new RecordingListener();
        cache.addListener(listener);
        // A read on a missing path returns null, fires no added event and leaves no node.
        assertNull(cache.get("/none", "k"));
        assertFalse(cache.exists("/none"));
        assertTrue(listener.events.isEmpty(), listener.events.toString());
        manager.deleteCache("jb-read");
    }

    @Test
    void lruEvictsANodePastItsTimeToLive() throws Exception
    {
        CacheConfiguration lru = new CacheConfiguration(IsolationLevel.NONE, ReplicationMode.REPL_LOCAL,
                EvictionPolicy.LRU, LRU_1S);
        Cache cache = manager.getCache("jb-lru", lru);
        assertEquals(lru, cache.getConfiguration());
        RecordingListener listener = new RecordingListener();
        cache.addListener(listener);
        cache.put("/session/1", "user", "alice");
        // Polls every 50 ms for up to 10 s until the eviction thread removes the node.
        assertTrue(listener.waitFor("evicted /session/1", 10000), listener.events.toString());
        assertFalse(cache.exists("/session/1"));
        // Asking again by name gives back a cache with the same eviction policy.
        assertSame(lru.getEvictionPolicy(), manager.getCache("jb-lru", lru).getConfiguration().getEvictionPolicy());
        manager.deleteCache("jb-lru");
    }

    @Test
    void everyIsolationLevelAndPolicyStarts() throws Exception
    {
        IsolationLevel[] levels = {IsolationLevel.NONE, IsolationLevel.READ_UNCOMMITTED,
            IsolationLevel.READ_COMMITTED, IsolationLevel.REPEATABLE_READ, IsolationLevel.SERIALIZABLE};
        for (int i = 0; i < levels.length; i++)
        {
            // Even indexes use LRU and odd ones NONE, so LRU and NONE are both tried across the
            // levels; the replication mode is left null.
            Cache cache = manager.createCache("jb-iso" + i,
                    new CacheConfiguration(levels[i], null, i % 2 == 0 ? EvictionPolicy.LRU : EvictionPolicy.NONE, LRU_1S));
            cache.put("/a", "k", "v" + i);
            assertEquals("v" + i, cache.get("/a", "k", false));
            manager.deleteCache("jb-iso" + i);
        }
        Cache cache = manager.createCache("jb-reconf");
        // A configuration set after creation is the one reported afterwards.
        cache.setConfiguration(new CacheConfiguration(IsolationLevel.REPEATABLE_READ, null, EvictionPolicy.LRU, LRU_1S));
        cache.put("/b", "k", "v");
        assertEquals(IsolationLevel.REPEATABLE_READ, cache.getConfiguration().getIsolationLevel());
        manager.deleteCache("jb-reconf");
    }

    @Test
    void badNamesAndDuplicatesAreRejected() throws Exception
    {
        manager.createCache("jb-twice");
        // Creating a name twice fails, but the first cache stays reachable through getCache.
        CreateCacheException twice = assertThrows(CreateCacheException.class, () -> manager.createCache("jb-twice"));
        assertEquals("The cache jb-twice could not be created.", twice.getLocalizedMessage());
        assertNotNull(manager.getCache("jb-twice", null));
        manager.deleteCache("jb-twice");
        // Names with ',' are rejected, and a name with '=' is never listed as existing.
        assertThrows(CreateCacheException.class, () -> manager.getCache("bad,name", null));
        assertFalse(manager.existsCache("bad=name"));
        assertThrows(NullPointerException.class, () -> manager.createCache(null));
        // A cache that fails to start leaves its name free.
        assertThrows(CreateCacheException.class, () -> manager.createCache("jb-bad", new CacheConfiguration(null, null,
                EvictionPolicy.LRU, new String[][] {{LRUEvictionProperties.WAKEUP_INTERVAL.getValue(), "x"}})));
        assertFalse(manager.existsCache("jb-bad"));
    }

    private static String[] sorted(String[] names)
    {
        // Sorts the array in place and returns that same array.
        Arrays.sort(names);
        return names;
    }
}
