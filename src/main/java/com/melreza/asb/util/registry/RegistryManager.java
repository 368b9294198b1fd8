/*
 * Creates registrars by reading a factory class name from the parameter map, instantiating that
 * class once through the thread context class loader, caching it by name in a static map, and
 * delegating to its getRegistrar with the same map. Both methods lock the class, so cache reads
 * and writes never interleave.
 */
package com.melreza.asb.util.registry;

import java.util.HashMap;
import java.util.Map;

public final class RegistryManager
{
  private static Map registrarFactories;
  private static final String FACTORY_CLASS_NOT_SPECIFIED = 
    "Registrar factory class not specified in " + RegistrarFactory.FACTORY_CLASS;


  static
  {
    registrarFactories = new HashMap();
  }

  private RegistryManager()
  { }

  public static synchronized Registrar createRegistrar(Map params)
    throws RegistrarException
  {
    try
    {
      String factoryClass = null;
      RegistrarFactory registrarFactory = null;

      factoryClass = (String)params.get(RegistrarFactory.FACTORY_CLASS);
      if (factoryClass == null)
        throw new RegistrarException(FACTORY_CLASS_NOT_SPECIFIED);

      if (registrarFactories.containsKey(factoryClass))
        registrarFactory = (RegistrarFactory)registrarFactories.get(factoryClass);
      else
      {
        registrarFactory = (RegistrarFactory)
          Thread.currentThread()
                .getContextClassLoader()
                .loadClass(factoryClass)
                .newInstance();
        registrarFactories.put(factoryClass, registrarFactory);
      }
      return registrarFactory.getRegistrar(params);
    }
    catch (Exception e)
    {
      // Every failure, including the missing-name error thrown above, ends up wrapped in a new
      // RegistrarException.
      throw new RegistrarException(e);
    }
  }

  public static synchronized void clearRegistrarFactories()
  {
    registrarFactories.clear();
  }
}
