package com.melreza.asb.util.security;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.security.impl.ASBUserName;

import java.lang.reflect.InvocationTargetException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.Iterator;

import javax.security.auth.Subject;

/**
 * Helper class for handling security related tasks.
 *
 */
public final class SecurityHelper
{
  /**
   * The user role for Suite admins. Used in the session context
   * to specify that the user is/isn't a Suite admin in the current session.
   */
  public static final String SUITE_ADMIN                  = "SuiteAdmin";
  
  /**
   * The user role for Suite users. Used in the session context
   * to specify that the user is/isn't a Suite user in the current session.
   */
  public static final String SUITE_USER                   = "SuiteUser";

  /**
   * The user role for Information Analyzer admins. Used in the session context
   * to specify that the user is/isn't an Information Analyzer admin in the current session.
   */
  public static final String INFORMATION_ANALYZER_ADMIN   = "InformationAnalyzerAdmin";

  /**
   * The user role for DataStage admins. Used in the session context
   * to specify that the user is/isn't a DataStage admin in the current session.
   */
  public static final String DATASTAGE_ADMIN              = "DataStageAdmin";

  /**
   * The user role for the Business Glossary admins. Used in the session context
   * to specify that the user is/isn't a Bus. Glossary admin in the current session.
   */
  public static final String BUSINESS_GLOSSARY_ADMIN      = "BusinessGlossaryAdmin";

  /**
   * The user role for all system user.
   */
  public static final String INFORMATION_SERVER_SYSTEM_USER      = "InformationServerSystemUser";
  
  public static final String INFORMATION_ANALYZER_SYSTEM_USER      = "InformationAnalyzerSystemUser";
  
  public static final String DATASTAGE_SYSTEM_USER      = "DataStageSystemUser";
  
  public static final String BUSINESS_GLOSSARY_SYSTEM_USER      = "BusinessGlossarySystemUser";
  
  public static final String LOGGING_AGENT_SYSTEM_USER      = "LoggingAgentSystemUser";
  
  public static final String WEB_SERVICE_SYSTEM_USER			= "WebServiceSystemUser";
   
  public static final String CAS_SYSTEM_USER				= "CASSystemUser";
  
  public static final String ORASYNCH_SYSTEM_USER			= "ORAsyncSystemUser";
  
  
/**
   * Name of the property that holds the current node's certificate
   */
  public static final String NODE_CERT_PROPERTY_NAME      = "NODE_CERTIFICATE";
  
  private static final String NODE_KEYSTORE_FILE   = "isf-node.keystore";
  /** The settings of isfconfig.properties that hold the node key store's passwords. */
  private static final String NODE_KEYSTORE_STOREPASS   = "node.keystore.storepass";
  private static final String NODE_KEYSTORE_ALIAS   = "";
  private static final String NODE_KEYSTORE_KEYPASS   = "node.keystore.keypass";

  private SecurityHelper()
  {
  }

  /**
   * Returns the session id of the given principal.
   * 
   * @return The session id associated with the principal, or
   *         <code>null</code> if not available.
   */
  public static SessionId getSessionIdFromPrincipal(Principal principal)
  {
    SessionId sessionId = null;
    
    ASBPrincipal asbPrincipal = getASBPrincipal(principal);
    if(asbPrincipal != null)
    {
    	sessionId = asbPrincipal.getSessionId();
		  return sessionId;
    }
    
    // Customer may pass in non-ASBPrincipal empty object here, e.g. new javax.security.auth.x500.X500Principal("")
    if(principal==null)
    	return null;
    
    String userName = new ASBUserName(principal.getName()).getSessionId();
    if(userName!=null)
    	sessionId = new SessionId(userName);

    return sessionId;
  }

  public static ASBPrincipal getASBPrincipal(Principal principal)
  {
	  // Customer may pass in ASBPrincipal object here
      if ((principal != null) && (principal instanceof ASBPrincipal))
      {
    	  return (ASBPrincipal) principal;
      }
	  // Otherwise look for it in the WebSphere caller subject, if available
	  Class wasSubject = null;
      Subject subject = null;
      try
      {
        wasSubject = Class.forName("com.ibm.websphere.security.auth.WSSubject");
      }
      catch(ClassNotFoundException cnfex)
      {
    	  wasSubject = null;
      }
      if(wasSubject != null)
      {
        try
        {
          subject = (Subject)wasSubject.getMethod("getCallerSubject", null).invoke(null, null);
        }
        catch(NoSuchMethodException nsmex)
        {
                IllegalStateException ex = new IllegalStateException(nsmex.getMessage());
                ex.initCause(nsmex);
          throw ex;
        }
        catch(IllegalAccessException iaex)
        {
                IllegalStateException ex = new IllegalStateException(iaex.getMessage());
                ex.initCause(iaex);
                throw ex;
        }
        catch(InvocationTargetException itex)
        {
                IllegalStateException ex = new IllegalStateException(itex.getMessage());
                ex.initCause(itex);
                throw ex;
        }
      }
      else
      {
    	  subject = null;
      }
      if(subject != null)
      {
        Iterator iter = subject.getPrincipals().iterator();
        while(iter.hasNext())
        {
          Object obj = iter.next();
          if(obj instanceof ASBPrincipal)
          {
            return (ASBPrincipal) obj;
          }
        }
      }
      
      return null;
  }
  
  /**
   * Returns true if current user is in the specified role.
   * 
   * @param roleName The role name
   * @param principal The current user's principal object
   * 
   * @return True if in role name, false otherwise.
   */
  public static boolean isCallerInRole(String roleName, Principal principal)
  {
    if(roleName == null)
    {
      return false;
    }
    
    ASBPrincipal p = getASBPrincipal(principal);
    if(p == null)
    {
      return false;
    }
    
    String[] roles = p.getRoles();
    if ((roles == null) || (roles.length<=0))
    {      
        return false;
    }
    else
    {
        for (int i=0; i<roles.length; i++)
        {
          if(roles[i] != null)
          {
              if (roles[i].equals(roleName)) return true;
          }
        }
    }
    
    return false;
  }
  
  /**
   * Returns true if current user is in any of the specified roles.
   * 
   * @param roleNames The role names
   * @param principal The current user's principal object
   * 
   * @return True if in any of the role names, false otherwise.
   */
  public static boolean isCallerInRoles(String[] roleNames, Principal principal)
  {
    if((roleNames == null) || (roleNames.length<=0))
    {
      return false;
    }
    
    ASBPrincipal p = getASBPrincipal(principal);
    if(p == null)
    {
      return false;
    }
    
    String[] roles = p.getRoles();
    if ((roles == null) || (roles.length<=0))
    {      
        return false;
    }
    else
    {
        for (int i=0; i<roles.length; i++)
        {
          for(int j=0; j<roleNames.length; j++) 
          {
            if(roles[i] != null)
            {
              if(roles[i].equals(roleNames[j])) return true;
            }
          }
        }
    }
    
    return false;
  }
  
  /**
   * Gets the certificate for the current node's encryption/decryption/signing key.
   * 
   * @return The node's certificate, or <code>null</code> if no node keystore is found
   */
  public static Certificate getNodeCertificate()
  {
    try
    {
      KeyStore ks = Crypto.getKeyStore(NODE_KEYSTORE_FILE, ISFConfigProperties.getProperty(NODE_KEYSTORE_STOREPASS, "").toCharArray());
      if(ks==null) return null;
      return ks.getCertificate(NODE_KEYSTORE_ALIAS);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    catch(KeyStoreException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
  
  /**
   * Encrypts the specified data with the current node's public key.
   * 
   * @param data the data to be encrypted.
   * 
   * @return the encrypted data, or the data unchanged if no node key is available.
   */
  public static byte[] nodeEncrypt(byte[] data)
  {
    try
    {
      PublicKey k = getNodePublicKey();
      if(k==null) return data;
      return Crypto.encrypt(data, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
  
  /**
   * Decrypts the specified data with the current node's private key.
   *
   * @param data the data to be decrypted.
   * 
   * @return the decrypted data, or the data unchanged if no node key is available.
   */
  public static byte[] nodeDecrypt(byte[] data)
  {
    try
    {
      PrivateKey k = getNodePrivateKey();
      if(k==null) return data;
      return Crypto.decrypt(data, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Signs the specified data with the current node's private key.
   *
   * @param data the data to be signed.
   * 
   * @return the signature, or <code>null</code> if no node key is available.
   */
  public static byte[] nodeSign(byte[] data)
  {
    try
    {
      PrivateKey k = getNodePrivateKey();
      if(k==null) return null;
      return Crypto.sign(data, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Verifies the specified data's signature with the public key from the node's certificate.
   *
   * @param data the data to be verified.
   * @param signature the digital signature to be verified.
   * 
   * @return <code>true</code> if the data/signature pair is verified to be properly signed by this node. Otherwise return
   * <code>false</code>
   */
  public static boolean nodeVerifySignature(byte[] data, byte[] signature)
  {
    try
    {
      PublicKey k = getNodePublicKey();
      if(k==null) return false;
      return Crypto.verifySignature(data, signature, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Extracts the current node's public key from the node's certificate.
   *
   * @return The node's public key contained in the certificate.
   */
  private static PublicKey getNodePublicKey()
  {
    Certificate cert = getNodeCertificate();
    if(cert != null) return cert.getPublicKey();
    return null;
  }

  /**
   * Extracts the current node's private key from the node's keystore.
   *
   * @return The node's private key contained in the keystore.
   */
  private static PrivateKey getNodePrivateKey()
  {
    try
    {
      KeyStore ks = Crypto.getKeyStore(NODE_KEYSTORE_FILE, ISFConfigProperties.getProperty(NODE_KEYSTORE_STOREPASS, "").toCharArray());    
      if(ks==null) return null;
      return (PrivateKey) ks.getKey(NODE_KEYSTORE_ALIAS, ISFConfigProperties.getProperty(NODE_KEYSTORE_KEYPASS, "").toCharArray());
    }
    catch(NoSuchAlgorithmException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    catch(UnrecoverableKeyException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
    catch(KeyStoreException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
}
