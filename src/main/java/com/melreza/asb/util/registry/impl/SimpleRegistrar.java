package com.melreza.asb.util.registry.impl;

import com.melreza.asb.util.registry.Registrar;
import com.melreza.asb.util.registry.RegistrarException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * In-memory registrar backed by a HashMap. Each key holds at most one entry. A null object can be
 * registered, but get reports it as not found.
 */
public class SimpleRegistrar implements Registrar
{
  private Map registry;

  /**
   * 
   * <p>Description: Constructor for Registrar
   *
   */
  public SimpleRegistrar()
  {
    registry = new HashMap();
  }
  /**
   * 
   * <p>Description: Object from the registry
   *
   * @param   intrface
   * @param   key
   *
   * @return  Object from the registry
   */
  public Object get(Class intrface, Object key)
    throws RegistrarException
  {
    // The intrface argument is not used. Lookup is by key alone.
    Object entry = registry.get(key);

    if (entry == null)
      throw new RegistrarException("Object not found for key " + key);
    else
      return entry;
  }
  /**
   *
   * <p>Description: put the object in registry
   *
   * @param   object
   * @param   key
   */
  public void register(Object object, Object key)
    throws RegistrarException
  {
    // An existing key is never replaced. To replace an entry, call unregister first.
    if (registry.containsKey(key))
      throw new RegistrarException("Entry already exists for key " + key);
    else
      registry.put(key, object);
  }
  /**
   *
   * <p>Description: Remove the object from the Registry
   *
   * @param   key
   */
  public void unregister(Object key)
    throws RegistrarException
  {
    // Removing an absent key fails, so each unregister must match an earlier register.
    if (!registry.containsKey(key))
      throw new RegistrarException("Entry does not exist for key " + key);
    else
      registry.remove(key);
  }
  /**
   * 
   * <p>Description: Check is Registered in the Registrar
   *
   * @param   key
   *
   * @return  true for success else false.
   */
  public boolean isRegistered(Object key)
  {
    return registry.containsKey(key);
  }
  /**
   * 
   * <p>Description: Queries a set of keys/names
   *
   * @param   key
   *
   * @return  keys from the set objects
   */
  public Set queryNames(Object key)
  {
    // The key argument is ignored. This returns the map's live key view, so removing from the set
    // removes registry entries.
    return registry.keySet();
  }
  /**
   * 
   * <p>Description: get the Registry
   *
   * @return  map object of the registry
   */
  public Object getRegistry()
  {
    // This is the backing map itself, so puts made through it bypass the duplicate-key checks in
    // register.
    return registry;
  }
}
