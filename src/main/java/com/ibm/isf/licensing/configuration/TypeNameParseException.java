package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class TypeNameParseException
		extends LicenseConfigurationException {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new parse failure exception for the given type name.
	 * 
	 * @param typeName
	 *            The type name that is not known.
	 * @param source
	 *            The class that looked the type name up.
	 */
	TypeNameParseException(String typeName, Class source) {
		super(Strings.TYPE_NAME_PARSE_EXCEPTION_MESSAGE.getText(new Object []
				{
						typeName,
						source.getName()
				}));
	}
}
