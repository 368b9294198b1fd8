package com.melreza.asb.util.format;

import java.util.ResourceBundle;

/**
 * Receives notifications as resource bundles and the resources in them are
 * retrieved, so that the resources in use can be checked.
 */
public interface ResourceChecker
{
    /**
     * Notification of a resource loading for checking. This is invoked on
     * resource bundle retrieval requests.
     *
     * @param resourceBundle The ResourceBundle that was retrieved, or
     * <code>null</code> if it could not be found.
     * @param resourceBundleName The name of the resource bundle.
     */
    public void addResourceBundle(ResourceBundle resourceBundle,
            String resourceBundleName);

    /**
     * Callback for property accesses.
     *
     * @param resourceBundle The ResourceBundle from which the string
     * will be obtained.
     * @param resource The resource string looked up.
     */
    public void addStringResource(ResourceBundle resourceBundle, String resource);

    /**
     * Callback for a text resource access. This contains a text resource
     * string along with the pattern formatter used to generate these.
     *
     * @param resourceBundle The ResourceBundle from which the string
     * will be obtained.
     * @param resourceKey The resource string looked up.
     * @param textResource The resource string's text resource.
     */
    public void addTextResource(ResourceBundle resourceBundle,
            String resourceKey, TextResource textResource);
}
