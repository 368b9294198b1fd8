/*
 * Factory contract that builds a Registrar from a parameter map; the constants give the map key
 * naming the factory class and selectable factory class names.
 */
package com.melreza.asb.util.registry;

import java.util.Map;

public interface RegistrarFactory
{
  public static final String FACTORY_CLASS = "melreza.registry.factory";
  public static final String JMX_FACTORY = 
    "com.melreza.asb.util.j2ee.jmx.JMXMBeanRegistrarFactory";
  public static final String STANDALONE_FACTORY = 
    "com.melreza.asb.util.registry.impl.SimpleRegistrarFactory";
  public static final String DEFAULT_FACTORY = 
    "com.melreza.asb.util.j2ee.jmx.JMXMBeanRegistrarFactory";

  public Registrar getRegistrar(Map params)
    throws RegistrarException;
}
