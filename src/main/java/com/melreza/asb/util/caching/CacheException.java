package com.melreza.asb.util.caching;

import com.melreza.asb.util.common.SOAException;

/**
 * The CacheException is the base Exception class for Cache operations.
 * 
 */
public class CacheException extends SOAException {

	/** The name of cache generating the exception. */
	private String cacheName;

	/**
	 * Constructs a CacheException.
	 * 
	 * @param cacheName
	 *            Name of the cache generating the exception.
	 * @param cause
	 *            Cause of CacheException.
	 */
	public CacheException(String cacheName, String cause) {
		// The cause text becomes the exception message. The cache name is kept apart so handlers
		// can read it through getCacheName, and it may be null.
		super(cause);
		this.cacheName = cacheName;
	}

	/**
	 * Constructs a CacheException.
	 * 
	 * @param cacheName
	 *            Name of the cache generating the exception.
	 * @param cause
	 *            Cause of CacheException.
	 * @param inner
	 *            Inner exception.
	 */
	public CacheException(String cacheName, String cause, Throwable inner) {
		// Same as above, but the inner throwable is chained so its stack trace is kept.
		super(cause, inner);
		this.cacheName = cacheName;
	}

	/**
	 * Gets the name associated with the cache generating the exception.
	 * 
	 * @return String Name of the cache generating the exception.
	 */
	public String getCacheName() {
		return cacheName;
	}

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
