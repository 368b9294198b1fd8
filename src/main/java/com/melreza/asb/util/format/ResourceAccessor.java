package com.melreza.asb.util.format;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Manages resources within assembly hierarchies. This is a utility class to
 * provide convenient access to a <code>ResourceBundle</code> both the object
 * in general and the class from which the resources are extracted.
 * <p>
 * A simple bundle name given to the <code>(String resourceBundleName)</code>
 * constructor is prefixed with the package name of the class of this
 * instance, so the properties are looked up in the same package as that
 * class. The bundle itself is retrieved using
 * <code>ResourceBundle.getBundle</code>.
 * </p>
 * <p>
 * There are also separate constructors that take a specific
 * <code>Locale</code> for retrieving the properties and a
 * <code>ClassLoader</code> context for finding them.
 * </p>
 * <p>
 * See the <code>ResourceBundle</code> class for a description of this
 * mechanism. This feature is used in the same manner as the
 * <code>ResourceBundle</code> class, except it provides a slightly more
 * convenient form for dealing with resources that are associated with
 * individual classes.
 * </p>
 */
public abstract class ResourceAccessor implements MessageFactory
{
    /**
     * Character separator used when specifying the formal names of assemblies
     * (for example, packages).
     */
    public static final char PACKAGE_SEPARATOR = '.';

    /**
     * Character separator used when specifying the names of resources under
     * the path of an assembly (for example, directories under a package).
     */
    public static final char RESOURCE_PATH_SEPARATOR = '/';

    /**
     * File extension of properties files.
     */
    public static final String PROPERTIES_FILE_EXTENSION = ".properties";

    /**
     * Constant to use when a properties look-up fails.
     */
    public static final String DEFAULT_RESOURCE_VALUE = "";

    /**
     * Default locale specifier for use with looking up properties that do not
     * use a <code>Locale</code>.
     */
    public static final String DEFAULT_LOCALE_COMPONENT_VALUE = "";

    /**
     * Character separator used when for the name of a <code>Locale</code>.
     */
    public static final char LOCALE_NAME_DEFAULT_DELIMITER = '_';

    /**
     * Valid set of delimiter characters used to parse locale names.
     */
    public static final String LOCALE_NAME_DELIMITERS = "_-";

    /**
     * The default category ISF-DEFAULT. Used when not set by client.
     */
    public static final String DEFAULT_CATEGORY_NAME = "ISF-DEFAULT";

    /**
     * The suffix for a message identifier map file.
     */
    public static final String IDENTIFIER_MAP_SUFFIX = "$Map";

    /**
     * Format used with missing resources. This is also used to include the
     * resource key with the message format when logging.
     */
    private static final String MISSING_RESOURCE_MESSAGE_PATTERN =
            "{0} \"{1}\"";

    // Instance data.
    private String _qualifiedResourceBundleName;
    /**
     * Null when no bundle name was given; every lookup then fails and yields the empty string.
     */
    private ResourceBundle _resourceBundle;
    /**
     * Null means the category reads as DEFAULT_CATEGORY_NAME.
     */
    private String _messageCategory;
    /**
     * Loaded on the first identifier request; stays null while the map file is absent.
     */
    private Properties _messageIdentifiers;
    /**
     * Once set, identifier requests return the empty string without asking the class loader again.
     */
    private boolean _messageIdentifiersNotFound;
    /**
     * Also used to find the identifier map, so the bundle and its map are looked up through the
     * same loader.
     */
    private ClassLoader _classLoader;

    // Shared data.
    /**
     * Shared accessor for the shared default <code>ClassLoader</code>. The
     * set of resources can be accessed using this.
     */
    private static ClassLoader staticResourceCheckerClassLoader;


    /**
     * Shared accessor for the shared <code>ResourceChecker</code> object. The
     * set of properties can be accessed using this.
     */
    private static ResourceChecker staticResourceChecker;
    /**
     * Boolean value used to control logging to the console when properties
     * cannot be found. The default is to log the issue.
     */
    private static boolean staticQuiet;


    /**
     * Creates a <code>ResourceAccessor</code> instance. The
     * <code>java.lang.ClassLoader</code> will be assigned from the property
     * assigned ahead of invoking this constructor. There will be no language
     * associated with the properties accessed.
     */
    public ResourceAccessor()
    {
        // With no bundle name no bundle is loaded, so value lookups on this accessor return the
        // empty string.
        this((String) null, null, null, false);
    }

    /**
     * Creates a <code>ResourceAccessor</code> instance. The properties will be
     * loaded as specified by the identifer specified, prefixed with the
     * package name of the class for which the instance is being created. This
     * indicates the <code>java.lang.ClassLoader</code> used to locate
     * properties is assiged from the object's class definition on creation of
     * this object.
     *
     * @param resourceBundleName Name of the resource bundle to load
     *                           properties.
     */
    public ResourceAccessor(String resourceBundleName)
    {
        // The simple name is prefixed with the package of the runtime class, e.g. subclass
        // com.x.Foo with "Msgs" gives bundle com.x.Msgs.
        this(resourceBundleName, null, null, false);
    }

    /**
     * Creates a <code>ResourceAccessor</code> instance. The properties will be
     * loaded as specified by the identifer specified. The provided name will
     * be prefixed with the package name of the class for which the instance
     * is being created.
     */
    public ResourceAccessor(String resourceBundleName, Locale locale, ClassLoader classLoader)
    {
        // Same as the four-argument constructor with prefixing on; a null locale or class loader
        // falls back to the defaults chosen there.
        this(resourceBundleName, locale, classLoader, false);
    }

    /**
     * Creates a <code>ResourceAccessor</code> instance. The properties will be
     * loaded as specified by the identifer specified. If a fully-qualified
     * name is specified and <code>qualifiedBundleName</code> is
     * <code>true</code>, this name for the resource bundle will be used
     * exactly as specified. Otherwise, the provided name will be prefixed with
     * the package name of the class for which the instance is being created.
     */
    protected ResourceAccessor(String resourceBundleName, Locale locale,
            ClassLoader classLoader, boolean qualifiedBundleName)
    {
        // getClass() is the concrete subclass, so the prefix comes from the subclass's package,
        // not this one's. A null name skips prefixing and stays null.
        _qualifiedResourceBundleName =
                ((!qualifiedBundleName) && (resourceBundleName != null)) ?
                getBundleName(getClass(), resourceBundleName) : resourceBundleName;
        // A shared checker class loader set beforehand overrides the argument; otherwise a null
        // argument means the loader of the runtime class.
        _classLoader = (getResourceCheckerClassLoader() == null) ?
                ((classLoader == null) ? getClass().getClassLoader() : classLoader) :
                getResourceCheckerClassLoader();
        // A bundle that cannot be found leaves this null after reporting; it is not retried later.
        _resourceBundle = (_qualifiedResourceBundleName == null) ? null :
                getBundle(_qualifiedResourceBundleName, locale, _classLoader);
    }

    /**
     * Get a fully qualified name that combines the package name of the
     * class with the properties resource name.
     *
     * @param resourceClass The class from which the package name is extracted.
     * @param resourceBundleName Name of the resource bundle to load
     *                           properties.
     */
    public static String getBundleName(Class resourceClass,
            String resourceBundleName)
    {
        // Only the class name is read; the class's loader plays no part in the result.
        return getBundleName(resourceClass.getName(), resourceBundleName);
    }

    /**
     * Get a fully qualified name that combines the package name of the
     * class with the properties resource name. This assumes the class name
     * is fully qualified to identify the wrapping package.
     *
     * @param resourceClassName The name of the class from which the
     *                          package name is extracted. This must be a
     *                          fully qualified class name.
     * @param resourceBundleName Name of the resource bundle to load
     *                           properties.
     */
    public static String getBundleName(String resourceClassName, String resourceBundleName)
    {
        // A null class name, or one without a package, yields the bundle name unchanged.
        int index = resourceClassName == null ? -1 : resourceClassName.lastIndexOf(PACKAGE_SEPARATOR);
        // The prefix keeps the trailing dot: "com.x.Foo" with "Msgs" gives "com.x.Msgs"; a nested
        // class such as "com.x.Foo$Bar" gives the same result.
        return (index < 0) ?
                resourceBundleName :
                resourceClassName.substring(0, index + 1) + resourceBundleName;
    }

    /**
     * Retrieve the value of the property associated with a resource key.
     * If no property is defined, this returns an empty string and also
     * writes an error message to the console.
     *
     * @param resourceKey The name of the property for which the value will be
     * assigned.
     *
     * @return The value of the property; this is a string possibly with text
     * to be formatted arguments.
     */
    public String getValue(String resourceKey)
    {
        // A missing key or a null bundle gives the empty string rather than an exception.
        return getResourceValue(_resourceBundle, resourceKey);
    }

    /**
     * Retrieve the value of the text resource associated with a property. If
     * no property is defined, this returns a <code>TextResource</code>
     * whose value is an empty string and also writes an error message to the
     * console.
     *
     * @param resourceKey The name of the property for which the value will
     * be assigned.
     *
     * @return The value of the property as a <code>TextResources</code>
     * instance; this encapsulates text that can contain format arguments
     * and provides for formatting portions of the text using these
     * arguments.
     */
    public TextResource getText(String resourceKey)
    {
        // The plain text resource carries no key or category, only the looked-up text.
        return assignTextResource(new DefaultTextResource(), _resourceBundle,
                resourceKey);
    }

    /**
     * Returns the name of the resource bundle for the class that is being used
     * by this object.
     *
     * @return The un-qualified name of the bundle.
     */
    public String getResourceBundleName()
    {
        // Returns the part after the last dot, e.g. "com.x.Msgs" gives "Msgs"; a name without a
        // dot, or a null name, is returned as is.
        int index = _qualifiedResourceBundleName == null ? -1 : _qualifiedResourceBundleName.lastIndexOf(PACKAGE_SEPARATOR);
        return (index < 0) ? _qualifiedResourceBundleName :
                _qualifiedResourceBundleName.substring(index + 1);
    }

    /**
     * Returns the name of the qualified resource bundle for the class that is being used
     * by this object.
     *
     * @return The fully-qualified name of the bundle.
     */
    public String getQualifiedResourceBundleName()
    {
        return _qualifiedResourceBundleName;
    }

    /**
     * Returns the <code>ClassLoader</code> instance associated with this
     * object.
     *
     * @return The <code>ClassLoader</code> instance.
     */
    public ClassLoader getClassLoader()
    {
        return _classLoader;
    }

    /**
     * Returns the <code>ResourceBundle</code> instance used by this object.
     *
     * @return The <code>ResourceBundle</code> instance.
     */
    public ResourceBundle getResourceBundle()
    {
        return _resourceBundle;
    }

    /**
     * Assigns the <code>ResourceBundle</code> instance used by this object.
     *
     * @param resourceBundle The <code>ResourceBundle</code> instance.
     */
    protected void setResourceBundle(ResourceBundle resourceBundle)
    {
        _resourceBundle = resourceBundle;
    }

    /**
     * Creates a <code>Locale</code> instance using the language, country and
     * variant names as specified, where they are concatenated in in order using
     * the "_" or "-" character as a delimiter. For example,
     * <code>getLocaleFromName("en_CA_USER")</code> produces a
     * <code>Locale</code> instance equivalent to
     * <code>new Locale("en", "CA", "USER")</code>. A <code>null</code> or
     * empty name gives the default locale.
     *
     * @param localeName Locale name.
     *
     * @return <code>Locale</code> instance.
     */
    public final static Locale getLocaleFromName(String localeName)
    {
        // Only null or zero length gives the default locale; a name made only of delimiters, such
        // as "_", gives a locale with all three parts empty.
        if ((localeName == null) || (localeName.length() == 0))
        {
            return Locale.getDefault();
        }

        // Break out the elements.
        StringTokenizer localeTokenizer = new StringTokenizer(localeName,
                LOCALE_NAME_DELIMITERS);
        // StringTokenizer drops empty tokens, so "en__USER" yields language "en" and country
        // "USER"; '-' works like '_', so "en-CA" gives en and CA.
        int tokenCount = localeTokenizer.countTokens();
        String language;
        // The remaining count guards each nextToken call, so fewer than three parts never throw;
        // missing parts become empty strings.
        if (tokenCount > 0)
        {
            language = localeTokenizer.nextToken();
            --tokenCount;
        }
        else
        {
            language = DEFAULT_LOCALE_COMPONENT_VALUE;
        }
        String country;
        if (tokenCount > 0)
        {
            country = localeTokenizer.nextToken();
            --tokenCount;
        }
        else
        {
            country = DEFAULT_LOCALE_COMPONENT_VALUE;
        }
        String variant;
        if (tokenCount > 0)
        {
            variant = localeTokenizer.nextToken();
            --tokenCount;
        }
        else
        {
            variant = DEFAULT_LOCALE_COMPONENT_VALUE;
        }

        // Tokens after the third are ignored: "en_CA_USER_X" gives new Locale("en", "CA", "USER").
        return new Locale(language, country, variant);
    }

    /**
     * Returns a String defining the message category for this accessor class.
     * The accessor class is set to use the message category ISF-DEFAULT if one
     * is not explicitly set.
     *
     * @return non-null String of the message category for this accessor.
     */
    public String getMessageCategory()
    {
        // Read on every call, so messages created without their own category follow later changes
        // made through setMessageCategory.
        return (_messageCategory == null) ? DEFAULT_CATEGORY_NAME : _messageCategory;
    }

    /**
     * Sets the message category for this ResourceAccessor
     *
     * @param messageCategory the active message category for this accessor
     */
    public void setMessageCategory(String messageCategory)
    {
        // Passing null restores the default category.
        _messageCategory = messageCategory;
    }

    /**
     * Returns the value of the <code>quiet</code> mode feature for this
     * class. This indicates whether or not there will be any notification of
     * bad property look-ups.
     */
    public static boolean isQuiet()
    {
        return staticQuiet;
    }

    /**
     * Sets the value of the <code>quiet</code> mode feature for this class.
     * As long as this value is <code>false</code>, appropriate error messages
     * will be written to the console for appropriate error situations.
     *
     * @param quiet Value for quiet.
     */
    public static void setQuiet(boolean quiet)
    {
        // Static, so it applies to every accessor and also silences the missing-bundle and
        // missing-key reports of the static helpers.
        staticQuiet = quiet;
    }

    /**
     * Retrieve the <code>ResourceBundle</code> associated with the class' package
     * using the specified properties file name.
     *
     * @return The bundle associated with the given set of properties or
     *         <code>null</code> if the properties don't exist.
     */
    protected static ResourceBundle getBundle(Class resourceClass,
            String resourceBundleName)
    {
        // Only the package name is taken from the class; locale and loader are chosen as for null
        // arguments in getBundleWithThrow.
        return getBundle(getBundleName(resourceClass, resourceBundleName),
                null, null);
    }

    /**
     * Retrieve the <code>ResourceBundle</code> associated with the given bundle
     * name.
     *
     * @return The bundle associated with the given set of properties or
     *         <code>null</code> if the properties don't exist.
     */
    protected static ResourceBundle getBundle(String qualifiedResourceBundleName)
    {
        return getBundle(qualifiedResourceBundleName, null, null);
    }

    /**
     * Retrieve the <code>ResourceBundle</code> associated with the given bundle
     * name.
     *
     * @return The bundle associated with the given set of properties or
     *         <code>null</code> if the properties don't exist.
     */
    protected static ResourceBundle getBundle(String qualifiedResourceBundleName,
            Locale locale, ClassLoader classLoader)
    {
        ResourceBundle resourceBundle = null;
        try
        {
            resourceBundle = getBundleWithThrow(qualifiedResourceBundleName, locale,
                    classLoader);
        }
        catch (MissingResourceException eMissingResource)
        {
            resourceBundle = null;
            // Quiet mode suppresses only the console report; the checker below is still notified.
            if (!isQuiet())
            {
                System.err.println(eMissingResource.getMessage());
                System.err.println(qualifiedResourceBundleName);
            }
            // getBundleWithThrow threw before its own checker notification, so the failure is
            // reported here with a null bundle.
            if (getResourceChecker() != null)
            {
                getResourceChecker().
                        addResourceBundle(resourceBundle, qualifiedResourceBundleName);
            }
        }

        // Null when the bundle could not be found; accessors holding a null bundle get empty
        // strings from getResourceValue.
        return resourceBundle;
    }

    /**
     * Retrieve the <code>ResourceBundle</code> associated with the class
     * using the specified properties file name. This version throws any
     * <code>MissingResourceException</code> instances encountered during
     * this operation.
     *
     * @param resourceClass Class with which the properties are associated.
     * @param resourceBundleName Name of the properties file.
     * @param locale THe <code>Locale</code> used to find the appropriate
     * properties file.
     *
     * @return The bundle associated with the given set of properties.
     */
    protected static ResourceBundle getBundleWithThrow(Class resourceClass,
            String resourceBundleName, Locale locale)
    {
        // Unlike getBundle(Class, String), this passes the class's own loader, unless the shared
        // checker loader overrides it.
        return getBundleWithThrow(getBundleName(resourceClass, resourceBundleName),
                locale, resourceClass.getClassLoader());
    }

    /**
     * Retrieve the <code>ResourceBundle</code> associated with the given
     * bundle name. This version throws any <code>MissingResourceException</code>
     * instances encountered during this operation.
     *
     * @param qualifiedResourceBundleName Fully-qualified name of the resource bundle.
     * @param locale The <code>Locale</code> to use when finding the properties file.
     * @param classLoader The <code>ClassLoader</code> to use with this resource bundle.
     *
     * @return The bundle associated with the given set of properties.
     */
    protected static ResourceBundle getBundleWithThrow(String qualifiedResourceBundleName,
            Locale locale, ClassLoader classLoader)
    {
        // If the resource checking has been set up, override the classloader that's
        // passed in.
        if (getResourceCheckerClassLoader() != null)
        {
            classLoader = getResourceCheckerClassLoader();
        }

        // Retrieve the resource bundle based on the combination of locale
        // and classloader. Make sure that we use consistent defaults.
        ResourceBundle resourceBundle =
                (classLoader == null) ?
                ((locale == null) ? ResourceBundle.getBundle(qualifiedResourceBundleName) :
                ResourceBundle.getBundle(qualifiedResourceBundleName, locale)) :
                ((locale == null) ?
                ResourceBundle.getBundle(qualifiedResourceBundleName, Locale.getDefault(), classLoader) :
                ResourceBundle.getBundle(qualifiedResourceBundleName, locale, classLoader));

        // Verify it.
        if (getResourceChecker() != null)
        {
            // Reached only on success; a MissingResourceException from ResourceBundle.getBundle
            // propagates before the checker hears of the bundle.
            getResourceChecker().addResourceBundle(resourceBundle, qualifiedResourceBundleName);
        }

        return resourceBundle;
    }

    /**
     * Get the property from a <code>ResourceBundle</code> corresponding to
     * the key specified. If the key does not exist, this returns an empty
     * string and writes a missing resource exception message to the console.
     * If you want to generate the resource in a different fashion, use the
     * <code>getResourceValueWithThrow</code> method.
     *
     * @param bundle The <code>ResourceBundle</code> instance from which the
     *               properties value will be extracted.
     * @param resourceKey Name of the property for which the value will be
     * obtained.
     */
    protected static String getResourceValue(ResourceBundle bundle,
            String resourceKey)
    {
        try
        {
            // Any MissingResourceException from the lookup, including one converted from a null
            // bundle or key, ends in the empty string.
            return getResourceValueWithThrow(bundle, resourceKey);
        }
        catch (MissingResourceException eMissingResource)
        {
            if (!isQuiet())
            {
                // The report reads as the exception message followed by the key in quotes, per
                // MISSING_RESOURCE_MESSAGE_PATTERN.
                System.err.println(TextFormat.format(MISSING_RESOURCE_MESSAGE_PATTERN,
                        new Object[]{eMissingResource.getMessage(), resourceKey}));
            }

            // Return a default object.
            return DEFAULT_RESOURCE_VALUE;
        }
    }

    /**
     * Get the property from a <code>ResourceBundle</code> corresponding to
     * the key specified. If the key does not exist, this throws a
     * <code>MissingResourceException</code>.
     *
     * @param bundle The <code>ResourceBundle</code> instance from which the
     *               properties value will be extracted.
     * @param resourceKey Name of the property for which the value will be
     * obtained.
     */
    protected static String getResourceValueWithThrow(ResourceBundle bundle,
            String resourceKey)
    {
        try
        {
            if (getResourceChecker() != null)
            {
                // The checker hears about every key before the lookup, so keys that turn out to be
                // missing are recorded too.
                getResourceChecker().addStringResource(bundle, resourceKey);
            }
            // getString throws NullPointerException for a null key, and a null bundle fails here
            // as well; both reach the catch below.
            return bundle.getString(resourceKey);
        }
        catch (NullPointerException eNullPointer)
        {
            // Any NullPointerException in this try, including one from the checker callback,
            // becomes a MissingResourceException whose message, class name and key are all the
            // resource key.
            throw new MissingResourceException(resourceKey, resourceKey,
                    resourceKey);
        }
    }

    /**
     * Retrieves a <code>FatalMessage</code> instance with the given resource
     * key.
     */
    protected FatalMessage getFatal(String resourceKey)
    {
        // A null category makes the message read the accessor's category each time it is asked.
        return getFatal(resourceKey, null);
    }

    /**
     * Retrieves a <code>FatalMessage</code> instance with the given resource
     * key.
     */
    protected FatalMessage getFatal(String resourceKey, String category)
    {
        // The cast holds only while the factory's createFatalMessage result comes from a
        // ResourceAccessor, because DefaultFatalMessage is private to this class; any other type
        // fails with ClassCastException.
        DefaultFatalMessage fatalResource =
                (DefaultFatalMessage) getMessageFactory().createFatalMessage();
        // Key and category are set before assignTextResource so the checker receives a fully
        // populated message.
        fatalResource.setResourceKey(resourceKey);
        fatalResource.setCategory(category);
        return (FatalMessage) assignTextResource(fatalResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Retrieves a <code>ErrorMessage</code> instance with the given resource
     * key.
     */
    protected ErrorMessage getError(String resourceKey)
    {
        return getError(resourceKey, null);
    }

    /**
     * Retrieves a <code>ErrorMessage</code> instance with the given resource
     * key.
     */
    protected ErrorMessage getError(String resourceKey, String category)
    {
        // As in getFatal; the error, warn, info, debug and trace variants differ only in the type
        // created and cast.
        DefaultErrorMessage errorResource =
                (DefaultErrorMessage) getMessageFactory().createErrorMessage();
        errorResource.setResourceKey(resourceKey);
        errorResource.setCategory(category);
        return (ErrorMessage) assignTextResource(errorResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Retrieves a <code>WarnMessage</code> instance with the given resource
     * key.
     */
    protected WarnMessage getWarn(String resourceKey)
    {
        return getWarn(resourceKey, null);
    }

    /**
     * Retrieves a <code>WarnMessage</code> instance with the given resource
     * key.
     */
    protected WarnMessage getWarn(String resourceKey, String category)
    {
        DefaultWarnMessage warnResource =
                (DefaultWarnMessage) getMessageFactory().createWarnMessage();
        warnResource.setResourceKey(resourceKey);
        warnResource.setCategory(category);
        return (WarnMessage) assignTextResource(warnResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Retrieves a <code>InfoMessage</code> instance with the given resource
     * key.
     */
    protected InfoMessage getInfo(String resourceKey)
    {
        return getInfo(resourceKey, null);
    }

    /**
     * Retrieves a <code>InfoMessage</code> instance with the given resource
     * key.
     */
    protected InfoMessage getInfo(String resourceKey, String category)
    {
        DefaultInfoMessage infoResource =
                (DefaultInfoMessage) getMessageFactory().createInfoMessage();
        infoResource.setResourceKey(resourceKey);
        infoResource.setCategory(category);
        return (InfoMessage) assignTextResource(infoResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Retrieves a <code>DebugMessage</code> instance with the given resource
     * key.
     */
    protected DebugMessage getDebug(String resourceKey)
    {
        return getDebug(resourceKey, null);
    }

    /**
     * Retrieves a <code>DebugMessage</code> instance with the given resource
     * key.
     */
    protected DebugMessage getDebug(String resourceKey, String category)
    {
        DefaultDebugMessage debugResource =
                (DefaultDebugMessage) getMessageFactory().createDebugMessage();
        debugResource.setResourceKey(resourceKey);
        debugResource.setCategory(category);
        return (DebugMessage) assignTextResource(debugResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Retrieves a <code>TraceMessage</code> instance with the given resource
     * key.
     */
    protected TraceMessage getTrace(String resourceKey)
    {
        return getTrace(resourceKey, null);
    }

    /**
     * Retrieves a <code>TraceMessage</code> instance with the given resource
     * key.
     */
    protected TraceMessage getTrace(String resourceKey, String category)
    {
        DefaultTraceMessage traceResource =
                (DefaultTraceMessage) getMessageFactory().createTraceMessage();
        traceResource.setResourceKey(resourceKey);
        traceResource.setCategory(category);
        return (TraceMessage) assignTextResource(traceResource, _resourceBundle,
                resourceKey);
    }

    /**
     * Assigns a text value to the given TextResource using the given
     * resource key and properties bundle.
     */
    private static synchronized TextResource assignTextResource(TextResource resource,
            ResourceBundle bundle, String resourceKey)
    {
        // Do not let multiple messages be created when checking. Turn off
        // resource checking while this happens.
        ResourceChecker checker = getResourceChecker();
        // Cleared while the text is read so the lookup does not also report a bare string access;
        // the message is reported once, as a text resource, after the checker is restored.
        setResourceChecker(null);

        // A missing key sets the text to the empty string instead of throwing.
        resource.setText(getResourceValue(bundle, resourceKey));

        // Add the message resource to the list.
        setResourceChecker(checker);
        if (checker != null)
        {
            // Also called for missing keys, with the resource then holding the empty string.
            checker.addTextResource(bundle, resourceKey, resource);
        }
        return resource;
    }

    /**
     * Returns the <code>MessageFactory</code> implementor used by this object to produce
     * new instances.
     *
     * @return The <code>MessageFactory</code> implementation used by this object.
     */
    protected MessageFactory getMessageFactory()
    {
        // An overriding factory must still produce the private Default message types, since the
        // get methods cast to them.
        return this;
    }

    /**
     * Creates a new instance of a <code>FatalMessage</code>.
     *
     * @return The new instance of a <code>FatalMessage</code>.
     */
    public FatalMessage createFatalMessage()
    {
        // The accessor is passed as owner so the message draws its default category and identifier
        // map from it.
        return new DefaultFatalMessage(this);
    }

    /**
     * Creates a new instance of an <code>ErrorMessage</code>.
     *
     * @return The new instance of a <code>ErrorMessage</code>.
     */
    public ErrorMessage createErrorMessage()
    {
        return new DefaultErrorMessage(this);
    }

    /**
     * Creates a new instance of a <code>WarnMessage</code>.
     *
     * @return The new instance of a <code>WarnMessage</code>.
     */
    public WarnMessage createWarnMessage()
    {
        return new DefaultWarnMessage(this);
    }

    /**
     * Creates a new instance of an <code>InfoMessage</code>.
     *
     * @return The new instance of an <code>InfoMessage</code>.
     */
    public InfoMessage createInfoMessage()
    {
        return new DefaultInfoMessage(this);
    }

    /**
     * Creates a new instance of a <code>DebugMessage</code>.
     *
     * @return The new instance of a <code>DebugMessage</code>.
     */
    public DebugMessage createDebugMessage()
    {
        return new DefaultDebugMessage(this);
    }

    /**
     * Creates a new instance of a <code>TraceMessage</code>.
     *
     * @return The new instance of a <code>TraceMessage</code>.
     */
    public TraceMessage createTraceMessage()
    {
        return new DefaultTraceMessage(this);
    }

    /**
     * Returns the <code>ResourceChecker</code> instance used within
     * this shared object.
     */
    public static ResourceChecker getResourceChecker()
    {
        return staticResourceChecker;
    }

    /**
     * Assigns the <code>ResourceChecker</code> instance used within
     * this shared object. This should be set before using <b>any</b>
     * <code>ResourceBundle</code> instances; it does not track resources
     * retrieved prior to invoking this method.
     */
    public static void setResourceChecker(ResourceChecker resourceChecker)
    {
        // Static, so one checker sees lookups from every accessor; assignTextResource briefly sets
        // it to null and back.
        staticResourceChecker = resourceChecker;
    }

    /**
     * Returns the <code>ClassLoader</code> instance used within
     * this shared object.
     */
    public static ClassLoader getResourceCheckerClassLoader()
    {
        return staticResourceCheckerClassLoader;
    }

    /**
     * Assigns the <code>ClassLoader</code> instance used within
     * this shared object. When set, it overrides the
     * <code>ClassLoader</code> used to look up resources.
     */
    public static void setResourceCheckerClassLoader(ClassLoader classLoader)
    {
        // Read by the constructor and by getBundleWithThrow, so it governs only accessors created
        // and bundles fetched after it is set.
        staticResourceCheckerClassLoader = classLoader;
    }

    /**
     * Get the message as an identifier. This looks up a message in a map
     * using the message resource key, then returning the identifier
     * associated with the message.
     *
     * @param resourceKey The resource key of the message whose identifier
     *                    is looked up.
     *
     * @return The message's identifier.
     */
    public String getResourceIdentifier(String resourceKey)
    {
        // Quick return already done before, or no bundle to find a map for.
        if (this._messageIdentifiersNotFound || (this._qualifiedResourceBundleName == null))
        {
            // Set after a missing map file or a read error, so the loader is not searched again.
            return DEFAULT_RESOURCE_VALUE;
        }

        // Try to get the identifers associated with this bundle.
        if (this._messageIdentifiers == null)
        {
            // For bundle com.x.Msgs this is "com/x/Msgs$Map.properties", resolved relative to the
            // root of _classLoader.
            String identifiersMapFilePath =
                    getIdentifierMapPath(this._qualifiedResourceBundleName);
            InputStream resourceInput = null;

            // Find the file containing the messages and load them.
            try
            {
                resourceInput = this._classLoader.getResourceAsStream(identifiersMapFilePath);
                if (resourceInput == null)
                {
                    // The flag, not an empty Properties, marks the absence, so later calls return
                    // at once.
                    _messageIdentifiersNotFound = true;
                }
                else
                {
                    // Entries map resource keys to identifiers; a key absent from the file gives
                    // the empty string below.
                    this._messageIdentifiers = new Properties();
                    this._messageIdentifiers.load(resourceInput);
                }
            }
            catch (IOException eIO)
            {
                eIO.printStackTrace();

                // Flag it as not found.
                _messageIdentifiersNotFound = true;
                return DEFAULT_RESOURCE_VALUE;
            }
            finally
            {
                try
                {
                    if (resourceInput != null)
                    {
                        resourceInput.close();
                    }
                }
                catch (IOException eIO)
                {
                }
            }
        }

        // Get the identifier for the message.
        String identifierValue = (this._messageIdentifiers == null) ?
                null : this._messageIdentifiers.getProperty(resourceKey);
        // Missing keys and an absent map both give DEFAULT_RESOURCE_VALUE rather than null.
        return (identifierValue == null) ? DEFAULT_RESOURCE_VALUE : identifierValue;
    }

    /**
     * Returns the path of the resource from which the message identifiers
     * are located. This is based upon the name of the
     * <code>ResourceBundle</code> it is associated with.
     *
     * @return The file path containing the resource identifier information.
     */
    public static String getIdentifierMapPath(String qualifiedResourceBundleName)
    {
        // The suffix is added before the dots are replaced and the extension after, so only the
        // package dots become slashes: "com.x.Msgs" gives "com/x/Msgs$Map.properties".
        String qualifiedIdentifierMapPath =
                qualifiedResourceBundleName.concat(IDENTIFIER_MAP_SUFFIX);

        // Massage it - parse the identifer, replacing dots with slashes.
        qualifiedIdentifierMapPath =
                qualifiedIdentifierMapPath.replace(ResourceAccessor.PACKAGE_SEPARATOR,
                        ResourceAccessor.RESOURCE_PATH_SEPARATOR);
        return qualifiedIdentifierMapPath.concat(ResourceAccessor.PROPERTIES_FILE_EXTENSION);
    }

    /**
     * Default text value object for use with internationalized strings.
     * This manages the text value along with a <code>TextFormat</code>
     * instance for formatting. This is typically assigned from a
     * properties file. It is also possible that it can be assigned independent
     * of a properties file.
     *
     * @see com.melreza.asb.util.format.TextFormat
     */
    private static class DefaultTextResource implements TextResource, Serializable
    {
        /**
         * The raw text value; this presumes a formatting pattern.
         */
        private String _textValue;

        /**
         * The text formatter used to generate a message with arguments
         * filled in.
         */
        private transient TextFormat _pattern;

        /**
         * Creates a text resource with no value.
         */
        protected DefaultTextResource()
        {
            super();
        }

        /**
         * Creates a message with the given value.
         */
        protected DefaultTextResource(String textValue)
        {
            super();
            setText(textValue);
        }

        /**
         * Access to the text value. This form is used when no text
         * substitutions are required.
         *
         * @return Text value.
         */
        public String getText()
        {
            // The cast selects the array form of format; null means no arguments are substituted.
            return getPattern().format((Object[]) null);
        }

        /**
         * Substitutes a message argument into a single token in the string.
         * It is roughly equivalent to calling
         * <code>getText(new Object[] {anotherToken})</code>.
         *
         * @param argument Argument.
         *
         * @return Text value.
         */
        public String getText(String argument)
        {
            // The argument fills the first placeholder only, as getText(new Object[]{argument})
            // would.
            return getPattern().format(new Object[]{argument});
        }

        /**
         * Substitutes an array of message arguments into their respective
         * tokens in the string.
         *
         * @param arguments Array of arguments.
         *
         * @return Text value.
         */
        public String getText(Object[] arguments)
        {
            return getPattern().format(arguments);
        }

        /**
         * Assigns the text value.
         *
         * @param textValue Value for the text resource.
         */
        public void setText(String textValue)
        {
            this._textValue = textValue;
            // Dropping the cached formatter forces the next getText to parse the new value.
            _pattern = null;
        }

        /**
         * Accessor for the <code>TextFormat</code> instance associated
         * with the text value of this object. This is checked for
         * existence upon each retrieval of the value. If it is
         * <code>null</code>, it is created from the current text value.
         *
         * @return The <code>TextFormat</code> instance associated with this
         * object's text value.
         */
        private TextFormat getPattern()
        {
            // Built lazily, and rebuilt after deserialization because _pattern is transient while
            // _textValue is kept.
            if (_pattern == null)
            {
                _pattern = new TextFormat(this._textValue);
            }
            return _pattern;
        }


    }

    /**
     * Default message resource. Handles message severity and resource keys
     * along with the text.
     */
    private static class DefaultMessageResource extends DefaultTextResource
            implements MessageResource
    {
        private ResourceAccessor _owner;
        private String _resourceKey;
        private String _category;

        /**
         * Creates a message resource owned by the given accessor.
         */
        protected DefaultMessageResource(ResourceAccessor owner)
        {
            super();
            // The owner must be non-null; getCategory and getIdentifier call through it.
            this._owner = owner;
        }

        /**
         * Returns the category used to qualify the current message. This is
         * used for global logging control.
         *
         * @return The category name.
         */
        public String getCategory()
        {
            // Resolved per call, so a later setMessageCategory on the owner changes messages that
            // have no category of their own.
            return (_category == null) ? _owner.getMessageCategory() : _category;
        }

        /**
         * The identifier for the current message.
         */
        public String getIdentifier()
        {
            // Looked up on each call through the owner's lazily loaded identifier map; an unknown
            // key gives the empty string.
            return _owner.getResourceIdentifier(_resourceKey);
        }

        /**
         * Assigns the category used to qualify the current message. This is
         * used for global logging control.
         *
         * @param category The category name.
         */
        public void setCategory(String category)
        {
            this._category = category;
        }

        /**
         * Returns the resource key used to identify the current message.
         *
         * @return The resource key.
         */
        public String getResourceKey()
        {
            return _resourceKey;
        }

        /*
         * The resource key used to identify the current message.
         *
         * @param resourceKey The resource key.
         */
        public void setResourceKey(String resourceKey)
        {
            this._resourceKey = resourceKey;
        }

    }

    /**
     * <code>FatalMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.FatalMessage
     */
    private static class DefaultFatalMessage extends DefaultMessageResource
            implements FatalMessage
    {
        /**
         * The severity is carried only by the type; all behaviour comes from
         * DefaultMessageResource.
         */
        public DefaultFatalMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }

    /**
     * <code>ErrorMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.ErrorMessage
     */
    private static class DefaultErrorMessage extends DefaultMessageResource
            implements ErrorMessage
    {
        public DefaultErrorMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }

    /**
     * <code>WarnMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.WarnMessage
     */
    private static class DefaultWarnMessage extends DefaultMessageResource
            implements WarnMessage
    {
        public DefaultWarnMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }

    /**
     * <code>InfoMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.InfoMessage
     */
    private static class DefaultInfoMessage extends DefaultMessageResource
            implements InfoMessage
    {
        public DefaultInfoMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }

    /**
     * <code>DebugMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.DebugMessage
     */
    private static class DefaultDebugMessage extends DefaultMessageResource
            implements DebugMessage
    {
        public DefaultDebugMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }

    /**
     * <code>TraceMessage</code> instance proxy implementation.
     *
     * @see com.melreza.asb.util.format.TraceMessage
     */
    private static class DefaultTraceMessage extends DefaultMessageResource
            implements TraceMessage
    {
        public DefaultTraceMessage(ResourceAccessor owner)
        {
            super(owner);
        }
    }
}
