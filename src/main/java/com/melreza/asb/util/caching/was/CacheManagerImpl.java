package com.melreza.asb.util.caching.was;

import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CreateCacheException;
import com.melreza.asb.util.logging.LogHelper;

import java.util.Map;

/**
 * An implementation of the CacheManager using WebSphere's DistributedMap. It
 * manages its caches as the JBoss one does, and differs only in the caches it
 * makes.
 */
public class CacheManagerImpl extends com.melreza.asb.util.caching.jboss.CacheManagerImpl {

	/**
	 * Publically available constructor for a cache manager instance.
	 * 
	 * @param map properties used to create the registrar.
	 * @param log logging helper for reporting messages.
	 * @throws RuntimeException if a RegistrarException is caught.
	 */
	public CacheManagerImpl(Map map, LogHelper log) {
		super(map, log);
	}

	/**
	 * Makes a DistributedMap based cache.
	 */
	protected Object newCacheImpl(String name, CacheConfiguration configuration)
	  throws CreateCacheException {
		return new CacheImpl(name, configuration, log);
	}
}
