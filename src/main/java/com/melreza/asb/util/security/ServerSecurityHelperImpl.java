package com.melreza.asb.util.security;

import com.melreza.asb.util.infrastructure.ISFConfigProperties;
import com.melreza.asb.util.security.impl.ServerSecurityHelperImplInterface;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * The server's security helper, loaded by name by ServerSecurityHelper. Its key store is a JCEKS
 * key store on the class path, read as SecurityHelper reads the node key store, and named by
 * these settings of isfconfig.properties:
 * <ul>
 * <li><code>server.keystore.file</code>: the key store's resource name</li>
 * <li><code>server.keystore.storepass</code>: its password</li>
 * <li><code>server.keystore.alias</code>: the alias of the server's key</li>
 * <li><code>server.keystore.keypass</code>: the password of the server's key</li>
 * </ul>
 * The certificate of a node is the one stored under the node's name. Without a key store, the
 * certificates are null, data is returned unchanged and no signature verifies.
 */
public class ServerSecurityHelperImpl implements ServerSecurityHelperImplInterface
{
  private static final String KEYSTORE_FILE_PROPERTY = "server.keystore.file";
  private static final String KEYSTORE_STOREPASS_PROPERTY = "server.keystore.storepass";
  private static final String KEYSTORE_ALIAS_PROPERTY = "server.keystore.alias";
  private static final String KEYSTORE_KEYPASS_PROPERTY = "server.keystore.keypass";

  public Certificate getServerCertificate()
  {
    return getNodeCertificate(ISFConfigProperties.getProperty(KEYSTORE_ALIAS_PROPERTY));
  }

  public Certificate getNodeCertificate(String nodeId)
  {
    try
    {
      KeyStore ks = getKeyStore();
      if(ks==null) return null;
      return ks.getCertificate(nodeId);
    }
    catch(GeneralSecurityException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public byte[] serverEncrypt(byte[] plainTextData)
  {
    try
    {
      PublicKey k = getServerPublicKey();
      if(k==null) return plainTextData;
      return Crypto.encrypt(plainTextData, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public byte[] serverDecrypt(byte[] encryptedData)
  {
    try
    {
      PrivateKey k = getServerPrivateKey();
      if(k==null) return encryptedData;
      return Crypto.decrypt(encryptedData, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public byte[] serverSign(byte[] plainTextData)
  {
    try
    {
      PrivateKey k = getServerPrivateKey();
      if(k==null) return null;
      return Crypto.sign(plainTextData, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * ServerSecurityHelper hands on the data first and the signature second.
   */
  public boolean serverVerifySignature(byte[] signedData, byte[] plainTextData)
  {
    try
    {
      PublicKey k = getServerPublicKey();
      if(k==null) return false;
      return Crypto.verifySignature(signedData, plainTextData, k);
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public String dsEncrypt(String passwordData)
  {
    return DSEncryption.encrypt(passwordData);
  }

  public String dsDecrypt(String passwordData)
  {
    return DSEncryption.decrypt(passwordData);
  }

  private PublicKey getServerPublicKey()
  {
    Certificate cert = getServerCertificate();
    if(cert != null) return cert.getPublicKey();
    return null;
  }

  private PrivateKey getServerPrivateKey()
  {
    try
    {
      KeyStore ks = getKeyStore();
      if(ks==null) return null;
      return (PrivateKey) ks.getKey(ISFConfigProperties.getProperty(KEYSTORE_ALIAS_PROPERTY),
          ISFConfigProperties.getProperty(KEYSTORE_KEYPASS_PROPERTY, "").toCharArray());
    }
    catch(GeneralSecurityException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * @return the server's key store, or <code>null</code> if none is named or found.
   */
  private KeyStore getKeyStore()
  {
    String file = ISFConfigProperties.getProperty(KEYSTORE_FILE_PROPERTY);
    if(file==null) return null;
    try
    {
      return Crypto.getKeyStore(file, ISFConfigProperties.getProperty(KEYSTORE_STOREPASS_PROPERTY, "").toCharArray());
    }
    catch(CryptoException e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
}
