package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.security.ASBPrincipal;
import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.SessionId;

import java.io.Serializable;

/**
 * This class implements the ASBPrincipal interface.
 * 
 */
public class ASBPrincipalImpl implements ASBPrincipal, Serializable
{
    /* Principal name */
    private String name = null;
    
    /* Unique name - Used in hashCode() and equals() */
    private String uniqueName = null;

    /* Session Id - Used in hashCode() and equals() */
    private SessionId sessionId = null;
    
    /* Client Id */
    private ClientId clientId = null;
    
    /* Trusted Session Id */
    private SessionId trustedSessionId = null;
    
    /* Flag to indicate if this Principal is a system Principal */
    private boolean isSystem = false;
    
    /* User roles */
    private String[] roles = null;
    
    /* User groups */
    private String[] groups = null;
    
    /**
     * Constructor.
     */
    public ASBPrincipalImpl(ASBUserName asbUsername)
    {
        // A null argument leaves every field null and isSystem false, so isTrusted() is false and
        // equals() only matches principals whose unique name and session id are both null.
        if (asbUsername != null)
        {
            name = asbUsername.getUserName();
            // The unique name starts out equal to the name. setName() does not change it
            // afterwards, so equals() and hashCode() keep using this value unless setUniqueName()
            // is called.
            uniqueName = name;
            if (asbUsername.getSessionId() != null)
            {
                sessionId = new SessionId(asbUsername.getSessionId()); 
            }
            if (asbUsername.getClientId() != null)
            {
                clientId = new ClientId(asbUsername.getClientId()); 
            }
            if (asbUsername.getTrustedId() != null)
            {
                // The trusted id is wrapped as a SessionId, just like the regular session id.
                trustedSessionId = new SessionId(asbUsername.getTrustedId()); 
            }
            isSystem = asbUsername.isSystem();
        }
    }
    
    /**
     * Get the Principal name.
     * 
     * @return the Principal name, or null if one has not been set.
     */
    public String getName()
    {
        return name;
    }
  
    /**
     * Get the Unique Name for this Principal.
     * 
     * @return the unique name for this Principal or null if one has not been set.
     */
    public String getUniqueName()
    {
        return uniqueName;
    }
    
    /**
     * Gets the Session ID for this Principal.
     * 
     * @return the SessionId for this Principal or null if one has not been set.
     */
    public SessionId getSessionId()
    {
        return sessionId;
    }
    
    /**
     * Gets the ClientID for this Principal.
     * 
     * @return the ClientID for this Principal or null if one has not been set.
     */
    public ClientId getClientId()
    {
        return clientId;
    }
    
    /**
     * Gets the Trusted SessionID for this Principal.
     * 
     * @return the Trusted SessionId for this Principal or null if one has not been set.
     */
    public SessionId getTrustedSessionId()
    {
        return trustedSessionId;
    }

    /**
     * Is this Principal Trusted?
     * @return true if an ClientId and TrustedId has been set, false otherwise.
     */
    public boolean isTrusted()
    {
        // Both the client id and the trusted session id are required. The regular session id plays
        // no part in this test.
        if ((clientId != null) && (trustedSessionId != null))
        {
            return true;
        }
        return false;
    }

    /**
     * Is this Principal a system Principal?
     * @return true if an system flag has been set.
     */
    public boolean isSystem()
    {
        return isSystem;
    }
    
    /**
     * Get the user's roles.
     * 
     * @return the roles that the user is associated with, or null if one has
     * not been set.
     */
    public String[] getRoles()
    {
        // Returns null only if setRoles() was never called, because setRoles() turns a null
        // argument into an empty array.
        return roles;
    }
    
    /**
     * Get the user's groups.
     * 
     * @return the groups that the user is associated with, or null if one has
     * not been set.
     */
    public String[] getGroups()
    {
        return groups;
    }
    
    /**
     * Set the user's name.
     * 
     * @param name the user name.
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Set the user's unique name. This value will be used in the hashCode() and
     * equals() methods.
     * 
     * @param uniqueName the unique user name.
     */
    public void setUniqueName(String uniqueName)
    {
        // Changing this while the principal is held in a hashed collection changes hashCode(), so
        // the entry can no longer be found under its new hash.
        this.uniqueName = uniqueName;
    }
    
    /**
     * Set the user's roles.
     * 
     * @param newRoles the roles to associate with the user.
     */
    public void setRoles(String[] newRoles)
    {
        // A null argument is stored as an empty array, so after any call getRoles() never returns
        // null.
        if (newRoles == null)
        {
            this.roles = new String[0];
        }
        else
        {
            // The array is copied, so later changes to the caller's array do not reach this
            // principal. The role strings themselves are shared.
            this.roles = new String[newRoles.length];
            System.arraycopy(newRoles, 0, this.roles, 0, newRoles.length);
        }
    }
    
    /**
     * Set the user's groups.
     * 
     * @param newGroups the groups to associate with the user.
     */
    public void setGroups(String[] newGroups)
    {
        // The same rules as setRoles(): null becomes an empty array, and a non-null argument is
        // copied.
        if (newGroups == null)
        {
            this.groups = new String[0];
        }
        else
        {
            this.groups = new String[newGroups.length];
            System.arraycopy(newGroups, 0, this.groups, 0, newGroups.length);
        }
    }
    
    /**
     * Compute the hash code from the unique name and the session id of this
     * Principal.
     * 
     * @return the hash code for this Principal
     */
    public int hashCode()
    {
        // Null parts add nothing to the string. For example, uniqueName "bob" with session id "s1"
        // hashes as "bobs1".
        return ((uniqueName != null ? uniqueName : "") + (sessionId != null ? sessionId.getId() : "")).hashCode();
    }

    /**
     * Compares this Principal with the specified object.
     * 
     * @param another The object to compare this with.
     * 
     * @return true if the unique name and the session id specified are the same
     * as those of this Principal. false if not.
     */
    public boolean equals(Object another)
    {
        // Any ASBPrincipal implementation can compare equal, because only its getUniqueName() and
        // getSessionId() are read. The name, client id, roles and groups are ignored.
        if (!(another instanceof ASBPrincipal))
        {
            return false;
        }
        
        String anotherName = ((ASBPrincipal) another).getUniqueName();
        SessionId anotherSessionId = ((ASBPrincipal) another).getSessionId();
        boolean equals1 = false;
        boolean equals2 = false;
        
        if (uniqueName == null)
        {
            equals1 = anotherName == null;
        }
        else
        {
            equals1 = uniqueName.equals(anotherName);
        }
        
        // Two null session ids count as equal. A null and a non-null session id do not.
        if (sessionId == null)
        {
            equals2 = (anotherSessionId == null);
        }
        else
        {
            equals2 = sessionId.equals(anotherSessionId);
        }
        
        return (equals1 && equals2);
    }
    
    /**
     * Return a string representation of this Principal.
     * 
     * @return a string representation of this object, consisting of the user 
     * name, the roles and the groups.
     */
    public String toString()
    {
        int idx;
        StringBuffer sb = new StringBuffer();
        // A null name prints as "null", because StringBuffer.append(String) writes that for null.
        sb.append(name).append(" {");
        // Null and empty roles both print as "{}". For example, name "bob" with roles {"a","b"}
        // and no groups gives "bob {a,b} {}".
        if (roles != null) 
        {
            for (idx = 0; idx < roles.length; idx++) 
            {
                if (idx > 0) 
                {
                    sb.append(",");
                }
                sb.append(roles[idx]);
            }
        }
        sb.append("} {");
        // Groups follow the same comma-separated format as roles, in their own braces.
        if (groups != null)
        {
            for (idx = 0; idx < groups.length; idx++)
            {
                if (idx > 0)
                {
                    sb.append(",");
                }
                sb.append(groups[idx]);
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
