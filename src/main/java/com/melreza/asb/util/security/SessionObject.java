package com.melreza.asb.util.security;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable data holder for one session. Nothing in this class updates lastUpdateDate or
 * cacheSize, so callers must set them.
 */
public class SessionObject implements Serializable {

    // Define serial version
    static final long serialVersionUID = 1L;

    /** Unique id for this session */
    private SessionId id;

    /** User calling this Session */
    private SessionUser user;

    /** Date this session was created */
    private Date creationDate;

    /** Last date this session was used */
    private Date lastUpdateDate;

    /** Number of attributes within this session */
    private int cacheSize;

    /** Info for this client */
    private SessionInfo sessionInfo;

    /**
     * Creates a SessionObject with null id, user and session information,
     * and the current date as creation and last update date
     * 
     */
    public SessionObject() {
        this.id = null;
        this.user = null;
        this.sessionInfo = null;
        // Two separate Date objects are created, so the creation and last update dates may differ
        // by a millisecond. Changing one does not affect the other.
        this.creationDate = new Date();
        this.lastUpdateDate = new Date();
        this.cacheSize = 0;
    }

    /**
     * Creates a SessionObject with the specified SessionId, SessionUser, and
     * SessionInfo.
     * 
     * @param id Unique session id (UUID object)
     * @param user User information
     * @param sessionInfo Client information
     * 
     */
    public SessionObject(SessionId id, SessionUser user, SessionInfo sessionInfo) {
        // id, user and sessionInfo are stored as given. Null is accepted.
        this.id = id;
        this.user = user;
        this.sessionInfo = sessionInfo;
        this.creationDate = new Date();
        this.lastUpdateDate = new Date();
        this.cacheSize = 0;
    }

    /**
     * Retrieves the id for this session
     * 
     * @return SessionId
     *  
     */
    public SessionId getId() {
        return id;
    }

    /**
     * Sets the id for this session
     * 
    * @param id
     *  
     */
    public void setId(SessionId id) {
        this.id = id;
    }

    /**
     * Retrieves the session user
     * 
     * @return SessionUser
     *  
     */
    public SessionUser getUser() {
        return user;
    }

    /**
     * Sets the session user
     * 
    * @param user
     *            The user to set.
     *  
     */
    public void setUser(SessionUser user) {
        this.user = user;
    }

    /**
     * Retrieves the session information
     * 
     * @return com.melreza.asb.util.security.SessionInfo
     *  
     */
    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    /**
     * Sets the session information
     * 
    * @param sessionInfo
     *            The sessionInfo to set.
     *  
     */
    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    /**
     * Retrieves the date when this session was created
     * 
     * @return Date
     *  
     */
    public Date getCreationDate() {
        // The stored Date itself is returned, so changing it changes this session's creation date.
        return creationDate;
    }

    /**
     * Sets the date when this session was created
     * 
     * @param creationDate
     *  
     */
    public void setCreationDate(Date creationDate) {
        // The Date is stored without copying, so later changes the caller makes to it show through
        // here.
        this.creationDate = creationDate;
    }

    /**
     * Retrieves that last date when this session object was used
     * 
     * @return Date
     *  
     */
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Sets the last date when this session was used
     * 
     * @param lastUpdateDate
     *  
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        // The Date is stored without copying, so later changes the caller makes to it show through
        // here.
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Retrieves the number of items stored in this session
     * 
     * @return int
     *  
     */
    public int getCacheSize() {
        return cacheSize;
    }

    /**
     * Sets the number of items to be stored in this session
     * 
     * @param cacheSize:
     *            The cacheSize to set.
     *  
     */
    public void setCacheSize(int cacheSize) {
        // No check is made against negative values or against the number of attributes actually
        // stored.
        this.cacheSize = cacheSize;
    }
}
