package com.melreza.asb.util.caching.was;

import com.melreza.asb.initialization.ejb.InitHome;
import com.melreza.asb.initialization.ejb.InitRemote;
import com.melreza.asb.util.caching.CacheConfiguration;
import com.melreza.asb.util.caching.CacheException;
import com.melreza.asb.util.caching.CacheLimitExceededException;
import com.melreza.asb.util.caching.CacheListener;
import com.melreza.asb.util.caching.CreateCacheException;
import com.melreza.asb.util.caching.EvictionPolicy;
import com.melreza.asb.util.caching.LRUEvictionProperties;
import com.melreza.asb.util.caching.ReplicationMode;
import com.melreza.asb.util.caching.resources.Constants;
import com.melreza.asb.util.caching.resources.Strings;
import com.melreza.asb.util.logging.LogHelper;
import com.ibm.websphere.cache.ChangeEvent;
import com.ibm.websphere.cache.ChangeListener;
import com.ibm.websphere.cache.DistributedMap;
import com.ibm.websphere.cache.InvalidationEvent;
import com.ibm.websphere.cache.InvalidationListener;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The CacheImpl class provides the backend implementation
 * of a <code>Cache</code> using a <code>DistributedMap</code>.
 * The CacheImpl maintains a replicated, centralized cache
 * as well as a local cache implementation, depending on how
 * this cache is configured.  All data in the cache will be
 * replicated throughout the cluster if the cache is configured
 * for replication, even if the cache is created and the data
 * stored does not exist until some time afterward.  This means
 * all client applications will have access to the cached data.
 * If configured for local, all data will only exist in the VM
 * that created the data only, but will still transmit 
 * invalidation and update events to distributed maps in 
 * the cluster.<br>
 * <br>
 * Notifications from the cache backend are received on the 
 * cluster member that generated the event and forwarded to 
 * all servers in the cluster.  It is important to note that
 * the "page out" notifications for local cache entries will
 * only be seen on the server where the data is stored, and
 * that the "invalidate" events on replicated caches could
 * be cluster wide since the data is shared
 */
public class CacheImpl implements CacheImplMBean, ChangeListener, InvalidationListener {

    private static final String NAME_SEPERATOR = ":";

    // cache nodes are always stored with this priority
    private static final String ROOT_NODE_NAME = "";
    /**
     * The root and every newly created node are stored with this priority.
     */
    private static final int NODE_PRIORITY = 99;
    /**
     * Passed as the time to live wherever an entry must not expire.
     */
    private static final int INFINITE_TIMEOUT = 0;

    private String name;
    private LogHelper log;
    /**
     * Holds CacheListenerWrapper objects and is also the lock for every access to it.
     */
    private final ArrayList listeners = new ArrayList();

    private int replicationType;
    private int maxNodes;
    private int timeToLive;
    /**
     * This is never assigned in this class, so items and touched nodes are written with priority
     * 0, while newly created nodes use NODE_PRIORITY.
     */
    private int priority;
    private boolean rootNeverTimesout;
    private DistributedMap dm;
    private CacheConfiguration configuration;
    private InitRemote init;

    /**
     * Creates a new DistributedMap based cache.
     * The name of the cache is used to register and locate 
     * the cache.
     *
     * @param cacheName Name used to register the cache.
     * @throws NullPointerException if the name is null.
     */
    public CacheImpl(String cacheName, CacheConfiguration cacheConfiguration, LogHelper logHelper)
        throws CreateCacheException
    {
        // The name is checked first because every stored key is prefixed with it.
        if (cacheName == null)
            throw new NullPointerException(Strings.E_NULL_CACHE_NAME.getText());

        name = cacheName;
        log = logHelper;

        try {
        	setConfiguration(cacheConfiguration);
        } catch (CacheException e) {
        	throw new CreateCacheException(cacheName, e);
        }
        
        try {
            InitialContext ic = new InitialContext();
            
            // first, try and look up an existing cache
            try {
            	// A map bound under the cache's own name is preferred. Only if that lookup fails
            	// does the cache fall back to a shared map chosen by replication mode.
            	dm = (DistributedMap)ic.lookup(Constants.WS_JNDINAME_CACHE_PREFIX + cacheName);
            }
            catch(NamingException e) {
            	// not bound yet? fall back to a shared map...
            	// if we need a local cache, use local map, else replication
            	dm = null;
            }

            if(dm == null) {
	            if (replicationType == 1)
	                dm = (DistributedMap)ic.lookup(Constants.WS_JNDINAME_CACHE_PREFIX + Constants.WS_JNDINAME_LOCALCACHE);
	            else
	                dm = (DistributedMap)ic.lookup(Constants.WS_JNDINAME_CACHE_PREFIX + Constants.WS_JNDINAME_REPLICATEDCACHE);
            }
            
            Object obj = ic.lookup(InitHome.INITBEAN_JNDI_NAME);
            InitHome home = (InitHome)PortableRemoteObject.narrow(obj, InitHome.class);
            // Listener events go out through this bean (see doCacheFireEvent), so construction
            // fails if it cannot be created.
            init = home.create();
        } catch (Exception e) {
            // This covers a failed fallback lookup and a failed creation of the Initialization
            // bean, as well as the per-cache lookup.
            throw new CreateCacheException(cacheName, e);
        }

        // get the root elem, which lives under the name and the separator...
        if(dm.get(name + NAME_SEPERATOR) == null) {
            // need to create it
            
            // log some information about this new cache...
            if(log.isDebugEnabled(Constants.ROOT_LOG_CATEGORY)) {
                log.debug(Strings.D_NEW_WAS_CACHE_CREATED, 
                          new Object[]{
                              cacheName,
                              String.valueOf(replicationType), 
                              String.valueOf(timeToLive)});
            }

            // create the root for this cache
            dm.put(
                name + NAME_SEPERATOR, 
                new CacheNode(ROOT_NODE_NAME),
                NODE_PRIORITY, 
                (rootNeverTimesout ? INFINITE_TIMEOUT : timeToLive),
                replicationType,
                null);

            // start listening for distributed map events, like change or invalidation
            dm.enableListener(true);
        }

	}

    public CacheConfiguration getConfiguration()
    {
    	return configuration;
    }
    
    public void setConfiguration(CacheConfiguration cacheConfiguration) throws CacheException
    {
        if (cacheConfiguration == null)
        	configuration = new CacheConfiguration();
        else
        	configuration = cacheConfiguration;

        // With no eviction, timeToLive 0 disables all touching (every touch is guarded by
        // timeToLive > 0) and the node limit is effectively unbounded.
        if (configuration.getEvictionPolicy() == EvictionPolicy.NONE)
        {
            timeToLive = INFINITE_TIMEOUT;
            rootNeverTimesout = false;
            maxNodes = Integer.MAX_VALUE;
        }
        else
        {
	        String[][] prop = configuration.getEvictionProperties();
	        // A missing TIME_TO_LIVE or MAX_NODES property makes parseInt(null) throw
	        // NumberFormatException, which is not a CacheException and so is not wrapped by the
	        // constructor.
	        timeToLive = Integer.parseInt(getPropertyValue(LRUEvictionProperties.TIME_TO_LIVE.getValue(), prop));
	        maxNodes = Integer.parseInt(getPropertyValue(LRUEvictionProperties.MAX_NODES.getValue(), prop));
	        // A missing ROOT_NEVER_TIMESOUT property reads as false.
	        rootNeverTimesout = Boolean.valueOf(getPropertyValue(LRUEvictionProperties.ROOT_NEVER_TIMESOUT.getValue(), prop)).booleanValue();
        }
        // 1 is a local-only map entry, 4 a replicated one
        replicationType = (configuration.getReplicationMode() == ReplicationMode.REPL_LOCAL ? 1 : 4);
    }
    
    public String getName()
    {
    	return name;
    }
    
    /**
     * Insert an item into the cache.
     *
     * @param fqn the unique fully qualified name for the node being added.
     * @param key the key for the item.
     * @param value the value to place in the cache.
     *
     * @return the previous value associated with this key, or null if the key
     * 	was not in the cache.
     *
     * @throws CacheException If this operation exceeds the maximun number of
     *  cache nodes, or some other system error occurs.
     */
    public Object put(String fqn, Object key, Object value)
        throws CacheException
    {
        // get the complete name for this cache node. If it doesn't exist, create
        // it.
        String normalizedFQN = normalizeFQN(fqn);
        // This may throw CacheLimitExceededException before anything is written.
        CacheNode node = getNode(normalizedFQN, true);
        return put(node, normalizedFQN, key, value);
	}

    /**
     * A missing key gets a new id before the write. Items are written with no timeout, so their
     * lifetime follows their node; see fireEvent. With an LRU timeout, the node is re-put first so
     * it does not expire while items are added.
     */
    private Object put(CacheNode node, String fqn, Object key, Object value)
        throws CacheException
    {
        // get the next key value
        String id = node.getId(key, true);

        // touch the node if we have set up a LRU policy on the cache.  If we
        // didn't do this then the cache entry could be marked as timing out
        // while we are adding things to it.  This optimization creates some
        // excessive communcation between hosts, but prevents the cache from
        // corrupting its internal cache data structures.
        if (timeToLive > 0)
            touchNode(fqn);
        // do the put into the cache
        return dm.put(
            createItemName(fqn, id),
            value,
            priority,
            INFINITE_TIMEOUT,
            replicationType,
            null);
    }
    
    /**
     * Insert the data from the incoming Map to the cache's internal Map.
     * @param fqn the unique fully qualified name for the node being added.
     * @param map the incoming Map with key-value pairs.
     */
	public void put(String fqn, Map map)
		throws CacheException
	{
        if (map == null)
            return;
        
        // get the complete name for this cache node. If it doesn't exist, create
        // it.
        String normalizedFQN = normalizeFQN(fqn);
        // A null map returns before any node is created. An empty map still creates the node.
        CacheNode node = getNode(normalizedFQN, true);
    	Iterator iter = map.entrySet().iterator();
    	Map.Entry entry = null;
    	while(iter.hasNext()) {
    		entry = (Map.Entry)iter.next();
    		put(node, normalizedFQN, entry.getKey(), entry.getValue());
    	}
	}

	/**
     * Get an item from a node in the cache.
     *
     * @param fqn the fully qualified name of the node being requested.
     * @param key the key for the item in the node.
     *
     * @return the value stored at that key, or null if the key is not
     * 	present in the cache.
     *
     * @throws CacheException if an error occurs.
     */
    public Object get(String fqn, Object key)
        throws CacheException
    {
        return get(fqn, key, true);
    }

	/**
	 * Get all of the children (if any) of the given node.  If the node does
	 * not exist or does not have any children, return null.
	 * @param fqn
	 * @return Map containing the children of this node
	 * @throws CacheException
	 */
	public Map get(String fqn)
		throws CacheException
	{
		String normalizedFQN = normalizeFQN(fqn);
		HashMap rslt = null;
		CacheNode node = getNode(normalizedFQN);
		if (node != null) {
			String[] ids = node.getIds();
			if(ids.length > 0) {
				rslt = new HashMap();
				for(int i=0;i < ids.length;i++) {
					// A value may be null if its entry has expired or been invalidated while the
					// id is still mapped.
					rslt.put(node.getKey(ids[i]), dm.get(createItemName(normalizedFQN, ids[i])));
				}
			}
		}
		// This is null, not an empty map, for both a missing node and a node with no items.
		return rslt;
	}
	
	/**
	* Get the number of children in this node
	* @param fqn the fully qualified name for this node
	* @return the number of children in this node, if the node exists.
	*          if the node does not exist, it will return zero.
	* @throws CacheException
	*/
	public int size(String fqn)
		throws CacheException
	{
		String normalizedFQN = normalizeFQN(fqn);
		CacheNode node = getNode(normalizedFQN);
		return ((node == null) ? 0 : node.getSize());
	}

	/**
	 * Get an item from a node in the cache.  This operation also lets the
	 * caller set whether or not the operation automatically updates this
	 * node's timeout (if this cache is configured for LRU).
	 *
	 * @param fqn the fully qualified name of the node being requested.
	 * @param key the key for the item in the node.
	 * @param touchOnAccess true if the 'get' should update a node's timeout,
	 * 			false otherwise.
	 * @return the value stored at that key, or null if the key is not	present
	 *         in the cache.
	 *
	 * @throws CacheException if an error occurs.
	 */
	public Object get(String fqn, Object key, boolean touchOnAccess)
		throws CacheException
	{
		String normalizedFQN = normalizeFQN(fqn);
		CacheNode node = getNode(normalizedFQN);
		if(node != null) {
			String id = node.getId(key, false);
			if(id != null) {
				Object obj = dm.get(createItemName(normalizedFQN, id));
				// The node is touched only when the key was found, so misses never extend a node's
				// life.
				if (timeToLive > 0 && touchOnAccess)
					touchNode(normalizedFQN);
				return obj;
			}
		}
		return null;
	}

    /**
     * Get the names of all child nodes contained directly below the specified fqn.
     *
     * @param fqn the fully qualified name of the node being queried.
     *
     * @return a Array of the names of all child nodes contained directly below the
     *   fqn of the node specified.  If no children exist, this method should return
     *   a array of size zero.
     *
     * @throws CacheException if an error occurs.
     */
    public String[] getChildrenNames(String fqn)
        throws CacheException
    {
        // no index of child nodes is maintained, so no names are returned
        return new String[0];
    }

    /**
     * Checks if the specified node exists in the cache.
     *
     * @param fqn the fully qualified name of the node being tested for.
     *
     * @return true if the node exists, false otherwise.
     */
    public boolean exists(String fqn)
    {
        try
        {
            CacheNode node = getNode(normalizeFQN(fqn));
            return node != null;
        }
        catch (CacheException ce)
        {
            // Any lookup failure is reported as "not present".
            return false;
        }
    }

    /**
     * Clear the contents of a node in the cache.
     *
     * @param fqn the fully qualified name of the node being cleared.
     *
     * @throws CacheException if an error occurs.
     */
    public void clear(String fqn)
        throws CacheException
    {
    	// we don't throw exceptions if the node doesn't exist or
    	// there is no object for the requested key.
        String normalizedFQN = normalizeFQN(fqn);
        CacheNode node = getNode(normalizedFQN);
        if (node != null)
        {
	        String ids[] = node.getIds();

	        for(int i=0;i < ids.length;i++) {
	            dm.invalidate(createItemName(normalizedFQN, ids[i]));
	        }
	        
	        // The node entry itself stays, so the node still exists and still counts toward
	        // maxNodes.
	        node.clear();
        }

    }

    /**
     * Remove the item associated with the key from a node
     * in the cache.
     *
     * @param fqn the fully qualified name of the node being
     *	 queried.
     * @param key the key for the item.
     *
     * @return value the value associated with the key, or null if the
     *	key did not exist in the cache.
     *
     * @throws CacheException if an error occurs.
     */
    public Object remove(String fqn, Object key)
        throws CacheException
    {
    	// we don't throw exceptions if the node doesn't exist or
    	// there is no object for the requested key.
        String normalizedFQN = normalizeFQN(fqn);
        CacheNode node = getNode(normalizedFQN);
        if (node != null)
        {
	        String id = node.getId(key, false);
	        if(id != null) {
                // The value is read before invalidation so it can be returned. The key mapping is
                // dropped afterwards so the id cannot be reused for a stale entry.
                Object obj =  dm.get(createItemName(normalizedFQN, id));
                dm.invalidate(createItemName(normalizedFQN, id));
                node.removeKey(key);
	            return obj;
	       }
       }
       return null;
    }

    /**
     * Removes the specified node from the cache.
     *
     * @param fqn the fully qualified name of the node being removed.
     *
     * @throws CacheException if an error occurs.
     */
    public void remove(String fqn)
        throws CacheException
    {
    	// we don't throw exceptions if the node doesn't exist or
    	// there is no object for the requested key.
        String normalizedFQN = normalizeFQN(fqn);
        CacheNode node = getNode(normalizedFQN);

        // The root node cannot be removed; removeAll is the way to flush it.
        if (normalizedFQN.length() == 0)
            return;

        if (node != null)
            removeNode(node);
    }

    /**
	 * Removes all entries and reset the cache to its original
	 * state.  This is basically a complete cache flush.
	 *
     * @throws CacheException if an error occurs.
     */
    public void removeAll()
        throws CacheException
    {
        // get the current node count...
        String rootName = createNodeName(ROOT_NODE_NAME);
        // The root must be read before its entry is removed, and it must exist, or the line after
        // the loop throws NullPointerException. It is put back with no timeout even when
        // rootNeverTimesout is false. Only this cache's entries are removed, since other caches
        // may share the map.
        CacheNode root = (CacheNode)dm.get(rootName);
        Object[] keys = dm.keySet().toArray();
        for (int i = 0; i < keys.length; i++)
        {
            if (keys[i].toString().startsWith(name + NAME_SEPERATOR))
                dm.remove(keys[i]);
        }
        root.nodeCount = 0;
        dm.put(rootName, root, NODE_PRIORITY, INFINITE_TIMEOUT, replicationType, null);
    }

    /**
     * Returns a string dump of the cache.
     *
     * @return a string for this cache.
     */
    public String toString()
    {
		return dm.toString();
	}

    /**
	 * Called by the MBeanServer to start this MBean.
	 * 
	 * @exception java.lang.Exception
	 */
	public void start()
		throws Exception
	{
		dm.addChangeListener(this);
		dm.addInvalidationListener(this);
	}

	/**
	 * Called by the MBeanServer to stop this MBean.
	 */
	public void stop()
	{
        dm.removeChangeListener(this);
        dm.removeInvalidationListener(this);
    }
    
    /**
     * Add a listener to this cache.
     * This method will ignore the operation if the specified
     * listener has already been registered.
     *
     * @param listener the listener to add.
     *
     * @see Cache#removeListener(CacheListener)
     */
    public void addListener(CacheListener listener)
    {
        synchronized (listeners)
        {
            // Wrappers compare equal by listener alone. The same listener added from another class
            // loader counts as a duplicate, and the first loader is kept.
            CacheListenerWrapper wrapper =
                new CacheListenerWrapper(listener,
                        Thread.currentThread().getContextClassLoader());
	        if (!listeners.contains(wrapper))
	            listeners.add(wrapper);
		}
	}

    /**
     * Remove a cache listener from this cache.
     *
     * @param listener the listener to remove.
     *
     * @see Cache#addListener(CacheListener)
     */
    public void removeListener(CacheListener listener)
    {
        synchronized (listeners)
        {
            CacheListenerWrapper wrapper =
                new CacheListenerWrapper(listener,
                    Thread.currentThread().getContextClassLoader());
            // The listener is removed whatever loader the caller's thread has.
            listeners.remove(wrapper);
		}
	}

    /**
     * Fire off an event to all registered listeners.
     * This operation is called when an event is received
     * from the underlying cache, and not called by the user.
     *
     * @param type the type of event to fire at the listeners.  0 is
     *   nodeAdded, 1 is nodeRemoved, 2 is nodeEvicted.
     * @param fqn the related cache node in the event.
     */
    public void doFireEvent(int type, String fqn)
    {
        /* copy the listeners into a new array so they can be notified
         * without holding the lock while other threads add or remove
         * listeners.
         */
        CacheListenerWrapper clws[];
        synchronized (listeners)
        {
            // The snapshot lets listeners run without holding the lock, so a listener may add or
            // remove listeners during the call. A listener removed meanwhile may still get this
            // event.
            clws = (CacheListenerWrapper[])
                listeners.toArray(new CacheListenerWrapper[listeners.size()]);
		}

		// Any other type notifies no one.
		if (type == NODE_ADDED)
		{
            for (int i = 0; i != clws.length; i++)
                clws[i].fireNodeAdded(fqn);
		}
		else if (type == NODE_REMOVED)
		{
            for (int i = 0; i != clws.length; i++)
                clws[i].fireNodeRemoved(fqn);
		}
		else if (type == NODE_EVICTED)
		{
            for (int i = 0; i != clws.length; i++)
                clws[i].fireNodeEvicted(fqn);
		}
	}

    // Internal methods
    // ----------------------------
    private String normalizeFQN(String fqn)
    {
        // Null and "" both name the root node.
        if ((fqn == null) || (fqn.length() == 0))
	   		return ROOT_NODE_NAME;
		return fqn;
    }
    
    /**
     * Create a string name from the fqn and item key.
     * The underlying map can't do "filtering" of entries,
     * so we have to build trees within the cache using the
     * 'key' value (inter-dependencies).
     */
	private String createItemName(String fqn, String id)
	{
		StringBuffer sb = new StringBuffer();
		// Every item is stored under "name:fqn:id". For example, cache "users", node "a/b" and id
		// "3" give "users:a/b:3". An item key always has one more separator segment than its node
		// key, and the event handlers rely on the stored value's type, not the key shape, to tell
		// the two apart.
		sb.append(name)
            .append(NAME_SEPERATOR)
            .append(fqn)
            .append(NAME_SEPERATOR)
            .append(id);
		return(sb.toString());
	}

    /**
     * Create a string name for the cache node.
     */
	private String createNodeName(String fqn)
	{
		StringBuffer sb = new StringBuffer();
        // Node keys are "name:fqn". For example, cache "users" and fqn "a/b" give "users:a/b", and
        // the root (empty fqn) is "users:". Prefixing with the cache name lets several caches
        // share one DistributedMap without key collisions.
        sb.append(name).append(NAME_SEPERATOR).append(fqn);
        return sb.toString();
	}

	/**
	* Return the cache node named by the given fqn.
	* @param fqn the fully qualified name of the node
	* @return the requested cache node or 'null' if the
	* node does not exist.
	*/
    private CacheNode getNode(String fqn)
        throws CacheException
    {
        return getNode(fqn, false);
    }

    /* 
	* Return the cache node named by the given fqn.
	* @param fqn the fully qualified name of the node
	* @param createIfMissing whether or not to create a node 
	* if it is missing.
	* @return the requested cache node or 'null' if the
	* node does not exist and it wasn't created.
	*/
	private synchronized CacheNode getNode(String fqn, boolean createIfMissing)
		throws CacheException
	{
		String path = createNodeName(fqn);
		CacheNode ce = (CacheNode)dm.get(path);
		if(ce == null) {
            if (createIfMissing)
                ce = createNode(fqn);
        }
		return (ce);
	}

    /**
     * Create a new CacheNode in this cache.
     * This will throw an exception if the maximum number of cache
     * nodes will be exceeded as a result of the node creation.
     *
     * @param fqn the fully qualified name for the node we wish to
     * create.
     * @return CacheNode which will be placed in the cache.
     */
	private CacheNode createNode(String fqn)
		throws CacheException
	{
		// check max nodes
        CacheNode root = (CacheNode)dm.get(createNodeName(ROOT_NODE_NAME));

        // The root entry must already exist, or synchronizing on a null root throws
        // NullPointerException. The lock only serializes threads that got the same root instance
        // from the map.
        synchronized (root) {
            // The limit is checked before the count is raised. With maxNodes 2 and a count of 2,
            // the next new node throws CacheLimitExceededException and nothing is put. The check
            // also runs when the root itself is being created.
            if (root.nodeCount >= maxNodes)
                throw new CacheLimitExceededException(name,
                    Strings.E_CACHE_MAXNODESREACHED.getText(
                        new Object[] {String.valueOf(maxNodes)}));
                
            if(fqn.length() > 0) {
                // The root is never counted, so maxNodes limits only named nodes. invalidateNode
                // decrements for the same set.
                root.nodeCount++;
            }
		}

		CacheNode ce = new CacheNode(fqn);
		// a little logic is necessary so that we don't timeout the root node

        if (fqn.length() == 0) {

            if (rootNeverTimesout) {
                // The root gets no timeout only in rootNeverTimesout mode. Other nodes always
                // expire after timeToLive, which is 0 (no expiry) when there is no eviction
                // policy.
                dm.put(createNodeName(fqn), ce, NODE_PRIORITY, INFINITE_TIMEOUT, replicationType, null);
            }
            else {
                dm.put(createNodeName(fqn), ce, NODE_PRIORITY, timeToLive, replicationType, null);
            }
		}
		else {
			dm.put(createNodeName(fqn), ce, NODE_PRIORITY, timeToLive, replicationType, null);
		}
		return ce;
	}

    /**
     * Remove any children from the specified node.
     *
     * @param node the node to clear.
     */
    private void removeNodeChildren(CacheNode node)
	{
		if (node == null)
			return;

		String ids[] = node.getIds();

		// remove any children if they exist.
		
		for (int i = 0; i<ids.length; i++)
			dm.invalidate(createItemName(node.getFQN(), ids[i]));

		node.clear();
	}
	
    /**
     * Remove the CacheNode from the cache.  This cannot be used
     * to remove the root cache node.
     * @param node the CacheNode to be removed.
     */
	private void removeNode(CacheNode node)
	{
		String nodeFQN = node.getFQN();
		if(nodeFQN.length() == 0)
			return;

        // Only the node entry is invalidated here. Its items and the node count are cleaned up
        // when the invalidation event reaches fireEvent.
        dm.invalidate(createNodeName(nodeFQN));
	}

    /**
     * Invalidates a node, which is equivalent to removing the node
     * within this specific cache instance.
     * This is called from the InvalidationListener code in order
     * to update the node count.
     * @param node the CacheNode to be remvoved.
     */
	private void invalidateNode(CacheNode node)
	{
		if(node == null || node.getFQN().length() == 0)
			return;
			
        // adjust node count from the root node...
        CacheNode root = (CacheNode)dm.get(createNodeName(ROOT_NODE_NAME));
        if(root != null) {
            synchronized (root) {
                root.nodeCount--;
                // The count is kept at 0 or above. removeAll resets it to 0 while invalidation
                // events for the cleared nodes may still arrive afterwards.
                if(root.nodeCount < 0)
                    root.nodeCount = 0;
            }
        }
	}
	
	/**
	* Touch the cache node to update its timeout value
	* @param fqn for node to be touched
	* @throws CacheException
	*/
	private void touchNode(String fqn)
		throws CacheException
	{
        String normalizedFQN = normalizeFQN(fqn);
        CacheNode node = getNode(normalizedFQN);
        if (node != null) {
        	// the root is not touched in rootNeverTimesout mode
        	if(!rootNeverTimesout || fqn.length() != 0) {
	            // Re-putting the node with timeToLive restarts its expiry. In rootNeverTimesout
	            // mode the root is skipped so it keeps its infinite timeout. Callers pass an
	            // already normalized fqn, so the length test cannot see null.
	            dm.put(
	                createNodeName(normalizedFQN), 
	                node,
	                priority, 
	                timeToLive, 
	                replicationType,
	                null);
	        }
        }
	}

    /**
     * Forwards a node-added event for cache nodes of this cache
     * received from the cluster.
     */
    public void cacheEntryChanged(ChangeEvent event)
    {
        // Only change cause 2 is forwarded as a node-added event. Item entries share the key
        // prefix and are filtered out below by their value type.
        if (event.getCauseOfChange() == 2)
        {
            String id = event.getId().toString();
    
            // filter out (not count) currrent cache entries created for other names
			if ((id == null) || !id.startsWith(name + NAME_SEPERATOR))
                return;

            // filter out the root
            id = id.substring(name.length() + 1);
            // For example, "users:a/b" becomes "a/b", and the root key "users:" becomes empty and
            // is dropped here.
            if (id.length() == 0)
                return;
   
            // filter out items
            if ((event.getValue() == null) || !(event.getValue() instanceof CacheNode))
                return;
    
            // and announce the new node
            doCacheFireEvent(NODE_ADDED, id);
        }
    }

    /**
     * Updates cache listeners when an node has been removed
     * by InvalidationListener code, and updates the local node count.
     */
    public void fireEvent(InvalidationEvent event)
    {
        // Only invalidations of CacheNode values under this cache's prefix are handled; item
        // invalidations are skipped by the type test. Causes 1 and 5 are reported as removals and
        // every other cause as an eviction. Listeners are notified before the node's items are
        // invalidated and the count is lowered.
        String id = event.getId().toString();

        // filter out (not count) currrent cache entries created for other names
		if ((id == null) || !id.startsWith(name + NAME_SEPERATOR))
            return;

        // items
        if ((event.getValue() == null) || !(event.getValue() instanceof CacheNode))
            return;

        // fire the event...
        String fqn = id.substring(name.length() + 1);
        
        // filter out any remaining items and the root element...
        if(fqn.length() == 0)
            return;

        // if we've removed an element and not evicted an element, then fire a
        // removal event...
        if ((event.getCauseOfInvalidation() == 1) ||
			(event.getCauseOfInvalidation() == 5))
            doCacheFireEvent(NODE_REMOVED, fqn);
        else // if its not a remove or remote invalidate event, we assume its an eviction...
            doCacheFireEvent(NODE_EVICTED, fqn);

        // update the global / local status for all clients...
        CacheNode node = (CacheNode)event.getValue();
        // Items are stored with no timeout of their own. This is the step that drops them once
        // their node is gone, by removed or evicted. The stored value is used because the node
        // entry is already invalid.
        removeNodeChildren(node);
        invalidateNode(node);
	}
    
    /**
     * Forwards a listener event through the initialization bean.
     * @param fqn the related cache node in the event.
     * @param type the type of listener event.
     */
    private void doCacheFireEvent(int type, String fqn)
    {
        try
        {
            // A RemoteException is only logged, so a failed notification never fails the cache
            // operation that caused it. Other runtime exceptions still propagate.
            init.cacheFireEvent(type, name, fqn);
        }
        catch (RemoteException re)
        {
            log.warn(Strings.W_CACHE_FIRE_EVENT_FAILED,
                new Object[] {
                    new Integer(type), name, fqn},
                re);
        }
	}

    // helper methods
    private static String getPropertyValue(String name, String[][] properties)
    {
        if ((properties == null) || (properties.length <= 0) || (name == null))
            return null;

        for (int x = 0; x < properties.length; x++)
        {
            // Rows that are null or not exactly {name, value} are skipped. The first matching row
            // wins.
            if ((properties[x] == null) || (properties[x].length != 2))
                continue;

            if (properties[x][0].equals(name))
                return properties[x][1];
        }
        return null; // not found...
    }

    /**
     * Internal class for storing a CacheListener with a ClassLoader
     * in order to provide support for multiple class loaders to share
     * the same cache.
     */
    private static class CacheListenerWrapper
    {
        private CacheListener cacheListener;
        private ClassLoader classLoader;

        CacheListenerWrapper(CacheListener listener, ClassLoader loader)
        {
            cacheListener = listener;
            classLoader = loader;
        }

        public boolean equals(Object obj)
        {
            if ((obj == null) || !(obj instanceof CacheListenerWrapper))
                return false;

            CacheListenerWrapper clw = (CacheListenerWrapper)obj;
            return clw.cacheListener.equals(this.cacheListener);
		}

        public int hashCode()
        {
            return cacheListener.hashCode();
		}

        void fireNodeAdded(String fqn)
        {
            ClassLoader prevLoader =
                Thread.currentThread().getContextClassLoader();
            // Each listener runs under the context class loader of the thread that registered it,
            // so it resolves classes as its own application would.
            Thread.currentThread().setContextClassLoader(classLoader);
            try
            {
                cacheListener.nodeAdded(fqn);
            }
            finally
            {
                // The caller's loader is restored even if the listener throws.
                Thread.currentThread().setContextClassLoader(prevLoader);
            }
		}

        void fireNodeEvicted(String fqn)
        {
            ClassLoader prevLoader =
                Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(classLoader);
            try
            {
                cacheListener.nodeEvicted(fqn);
            }
            finally
            {
                Thread.currentThread().setContextClassLoader(prevLoader);
            }
        }

        void fireNodeRemoved(String fqn)
        {
            ClassLoader prevLoader =
                Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(classLoader);
            try
            {
                cacheListener.nodeRemoved(fqn);
            }
            finally
            {
                Thread.currentThread().setContextClassLoader(prevLoader);
            }
        }
    }

	private static class CacheNode implements Serializable {
		private static final long serialVersionUID = 1L;
		// fqn for this node to help with debugging and naming
		private String fqn;
		/**
		 * Ids count up per node object. clear() does not reset the counter, so ids are not reused
		 * after a clear.
		 */
		private long nextId;
		
		// the root node keeps a node count for enforcement of the
		// maximum number of nodes.
		private int	nodeCount;
		
		// two-way map of keys to string ids
		// this is necessary because the map doesn't provide filter or indexing support
		// and we have to do a good job of managing the children for nodes (our fqn is a unique string)
		private HashMap keyToId;
		/**
		 * Both maps are guarded by the keyToId lock and always change together.
		 */
		private HashMap idToKey;
		
		/**
		 * Create a new CacheNode with a given FQN
		 */
		public CacheNode(String fqn) {
			this.fqn = fqn;
			keyToId = new HashMap();
			idToKey = new HashMap();
			// This is meaningful only on the root node, which holds the count for the whole cache.
			nodeCount = 0;
		}
		
		/**
		 * return the fqn for this node
		 */
		public String getFQN() {
			return fqn;
		}
		
		/**
		 * Get the Id for the key requested.
		 * If the id does not yet exist and createIfMissing is set, create it.
		 * @param key
		 */
		public String getId(Object key, boolean createIfMissing) {
			String id = null;
            
			synchronized(keyToId) {
                id = (String)keyToId.get(key);
                
				if(id == null && createIfMissing) {
					// The id is the decimal form of the counter. For example, the first three keys
					// get "0", "1" and "2".
					id = String.valueOf(nextId++);
					
					// cache the ids and the keys for later use
					keyToId.put(key, id);
					idToKey.put(id, key);
				}
			}
			return (id);
		}
		
		/**
		 * Remove the key and id from this cache node
		 */
		public void removeKey(Object key) {
			String id = null;
            
			synchronized(keyToId) {
                id = (String)keyToId.get(key);
				// Removing an unknown key changes nothing.
				keyToId.remove(key);
				if(id != null)
					idToKey.remove(id);
			}
		}
		
		/**
		 * Return a String[] of all of the ids associated with this node
		 */
		public String[] getIds() {
			String ids[];
            
			synchronized(keyToId) {
                // A copy is returned, so callers can iterate it while other threads change the
                // node.
                ids = (String[])(keyToId.values().toArray(new String[keyToId.size()]));
			}
			return ids;
		}
		
		/**
		* Return the number of children associated with this node
		*/
		public int getSize() {
			int ret;
			synchronized(keyToId) {
				ret = keyToId.size();
			}
			return ret;
		}
		
		/**
		 * Return the key for the given id value.  If it doesn't
		 * exist in the cache, return null.
		 */
		public Object getKey(String id) {
			Object ret;
			synchronized(keyToId) {
				ret = idToKey.get(id);
			}
			return ret;
		}
		
		/**
		 * clear out this cache node.
		 */
		public void clear() {
			synchronized(keyToId) {
                keyToId.clear();
				idToKey.clear();
			}
		}
		
        /**
		 * Output this node's keys and ids.
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer();
			synchronized(keyToId) {
                Iterator iter = keyToId.entrySet().iterator();
				while(iter.hasNext()) {
					Map.Entry entry = (Map.Entry)iter.next();
                    sb.append('[').append(entry.getKey()).append('=').append(entry.getValue()).append(']');
				}
			}
			return(sb.toString());
		}
	}
	
}
