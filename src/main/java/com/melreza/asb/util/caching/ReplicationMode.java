package com.melreza.asb.util.caching;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Defines the various types of ReplicationModes available.
 * 
 */
public class ReplicationMode implements Serializable {
	/**
	 * Constructor for replication mode.
	 * 
	 * @param value  ReplicationMode level value.
	 */
	protected ReplicationMode(String value) {
		this.value = value;
		// Each mode registers under its value, so the lookup key is the value string, not the
		// field name. REPL_LOCAL registers as "LOCAL". Static order requires table above the
		// constants.
		table.put(value, this);
	}

	/**
	 * Gets the current replication mode value.
	 * 
	 * @return A string representing the current level value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Gets an replication mode based on the value.
	 * 
	 * @param value  The new ReplicationMode value.
	 * 
	 * @return ReplicationMode defined by value.
	 */
	public static ReplicationMode fromValue(String value) {
		ReplicationMode p = (ReplicationMode) table.get(value);
		if (p == null) {
			// An unknown value throws IllegalStateException. For example, fromValue("REPL_LOCAL")
			// fails because that mode's value is "LOCAL".
			throw new IllegalStateException();
		}
		return p;
	}

	/**
	 * Gets an ReplicationMode from a string.
	 * 
	 * @param value  The new ReplicationMode value.
	 * 
	 * @return  ReplicationMode represented by the value.
	 */
	public static ReplicationMode fromString(String value) {
		// This is an alias of fromValue with the same exceptions.
		return fromValue(value);
	}

	/**
	 * Overrides the replication mode test for equality operation.
	 * 
	 * @param obj  The object to test for equality.
	 * 
	 * @return  Whether equal or not.
	 */
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ReplicationMode) {
			// Equality depends only on the value string.
			return ((ReplicationMode) obj).getValue().equals(value);
		} else {
			return false;
		}
	}

	/**
	 * Overrides the replication mode hashCode operation.
	 * 
	 * @return The hashCode of this replication mode.
	 */
	public int hashCode() {
		// The hash comes from the value string, matching equals.
		return toString().hashCode();
	}

	/**
	 * Overrides the toString operation.
	 * 
	 * @return This replication mode string.
	 */
	public String toString() {
		return value;
	}

	/**
	 * Overrides the replication mode deserialization method. Upon deserialization the correct version of ReplicationMode
	 * will be resolved for use.
	 * 
	 * @return The resolved replication mode object.
	 * 
	 * @throws ObjectStreamException  If resolving the replication mode fails.
	 */
	public Object readResolve() throws ObjectStreamException {
		// The registered instance replaces the deserialized copy. An unknown value surfaces as the
		// unchecked IllegalStateException, not the declared ObjectStreamException.
		return fromValue(value);
	}

	/** The specific value of this ReplicationMode. */
	private String value;

	/** The ReplicationMode table; initialized before the mode constants register themselves. */
	private static HashMap table = new HashMap();

	/** LOCAL ReplicationMode value. */
	public static final String REPL_LOCAL_VALUE = "LOCAL";
	
	/** REPL_ASYNC ReplicationMode value. */
	public static final String REPL_ASYNC_VALUE = "REPL_ASYNC";
	
	/** REPL_SYNC ReplicationMode value. */
	public static final String REPL_SYNC_VALUE = "REPL_SYNC";

	/** LOCAL ReplicationMode. */
	public static final ReplicationMode REPL_LOCAL = new ReplicationMode(REPL_LOCAL_VALUE);
	
	/** REPL_ASYNC ReplicationMode. */
	public static final ReplicationMode REPL_ASYNC = new ReplicationMode(REPL_ASYNC_VALUE);
	
	/** REPL_SYNC ReplicationMode. */
	public static final ReplicationMode REPL_SYNC = new ReplicationMode(REPL_SYNC_VALUE);
	
	/** serialVersionUID. */
	static final long serialVersionUID = 1L;
}
