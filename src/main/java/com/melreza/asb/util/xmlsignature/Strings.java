package com.melreza.asb.util.xmlsignature;

import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

/**
 * This is an internal class and not to be used outside of this jar.
 */
final class Strings extends ResourceAccessor {

	/**
	 * Strings resource bundle.
	 */
	private static final Strings BUNDLE = new Strings("StringData");

	/**
	 * IllegalXMLException filePath message.
	 */
	static final TextResource ILLEGAL_XML_EXCEPTION_FILE_PATH_MESSAGE =
		BUNDLE.getText("exception.IllegalXMLException.filePath.message");

	/**
	 * IllegalXMLException noSignature message.
	 */
	static final TextResource ILLEGAL_XML_EXCEPTION_NO_SIGNATURE_MESSAGE =
		BUNDLE.getText("exception.IllegalXMLException.noSignature.message");

	/**
	 * KeySelectorException nullKeyInfo message.
	 */
	static final TextResource KEY_SELECTOR_EXCEPTION_NULL_KEYINFO_MESSAGE =
		BUNDLE.getText("exception.KeySelectorException.nullKeyInto.message");

	/**
	 * KeySelectorException noKeyValue message.
	 */
	static final TextResource KEY_SELECTOR_EXCEPTION_NO_KEY_VALUE_MESSAGE =
		BUNDLE.getText("exception.KeySelectorException.noKeyValue.message");

	/**
	 * Creates a <code>Strings</code> object from the supplied resource bundle.
	 * 
	 * @param bundleName
	 *            The name of the bundle.
	 */
	public Strings(final String bundleName) {
		// BUNDLE must stay declared above the TextResource constants. Static fields initialize in
		// textual order, so if it were moved below them it would still be null when getText runs.
		super(bundleName);
	}
}
