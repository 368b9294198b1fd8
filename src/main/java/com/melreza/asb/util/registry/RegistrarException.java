package com.melreza.asb.util.registry;

import com.melreza.asb.util.common.SOAException;

/**
 * Checked failure raised by registrars and by RegistryManager. The constructors that take a
 * Throwable keep it as the cause.
 */
public class RegistrarException extends SOAException
{
  /**
   * 
   * <p>Description: Constructor for Registrar Exception
   *
   * @param   msg
   */
  public RegistrarException(String msg)
  {
    super(msg);
  }
  /**
   * 
   * <p>Description: Constructor for Registrar Exception
   *
   * @param   inner
   */
  public RegistrarException(Throwable inner)
  {
    super(inner);
  }
  /**
   * 
   * <p>Description: Constructor for Registrar Exception
   *
   * @param   msg
   * @param   inner
   */
  public RegistrarException(String msg, Throwable inner)
  {
    super(msg, inner);
  }
}
