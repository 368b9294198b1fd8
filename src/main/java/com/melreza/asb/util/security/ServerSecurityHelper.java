package com.melreza.asb.util.security;

import com.melreza.asb.util.security.impl.ServerSecurityHelperImplInterface;

import java.lang.reflect.InvocationTargetException;
import java.security.cert.Certificate;

/**
 * Static entry point for server security calls. Every public method goes through one
 * implementation object that is loaded by reflection on first use.
 */
public final class ServerSecurityHelper {

    /**
     * Root login exception stored in a ThreadLocal variable
     */
    private static ThreadLocal rootLoginException = new ThreadLocal();

    /**
     * Implementation object
     */
    private static ServerSecurityHelperImplInterface impl = null;

    /**
     * Private constructor to prevent instantiation of this class
     * 
     */
    private ServerSecurityHelper() {
    }

    /**
     * Retrieves the implementation object using reflection through the
     * context class loader of the current thread
     * 
     * @return ServerSecurityHelperImplInterface
     * 
     * @throws RuntimeException is thrown when the implementation class cannot
     *         be loaded.
     * 
     */
    private static synchronized ServerSecurityHelperImplInterface getImpl() {
        // The class lock makes sure only one implementation is created. If loading fails, impl
        // stays null and the next call tries again.
        if (impl == null) {
            try {
                // The first calling thread's context class loader is used, not this class's
                // loader. Later threads reuse that instance whatever their own loader is.
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                // The loaded class must have an accessible no-argument constructor and implement
                // the interface. A failed cast surfaces as a ClassCastException, not wrapped.
                impl = (ServerSecurityHelperImplInterface) cl.loadClass(
                        "com.melreza.asb.util.security.ServerSecurityHelperImpl")
                        .newInstance();
            } catch (ClassNotFoundException e) {
                // Checked reflection failures are rethrown unchecked with the cause kept, so
                // callers of the public methods only see a RuntimeException.
                throw new RuntimeException(e.getMessage(), e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return impl;
    }

    /**
     * Retrieves the default server certificate
     * 
     * @return Certificate
     * 
     */
    public static Certificate getServerCertificate() {
        return getImpl().getServerCertificate();
    }

    /**
     * Retrieves the certificate of the specified node
     * 
     * @return Certificate
     * 
     */
    public static Certificate getNodeCertificate(String nodeName) {
        return getImpl().getNodeCertificate(nodeName);
    }

    /**
     * Uses the server default key to encrypt the specified data
     * 
     * @param data - data to encrypt
     * 
     * @return byte[] - encrypted data
     * 
     */
    public static byte[] serverEncrypt(byte[] data) {
        return getImpl().serverEncrypt(data);
    }

    /**
     * Uses the server default key to decrypt the specified data
     * 
     * @param data - data to decrypt
     * 
     * @return byte[] - decrypted data
     * 
     */
    public static byte[] serverDecrypt(byte[] data) {
        return getImpl().serverDecrypt(data);
    }

    /**
     * Uses the server default key to sign the specified data
     * 
     * @param data - data to sign
     * 
     * @return byte[] - digital signature
     * 
     */
    public static byte[] serverSign(byte[] data) {
        return getImpl().serverSign(data);
    }

    /**
     * Uses the server default key to verify the signature of the specified data
     * 
     * @param data - data to verify
     * 
     * @param signature - digital signature
     * 
     * @return boolean
     * 
     */
    public static boolean serverVerifySignature(byte[] data, byte[] signature) {
        return getImpl().serverVerifySignature(data, signature);
    }

    /**
     * Encrypts the specified string
     * 
     * @param plainText - data to encrypt
     * 
     * @return String - encrypted string
     * 
     */
    public static String dsEncrypt(String plainText) {
        return getImpl().dsEncrypt(plainText);
    }

    /**
     * Decrypts the specified string
     * 
     * @param encryptedText - data to decrypt
     * 
     * @return String - decrypted data
     * 
     */
    public static String dsDecrypt(String encryptedText) {
        return getImpl().dsDecrypt(encryptedText);
    }

    /**
     * Retrieves the rootLoginException instance
     * 
     * @return Throwable
     * 
     */
    public static Throwable getRootLoginException() {
        Throwable t = null;

        // A value set on this thread through setRootLoginException takes precedence over the
        // WebSphere lookup.
        t = (Throwable) rootLoginException.get();
        if (t == null) {
            // Attempt to get the current rootLoginException instance from
            // websphere if the server is running on a websphere environment

            Class wasSubject = null;

            try {
                // The class is looked up by name so this code also runs where the WebSphere
                // classes are absent. In that case wasSubject stays null.
                wasSubject = Class.forName("com.ibm.websphere.security.auth.WSSubject");
            } catch (ClassNotFoundException cnfex) {
                ClassNotFoundException cnfex1 = null;
            }

            // Without WebSphere and without a thread value, the method returns null.
            if (wasSubject != null) {
                try {
                    // Static no-argument method, so the target and the arguments are null. Its
                    // result may itself be null.
                    t = (Throwable) wasSubject.getMethod("getRootLoginException", null)
                            .invoke(null, null);
                } catch (NoSuchMethodException nsmex) {
                    // When the WebSphere class exists but the method cannot be called, this fails
                    // with an IllegalStateException instead of returning null.
                    IllegalStateException ex = new IllegalStateException(nsmex.getMessage());
                    ex.initCause(nsmex);
                    throw ex;
                } catch (IllegalAccessException iaex) {
                    IllegalStateException ex = new IllegalStateException(iaex.getMessage());
                    ex.initCause(iaex);
                    throw ex;
                } catch (InvocationTargetException itex) {
                    IllegalStateException ex = new IllegalStateException(itex.getMessage());
                    ex.initCause(itex);
                    throw ex;
                }
            }
        }
        return t;
    }

    /**
     * Sets the rootLoginException instance for the current thread. Passing a
     * null object clears the stored value.
     * 
     * @param t - Throwable instance being set
     * 
     */
    public static void setRootLoginException(Throwable t) {
        // The value stays on the thread until it is set to null. On a reused thread, a value that
        // was not cleared is returned to later callers.
        rootLoginException.set(t);
    }

}
