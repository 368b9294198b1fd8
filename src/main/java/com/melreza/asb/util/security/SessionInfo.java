package com.melreza.asb.util.security;

import java.io.Serializable;

/**
 * SessionInfo class contains client information about the current session.
 * 
 */
public class SessionInfo implements Serializable {

    // Define serial version
    static final long serialVersionUID = 1L;

    /** IP Address/Hostname of the machine of the current session */
    private String nodeName;

    /**
     * Human readable name identifying the origin of this session
     */
    private String origin;

    /** Type of the client (engine, debugger, admin tool, etc) */
    private ClientType clientType;

    /** General client identification such as session id, debugger id, etc. */
    private ClientId clientId;

    /** Whether this session is a trusted session (vs. a direct one) */
    private boolean isTrusted;

    /** Whether this session is a system session */
    private boolean isSystem;

    /** Trusted session id associated with this session */
    private SessionId trustedSessionId;

    /**
     * Creates a SessionInfo with default client type UNKNOWN
     *  
     */
    public SessionInfo() {
        // A session built this way has no node, origin, client id or trusted session id. It is
        // neither trusted nor system.
        nodeName = null;
        origin = null;
        clientType = ClientType.UNKNOWN;
        clientId = null;
        isTrusted = false;
        isSystem = false;
        trustedSessionId = null;
    }

    /**
     * Creates a SessionInfo object with the given node name and client type
     * 
     * @param nodeName Identification of this node (such as a host name)
     * @param origin Human usable name for figuring out the owner of this session
     * @param clientType The type of client being connected
     * @param clientId General identification of the client
     * @param isTrusted Whether this is a trusted session or not
     * @param isSystem Whether this is a system session or not
     * 
     */
    public SessionInfo(String nodeName, String origin, ClientType clientType, ClientId clientId, boolean isTrusted, boolean isSystem) {
        this.nodeName = nodeName;
        this.origin = origin;
        // A null client type is stored as UNKNOWN here and in setClientType, so the constructors
        // and setter never leave clientType null.
        if (clientType == null) this.clientType = ClientType.UNKNOWN; else this.clientType = clientType;
        this.clientId = clientId;
        this.isTrusted = isTrusted;
        this.isSystem = isSystem;
        // trustedSessionId is not a constructor parameter. It stays null until setTrustedSessionId
        // is called.
        this.trustedSessionId = null;
    }

    /**
     * Retrieves the node name
     * 
     * @return String
     *  
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * Sets the node name
     * 
     * @param nodeName:
     *            The node name to set
     */
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    /**
     * Retrieves the origin for this session
     * 
     * @return String origin
     *  
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Sets the origin for this session
     * 
     *@param origin:
     *            The origin to set
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Retrieves the client type
     * 
     * @return ClientType
     *  
     */
    public ClientType getClientType() {
        return clientType;
    }

    /**
     * Sets the client type
     * 
     * @param clientType The clientType to set
     *  
     */
    public void setClientType(ClientType clientType) {
        // Same rule as the constructor: null becomes UNKNOWN.
        if (clientType == null) this.clientType = ClientType.UNKNOWN; else this.clientType = clientType;
    }

    /**
     * Retrieves the id for this client
     * 
     * @return ClientId
     *  
     */
    public ClientId getClientId() {
        return clientId;
    }

    /**
     * Sets the id for this client.
     * 
     * @param clientId The clientId to set.
     * 
     */
    public void setClientId(ClientId clientId) {
        this.clientId = clientId;
    }

    /**
     * isTrusted and isSystem are independent flags. Nothing here stops both from being true.
     */
    public boolean isTrusted() {
        return isTrusted;
    }

    public void setIsTrusted(boolean isTrusted) {
        this.isTrusted = isTrusted;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    /**
     * Null unless it was set with setTrustedSessionId, because neither constructor assigns it.
     */
    public SessionId getTrustedSessionId() {
        return trustedSessionId;
    }

    public void setTrustedSessionId(SessionId trustedSessionId) {
        this.trustedSessionId = trustedSessionId;
    }
}
