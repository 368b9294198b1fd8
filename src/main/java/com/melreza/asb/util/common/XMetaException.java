package com.melreza.asb.util.common;

/******************************************************************************
* Class exception naming the repository exception found in a chain of
* exceptions.
******************************************************************************/
public class XMetaException extends SOAException {

  /**
  * @param className the class name of the repository exception
  * @param message its message
  */
  public XMetaException (String className, String message) {
    super (message);
    this.name = className;
  }

  /**
  * @return the class name of the repository exception
  */
  public String getName () {
    return name;
  }

  private String name;
}
