package com.melreza.asb.util.security.impl;

import java.security.cert.Certificate;

/**
 * This is a collection of server side security utilities used by the ASBI Core 
 * SecurityHelper interface implementation.
 * 
 */
public interface ServerSecurityHelperImplInterface
{
    /**
     * Get the server certificate to be used by the client level to encrypt
     * connections to the server.
     * 
     * @return The server certificate. Null if there was an error.
     */
    public Certificate getServerCertificate();
    
    /**
     * Get the node certificate for the specified nodeId.
     * 
     * @param nodeId the value used to identify the node.
     * 
     * @return The node certificate. Null if there was an error.
     */
    public Certificate getNodeCertificate(String nodeId);

    /**
     * Encrypt the specified plain text data.
     * 
     * @param plainTextData the data to encrypt.
     * 
     * @return The encrypted data.
     */
    public byte[] serverEncrypt(byte[] plainTextData);

    /**
     * Decrypt the specified encrypted data.
     * 
     * @param encryptedData the data to decrypt.
     * 
     * @return The plain text data.
     */
    public byte[] serverDecrypt(byte[] encryptedData);

    /**
     * Generate a digital signature for the specified plain text data.
     * 
     * @param plainTextData the data to sign.
     * 
     * @return The digitaly signed data.
     */
    public byte[] serverSign(byte[] plainTextData);

    /**
     * Verify the digital signature of the specified plain text data.
     * 
     * @param signedData the data to verify.
     * 
     * @param plainTextData the data to verify the signedData against.
     * 
     * @return True if the data is verified, false if the data is not verified.
     */
    public boolean serverVerifySignature(byte[] signedData, byte[] plainTextData);
    
    /**
     * Encrypt the Datastage password.
     * 
     * @param passwordData the password to encrypt
     * 
     * @return The Ecrypted password.
     */
    public String dsEncrypt(String passwordData);
    
    /**
     * Decrypt the Datastage password.
     * 
     * @param passwordData the password to decrypt
     * 
     * @return The decrypted password.
     */
    public String dsDecrypt(String passwordData);
}
