package com.melreza.asb.util.xmlsignature;

/**
 * <code>IllegalXMLException</code> is thrown when there is a problem with the
 * XML, which means it cannot be verified.
 */
public final class IllegalXMLException extends Exception {
	
	/**
	 * Serial version ID.
	 */
	private static final long serialVersionUID = 7597366438904322677L;

	/**
	 * Human readable error message.
	 */
	private String message;

	/**
	 * Creates an exception with the given <code>Throwable</code>, implying that
	 * the cause was an internal error.
	 * 
	 * @param throwable
	 *            The internal error cause.
	 */
	IllegalXMLException(final Throwable throwable) {
		// The message field stays null on this path, so getMessage returns null rather than any
		// text derived from the cause, because getMessage reads only that field.
		super(throwable);
	}

	/**
	 * Creates an exception as a result of there being a problem with the
	 * supplied file.
	 * 
	 * @param filePath
	 *            The path to the file.
	 * @param isInput
	 *            Is the file an input or output file.
	 */
	IllegalXMLException(final String filePath, final boolean isInput) {
		// Argument order must match the resource text: index 0 is the input or output flag as a
		// Boolean, and index 1 is the file path.
		message = Strings.ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE.getText(
			new Object[] {new Boolean(isInput), filePath});
	}

	/**
	 * Creates a new exception with the given message.
	 * 
	 * @param message
	 *            The human readable error message.
	 */
	IllegalXMLException(final String message) {
		this.message = message;
	}

	/**
	 * Returns the human readable error message.
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	public String getMessage() {
		// This overrides Throwable, so the detail message held by the superclass is never
		// returned.
		return message;
	}
}
