package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public class LicenseConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new license configuration exception with the given message.
	 * 
	 * @param message
	 *            The exception message.
	 */
	LicenseConfigurationException(String message) {
		super(message);
	}
}
