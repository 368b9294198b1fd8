package com.melreza.asb.util.common;

/******************************************************************************
* Class exception to signal any manifestation of problems.
******************************************************************************/
public class SOAException extends Exception {

//---------------------------------------------------------
//    P U B L I C   I N T E R F A C E
//---------------------------------------------------------

  public SOAException (String message) {
    super (message);
  }

  public SOAException (Throwable e) {
    super (e);
  }
  public SOAException (String string,Throwable e) {
    super (string,e);
  }

}
