package com.melreza.asb.util.caching;

/**
 * CacheManagerFactoryException thrown by the CacheManagerFactory.
 * 
 */
public class CacheManagerFactoryException extends RuntimeException {
	/**
	 * Constructs a CacheManagerFactoryException with the specified Throwable.
	 * 
	 * @param throwable  Generated Throwable.
	 */
	public CacheManagerFactoryException(Throwable throwable) {
		// The throwable must not be null, because getMessage is called on it. The message is null
		// when the throwable has none.
		super(throwable.getMessage(), throwable);
	}
}
