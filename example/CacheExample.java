/*
 * Runs a cache round trip from main: one StreamLogHelper is handed to the factory's cache manager,
 * which creates a named cache. Two entries are put under sibling paths, then read back and listed,
 * and the cache is deleted at the end.
 */
import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheManager;
import com.melreza.asb.util.caching.CacheManagerFactory;
import com.melreza.asb.util.logging.StreamLogHelper;

import java.util.Arrays;

/**
 * Example: gets a cache manager through CacheManagerFactory, creates a cache, puts, reads and
 * lists, and logs through a StreamLogHelper.
 */
public class CacheExample
{
    public static void main(String[] args) throws Exception
    {
        StreamLogHelper log = new StreamLogHelper();
        CacheManager manager = CacheManagerFactory.newInstance().newCacheManager(log);
        Cache cache = manager.createCache("example");
        cache.put("/users/alice", "email", "alice@example.org");
        cache.put("/users/bob", "email", "bob@example.org");
        System.out.println("manager: " + manager.getClass().getName());
        System.out.println("alice: " + cache.get("/users/alice", "email"));
        // Arrays.asList makes println show the elements of an array result rather than its
        // identity string.
        System.out.println("users: " + Arrays.asList(cache.getChildrenNames("/users")));
        System.out.println("caches: " + Arrays.asList(manager.listCacheNames()));
        manager.deleteCache("example");
    }
}
