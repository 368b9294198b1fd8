package com.melreza.asb.util.caching;

/**
 * Defines a management instance for managing multiple caches.
 * 
 */
public interface CacheManager {
	/**
	 * Creates a new cache with the specified name using the default
	 * configuration.
	 * 
	 * @param cacheName  The name of the new cache.
	 * 
	 * @return The newly created cache.
	 * 
	 * @throws CreateCacheException  If this Cache could not be created.
	 */
	public Cache createCache(String cacheName) throws CreateCacheException;

	/**
	 * Creates a new cache with the specified name and configuration.
	 * 
	 * @param cacheName  The name of the new cache.
	 * @param config  The configuration parameters for the new cache.
	 * 
	 * @return The newly created cache.
	 * 
	 * @throws CreateCacheException  If this Cache could not be created.
	 */
	public Cache createCache(String cacheName, CacheConfiguration config) throws CreateCacheException;

	/**
	 * Gets a managed Cache interface for the named cache without configuring it.
	 * 
	 * @param cacheName  The name of the cache.
	 * 
	 * @return The named cache.
	 */
	public Cache getCache(String cacheName);

	/**
	 * Gets a managed Cache interface for the named cache if it already exists 
	 * or creates and configures a new one matching the configuration specified 
	 * if it does not exist.
	 * 
	 * @param cacheName  The name of the cache.
	 * @param config  The configuration parameters for the new cache.
	 * 
	 * @return The named cache.
	 * 
	 * @throws CreateCacheException  If this Cache could not be created.
	 */
	public Cache getCache(String cacheName, CacheConfiguration config) throws CreateCacheException;

	/**
	 * Destroys the cache with the specified name.
	 * 
	 * @param cacheName  The name of the Cache to be destroyed.
	 * 
	 * @throws DeleteCacheException  If the cache cannot be deleted. 
	 */
	public void deleteCache(String cacheName) throws DeleteCacheException;

	/**
	 * Checks if a cache of specific name exists.
	 * 
	 * @param cacheName  The name of the Cache to be checked for existence.
	 * 
	 * @return True if the cache exists.
	 */
	public boolean existsCache(String cacheName);

	/**
	 * Gets a list of the names of the caches manufactured by this manager.
	 * 
	 * @return The cache names.
	 */
	public String[] listCacheNames();
}
