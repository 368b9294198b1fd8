package com.ibm.isf.licensing.configuration;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * This is an internal class and not to be used outside of this subpackage.
 */
public abstract class FeatureType {

    //------------------------------------------------------------------
    // Member attributes
    //------------------------------------------------------------------

    /** Collection of defined license feature types. */
    private static Hashtable types;

	/**
	 * This is set by LicenseConfiguration before it parses the properties, so lookups made during
	 * the load do not start another load.
	 */
	private static boolean initialized = false;

    /** The license feature type's unique lookup name. */
    private String name = null;

    /** The license feature type's user-readable description. */
    private String displayName = null;

    //------------------------------------------------------------------
    // Class initialization
    //------------------------------------------------------------------

    /**
     * Marks the license feature types as initialized.
     */
    static void initialize() {
		initialized = true;
	}

    /**
     * Loads a new license feature type into memory.
     *
     * @param name The resource bundle-defined license feature type name
     *             used to uniquely identify the license feature type.
     * @param type The resource bundle-defined license feature type class name
     *             used to mark the specialization of the base feature type.
     * @param displayName The resource bundle-defined user readable description
     *             of the license feature type.
     */
    static void loadType(String name, String type, String displayName, Properties configurationProperties) {
        // The map is created lazily on the first load and stays null until then.
        if (types == null) {
            types = new Hashtable();
        }

        // This is null for an unrecognised class name. That case has already been logged and is
        // skipped here.
        FeatureType featureType = createFeatureType(name, type, displayName, configurationProperties);

        if (featureType != null) {
        	// Logging happens before the type is stored, so each subclass's printToLog sees fully
        	// constructed fields.
        	featureType.printToLog();
            // The map is keyed by type name, so a same-named type from a later stream replaces the
            // earlier definition.
            types.put(featureType.getName(), featureType);
        }
    }
    
    static void checkClientTypes()
    {
        // Precondition: loadType has run at least once, because the map is only created there.
        Iterator iterator = types.values().iterator();
        while(iterator.hasNext()) 
        {
        	FeatureType type = (FeatureType)iterator.next();
			// Only client feature types hold a client-type name that needs resolving after all
			// types are loaded.
			if (type instanceof ClientFeatureType)
			{
				ClientFeatureType clientType = (ClientFeatureType)type;
				clientType.checkType();
			}
        }
    }

    private static FeatureType createFeatureType(String name, String type, String displayName, Properties configurationProperties) {
        // Matching against each NAME constant is exact and case-sensitive. The type argument must
        // be non-null, so the "license.feature.{0}.type" key has to be present.
        if (type.equals(ServerFeatureType.NAME)) {
            return new ServerFeatureType(name, displayName, configurationProperties);
        } else if (type.equals(ClientFeatureType.NAME)) {
            return new ClientFeatureType(name, displayName, configurationProperties);
        } else if (type.equals(ToggleFeatureType.NAME)) {
            return new ToggleFeatureType(name, displayName, configurationProperties);
        } else if (type.equals(TypeFeatureType.NAME)) {
            // These two kinds read no extra configuration properties.
            return new TypeFeatureType(name, displayName);
        } else if (type.equals(PartNumberFeatureType.NAME)) {
            return new PartNumberFeatureType(name, displayName);
        } else {
            LicenseConfiguration.getLogHelper().error(
            	Strings.ERROR_INVALID_FEATURE_TYPE,
            	type);
            return null;
        }
    }

	/**
	 * Looks up and returns the license feature type object for the name supplied.
	 * @param name  Looks up the name Hashtable for the FeatureType.
	 * @return FeatureType
	 */
	public static FeatureType getType(String name)
	{
		// Lookups before initialization trigger the default configuration load. After that, the
		// map is consulted as it stands.
		if (!initialized)
			LicenseConfiguration.initialize();
		
		return (FeatureType)types.get(name);
	}

    /**
     * Creates a new license feature for the given type.  The value specified
     * must conform to the type's parsing criteria.
     *
     * @param typeName The license feature type name.
     * @param value The license feature value.
     * @return The new license feature created.
     * @throws TypeNameParseException If the type name is an invalid format.
     * @throws FeatureValueParseException If the value is an invalid format.
     */
    public static LicenseFeature createFeature(String typeName, String value)
            throws TypeNameParseException, FeatureValueParseException {
        FeatureType type = getType(typeName);
        LicenseFeature feature = null;

        // An unknown type name is reported separately from a value that fails to parse.
        if (type == null) {
            throw new TypeNameParseException(typeName, FeatureType.class);
        }

        // Dispatch uses the runtime subclass. Parsing and validating the value is left to each
        // feature constructor.
        if (type instanceof ServerFeatureType) {
            feature = new ServerFeature((ServerFeatureType) type, value);

        } else if (type instanceof ClientFeatureType) {
            feature = new ClientFeature((ClientFeatureType) type, value);

        } else if (type instanceof ToggleFeatureType) {
            feature = new ToggleFeature((ToggleFeatureType) type, value);

        } else if (type instanceof TypeFeatureType) {
            feature = new TypeFeature((TypeFeatureType) type, value);

        } else if (type instanceof PartNumberFeatureType) {
            feature = new PartNumberFeature((PartNumberFeatureType) type, value);

        }

        // This stays null only for a FeatureType subclass that is not listed above.
        return feature;
    }

    //------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------

    /**
     * Creates a license feature type with the given name and description.
     *
     * @param name The unique name associated with this license feature type.
     * @param displayName The display name associated with this license feature
     *                    type.
     */
    FeatureType(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
    }

    //------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------

    /**
     * Returns the license feature type's unique lookup name.
     *
     * @return The license feature type name.
     */
    public String getName() {
		return name;
	}

    /**
     * Returns the license feature type's user-readable description.
     *
     * @return The license feature type description.
     */
    public String getDisplayName() {
		return displayName;
	}

	/**
	 * Each subclass logs its own fields. The call comes from loadType before the type is stored.
	 */
	abstract void printToLog();

}
