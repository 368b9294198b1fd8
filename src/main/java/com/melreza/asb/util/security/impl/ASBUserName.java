package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.common.UUID;
import com.melreza.asb.util.security.resources.Constants;

/**
 * This class parses and formats ASBPrincipal user names.
 * 
 */
public class ASBUserName
{
    /* User name */
    private String userName = null;
    
    /* Session Id */
    private String sessionId = null;
    
    /* Trusted Client Id */
    private String clientId = null;
    
    /* Trusted User Id */
    private String trustedId = null;

    /* Is a system Level Trusted ID */
    private boolean isSystem = false;
    
    
    /**
     * Constructor
     * 
     * @param asbUserName user name and session id formatted as defined
     * by ASBPrincipal.
     */
    public ASBUserName(String asbUserName)
    {
        if ((asbUserName == null) || (asbUserName.length() < 0))
        {
            userName = null;
            sessionId = null;
            clientId = null;
            trustedId = null;
            isSystem = false;
        }
        else
        {
            // Text without a "/SessionId=" marker becomes the whole user name, and every other
            // field stays null or false.
            parse(asbUserName);
        }
    }
    
    /**
     * Constructor
     * 
     * @param userName
     * 
     * @param sessionId id of the session id.
     *   If sessionId is null, the session id is generated
     * 
     * @param clientId the client id for a trusted client.
     * 
     * @param trustedId the client id for the user of a trusted client.
     * 
     * @param isSystem true to indicate the trusted id is a system Level Trusted ID.
     */
    public ASBUserName(String userName, String sessionId, String clientId, String trustedId, boolean isSystem)
    {
        this.userName = userName;
        // When this constructor is used the session id is never null, so toString() always writes
        // the "/SessionId=" section.
        if (sessionId !=  null)
        {
            this.sessionId = sessionId; 
        }
        else
        {
            this.sessionId = UUID.randomUUID().toString();
        }
        this.clientId  = clientId;
        this.trustedId = trustedId;
        // The system flag is kept only when a client id is present. Without one it is forced to
        // false.
        if (this.clientId != null)
        {
            this.isSystem = isSystem;
        }
        else
        {
            this.isSystem = false;
        }
    }
    
    /**
     * Get the User Name
     * 
     * @return User Name
     */
    public String getUserName()
    {
        return userName;
    }
    
    /**
     * Get the Session Id
     * 
     * @return Session Id
     */
    public String getSessionId()
    {
        return sessionId;
    }
    
    /**
     * Get the Trusted Client Id
     * 
     * @return Client Id
     */
    public String getClientId()
    {
        return clientId;
    }
    
    /**
     * Get the Trusted User Id
     * 
     * @return User Id
     */
    public String getTrustedId()
    {
        return trustedId;
    }

    /**
     * Is the current trusted client level a system level trusted client.
     * 
     * @return true if a systen level trusted client. (Only valid when getClientId() is not null) 
     */
    public boolean isSystem()
    {
        return isSystem;
    }
    
    /**
     * Return the String representation of this ASBUserName.
     * 
     * @return String representation of this ASBUserName.
     */
    public String toString()
    {
        StringBuffer asbUserName = null;
        if (userName == null)
        {
            asbUserName = new StringBuffer("");
        }
        else
        {
            asbUserName = new StringBuffer(userName);
        }
        // The layout is userName, then "/SessionId=" id, and, only with a client id, "/ClientId=",
        // "/TrustedId=" and "/IsSystem=true". For example:
        // "bob/SessionId=s1/ClientId=c1/TrustedId=t1/IsSystem=true".
        if (sessionId != null)
        {
            asbUserName.append(Constants.ASB_USERNAME_SESSION_PREFIX).append(sessionId);
            // The client sections are written only inside the session section, so a client id with
            // no session id is dropped from the text.
            if (clientId != null)
            {
                asbUserName.append(Constants.ASB_USERNAME_CLIENT_PREFIX).append(clientId);
                if (trustedId != null)
                {
                    asbUserName.append(Constants.ASB_USERNAME_TRUSTED_PREFIX).append(trustedId);
                }
                if (isSystem)
                {
                    asbUserName.append(Constants.ASB_USERNAME_SYSTEM_PREFIX);
                }
            }
        }
        return asbUserName.toString();
    }
    
    /**
     * Get the Trusted Token for this ASBUserName.
     * 
     * @return String Trusted Token representation of this ASBUserName.
     */
    public String getTrustedToken()
    {
        // This is the client part of toString() without the user name and session id. It is empty
        // when there is no client id.
        StringBuffer asbUserName = new StringBuffer("");
        if (clientId != null)
        {
            asbUserName.append(Constants.ASB_USERNAME_CLIENT_PREFIX).append(clientId);
            if (trustedId != null)
            {
                asbUserName.append(Constants.ASB_USERNAME_TRUSTED_PREFIX).append(trustedId);
            }
            if (isSystem)
            {
                asbUserName.append(Constants.ASB_USERNAME_SYSTEM_PREFIX);
            }
        }
        return asbUserName.toString();
    }
    
    /*
     * parse the ASBUserName into its individual parts.
     * 
     * @param asbUserName the user name and session id formatted as defined
     * by ASBPrincipal.
     */
    private void parse(String asbUserName)
    {
        if ((asbUserName == null) || (asbUserName.length() < 0))
        {
            userName = null;
            return;
        }

        // lastIndexOf splits at the last marker, so a user name that itself contains "/SessionId="
        // keeps that earlier text.
        int sessionIdx  = asbUserName.lastIndexOf(Constants.ASB_USERNAME_SESSION_PREFIX);
        int clientIdx   = asbUserName.lastIndexOf(Constants.ASB_USERNAME_CLIENT_PREFIX);
        int trustedIdx  = asbUserName.lastIndexOf(Constants.ASB_USERNAME_TRUSTED_PREFIX);
        int systemIdx   = asbUserName.lastIndexOf(Constants.ASB_USERNAME_SYSTEM_PREFIX);
        
        // The markers must appear in the order toString() writes them. If a later marker comes
        // before an earlier one, substring gets begin greater than end and throws
        // StringIndexOutOfBoundsException.
        if (sessionIdx >= 0)
        {
            userName = asbUserName.substring(0,sessionIdx);

            if (clientIdx >= 0)
            {
                sessionId = asbUserName.substring(sessionIdx + Constants.ASB_USERNAME_SESSION_PREFIX.length(), clientIdx);

                if (trustedIdx >= 0)
                {
                    clientId = asbUserName.substring(clientIdx + Constants.ASB_USERNAME_CLIENT_PREFIX.length(), trustedIdx);

                    if (systemIdx >= 0)
                    {
                        // The trusted id ends where the system marker begins, and that marker also
                        // sets isSystem.
                        trustedId = asbUserName.substring(trustedIdx + Constants.ASB_USERNAME_TRUSTED_PREFIX.length(), systemIdx);
                        isSystem = true;
                    }
                    else
                    {
                        trustedId = asbUserName.substring(trustedIdx + Constants.ASB_USERNAME_TRUSTED_PREFIX.length());
                        isSystem = false;
                    }
                }
                else
                {
                    trustedId = null;
                    isSystem = (systemIdx >= 0);
                    // Without a TrustedId marker, everything after "/ClientId=" up to the system
                    // marker, if any, is taken as the client id.
                    clientId = asbUserName.substring(clientIdx + Constants.ASB_USERNAME_CLIENT_PREFIX.length(), isSystem ? systemIdx : asbUserName.length());
                }
            }
            else
            {
                clientId = null;
                trustedId = null;
                isSystem = false;
                // Without a ClientId marker, everything after "/SessionId=" is taken as the
                // session id.
                sessionId = asbUserName.substring(sessionIdx + Constants.ASB_USERNAME_SESSION_PREFIX.length());
            }
        }
        else
        {
            sessionId = null;
            clientId = null;
            trustedId = null;
            isSystem = false;
            userName=asbUserName;
        }
    }
}
