package com.melreza.asb.util.caching;

/**
 * The CacheLimitExceededException is an Exception class for the Cache operations.
 * 
 */
public class CacheLimitExceededException extends CacheException {
	/**
	 * Constructor of cache limit exceeded exception.
	 * 
	 * @param cacheName  The name of cache generating the exception.
	 * @param cause  The cause of CacheLimitExceededException.
	 */
	public CacheLimitExceededException(String cacheName, String cause) {
		// This adds no state. Its separate type lets callers catch a limit failure apart from
		// other CacheExceptions.
		super(cacheName, cause);
	}

	/**
	 * Constructor of cache limit exceeded exception.
	 * 
	 * @param cacheName  The name of cache generating the exception.
	 * @param cause  The cause of CacheLimitExceededException.
	 * @param inner  The inner exception.
	 */
	public CacheLimitExceededException(String cacheName, String cause, Throwable inner) {
		super(cacheName, cause, inner);
	}

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
