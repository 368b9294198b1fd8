/*
 * EJB home interface; clients look it up by the constant JNDI name, then call create for an
 * InitRemote.
 */
package com.melreza.asb.initialization.ejb;

public interface InitHome extends javax.ejb.EJBHome {
    public static final String  INITBEAN_JNDI_NAME
                                     = "melreza/asb/ejb/impl/Initialization";

    /**
     * Throws CreateException when the container cannot create the bean instance.
     */
    public com.melreza.asb.initialization.ejb.InitRemote create() throws javax.ejb.CreateException, java.rmi.RemoteException;
}
