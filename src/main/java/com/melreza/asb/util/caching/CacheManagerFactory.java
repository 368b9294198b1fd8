package com.melreza.asb.util.caching;

import com.melreza.asb.util.caching.resources.Constants;
import com.melreza.asb.util.caching.was.CacheManagerImpl;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;
import com.melreza.asb.util.registry.RegistrarFactory;

import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * CacheManagerFactory is a factory for obtaining a CacheManager.
 * 
 */
public abstract class CacheManagerFactory {
	/**
	 * Returns an instance of a cache manager factory suited to the current
	 * application server environment.
	 * 
	 * @return An CacheManagerFactory instance.
	 */
	public static CacheManagerFactory newInstance() {
		try {
			// Environment detection relies only on this JNDI name. Any NamingException, including
			// failure to build the InitialContext itself, selects JBoss.
			InitialContext ic = new InitialContext();
			// A successful lookup of the local cache indicates WebSphere.
			ic.lookup(Constants.WS_JNDINAME_CACHE_PREFIX + Constants.WS_JNDINAME_LOCALCACHE);
			return new WebSphereCacheManagerFactory();

		} catch (NamingException e) {
			// Every naming failure lands here, not just a missing name, so a misconfigured
			// WebSphere naming service also yields the JBoss factory.
			return new JBossCacheManagerFactory();
		}
	}

	/**
	 * Allocates an instance of a model cache manager.
	 * 
	 * @return An CacheManager instance.
	 */
	public abstract CacheManager newCacheManager();

	/**
	 * Allocates an instance of a model cache manager with the specified 
	 * LogHelper.
	 *
	 * @param helper  The LogHelper to use for tracing cache management events.
	 * 
	 * @return An CacheManager instance.
	 */
	public abstract CacheManager newCacheManager(LogHelper helper);

	/**
	 * Allocates an instance of a model cache manager with the specified 
	 * LogHelper and configuration properties.
	 * 
	 * @param properties  Properties of the cache manager.
	 * @param helper  The LogHelper to use for tracing cache management events.
	 * 
	 * @return An CacheManager instance.
	 */
	public abstract CacheManager newCacheManager(Map properties, LogHelper helper);

	/**
	 * The JBoss Cache Manager factory implementation.
	 * 
	 */
	private static class JBossCacheManagerFactory extends CacheManagerFactory {
		/**
		 * Allocates an instance of a JBoss model cache manager with the 
		 * specified LogHelper and configuration parameters.
		 * 
		 * @param properties  Properties of the cache manager.
		 * @param helper  The LogHelper to use for tracing cache events.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager(Map properties, LogHelper helper) {
			// A null helper is replaced with a StreamLogHelper, so the manager is always given a
			// non-null helper.
			if (helper == null) {
				helper = new StreamLogHelper();
			}
			// The name is fully qualified because the imported CacheManagerImpl is the WebSphere
			// one with the same simple name.
			return new com.melreza.asb.util.caching.jboss.CacheManagerImpl(properties, helper);
		}

		/**
		 * Allocates an instance of a JBoss model cache manager with the 
		 * specified LogHelper.
		 * 
		 * @param helper  The LogHelper to use for tracing cache events.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager(LogHelper helper) {
			Map properties = new HashMap();
			// Each call builds a fresh map holding only the registry factory property. Callers who
			// need other properties must use the two-argument form, which passes its map
			// unchanged, including null.
			properties.put(RegistrarFactory.FACTORY_CLASS, RegistrarFactory.JMX_FACTORY);
			return newCacheManager(properties, helper);
		}

		/**
		 * Allocates an instance of a JBoss model cache manager with no 
		 * specified LogHelper.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager() {
			Map properties = new HashMap();
			properties.put(RegistrarFactory.FACTORY_CLASS, RegistrarFactory.JMX_FACTORY);
			// Passing null makes the two-argument form fall back to a StreamLogHelper.
			return newCacheManager(properties, null);
		}
	}

	/**
	 * The WebSphere Cache Manager factory implementation.
	 * 
	 */
	private static class WebSphereCacheManagerFactory extends CacheManagerFactory {
		/**
		 * Allocates an instance of a WAS model cache manager with the specified 
		 * LogHelper and configuration parameters.
		 * 
		 * @param properties  Properties of the cache manager.
		 * @param helper  The LogHelper to use for tracing cache events.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager(Map properties, LogHelper helper) {
			if (helper == null) {
				helper = new StreamLogHelper();
			}
			// The imported CacheManagerImpl is the WebSphere implementation.
			return new CacheManagerImpl(properties, helper);
		}

		/**
		 * Allocates an instance of a WAS model cache manager with the specified 
		 * LogHelper.
		 * 
		 * @param helper  The LogHelper to use for tracing cache events.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager(LogHelper helper) {
			Map properties = new HashMap();
			properties.put(RegistrarFactory.FACTORY_CLASS, RegistrarFactory.JMX_FACTORY);
			return newCacheManager(properties, helper);
		}

		/**
		 * Allocates an instance of a WAS model cache manager with no specified 
		 * LogHelper.
		 * 
		 * @return An CacheManager instance.
		 */
		public CacheManager newCacheManager() {
			Map properties = new HashMap();
			properties.put(RegistrarFactory.FACTORY_CLASS, RegistrarFactory.JMX_FACTORY);
			return newCacheManager(properties, null);
		}
	}
}
