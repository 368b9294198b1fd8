package com.melreza.asb.util.caching.jboss;

import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.caching.CacheListener;
import com.melreza.asb.util.caching.CreateCacheException;
import com.melreza.asb.util.caching.EvictionPolicy;
import com.melreza.asb.util.caching.IsolationLevel;
import com.melreza.asb.util.caching.LRUEvictionProperties;
import com.melreza.asb.util.caching.resources.Constants;
import com.melreza.asb.util.caching.resources.Strings;
import com.melreza.asb.util.logging.LogHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jboss.cache.DummyTransactionManagerLookup;
import org.jboss.cache.Fqn;
import org.jboss.cache.Node;
import org.jboss.cache.PropertyConfigurator;
import org.jboss.cache.TreeCache;
import org.jboss.cache.TreeCacheListener;
import org.jboss.cache.eviction.LRUPolicy;
import org.jgroups.View;

/**
 * An implementation of the JBoss Cache.
 */
public class CacheImpl implements CacheImplMBean {

  /**
   * Represents the root node of the cache.
   */
   private static final String ROOT_NODE_FQN = "/";

  /**
   * The name of this cache instance.
   */
  private String name;
  
  /**
   * The configuration of this cache instance.
   */
  private CacheConfiguration configuration;
  
  /**
   * JBoss cache instance.
   */
  private TreeCache treeCache;
  
  /**
   * Used to indicate whether or not the cache has already been started.
   */
  private boolean started;
  
  /**
   * Logging helper.
   */
  private LogHelper log;
  
  /**
   * XML representation of the configuration of this cache instance.
   */
  private String configXML;
  
  /** A list that holds the instances of CacheListener that are registered with the cache */
  protected final Vector listeners = new Vector();
  
  /** Indicates whether this cache has caching listeners associated with it. Default is false */
  protected boolean hasListener = false;

  /** TreeCacheListener for implementing the work of sending events to listeners */
  protected JBossCacheListener jbossCacheListener;
    
  /* Cache implementation of TreeCacheListener used to send events to listeners of this cache that are registered */
  private class JBossCacheListener implements TreeCacheListener {
    /**
     * Only add, evict and remove reach CacheListeners. Start, stop, load, modify, visit and
     * view-change events are dropped.
     */
    public void cacheStarted(org.jboss.cache.TreeCache cache) {}
    public void cacheStopped(org.jboss.cache.TreeCache cache) {}
    public void nodeCreated(Fqn fqn) { notifyNodeAdded(fqn.toString()); }
    public void nodeEvicted(Fqn fqn) { notifyNodeEvicted(fqn.toString()); }
    public void nodeLoaded(Fqn fqn) {}
    public void nodeModified(Fqn fqn) {}
    public void nodeRemoved(Fqn fqn) { notifyNodeRemoved(fqn.toString()); };
    public void nodeVisited(Fqn fqn) {}
    public void viewChange(View view) {}
  }

	/** 
	 * Creates a new JBoss Cache instance given a name,  it's 
	 * configuration and a logging helper.
	 * 
	 * @param cacheName the name of the cache.
	 * @param cacheConfiguration the configuration settings for this cache.
	 * @param log logging helper for reporting messages.
	 * @throws CreateCacheException
	 */
	public CacheImpl(String cacheName, CacheConfiguration cacheConfiguration, LogHelper log)
	  throws CreateCacheException {
	  // The name is checked before anything else, so a null name fails with a NullPointerException
	  // and no TreeCache is ever built.
	  if(cacheName == null) {
	  	throw new NullPointerException(Strings.E_NULL_CACHE_NAME.getText());
  	}
	  this.log = log;
		name = cacheName;
		if(cacheConfiguration == null) {
		  configuration = new CacheConfiguration();
		} else {
			configuration = cacheConfiguration;
		}
		started = false;
		jbossCacheListener = null;
		
		// Any Throwable from building or configuring the TreeCache, including Errors, comes back
		// as a CreateCacheException carrying the cache name.
		try {
			treeCache = new TreeCache();
			configXML = getConfigXML(name, configuration);
			PropertyConfigurator config = new PropertyConfigurator();
			// getBytes() uses the platform default charset, so the XML text and the bytes the
			// configurator parses use the same encoding only on that platform.
			config.configure(treeCache, new ByteArrayInputStream(configXML.getBytes()));
			log.debug(Strings.D_NEW_CACHE_CREATED, new Object[] {cacheName, configXML});
		} catch(Throwable t) {
			throw new CreateCacheException(cacheName, t);
		}
	}
	
	/**
	 * Returns the name of this cache.
	 *
	 * @return the name of the cache
	 */
	public String getName() {
		return name;
	}

	/**
	 * Adds an object to the cache using the specified node name and the
	 * specified key.
	 *
	 * @param fqn the fully qualified name of the cache object/node.
	 * @param key the key used for the object.
	 * @param value the value of the parameter associated with the key.
	 * @return the previous object associated with the key if any.
	 * @throws CacheException
	 */
	public Object put(String fqn, Object key, Object value) throws CacheException {
		try {
			return treeCache.put(fqn, key, value);
		} catch(Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}
	
	/**
	 * Adds an object to the cache using the specified node name,
	 * and the map of key value pairs to be associated with the key.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @param node the map of key/value pairs for this node.
	 * @throws CacheException
	 */
	public void put(String fqn, Map node) throws CacheException {
		try {
			treeCache.put(fqn, node);
		} catch(Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}

	/** 
	 * @see com.melreza.asb.util.caching.Cache#get(java.lang.String, java.lang.Object, boolean)
	 */
	public Object get(String fqn, Object key, boolean touch) throws CacheException {
    try {
      // With touch true, a value found is put back under the same key. That is a write, so
      // listeners and eviction see the node as modified; a missing node is not created.
      Object obj = treeCache.get(fqn, key);
      // Update the time for this object if touch is true.
      if (touch && obj != null) {
        treeCache.put(fqn, key, obj);
      }
      return obj;
    } catch (Exception ex) {
      throw new CacheException(name, ex.getMessage(), ex);
    }
  }

  /**
   * Gets the object from the cache that is associated with the specified
	 * name and default key.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @param key the key associated with this parameter.
	 * @return the object associated with the name and key.
	 * @throws CacheException
	 */
	public Object get(String fqn, Object key) throws CacheException {
		return get(fqn, key, true);
	}
	
  
	/**
   * Gets a map (key value pairs) for the specified node name.
   * 
   * @param fqn the fully qualified name of the cache object/node.
   * @return a map (key value pairs) for this node.
   * @throws CacheException
   */
	public Map get(String fqn) throws CacheException {
		try {
			Node node = treeCache.get(fqn);
			return node == null ? null : node.getData();
		} catch (org.jboss.cache.CacheException ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		} 
	}
	
	/**
	 * Gets the size of the object at the tree cache node indicated by fqn.
	 * Returns 0 if the node does not exist. 
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @return the size of the object.
	 * @throws CacheException
	 */
	public int size(String fqn) throws CacheException {
		try {
			Node node = treeCache.get(fqn);
			// Counts only the keys stored at this node, not its children. A missing node gives 0.
			java.util.Set keys = node == null ? null : node.getDataKeys();
			return keys == null ? 0 : keys.size();
		} catch (org.jboss.cache.CacheException ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}
	
	/** 
	 * Gets an array of names of the children of a node.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @return The names of the children.
	 * @throws CacheException
	 */
	public String[] getChildrenNames(String fqn) throws CacheException {
		try {
			java.util.Set set = treeCache.getChildrenNames(fqn);
			// The result is never null; a node without children gives an empty array.
			if(set != null) {
				return (String []) set.toArray(new String[0]);
			} else {
				return new String[0];
			}
		} catch (org.jboss.cache.CacheException ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		} 
	}
	
	/** 
	 * Indicates whether a node exists in the tree cache, given the fully qualified
	 * name of the node.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @return true if node exists, false if it does not.
	 */
	public boolean exists(String fqn) {
		return treeCache.exists(fqn); 
	}
	
	/** 
	 * Removes all data object from a node.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @throws CacheException
	 */
	public void clear(String fqn) throws CacheException {
		try {
			treeCache.removeData(fqn);
		} catch(Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}

	/** 
	 * Removes an object from the cache using the specified node name and the
	 * specified key.
	 *
	 * @param fqn the fully qualified name of the cache object/node.
	 * @param key the key used for the object.
	 * @return the previous object associated with the key.
	 * @throws CacheException
	 */
	public Object remove(String fqn, Object key) throws CacheException {
		try {
			return treeCache.remove(fqn, key);
		} catch (Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}

	/** 
	 * Removes a node and it's children from the cache, given the fully
	 * qualified name of the node.
	 * 
	 * @param fqn the fully qualified name of the cache object/node.
	 * @throws CacheException
	 */
	public void remove(String fqn) throws CacheException {
		try {
			treeCache.remove(fqn);
		} catch (Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		}
	}

	/** 
	 * Removes all objects from the cache regardless of the expiry date of 
	 * each object.
	 * 
	 * @throws CacheException
	 */
	public void removeAll() throws CacheException {
    try {
      // remove all root children explicitly
      String children[] = getChildrenNames(ROOT_NODE_FQN);
      for(int i = 0; i < children.length; i++) {
        treeCache.remove(children[i]);
      }
      //then remove all data elements from root
      treeCache.removeData(ROOT_NODE_FQN);      
    } catch (Exception ex) {
      throw new CacheException(name, ex.getMessage(), ex);
    }
	}

	/** 
	 * Gets the configuration for the cache instance.
	 * 
	 * @return the cache configuration parameters.
	 */
	public CacheConfiguration getConfiguration() {
		return configuration;
	}

	/** 
	 * Sets up the configuration for the cache instance.
	 * 
	 * @param config the cache configuration.
	 * @throws CacheException
	 */
	public void setConfiguration(CacheConfiguration config) throws CacheException {
		String newConfigXML = null;
		if(config == null) {
			config = new CacheConfiguration();
		}
		// The new XML is built before the running cache is stopped, so a failure in getConfigXML
		// leaves the cache running on its old settings.
		try {
			newConfigXML = getConfigXML(name, config);
			PropertyConfigurator configurator = new PropertyConfigurator();
			if(started) {
				// Stop the cache before re-configuring
				treeCache.stop();
			}
			configurator.configure(treeCache, new ByteArrayInputStream(newConfigXML.getBytes()));
			// The fields change only after configure returns. If configure throws, configuration
			// and configXML keep their previous values.
			this.configuration = config;
			configXML = newConfigXML;
		} catch(Exception ex) {
			throw new CacheException(name, ex.getMessage(), ex);
		} finally {
			// The finally block restarts a started cache even when configuring failed. An
			// exception thrown by start() here replaces any CacheException raised in the try
			// block.
			if(started) {
				try {
					treeCache.start();
				} catch(Exception ex) {
					throw new CacheException(name, ex.getMessage(), ex);
				}
			}
			// Logs configXML, which is still the old XML if the update failed.
			log.debug(Strings.D_CACHE_UPDATED, new Object[] {name, configXML} );
		}
	}
	
	/** 
	 * Returns a string representation of the cache instance.
	 * 
	 * @return string representation.
	 */
	public String toString() {
		return name + ":\n" + treeCache.printDetails();
	}
	
	/** 
	 * Starts the TreeCache.
	 */
	public void start() throws Exception {
		treeCache.start();
		// started is set only after start() returns normally, so a failed start leaves it false
		// and setConfiguration will not restart the cache.
		started = true;
	}
	
	/** 
	 * Stops the TreeCache.
	 */
	public void stop() {
		treeCache.stop();
		started = false;
	}
	
	/** 
	 * Gets the XML representation of the configuration for this cache instance.
	 * 
	 * @return string representing the configuration.
	 */
	public String getConfigXML() {
	       return configXML;
	}
	
	/** 
	 * Returns the XML configuration for a given cache instance.
	 * 
	 * @param cacheName the name of the cache instance.
	 * @param cacheConfiguration  the cache settings as per JBoss configuration.
	 * @return the configuration for the cache.
	 */
	private static String getConfigXML(String cacheName, CacheConfiguration cacheConfiguration) {
	    // Order matters: the entries are positional arguments to the CONFIGURATION_XML template: 0
	    // name, 1 transaction manager lookup class, 2 isolation, 3 replication, 4 eviction policy
	    // class, then 5 to 7 for LRU only. The list grows from 5 to 8 entries when LRU adds its three
	    // properties.
	    ArrayList params = new ArrayList(5); // name, txnMgr, isolationLevel, replicationMode,
	                                         // evictionPolicy
	    params.add(cacheName);
	    if(cacheConfiguration.getIsolationLevel() == IsolationLevel.NONE) {
	      // With isolation NONE, slot 1 names JBoss's dummy lookup, so no server transaction
	      // manager is looked up.
	      params.add(DummyTransactionManagerLookup.class.getName());
	    } else {
	    		params.add(TransactionManagerLookup.class.getName());
	    }
	    params.add(cacheConfiguration.getIsolationLevel().getValue());
	    params.add(cacheConfiguration.getReplicationMode().getValue());
	    // Slot 4 is the eviction policy class; it is empty for NONE, and TreeCache then ignores
	    // the eviction settings, slots 5 to 7 included.
	    params.add(cacheConfiguration.getEvictionPolicy() == EvictionPolicy.LRU ? LRUPolicy.class.getName() : "");
	    String[][] prop = cacheConfiguration.getEvictionProperties();
	    if(cacheConfiguration.getEvictionPolicy() == EvictionPolicy.LRU) {
	      params.add(getPropertyValue(LRUEvictionProperties.WAKEUP_INTERVAL.getValue(), prop));
	      params.add(getPropertyValue(LRUEvictionProperties.MAX_NODES.getValue(), prop));
	      params.add(getPropertyValue(LRUEvictionProperties.TIME_TO_LIVE.getValue(), prop));
	    }
	    return Constants.CONFIGURATION_XML.getText(params.toArray());
	}
	
	/** 
	 * Returns the value of a property stored in the eviction properties.
	 * 
	 * @param name the name of the property.
	 * @param properties the properties to search.
	 * @return the value associated with the property name.
	 */
	private static String getPropertyValue(String name, String[][] properties) {
	  // The first matching pair wins. Rows that are null or not exactly two long are skipped.
	  // Example: {{"a","1"},{"b","2"}} with name "b" gives "2". A missing name, a null name or
	  // empty properties gives null.
	  if(properties != null && properties.length > 0 && name != null) {
	    for(int i = 0; i < properties.length; i++) {
	      if(properties[i] != null && properties[i].length == 2 && properties[i][0].equals(name)) {
	        return properties[i][1];
	      }
	    }
	  } 
	  return null;
	}
	
	// Fields and functions for CacheImpl to act as an event listener---------------------------------
	
  /** 
   * Adds a cache listener to this cache. The listener is notified of all changes in event status
   * of nodes in the cache.
   */
  public synchronized void addListener(CacheListener listener) {
       // The same listener is stored only once. Only one JBossCacheListener is attached to the
       // TreeCache, however many CacheListeners are registered.
       if (!listeners.contains(listener)) {
           listeners.addElement(listener);
       }
       if (!hasListener) {
           hasListener = true;
           jbossCacheListener = new JBossCacheListener();
           treeCache.addTreeCacheListener(jbossCacheListener);
       }
  }
  
  /** 
   * Removes a cache listener from this cache. The listener is no longer notified of all changes in event status
   * of nodes in the cache.
   */
  public synchronized void removeListener(CacheListener listener) {
       listeners.removeElement(listener);
       // When the last listener goes, the adapter is detached so the TreeCache stops calling back.
       // A later addListener attaches a fresh one.
       if (listeners.isEmpty()) {
           hasListener = false;
           treeCache.removeTreeCacheListener(jbossCacheListener);
           jbossCacheListener = null;
       }
  }

  /** 
   * Perform the actual work of sending events to listeners that are registered with this cache.
   * The type is 0 for added, 1 for removed and 2 for evicted nodes.
   */
  public void doFireEvent(int type, String fqn) {
      CacheListener ca[];
       
      // The copy is taken while holding the Vector's lock. Listeners added or removed during
      // dispatch do not affect this round.
      synchronized (listeners) {
          ca = (CacheListener[])listeners.toArray(new CacheListener[listeners.size()]);
      }//synchronized

      // Types other than 0, 1 and 2 are ignored and reach no listener.
      if (type == 0) {
          for (int i=0; i!=ca.length; i++)
              ca[i].nodeAdded(fqn);
      }//if
      else if (type == 1) {
          for (int i=0; i!=ca.length; i++)
              ca[i].nodeRemoved(fqn);
      }//else if 
      else if (type == 2) {
          for (int i=0; i!=ca.length; i++)
              ca[i].nodeEvicted(fqn);
      }//else if
  }
  
  /** 
   * Informs the listeners of this cache that a node has been added 
   * to the cache. 
   *
   * @param fqn the fully qualified name of the node
   */
  protected void notifyNodeAdded(String fqn) {
      CacheListener listener;
      
      // Walks a copy of the Vector, so a listener added or removed meanwhile does not disturb
      // this round.
      Object[] ca = listeners.toArray();
      for (int i = 0; i < ca.length; i++) {
          listener = (CacheListener) ca[i];
          listener.nodeAdded(fqn);
      }
  }
  
  /** 
   * Informs the listeners of this cache that a node has been evicted 
   * from the cache. 
   *
   * @param fqn the fully qualified name of the node
   */
  protected void notifyNodeEvicted(String fqn) {
      CacheListener listener;
      
      Object[] ca = listeners.toArray();
      for (int i = 0; i < ca.length; i++) {
          listener = (CacheListener) ca[i];
          listener.nodeEvicted(fqn);
      }
  }
  
  /** 
   * Informs the listeners of this cache that a node has been removed 
   * from the cache. 
   *
   * @param fqn the fully qualified name of the node
   */
  protected void notifyNodeRemoved(String fqn) {
      CacheListener listener;
      
      Object[] ca = listeners.toArray();
      for (int i = 0; i < ca.length; i++) {
          listener = (CacheListener) ca[i];
          listener.nodeRemoved(fqn);
      }
  }

} // end of class CacheImpl
