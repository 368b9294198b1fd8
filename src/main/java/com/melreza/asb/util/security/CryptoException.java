package com.melreza.asb.util.security;

/**
 * Thrown when an encryption, a decryption, a signature or a key store fails.
 */
public class CryptoException extends Exception {

    static final long serialVersionUID = 1L;

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
