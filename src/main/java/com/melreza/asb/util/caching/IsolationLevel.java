package com.melreza.asb.util.caching;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the various types of IsolationLevels available.
 */
public class IsolationLevel implements Serializable {

	/**
	 * Constructor for isolation level.
	 * 
	 * @param value  IsolationLevel level value.
	 */
	protected IsolationLevel(String value) {
		this.value = value;
		// Registration depends on table being initialized first. Static initializers run in
		// textual order, so moving table below the constants would make this put fail during class
		// initialization.
		table.put(value, this);
	}

	/**
	 * Gets the current isolation level value.
	 * 
	 * @return A string representing the current level value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets an isolation level based on the value.
	 * 
	 * @param value  The new IsolationLevel value.
	 * 
	 * @return IsolationLevel defined by value.
	 */
	public static IsolationLevel fromValue(String value) {
		IsolationLevel p = (IsolationLevel) table.get(value);
		if (p == null) {
			// Lookup is an exact, case-sensitive match on the value string. For example,
			// "read_committed" or null throws IllegalStateException rather than returning null.
			throw new IllegalStateException();
		}
		return p;
	}

	/**
	 * Gets an IsolationLevel from a string.
	 * 
	 * @param value  The new IsolationLevel value.
	 * 
	 * @return  IsolationLevel represented by the value.
	 */
	public static IsolationLevel fromString(String value) {
		// This is an alias of fromValue with the same exceptions.
		return fromValue(value);
	}

	/**
	 * Overrides the isolation level test for equality operation.
	 * 
	 * @param obj  The object to test for equality.
	 * 
	 * @return  Whether equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof IsolationLevel) {
			// Equality depends only on the value string, so a subclass instance with the value
			// "NONE" equals NONE.
			return ((IsolationLevel) obj).getValue().equals(value);
		} else {
			return false;
		}
	}

	/**
	 * Overrides the isolation level hashCode operation.
	 * 
	 * @return The hashCode of this isolation level.
	 */
	public int hashCode() {
		// The hash comes from the value string, matching equals.
		return toString().hashCode();
	}

	/**
	 * Overrides the toString operation.
	 * 
	 * @return This isolation level string.
	 */
	public String toString() {
		return value;
	}

	/**
	 * Overrides the isolation level deserialization method. Upon deserialization the correct version of IsolationLevel
	 * will be resolved for use.
	 * 
	 * @return The resolved isolation level object.
	 */
	public Object readResolve() {
		// The deserialized copy is swapped for the registered instance, so identity checks against
		// the constants survive serialization. A value with no registered instance throws
		// IllegalStateException.
		return fromValue(value);
	}

	/** The specific value of this IsolationLevel. */
	private String value;

	/** The IsolationLevel table; initialized before the level constants register themselves. */
	private static HashMap table = new HashMap();

	/** SERIALIZABLE IsolationLevel value. */
	public static final String SERIALIZABLE_VALUE = "SERIALIZABLE";
	/** REPEATABLE_READ IsolationLevel value. */
	public static final String REPEATABLE_READ_VALUE = "REPEATABLE_READ";
	/** READ_COMMITTED IsolationLevel value. */
	public static final String READ_COMMITTED_VALUE = "READ_COMMITTED";
	/** READ_UNCOMMITTED IsolationLevel value. */
	public static final String READ_UNCOMMITTED_VALUE = "READ_UNCOMMITTED";
	/** NONE IsolationLevel value. */
	public static final String NONE_VALUE = "NONE";

	/** SERIALIZABLE IsolationLevel. */
	public static final IsolationLevel SERIALIZABLE = new IsolationLevel(SERIALIZABLE_VALUE);
	/** REPEATABLE_READ IsolationLevel. */
	public static final IsolationLevel REPEATABLE_READ = new IsolationLevel(REPEATABLE_READ_VALUE);
	/** READ_COMMITTED IsolationLevel. */
	public static final IsolationLevel READ_COMMITTED = new IsolationLevel(READ_COMMITTED_VALUE);
	/** READ_UNCOMMITTED IsolationLevel. */
	public static final IsolationLevel READ_UNCOMMITTED = new IsolationLevel(READ_UNCOMMITTED_VALUE);
	/** NONE IsolationLevel. */
	public static final IsolationLevel NONE = new IsolationLevel(NONE_VALUE);

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
