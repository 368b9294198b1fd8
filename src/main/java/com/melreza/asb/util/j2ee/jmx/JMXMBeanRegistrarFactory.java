package com.melreza.asb.util.j2ee.jmx;

import com.melreza.asb.util.registry.Registrar;
import com.melreza.asb.util.registry.RegistrarException;
import com.melreza.asb.util.registry.RegistrarFactory;

import java.lang.management.ManagementFactory;
import java.util.Map;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

/**
 * Makes registrars over the platform MBeanServer. Keys are ObjectNames and
 * the objects registered are MBeans.
 */
public class JMXMBeanRegistrarFactory implements RegistrarFactory
{
  public Registrar getRegistrar(Map params)
    throws RegistrarException
  {
    return new JMXMBeanRegistrar(ManagementFactory.getPlatformMBeanServer());
  }

  /**
   * Registrar over an MBeanServer.
   */
  private static class JMXMBeanRegistrar implements Registrar
  {
    private MBeanServer server;

    JMXMBeanRegistrar(MBeanServer server)
    {
      this.server = server;
    }

    /**
     * Returns a proxy of the given interface on the MBean registered under the key.
     */
    public Object get(Class intrface, Object key)
      throws RegistrarException
    {
      if (!isRegistered(key))
        throw new RegistrarException("Object not found for key " + key);
      return MBeanServerInvocationHandler.newProxyInstance(server, (ObjectName)key, intrface, false);
    }

    public void register(Object object, Object key)
      throws RegistrarException
    {
      try
      {
        server.registerMBean(object, (ObjectName)key);
      }
      catch (JMException e)
      {
        throw new RegistrarException(e);
      }
    }

    public void unregister(Object key)
      throws RegistrarException
    {
      try
      {
        server.unregisterMBean((ObjectName)key);
      }
      catch (JMException e)
      {
        throw new RegistrarException(e);
      }
    }

    public boolean isRegistered(Object key)
    {
      return server.isRegistered((ObjectName)key);
    }

    /**
     * Returns the ObjectNames that match the key, which may be a pattern.
     */
    public Set queryNames(Object key)
    {
      return server.queryNames((ObjectName)key, null);
    }

    public Object getRegistry()
    {
      return server;
    }
  }
}
