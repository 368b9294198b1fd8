/*
 * Checks the cache manager chosen when a stub application server has been started. Before all
 * tests the system properties are saved and the stub is started, and after all tests the saved
 * properties are restored. The main test uses an LRU cache limited to two nodes: it checks stored
 * data and events, refuses a duplicate name, rejects a third node and evicts after the time to
 * live. It also checks that flushing another cache on the shared map leaves this one's entries.
 * The other test clears the naming factory property and expects the tree-based manager.
 */
package com.melreza.asb.util.caching;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.stubs.WebSphereStart;

import java.util.Properties;
import javax.naming.Context;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WebSphereCacheTest
{
    private static Properties saved;

    @BeforeAll
    static void startServer() throws Exception
    {
        // A copy, so properties set while starting the stub can be undone after all tests.
        saved = (Properties) System.getProperties().clone();
        WebSphereStart.start();
    }

    @AfterAll
    static void stopServer()
    {
        System.setProperties(saved);
    }

    @Test
    void distributedMapCachesHoldDataLimitNodesAndNotify() throws Exception
    {
        CacheManager manager = CacheManagerFactory.newInstance().newCacheManager();
        assertEquals("com.melreza.asb.util.caching.was.CacheManagerImpl", manager.getClass().getName());
        // Two nodes at most, a time to live of 1, and a root that never times out.
        CacheConfiguration config = new CacheConfiguration(null, null, EvictionPolicy.LRU, new String[][] {
            {LRUEvictionProperties.MAX_NODES.getValue(), "2"},
            {LRUEvictionProperties.TIME_TO_LIVE.getValue(), "1"},
            {LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), "true"}});
        Cache cache = manager.createCache("was-data", config);
        RecordingListener listener = new RecordingListener();
        cache.addListener(listener);

        cache.put("users/alice", "email", "a@x");
        cache.put("users/bob", "email", "b@x");
        assertEquals("a@x", cache.get("users/alice", "email"));
        // No child names come back for "users" in this implementation, even with two nodes stored
        // below it.
        assertEquals(0, cache.getChildrenNames("users").length);
        assertTrue(listener.events.contains("added users/alice"), listener.events.toString());

        // A second cache of the same name must not reset the node count of the first.
        assertThrows(CreateCacheException.class, () -> manager.createCache("was-data", config));
        // alice and bob fill the two-node limit, so carol is refused, and the message states the
        // limit.
        CacheLimitExceededException full = assertThrows(CacheLimitExceededException.class,
                () -> cache.put("users/carol", "email", "c@x"));
        assertTrue(full.getMessage().contains("2 nodes"), full.getMessage());

        assertEquals("b@x", cache.remove("users/bob", "email"));
        cache.remove("users/bob");
        assertFalse(cache.exists("users/bob"));
        assertTrue(listener.events.contains("removed users/bob"), listener.events.toString());

        // Waits 1.2 s, long enough in this test for alice to outlive her time to live and be
        // evicted.
        Thread.sleep(1200);
        assertNull(cache.get("users/alice", "email"));
        assertTrue(listener.events.contains("evicted users/alice"), listener.events.toString());
        // With bob removed and alice evicted, a new node fits under the limit again.
        cache.put("users/dave", "email", "d@x");

        // Flushing a cache that shares the map leaves this one's entries.
        Cache other = manager.createCache("was-other", config);
        other.put("x", "k", "v");
        other.removeAll();
        assertNull(other.get("x", "k"));
        assertEquals("d@x", cache.get("users/dave", "email"));
        manager.deleteCache("was-other");

        manager.deleteCache("was-data");
        assertFalse(manager.existsCache("was-data"));
    }

    @Test
    void jbossIsChosenWithoutTheServer()
    {
        String factory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        // Without the naming factory property the factory falls back to the tree-based manager;
        // the finally block puts the property back.
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        try
        {
            assertEquals("com.melreza.asb.util.caching.jboss.CacheManagerImpl",
                    CacheManagerFactory.newInstance().newCacheManager().getClass().getName());
        }
        finally
        {
            System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
        }
    }
}
