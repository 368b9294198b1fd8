package com.ibm.isf.licensing.configuration;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

/**
 * This is an internal class and not to be used outside of this jar.
 */
final class Strings extends ResourceAccessor {

    /**
     * Strings resource bundle.
     */
    private static final Strings BUNDLE= new Strings("StringData");

    /**
     * Error message for failure to load feature types. Input 0: message cause.
     */
    static final ErrorMessage ERROR_CANNOT_LOAD_FEATURE_TYPES= BUNDLE.getError("error.cannotLoadFeatureTypes");

	/**
	 * Error message for invalid client type.
	 */
	static final ErrorMessage ERROR_INVALID_CLIENT_TYPE= BUNDLE.getError("error.invalidClientType");

    /**
     * Error message for invalid feature type. Input 0: feature type name.
     */
    static final ErrorMessage ERROR_INVALID_FEATURE_TYPE= BUNDLE.getError("error.invalidFeatureType");

    /**
     * Client feature type added message. Input 0: feature type added text,
     * 1: type, 2: application name
     */
    static final InfoMessage INFO_CLIENT_FEATURE_TYPE_ADDED = BUNDLE.getInfo("info.clientFeatureTypeAdded");

	/**
	 * Client type added message.  Input 0: Client Name, 1: Is it Metered
	 */
	static final InfoMessage INFO_CLIENT_TYPE_ADDED = BUNDLE.getInfo("info.clientTypeAdded");

	/**
	 * Feature type added message. Input 0: feature type name, 1: feature type
	 * class name, 2: feature type user-defined name
	 */
	static final InfoMessage INFO_FEATURE_TYPE_ADDED= BUNDLE.getInfo("info.featureTypeAdded");

    /**
     * Server feature type added message. Input 0: feature type added text,
     * 1: component
     */
    static final InfoMessage INFO_SERVER_FEATURE_TYPE_ADDED = BUNDLE.getInfo("info.serverFeatureTypeAdded");

    /**
     * Toggle feature type added message. Input 0: feature type added text,
     * 1: component, 2: list name, 3: property name, 4: property value
     */
    static final InfoMessage INFO_TOGGLE_FEATURE_TYPE_ADDED = BUNDLE.getInfo("info.toggleFeatureTypeAdded");

	/**
	 * TypeNameParseException message.
	 */
	static final TextResource TYPE_NAME_PARSE_EXCEPTION_MESSAGE= BUNDLE.getText("exception.TypeNameParseException.message");

	/**
	 * FeatureValueParseException message.
	 */
	static final TextResource FEATURE_VALUE_PARSE_EXCEPTION_MESSAGE= BUNDLE.getText("exception.FeatureValueParseException.message");

    /**
     * Creates a <code>Strings</code> object from the supplied resource bundle.
     * 
     * @param bundleName
     *            The name of the bundle.
     */
    public Strings(final String bundleName) {
		// BUNDLE must stay declared above the message constants. Static fields initialize in
		// textual order, so if it were moved below them it would still be null when getError,
		// getInfo and getText run. The argument orders noted on each constant must match the
		// arrays built by printToLog, checkType and the exception constructors.
		super(bundleName);
	}

}
