package com.melreza.asb.util.caching;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the various types of LRUEvictionProperties available.
 */
public class LRUEvictionProperties implements Serializable {

	/**
	 * Constructor for LRU eviction properties.
	 * 
	 * @param value  LRUEvictionProperties value.
	 */
	protected LRUEvictionProperties(String value) {
		this.value = value;
		// Each property constant registers under its value. table is declared above the constants
		// so that it exists when their initializers run, and a duplicate value overwrites the
		// earlier entry.
		table.put(value, this);
	}

	/**
	 * Gets the current LRU properties value.
	 * 
	 * @return A string representing the current level value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets an LRU properties based on the value.
	 * 
	 * @param value  The new LRUEvictionProperties value.
	 * 
	 * @return LRUEvictionProperties defined by value.
	 */
	public static LRUEvictionProperties fromValue(String value) {
		LRUEvictionProperties p = (LRUEvictionProperties) table.get(value);
		if (p == null) {
			// An unregistered name, such as a misspelled property key or null, throws
			// IllegalStateException instead of returning null.
			throw new IllegalStateException();
		}
		return p;
	}

	/**
	 * Gets an LRUEvictionProperties from a string.
	 * 
	 * @param value  The new LRUEvictionProperties value.
	 * 
	 * @return  LRUEvictionProperties represented by the value.
	 */
	public static LRUEvictionProperties fromString(String value) {
		// This is an alias of fromValue with the same exceptions.
		return fromValue(value);
	}

	/**
	 * Overrides the LRU properties test for equality operation.
	 * 
	 * @param obj  The object to test for equality.
	 * 
	 * @return  Whether equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof LRUEvictionProperties) {
			// Equality depends only on the value string, so separate instances with the same value
			// are equal.
			return ((LRUEvictionProperties) obj).getValue().equals(value);
		} else {
			return false;
		}
	}

	/**
	 * Overrides the LRU properties hashCode operation.
	 * 
	 * @return The hashCode of this LRU properties.
	 */
	public int hashCode() {
		// The hash comes from the value string, matching equals.
		return toString().hashCode();
	}

	/**
	 * Overrides the toString operation.
	 * 
	 * @return This LRU properties string.
	 */
	public String toString() {
		return value;
	}

	/**
	 * Overrides the LRU properties deserialization method. Upon deserialization the correct version of LRUEvictionProperties
	 * will be resolved for use.
	 * 
	 * @return The resolved LRUEvictionProperties object.
	 */
	public Object readResolve() {
		// Deserialization returns the registered instance, so identity checks against
		// WAKEUP_INTERVAL and the other constants keep working. An unknown value throws
		// IllegalStateException.
		return fromValue(value);
	}

	/** The specific value of this LRUEvictionProperties. */
	private String value;

	/** The LRUEvictionProperties table; initialized before the property constants register themselves. */
	private static HashMap table = new HashMap();

	/** WAKEUP_INTERVAL LRUEvictionProperties value. */
	public static final String WAKEUP_INTERVAL_VALUE = "WAKEUP_INTERVAL";
	/** MAX_NODES LRUEvictionProperties value. */
	public static final String MAX_NODES_VALUE = "MAX_NODES";
	/** TIME_TO_LIVE LRUEvictionProperties value. */
	public static final String TIME_TO_LIVE_VALUE = "TIME_TO_LIVE";
	/** ROOT_NEVER_TIMESOUT LRUEvictionProperties value. */
	public static final String ROOT_NEVER_TIMESOUT_VALUE = "ROOT_NEVER_TIMESOUT";

	/** WAKEUP_INTERVAL LRUEvictionProperties. */
	public static final LRUEvictionProperties WAKEUP_INTERVAL = new LRUEvictionProperties(WAKEUP_INTERVAL_VALUE);
	/** MAX_NODES LRUEvictionProperties. */
	public static final LRUEvictionProperties MAX_NODES = new LRUEvictionProperties(MAX_NODES_VALUE);
	/** TIME_TO_LIVE LRUEvictionProperties. */
	public static final LRUEvictionProperties TIME_TO_LIVE = new LRUEvictionProperties(TIME_TO_LIVE_VALUE);
	/** ROOT_NEVER_TIMESOUT LRUEvictionProperties. */
	public static final LRUEvictionProperties ROOT_NEVER_TIMESOUT = new LRUEvictionProperties(ROOT_NEVER_TIMESOUT_VALUE);
	
	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
