package com.melreza.asb.util.caching;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the various types of EvictionPolicys available.
 */
public class EvictionPolicy implements Serializable {

	/**
	 * Constructor for eviction policy.
	 * 
	 * @param value Policy of eviction.
	 */
	protected EvictionPolicy(String value) {
		this.value = value;
		// Every instance registers itself under its value, and a later instance with the same
		// value replaces the earlier entry. The protected constructor lets subclasses add values
		// that fromValue will then accept.
		table.put(value, this);
	}

	/**
	 * Gets the current eviction policy value.
	 * 
	 * @return A string representing the current policy value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets an eviction policy based on the value.
	 * 
	 * @param value  The new policy value.
	 * 
	 * @return EvictionPolicy defined by value.
	 */
	public static EvictionPolicy fromValue(String value) {
		EvictionPolicy p = (EvictionPolicy) table.get(value);
		if (p == null) {
			// An unknown value, including null, throws IllegalStateException instead of returning
			// null.
			throw new IllegalStateException();
		}
		return p;
	}

	/**
	 * Gets an EvictionPolicy from a string.
	 * 
	 * @param value  The new policy value.
	 * 
	 * @return  EvictionPolicy represented by the value.
	 */
	public static EvictionPolicy fromString(String value) {
		return fromValue(value);
	}

	/**
	 * Determines whether eviction policy is equal to another
	 * and overrides the eviction policy test for equality operation.
	 * 
	 * @param obj The value to test for equality.
	 * 
	 * @return  Whether equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof EvictionPolicy) {
			// Equality depends only on the value string, so separate instances with the same value
			// are equal.
			return ((EvictionPolicy) obj).getValue().equals(value);
		} else {
			return false;
		}
	}

	/**
	 * Overrides the eviction policy hashCode operation.
	 * 
	 * @return The hashCode of this eviction policy.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Overrides the toString operation.
	 * 
	 * @return This eviction policy string.
	 */
	public String toString() {
		return value;
	}

	/**
	 * Overrides the eviction policy deserialization method. Upon
	 * deserialization the correct version of EvictionPolicy will
	 * be resolved for use.
	 * 
	 * @return The resolved eviction policy object.
	 */
	public Object readResolve() {
		// The deserialized copy is swapped for the registered instance, so == against LRU or NONE
		// still works. An unknown value makes deserialization fail with IllegalStateException.
		return fromValue(value);
	}

	/** The specific value of this EvictionPolicy. */
	private String value;

	/** The EvictionPolicy table; initialized before the policy constants register themselves. */
	private static HashMap table = new HashMap();

	/** LRU EvictionPolicy value. */
	public static final String LRU_VALUE = "LRU";
	
	/** NONE EvictionPolicy value. */
	public static final String NONE_VALUE = "NONE";

	/** LRU EvictionPolicy. */
	public static final EvictionPolicy LRU = new EvictionPolicy(LRU_VALUE);
	
	/** NONE EvictionPolicy. */
	public static final EvictionPolicy NONE = new EvictionPolicy(NONE_VALUE);

	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
