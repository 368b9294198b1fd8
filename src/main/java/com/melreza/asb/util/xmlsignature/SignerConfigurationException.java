package com.melreza.asb.util.xmlsignature;

/**
 * <code>SignerConfigurationException</code> is thrown when the XML Digital
 * Signature functionality cannot be configured correctly.
 */
public final class SignerConfigurationException extends Exception {

	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 5902334137178235302L;

	/**
	 * Wraps an underlying exception.
	 * 
	 * @param throwable The wrapped exception.
	 */
	SignerConfigurationException(final Throwable throwable) {
		// Throwable derives the detail message from the cause's toString when the cause is
		// non-null.
		super(throwable);
	}
}
