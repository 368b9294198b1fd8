package com.ibm.isf.licensing.configuration;

import com.melreza.asb.util.logging.LogHelper;
import com.ibm.isf.licensing.utils.WrappedLogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class contains the common methods and resources used to define the
 * feature configuration of the license configuration system. The feature
 * configuration is published through a properties file named
 * "LicenseConfiguration.properties", loaded as a class path resource from this
 * class's package. The name of the
 * properties defined in the bundle are formed based on the following patterns:
 * <br>
 * <br>
 * <code>license.feature.type.name.{0}</code> (maps the feature type name to
 * its internal identifier--MUST exist for all feature types) <br>
 * <code>license.feature.{0}.type</code> (maps the feature identifier to the
 * feature class name--MUST exist for all feature types) <br>
 * <code>license.feature.{0}.displayName</code> (maps the feature identifier to
 * a user-readable name--MAY exist for all feature types) <br>
 * <code>license.client.type.name.{0}</code> (maps the client class name to
 * its internal identifier--MUST exist for all client classes) <br>
 * <code>license.client.{0}.metered</code> (maps the client class identifier
 * to a boolean metered flag--MUST exist for all client classes) <br>
 * <code>license.client.{0}.type</code> (maps the client feature type to the
 * client class identifier--MUST exist for all client feature types) <br>
 * <code>license.client.{0}.applicationName</code> (maps the client feature
 * type to an application-specific name--MAY exist for client feature types) <br>
 * <code>license.component.{0}.name</code> (maps the server feature type to
 * the component name--MUST exist for server feature types) <br>
 * <code>license.property.{0}.component</code> (maps the toggle feature type
 * to the toggle component--MUST exist for toggle feature types) <br>
 * <code>license.property.{0}.listName</code> (maps the toggle feature type to
 * the toggle list name--MUST exist for toggle feature types) <br>
 * <code>license.property.{0}.name</code> (maps the toggle feature type to the
 * toggle property name--MUST exist for toggle feature types) <br>
 * <code>license.property.{0}.value</code> (maps the toggle feature type to
 * the toggle property value--MUST exist for toggle feature types)
 */
public final class LicenseConfiguration {

	// ------------------------------------------------------------------
	// Class member constants
	// ------------------------------------------------------------------

	/** Package separator character. */
	private static final char PACKAGE_SEPARATOR= '.';

	/** Resource path separator character. */
	private static final char RESOURCE_PATH_SEPARATOR= '/';

	/** Resource bundle path template. */
	private static final MessageFormat PROPERTIES_FILE_TEMPLATE= new MessageFormat("{0}/{1}.properties");

	/** Key for license feature type (index 0 for feature type name). */
	private static final String FEATURE_TYPE_NAME_KEY= "license.feature.type.name.";

	/** Key for license client type (index 0 for client type name). */
	private static final String CLIENT_TYPE_NAME_KEY= "license.client.type.name.";

	/** Feature type parameterized message format. */
	private static final MessageFormat FEATURE_TYPE_TEMPLATE= new MessageFormat("license.feature.{0}.type");

	/**
	 * Feature type display name parameterized message format.
	 */
	private static final MessageFormat FEATURE_DISPLAY_NAME_TEMPLATE= new MessageFormat("license.feature.{0}.displayName");

	/**
	 * Client type metered flag parameterized message format.
	 */
	private static final MessageFormat CLIENT_TYPE_METERED_TEMPLATE= new MessageFormat("license.client.{0}.metered");

	/**
	 * Client feature type parameterized message format.
	 */
	private static final MessageFormat CLIENT_TYPE_TEMPLATE= new MessageFormat("license.client.{0}.type");

	/** Client feature application name parameterized message format. */
	private static final MessageFormat CLIENT_APPLICATION_NAME_TEMPLATE= new MessageFormat("license.client.{0}.applicationName");

	/**
	 * Server feature component name parameterized message format.
	 */
	private static final MessageFormat COMPONENT_NAME_TEMPLATE= new MessageFormat("license.component.{0}.name");

	/**
	 * Toggle feature property component parameterized message format.
	 */
	private static final MessageFormat PROPERTY_COMPONENT_TEMPLATE= new MessageFormat("license.property.{0}.component");

	/**
	 * Toggle feature property list name parameterized message format.
	 */
	private static final MessageFormat PROPERTY_LIST_NAME_TEMPLATE= new MessageFormat("license.property.{0}.listName");

	/**
	 * Toggle feature property name parameterized message format.
	 */
	private static final MessageFormat PROPERTY_NAME_TEMPLATE= new MessageFormat("license.property.{0}.name");

	/**
	 * Toggle feature property value parameterized message format.
	 */
	private static final MessageFormat PROPERTY_VALUE_TEMPLATE= new MessageFormat("license.property.{0}.value");

	// ------------------------------------------------------------------
	// Configuration resource attributes
	// ------------------------------------------------------------------

	/** The resources used to define the available license features. */
	private static LicenseConfiguration BUNDLE= null;

	/**
	 * Defines how the licensing system logs messages and stack traces.
	 */
	private static WrappedLogHelper logHelper= new WrappedLogHelper();

	// ------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------

	private LicenseConfiguration(String bundleName) {
		// Loading runs in the constructor, so initialize() both creates BUNDLE and fills the
		// feature and client type registries.
		loadProperties(bundleName);
	}

	// ------------------------------------------------------------------
	// Configuration resource methods
	// ------------------------------------------------------------------

	/**
	 * Returns the path to the properties file for this LicenseConfiguration object.
	 * @param bundleName The file name relative to the package for this object.
	 * @return The full path for the properties file.
	 */
	private String getPropertiesPath(String bundleName) {
		// Example: com.ibm.isf.licensing.configuration becomes
		// com/ibm/isf/licensing/configuration.
		String packageName = LicenseConfiguration.class
				.getPackage().getName().replace(PACKAGE_SEPARATOR, RESOURCE_PATH_SEPARATOR);

		// Example: bundle "LicenseConfiguration" gives
		// com/ibm/isf/licensing/configuration/LicenseConfiguration.properties. The path is handed
		// to a class loader, so it must not begin with a slash.
		return PROPERTIES_FILE_TEMPLATE.format(new Object []
		{
			packageName,
			bundleName
		});
	}

	/**
	 * Load the properties file for the resource bundle properties.
	 * 
	 * @param bundleName The base name of the bundle.
	 */
	private void loadProperties(String bundleName) {
		try {
			String propertiesPath = getPropertiesPath(bundleName);
			Class myClass = LicenseConfiguration.class;
			// Class-loader lookup resolves the path from the class path root, not relative to this
			// class.
			InputStream inputStream = myClass.getClassLoader().getResourceAsStream(propertiesPath);

			// A missing properties file is silently ignored.
			if (inputStream != null)
				addConfiguration(inputStream);
		}
		catch (IOException e) {
			// The failure is logged and not rethrown. By this point the initialized flags are
			// already set, so later lookups will not retry the load.
			getLogHelper().error(Strings.ERROR_CANNOT_LOAD_FEATURE_TYPES, e);
		}
	}

	/**
	 * Loads the feature and client type definitions.
	 * 
	 * @param inputStream The input stream containing the definitions.
	 * @throws IOException If the stream cannot be processed.
	 */
	private void addConfiguration(InputStream inputStream) throws IOException {
		// Mark the types as initialized so that type lookups do not
		// reload the configuration bundle
		FeatureType.initialize();

		// Both flags are set before Properties.load, so they stay set even if reading the stream
		// fails.
		ClientType.initialize();

		Properties configurationProperties = new Properties();

		// Duplicate keys within the stream follow Properties rules, where the last one read wins.
		configurationProperties.load(inputStream);

		String propertyName;
		// Properties enumerate keys in hash order, not file order. Feature and client types can
		// therefore arrive interleaved, which is why client types are checked only after the loop.
		for (Enumeration e= configurationProperties.propertyNames(); e.hasMoreElements();) {
			propertyName= (String)e.nextElement();

			String typeName;

			// The text after the prefix is not used. The property's value is the type name
			// substituted into the other keys, for example "license.feature.type.name.a=Foo" reads
			// "license.feature.Foo.type".
			if (propertyName.startsWith(FEATURE_TYPE_NAME_KEY)) {
				typeName = configurationProperties.getProperty(propertyName);

				String type = getProperty(FEATURE_TYPE_TEMPLATE.format(new Object []
				{
					typeName
				}), configurationProperties);
				// The display name is optional and is null when its key is absent.
				String displayName = getProperty(FEATURE_DISPLAY_NAME_TEMPLATE.format(new Object []
				{
					typeName
				}), configurationProperties);

				FeatureType.loadType(typeName, type, displayName, configurationProperties);
			} else if (propertyName.startsWith(CLIENT_TYPE_NAME_KEY)) {
				typeName = configurationProperties.getProperty(propertyName);
				
				// Boolean.valueOf is true only for "true" in any case. A missing or misspelled
				// metered key gives false.
				boolean metered = Boolean.valueOf(getProperty(CLIENT_TYPE_METERED_TEMPLATE.format(new Object []
				{
					typeName
				}), configurationProperties)).booleanValue();
				
				ClientType.loadType(typeName, metered);
			}
		}
		
		// This runs after every type in this stream is registered, and it checks all client
		// feature types, including those from earlier loads.
		FeatureType.checkClientTypes();
	}

	// ------------------------------------------------------------------
	// Configuration resource lookup methods
	// ------------------------------------------------------------------

	private static String getProperty(String propertyName, Properties configurationProperties) {
		// This returns null when the key is absent. No defaults are applied.
		return configurationProperties.getProperty(propertyName);
	}

	//------------------------------------------------------------------
	// Configuration resource lookup methods
	//------------------------------------------------------------------
	 
	static void initialize() {
		// Each call replaces BUNDLE and reloads the default file on top of the existing
		// registries.
		BUNDLE = new LicenseConfiguration("LicenseConfiguration");
	}
	
	/**
	 * Returns the client feature's type. This value refers to a 
	 * ClientType name.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getClientTypeName(String name, Properties configurationProperties)
	{
		// Example: name "X" reads the key "license.client.X.type".
		return getProperty(CLIENT_TYPE_TEMPLATE.format(new Object []
				{
					name
				}),
			configurationProperties);
	}
	
	/**
	 * Returns the client feature's application name.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getClientApplicationName(String name, Properties configurationProperties)
	{
		return getProperty(CLIENT_APPLICATION_NAME_TEMPLATE.format(new Object [] { name }),
			configurationProperties);
	}

	/**
	 * Returns the server feature's component name.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getComponentName(String name, Properties configurationProperties)
	{
		return getProperty(COMPONENT_NAME_TEMPLATE.format(new Object [] { name }), configurationProperties);
	}
	
	/**
	 * Returns the toggle feature's property component.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getPropertyComponent(String name, Properties configurationProperties) {
		return getProperty(PROPERTY_COMPONENT_TEMPLATE.format(new Object [] { name }), configurationProperties);
	}
	
	/**
	 * Returns the toggle feature's property list name.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getPropertyListName(String name, Properties configurationProperties) {
		return getProperty(PROPERTY_LIST_NAME_TEMPLATE.format(new Object [] { name }), configurationProperties);
	}
	
	/**
	 * Returns the toggle feature's property name.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getPropertyName(String name, Properties configurationProperties) {
		return getProperty(PROPERTY_NAME_TEMPLATE.format(new Object [] { name }), configurationProperties);
	}
	
	/**
	 * Returns the toggle feature's property value.
	 * @param name The name used in the look up.
	 * @return The name looked up.
	 */
	static String getPropertyValue(String name, Properties configurationProperties) {
		return getProperty(PROPERTY_VALUE_TEMPLATE.format(new Object [] { name }), configurationProperties);
	}
	
	static LogHelper getLogHelper()
	{
		// This always returns the same wrapper instance. setLogHelper passes the new helper to the
		// wrapper instead of replacing this field.
		return logHelper;
	}

	// ------------------------------------------------------------------
	// Public methods
	// ------------------------------------------------------------------
	
	/**
	 * Loads the feature configuration from the given input stream (assuming it 
	 * is suitable for a Java properties file). The contents of this file are 
	 * added to the existing feature configuration. Feature types defined in the
	 * input stream that have the same name as existing feature types will be
	 * used to replace those definitions.
	 * 
	 * @param inputStream The stream containing additions to the configuration.
	 * @throws IOException If the stream cannot be processed.
	 */
	public static void loadConfiguration(InputStream inputStream) throws IOException {
		// Precondition: BUNDLE is null until initialize has run, either directly or through the
		// first type lookup. This method does not call initialize itself.
		BUNDLE.addConfiguration(inputStream);
	}
	
	/**
	 * Sets the LogHelper used by the licensing classes for logging messages.
	 * @param helper The LogHelper to use.
	 */
	public static void setLogHelper (LogHelper helper)
	{
		logHelper.setLogHelper(helper);
	}

}
