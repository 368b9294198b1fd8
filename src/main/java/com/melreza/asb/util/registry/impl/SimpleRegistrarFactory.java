/*
 * Factory that ignores its parameters and returns a new, empty in-memory SimpleRegistrar on each
 * call, so separate calls never share a registry.
 */
package com.melreza.asb.util.registry.impl;

import com.melreza.asb.util.registry.Registrar;
import com.melreza.asb.util.registry.RegistrarException;
import com.melreza.asb.util.registry.RegistrarFactory;

import java.util.Map;

public class SimpleRegistrarFactory implements RegistrarFactory
{
  public SimpleRegistrarFactory()
  { }

  public Registrar getRegistrar(Map params) throws RegistrarException
  {
    return new SimpleRegistrar();
  }
}
