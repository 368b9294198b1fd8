package com.ibm.isf.licensing.configuration;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public final class FeatureValueParseException
		extends LicenseConfigurationException {
	private static final long serialVersionUID = -4734919739495416729L;

	/**
	 * Creates a new parse failure exception for the given value and feature
	 * name.
	 * 
	 * @param value
	 *            The value that could not be parsed.
	 * @param featureName
	 *            The feature name that the value was intended for.
	 */
	FeatureValueParseException(String value, String featureName) {
		// Argument order is index 0 for the rejected value and index 1 for the feature type name.
		// The shown callers pass type.getName().
		super(Strings.FEATURE_VALUE_PARSE_EXCEPTION_MESSAGE.getText(new Object []
				{
						value,
						featureName	
				}));
	}
}
