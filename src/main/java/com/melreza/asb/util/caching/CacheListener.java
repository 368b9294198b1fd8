package com.melreza.asb.util.caching;

/**
 * CacheListener is an interface used for notification of cache changes.
 * 
 */
public interface CacheListener {
	/**
	 * Notifies listener that new node has been added.
	 * 
	 * @param treeNode  Location of node added.
	 */
	public void nodeAdded(String treeNode);

	/**
	 * Notifies listener that a node has been removed.
	 * 
	 * @param treeNode  Location of node removed.
	 */
	public void nodeRemoved(String treeNode);

	/**
	 * Notifies listener that a node has been evicted.
	 * 
	 * @param treeNode  Location of node evicted.
	 */
	public void nodeEvicted(String treeNode);
}
