package com.melreza.asb.util.caching;

import java.io.Serializable;

/**
 * CacheConfiguration defines several parameters of a Cache.
 * 
 */
public class CacheConfiguration implements Serializable {
	/** The isolation level of a cache. */
	private IsolationLevel isolationLevel = IsolationLevel.NONE;

	/** The replication mode of a cache. */
	private ReplicationMode replicationMode = ReplicationMode.REPL_LOCAL;

	/** The eviction policy of a cache. */
	private EvictionPolicy evictionPolicy = EvictionPolicy.NONE;

	/** The eviction properties of a cache. */
	private String[][] evictionProperties = new String[0][0];

	/**
	 * Default constructor.
	 */
	public CacheConfiguration() {
		super();
	}

	/**
	 * Fully parameterized constructor.
	 * 
	 * @param isolationLevel
	 *            Isolation level of the cache.
	 * @param replicationMode
	 *            Replication mode of the cache.
	 * @param evictionPolicy
	 *            Eviction policy of the cache.
	 * @param evictionProperties
	 *            Eviction properties of the cache.
	 */
	public CacheConfiguration(IsolationLevel isolationLevel,
			ReplicationMode replicationMode, EvictionPolicy evictionPolicy,
			String[][] evictionProperties) {
		// Null arguments below keep the defaults NONE, REPL_LOCAL, NONE and an empty array, so
		// after construction no field holds null.
		this();
		if (isolationLevel != null) {
			this.isolationLevel = isolationLevel;
		}
		if (replicationMode != null) {
			this.replicationMode = replicationMode;
		}
		if (evictionPolicy != null) {
			this.evictionPolicy = evictionPolicy;
		}
		if (evictionProperties != null) {
			// The caller's array is stored as given, so later changes to it by the caller show up
			// in this configuration.
			this.evictionProperties = evictionProperties;
		}

	}

	/**
	 * Gets the isolation level of the cache.
	 * 
	 * @return IsolationLevel of the cache.
	 */
	public IsolationLevel getIsolationLevel() {
		return isolationLevel;
	}

	/**
	 * Gets the replication mode of the cache.
	 * 
	 * @return ReplicationMode of the cache.
	 */
	public ReplicationMode getReplicationMode() {
		return replicationMode;
	}

	/**
	 * Gets the eviction policy of the cache.
	 * 
	 * @return EvictionPolicy of the cache.
	 */
	public EvictionPolicy getEvictionPolicy() {
		return evictionPolicy;
	}

	/**
	 * Gets the eviction properties of the cache.
	 * 
	 * @return Eviction properties of the cache.
	 */
	public String[][] getEvictionProperties() {
		// This returns the stored array itself, so changes made through it alter this
		// configuration and its equality.
		return evictionProperties;
	}

	/**
	 * Sets the isolation level of the cache.
	 * 
	 * @param level
	 *            IsolationLevel to be set.
	 */
	public void setIsolationLevel(IsolationLevel level) {
		// Null is never stored. It resets the level to NONE, the same default a fresh
		// configuration has.
		if (level != null) {
			isolationLevel = level;
		} else {
			isolationLevel = IsolationLevel.NONE;
		}
	}

	/**
	 * Sets the replication mode of the cache.
	 * 
	 * @param mode
	 *            ReplicationMode to be set.
	 */
	public void setReplicationMode(ReplicationMode mode) {
		if (mode != null) {
			replicationMode = mode;
		} else {
			replicationMode = ReplicationMode.REPL_LOCAL;
		}
	}

	/**
	 * Sets the eviction policy of the cache.
	 * 
	 * @param policy
	 *            The EvictionPolicy to be set.
	 */
	public void setEvictionPolicy(EvictionPolicy policy) {
		if (policy != null) {
			evictionPolicy = policy;
		} else {
			evictionPolicy = EvictionPolicy.NONE;
		}
	}

	/**
	 * Sets the eviction properties of the cache.
	 * 
	 * @param properties
	 *            The eviction properties to be set.
	 */
	public void setEvictionProperties(String[][] properties) {
		if (properties != null) {
			evictionProperties = properties;
		} else {
			// Null becomes an empty array, so readers can take the length without a null check.
			evictionProperties = new String[0][0];
		}
	}

	/**
	 * Determines whether this CacheConfiguration is equal to another
	 * CacheConfiguration.
	 * 
	 * @param obj  The Object to test for equality.
	 * 
	 * @return True if this Object is equal to the other Object.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj != null && obj instanceof CacheConfiguration) {
			CacheConfiguration config = (CacheConfiguration) obj;
			// Each field is compared by value, and two nulls count as equal. The setters never
			// store null, so these branches matter only for instances built some other way.
			if (isolationLevel != null) {
				if (!isolationLevel.equals(config.isolationLevel)) {
					return false;
				}
			} else if (config.isolationLevel != null) {
				return false;
			}
			if (replicationMode != null) {
				if (!replicationMode.equals(config.replicationMode)) {
					return false;
				}
			} else if (config.replicationMode != null) {
				return false;
			}
			if (evictionPolicy != null) {
				if (!evictionPolicy.equals(config.evictionPolicy)) {
					return false;
				}
			} else if (config.evictionPolicy != null) {
				return false;
			}
			if (evictionProperties != null) {
				if (config.evictionProperties == null) {
					return false;
				}
				// Rows and the entries inside them are compared in order. For example,
				// {{"MAX_NODES","100"}} equals a separately built {{"MAX_NODES","100"}}, but not
				// {{"100","MAX_NODES"}} and not a two-row array.
				int size = evictionProperties.length;
				if (size != config.evictionProperties.length) {
					return false;
				}
				for (int i = 0; i < size; i++) {
					String[] props = evictionProperties[i];
					String[] configProps = config.evictionProperties[i];
					if (props != null) {
						if (configProps == null) {
							return false;
						}
						int propsSize = props.length;
						if (propsSize != configProps.length) {
							return false;
						}
						for (int j = 0; j < propsSize; j++) {
							if (props[j] != null) {
								if (!props[j].equals(configProps[j])) {
									return false;
								}								
							} else if (configProps[j] != null) {
								return false;
							}
						}
					} else if (configProps != null) {
						return false;
					}
				}
			} else if (config.evictionProperties != null) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Overides the Object.hashCode methods.
	 * 
	 * @return The hashcode value of this CacheConfiguration.
	 */
	public int hashCode() {
		// Only the isolation level feeds the hash. This agrees with equals, since equal
		// configurations always share a level, but configurations that differ only in other fields
		// collide.
		if (isolationLevel == null) {
			return 0;
		} else {
			return isolationLevel.hashCode();
		}
	}
	
	/** serialVersionUID. */
	static final long serialVersionUID = 1L;

}
