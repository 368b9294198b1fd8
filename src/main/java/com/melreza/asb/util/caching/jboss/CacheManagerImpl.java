package com.melreza.asb.util.caching.jboss;

import com.melreza.asb.util.caching.Cache;
import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheManager;
import com.melreza.asb.util.caching.CreateCacheException;
import com.melreza.asb.util.caching.DeleteCacheException;
import com.melreza.asb.util.caching.resources.Constants;
import com.melreza.asb.util.caching.resources.Strings;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.registry.Registrar;
import com.melreza.asb.util.registry.RegistrarException;
import com.melreza.asb.util.registry.RegistryManager;

import java.util.Map;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * An implementation of the CacheManager using JBoss Cache.
 */
public class CacheManagerImpl implements CacheManager {

	/**
	 * Handles logging.
	 */
	protected LogHelper log;

	/**
	 * Handler for MBean server operations.
	 */
	private Registrar registrar;

	/**
	 * Publically available constructor for a cache manager instance.
	 * 
	 * @param map properties used to create the registrar.
	 * @param log logging helper for reporting messages.
	 * @throws RuntimeException if a RegistrarException is caught.
	 */
	public CacheManagerImpl(Map map, LogHelper log) {
		this.log = log;
		try {
			registrar = RegistryManager.createRegistrar(map);
		} catch(RegistrarException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates a cache with a default configuration.
	 * 
	 * @param name the name of the cache.
	 * @return the newly created cache.
	 * @throws CreateCacheException
	 */
	public Cache createCache(String name) throws CreateCacheException {
		return createCache(name, null);
	}

	/**
	 * Creates a cache given it's name and configuration parameters.
	 * 
	 * @param name the name of the cache.
	 * @param configuration the cache configuration
	 * @return the newly created cache.
	 * @throws CreateCacheException
	 */
	public Cache createCache(String name, CacheConfiguration configuration)
	  throws CreateCacheException {
		Object cache = newCacheImpl(name, configuration);
		try {
			// The cache is registered before it is started, and started through the registrar.
			// The object returned is the registrar's Cache view looked up by name, not the cache
			// instance itself.
			registrar.register(cache, getCacheObjectName(name));
			getCacheImplMBean(name).start();
			log.debug(Strings.D_NEW_CACHE_STARTED, name);
			return (Cache) registrar.get(Cache.class, getCacheObjectName(name));
		} catch(RegistrarException ex) {
			throw new CreateCacheException(name, ex);
		} catch(Exception ex) {
			log.error(Strings.E_PROBLEM_CREATING_CACHE,
					cache instanceof CacheImpl ? ((CacheImpl) cache).getConfigXML() : name, ex);
			// A cache registered but not started is unregistered, so the name can be created again.
			try {
				registrar.unregister(getCacheObjectName(name));
			} catch(Exception uex) {
				// it was not registered
			}
			throw new CreateCacheException(name, ex);
		}
	}
	
	/**
	 * Makes the cache MBean that createCache registers and starts.
	 * 
	 * @param name the name of the cache.
	 * @param configuration the cache configuration
	 * @return the new cache, not started.
	 * @throws CreateCacheException
	 */
	protected Object newCacheImpl(String name, CacheConfiguration configuration)
	  throws CreateCacheException {
		return new CacheImpl(name, configuration, log);
	}

	/**
	 * Gets an existing cache instance given it's name.
	 * 
	 * @param name the name of the cache.
	 * @return the cache if found, else null.
	 */
	public Cache getCache(String name) {
		try {
			// Returns null both when no such cache is registered and when the name cannot form an
			// ObjectName.
			return (Cache) registrar.get(Cache.class, getCacheObjectName(name));
		} catch(RegistrarException mhex) {
			log.error(Strings.E_CACHE_NOT_FOUND, name, mhex);
		} catch(IllegalArgumentException iaex) {
			log.error(Strings.E_BAD_CACHE_NAME, name, iaex);
		}
		return null;
	}

	/**
	 * Gets an existing cache instance given it's name.  If the cache
	 * does not exist, one is created with the configuration provided.
	 * 
	 * @param name the name of the cache.
	 * @param configuration the configuration parameters for a new cache.
	 * @return the cache instance.
	 * @throws CreateCacheException
	 */
	public Cache getCache(String name, CacheConfiguration configuration)
	  throws CreateCacheException {
		try {
			return (Cache) registrar.get(Cache.class, getCacheObjectName(name));
		} catch(RegistrarException e) {
			// Cache doesn't exist so create it
			log.warn(Strings.W_CACHE_NOT_FOUND_WILL_CREATE, name);
			try {
				return createCache(name, configuration);
			} catch(CreateCacheException cce) {
				// Creation can fail because another caller registered the same name in the
				// meantime. checkCacheCreated returns that cache if its configuration matches.
				return checkCacheCreated(name, configuration, cce);
			}
		} catch(IllegalArgumentException iaex) {
			log.error(Strings.E_BAD_CACHE_NAME, name, iaex);
			throw new CreateCacheException(name, iaex);
		}
	}

	/**
	 * Check to see if the cache has been created.
	 * 
	 * @param name the name of the cache.
	 * @param configuration the cache configuration to check.
	 * @param cce the exception to report if problems exist.
	 * @return the existing cache.
	 * @throws CreateCacheException
	 */
	private Cache checkCacheCreated(String name, CacheConfiguration configuration, Exception cce)
	  throws CreateCacheException {
		try {
			Cache createdCache = (Cache) registrar.get(Cache.class, getCacheObjectName(name));
			// A null configuration counts as a match only against a cache that uses the default
			// configuration.
			if(configuration == null && createdCache.getConfiguration().equals(new CacheConfiguration())) {
				return createdCache;
			} else {
				// Configurations are compared with equals. A non-null mismatch reports the
				// original creation failure, not a new error.
				if(!createdCache.getConfiguration().equals(configuration)) {
					// the existing cache has a different configuration
					log.error(Strings.E_FAIL_TO_CREATE_CACHE, name, cce);
					throw new CreateCacheException(name, cce);
				} else {
					return createdCache;
				}
			}
		} catch(RegistrarException re) {
			// failed while creating cache so report initial exception
			log.error(Strings.E_FAIL_TO_CREATE_CACHE, name, cce);
			throw new CreateCacheException(name, cce);
		}
	}

	/**
	 * Deletes the specified cache.
	 * 
	 * @param name the name of the cache.
	 * @throws DeleteCacheException
	 */
	public void deleteCache(String name) throws DeleteCacheException {
		CacheImplMBean cache = null;
		try {
			cache = getCacheImplMBean(name);
		} catch(IllegalArgumentException iaex) {
			log.error(Strings.E_BAD_CACHE_NAME, name, iaex);
		} 
		if(cache != null) {
			// The cache is stopped before it is unregistered. A missing cache or a name that
			// cannot form an ObjectName is only logged, so the delete does nothing.
			cache.stop();
			try {
				registrar.unregister(getCacheObjectName(name));	
			} catch (RegistrarException ex) {
				throw new DeleteCacheException(name, ex);	
			}
		}
	}

	/**
	 * Checks to see if a cache exists.
	 * 
	 * @param name the name of the cache.
	 * @return true if cache exists, false if it does not.
	 */
	public boolean existsCache(String name){
		try {
			return registrar.isRegistered(getCacheObjectName(name));
		} catch(IllegalArgumentException iaex) {
			log.error(Strings.E_BAD_CACHE_NAME, name, iaex);
			return false;
		}
	}

	/**
	 * Gets an array of all cache names.
	 * 
	 * @return cache names.
	 */
	public String[] listCacheNames() {
		Object[] names = registrar.queryNames(getAllCacheObjectName()).toArray();
		String[] cacheNames = new String[names.length];
		for(int i = 0; i < names.length; i++) {
			// Each cache name is read back from the name key of its ObjectName, in whatever order
			// queryNames returns them.
			cacheNames[i] = ((ObjectName) names[i]).getKeyProperty("name");
		}
		return cacheNames;
	}

	/**
	 * Returns the Object name given a cache name.
	 *
	 * @param cacheName the cache name.
	 * @return the corresponding object name.
	 */
	private ObjectName getCacheObjectName(String cacheName) {
		// With a prefix P, cache "orders" maps to "P,name=orders". A name holding characters that
		// are not allowed in an unquoted ObjectName value, such as a comma, "=" or ":", fails here
		// with IllegalArgumentException.
		String objectName = Constants.CACHE_NAME_PREFIX + ",name=" + cacheName;
		try {
			return new ObjectName(objectName);
		} catch(MalformedObjectNameException monex) {
			throw new IllegalArgumentException(objectName + ": " + monex.getMessage());
		}

	}

	/**
	 * Gets cache given a cache name.
	 * 
	 * @param name the cache name
	 * @return the cache MBean instance
	 */
	private CacheImplMBean getCacheImplMBean(String name) {
		try {
		    return (CacheImplMBean) registrar.get(CacheImplMBean.class, getCacheObjectName(name));
          
		} catch(RegistrarException e) {
			log.error(Strings.E_CACHE_NOT_FOUND, name, e);
			return null;
		}
	}
	
	/**
	 * Returns the Object name that is used to match all caches.
	 *
	 * @return an object name instance.
	 */
	private ObjectName getAllCacheObjectName() {
		// The trailing ",*" makes this a pattern that matches every ObjectName that has the
		// prefix's properties plus any others.
		String objectName = Constants.CACHE_NAME_PREFIX + ",*";
		try {
			return new ObjectName(objectName);
		} catch(MalformedObjectNameException monex) {
			log.error(Strings.E_BAD_CACHE_NAME, objectName, monex);
			throw new IllegalArgumentException(objectName + ": " + monex.getMessage());
		}
	}

} // end of class CacheManagerImpl
