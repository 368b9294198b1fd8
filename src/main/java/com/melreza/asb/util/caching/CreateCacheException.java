package com.melreza.asb.util.caching;

import com.melreza.asb.util.caching.resources.Strings;

/**
 * CreateCacheException is thrown if a request to create a named Cache fails.
 *
 */
public class CreateCacheException extends CacheException {
	/**
	 * Constructor with cache name for inserting into exception message.
	 * 
	 * @param cacheName  The name of the Cache.
	 */
	public CreateCacheException(String cacheName) {
		// The message is built from the cache name through the resource text, so callers supply
		// only the name.
		super(cacheName, Strings.E_FAIL_TO_CREATE_CACHE.getText(cacheName));
	}

	/**
	 * Constructor with cache name and cause for inserting into exception message.
	 * 
	 * @param cacheName  The name of the Cache.
	 * @param cause  The cause of CreateCacheException.
	 */
	public CreateCacheException(String cacheName, Throwable cause) {
		super(cacheName, Strings.E_FAIL_TO_CREATE_CACHE.getText(cacheName), cause);
	}

	/**
	 * Gets the local message for this exception.
	 * 
	 * @return  The local message string.
	 */
	public String getLocalizedMessage() {
		// The text is rebuilt from the stored cache name on each call rather than returning the
		// message fixed at construction.
		return Strings.E_FAIL_TO_CREATE_CACHE.getText(getCacheName());
	}

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
