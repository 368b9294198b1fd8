package com.melreza.asb.util.caching.jboss;

import com.melreza.asb.util.caching.Cache;

/**
 * Cache interface that is registered by the CacheManagerImpl.
 */
public interface CacheImplMBean extends Cache {

	/**
	 * Starts the JBoss Cache.
	 * 
	 * @throws Exception
	 */
	public void start() throws Exception;
	
	/**
	 * Stops the JBoss Cache.
	 */
	public void stop();

} // end of class CacheImplMBean
