package com.melreza.asb.util.caching;

import com.melreza.asb.util.caching.resources.Strings;

/**
 * DeleteCacheException is thrown if a request to delete a named Cache fails.
 * 
 */
public class DeleteCacheException extends CacheException {
	/**
	 * Constructor with cache name for inserting into exception message.
	 * 
	 * @param cacheName  The name of the Cache.
	 */
	public DeleteCacheException(String cacheName) {
		// The message is built from the cache name through the resource text, so callers supply
		// only the name.
		super(cacheName, Strings.E_FAIL_TO_DELETE_CACHE.getText(cacheName));
	}

	/**
	 * Constructor with cache name and cause for inserting into exception message.
	 * 
	 * @param cacheName  The name of the Cache.
	 * @param cause  The cause of DeleteCacheException.
	 */
	public DeleteCacheException(String cacheName, Throwable cause) {
		super(cacheName, Strings.E_FAIL_TO_DELETE_CACHE.getText(cacheName), cause);
	}

	/**
	 * Gets the local message for this exception.
	 * 
	 * @return  The local message string.
	 */
	public String getLocalizedMessage() {
		// The text is rebuilt from the stored cache name on each call rather than returning the
		// message fixed at construction.
		return Strings.E_FAIL_TO_DELETE_CACHE.getText(getCacheName());
	}

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;

}
