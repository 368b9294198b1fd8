package com.melreza.asb.initialization.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Remote interface for the initialization bean. Every method can throw RemoteException, so callers
 * must handle transport failures as well as server errors. Arguments and results such as byte
 * arrays and the HashMap are serialized across the remote call, so changing them afterwards on one
 * side does not affect the other.
 */
public interface InitRemote extends javax.ejb.EJBObject {
    /**
     * This method will be called when the framework is starting
     *
     * @throws RemoteException
     */
    public void  onStartup() throws RemoteException;

    /**
     * This method will be called when the framework is shutting down
     *
     *  @throws RemoteException
     */
    public void onShutdown() throws RemoteException;

    /**
     * Loads a dump of the meta data base.
     *
     * @param inBytes The bytes from the dump file.
     * @throws RemoteException
     */
    public void loadXMI(byte[] inBytes) throws RemoteException;

    /**
     * Sets a property in thje registry
     *
     * @param key
     * @param valu
     * @throws RemoteException
     */
    public void setProperty(String key, String valu) throws RemoteException;

    /**
     * Imports a configuration into the server
     *
     * @param archive
     * @throws RemoteException
     */
    public void importContents(byte[] archive) throws RemoteException;

    /**
     * Export the configuration based on the list type passed in
     *
     * @param listType
     * @return byte[]
     * @throws RemoteException
     */
    public byte[] exportContents(String listType) throws RemoteException;

    /**
     * Sets the license
     *
     * @param license lic byte contents
     * @throws RemoteException
     */
    public void setLicense(byte[] license) throws RemoteException;

    /**
     * Methods that will retunr all the deployed applications
     *
     * @return HashMap app name and id
     * @throws RemoteException
     */
    public HashMap exportDeployedApplications() throws RemoteException;

    /** calling the cache mgr events
     * @throws RemoteException
     */
    public void cacheFireEvent(int eventType, String ident, String attribute)
        throws java.rmi.RemoteException;

}
