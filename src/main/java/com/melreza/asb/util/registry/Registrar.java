/*
 * Contract for a store that binds objects to keys, with register, lookup, removal, membership
 * test, name query and raw registry access.
 */
package com.melreza.asb.util.registry;

import java.util.Set;

public interface Registrar
{
  public Object get(Class intrface, Object key)
    throws RegistrarException;

  public void register(Object object, Object key)
    throws RegistrarException;

  public void unregister(Object key)
    throws RegistrarException;

  public boolean isRegistered(Object key);

  public Set queryNames(Object key);

  public Object getRegistry();
}
