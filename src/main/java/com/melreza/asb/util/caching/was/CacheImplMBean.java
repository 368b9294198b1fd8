package com.melreza.asb.util.caching.was;

import com.melreza.asb.util.caching.Cache;

/**
 * The CacheImplMBean MBean interface.
 */
public interface CacheImplMBean extends Cache {

    /**
	 * Called by the MBeanServer to start this MBean.
	 *
	 * @exception java.lang.Exception
	 */
	public void start() throws Exception;

	/**
	 * Called by the MBeanServer to stop this MBean.
	 */
	public void stop();

}
