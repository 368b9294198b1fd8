package com.melreza.asb.util.caching;

import java.util.Map;

/**
 * Defines an interface for distributed caching.
 * 
 */
public interface Cache {
	/**
	 * Gets the name of this Cache.
	 * 
	 * @return The Cache name.
	 */
	public String getName();

	/**
	 * Puts data into the cache.
	 * 
	 * @param treeNode
	 *            The tree node to put the data.
	 * @param key
	 *            Key used to reference the data.
	 * @param data
	 *            The data to store into cache.
	 * 
	 * @return The previous data previously stored with this key.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public Object put(String treeNode, Object key, Object data) throws CacheException;

	/**
	 * Puts a map of data into the cache.
	 * 
	 * @param treeNode
	 *            The tree node to put the data.
	 * @param data
	 *            A map of data to put into cache.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public void put(String treeNode, Map data) throws CacheException;

	/**
	 * Gets the data with the specified key.
	 * 
	 * @param treeNode
	 *            The tree node to get the data from.
	 * @param key
	 *            Key used to look up the data.
	 * 
	 * @return The data associated with the specified key.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public Object get(String treeNode, Object key) throws CacheException;

	/**
	 * Gets the data with the specified key.
	 * 
	 * @param treeNode
	 *            The tree node to get the data from.
	 * @param key
	 *            Key used to look up the data.
	 * @param fetch
	 *            Additional retrieval flag.
	 * 
	 * @return The data associated with the specified key.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public Object get(String treeNode, Object key, boolean fetch) throws CacheException;

	/**
	 * Gets the all data from the specified node in a map.
	 * 
	 * @param treeNode
	 *            The tree node to get the data from.
	 * 
	 * @return The data associated with the specified node.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public Map get(String treeNode) throws CacheException;

	/**
	 * Gets the size of the treeNode map data.
	 * 
	 * @param treeNode
	 *            The tree node to get the data from.
	 * 
	 * @return The size of the treeNode map data.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public int size(String treeNode) throws CacheException;

	/**
	 * Gets a list of children names of the treeNode.
	 * 
	 * @param treeNode
	 *            The tree node to get children from.
	 * 
	 * @return The children names.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public String[] getChildrenNames(String treeNode) throws CacheException;

	/**
	 * Determines whether the treeNode exists.
	 * 
	 * @param treeNode
	 *            The tree node to test.
	 * 
	 * @return True if the treeNode exists.
	 */
	public boolean exists(String treeNode);

	/**
	 * Removes all data from the treeNode.
	 * 
	 * @param treeNode
	 *            The tree node to clear.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public void clear(String treeNode) throws CacheException;

	/**
	 * Removes the data associated with the specified key.
	 * 
	 * @param treeNode
	 *            The tree node to remove data from.
	 * @param key
	 *            Key whose mapping is to be removed.
	 * 
	 * @return The data previously associated with the specified key.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public Object remove(String treeNode, Object key) throws CacheException;

	/**
	 * Removes the treeNode from the cache.
	 * 
	 * @param treeNode
	 *            The tree node to remove.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public void remove(String treeNode) throws CacheException;

	/**
	 * Removes all data from the cache.
	 * 
	 * @throws CacheException
	 *             If this cache faile to be accessed.
	 */
	public void removeAll() throws CacheException;

	/**
	 * Gets the configuration parameters.
	 * 
	 * @return The CacheConfiguration set with this Cache.
	 */
	public CacheConfiguration getConfiguration();

	/**
	 * Sets configuration parameters.
	 * 
	 * @param config
	 *            The CacheConfiguration defines several required parameters of
	 *            a Cache.
	 * 
	 * @throws CacheException
	 *             If this cache fails to be accessed.
	 */
	public void setConfiguration(CacheConfiguration config) throws CacheException;

	/**
	 * Inserts the listener into this Cache listener list.
	 * 
	 * @param listener
	 *            CacheListener to add.
	 */
	public void addListener(CacheListener listener);

	/**
	 * Removes the listener into this Cache listener list.
	 * 
	 * @param listener
	 *            CacheListener to remove.
	 */
	public void removeListener(CacheListener listener);

	/**
	 * Used by caches to allow listeners to be notified.
	 * 
	 * @param status
	 *            The fired status.
	 * @param treeNode
	 *            The tree node where the change occured.
	 */
	public void doFireEvent(int status, String treeNode);

	/**
	 * Used for debugging to generate string towards cache contents.
	 * 
	 * @return String representing contents of cache.
	 */
	public String toString();

	/** Indicates the add event. */
	public static final int NODE_ADDED = 0;

	/** Indicates the remove event. */
	public static final int NODE_REMOVED = 1;

	/** Indicates the evict event. */
	public static final int NODE_EVICTED = 2;

}
