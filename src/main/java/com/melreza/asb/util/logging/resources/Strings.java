/*
 * Exposes the logging utilities' texts as static constants, each looked up once by key from the
 * "StringData" bundle when the class initializes, through the getText and getFatal lookups
 * inherited from ResourceAccessor, so callers use the constants instead of reading the bundle.
 */
package com.melreza.asb.util.logging.resources;

import com.melreza.asb.util.format.FatalMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

/**
 * StringConstants
 */

public class Strings extends ResourceAccessor 
{
	/**
	 * Creates a new instance of this Strings class.
	 * @param name the name of the resource bundle
	 */
	public Strings(String name)
	{
		super(name);
	}

	/**
	 * Static initializers run in textual order, so this field must stay above every constant that
	 * calls getText or getFatal on it; moved below them, it would still be null when they run.
	 */
	private static final Strings BUNDLE = new Strings("StringData");

	//
	// Root logging category
	//
    public static final String ROOT_LOG_CATEGORY = "ISF-LOGGING-UTIL";

	//
	// LoggingUtils
	//
	public static final FatalMessage ASSERTION_FAILURE = BUNDLE.getFatal("fatal.Utils.ASSERTION_FAILURE",
	                                                                                   ROOT_LOG_CATEGORY);

	//
	// LoggingContext
	//
	public static final TextResource LOGGING_CONTEXT_INCOMPLETE_LOGGING_CONTEXT = BUNDLE.getText("LoggingContext.INCOMPLETE_LOGGING_CONTEXT");

	//
	// PatternParser
	//
	public static final TextResource PATTERN_PARSER_NOT_POSITIVE = BUNDLE.getText("PatternParser.NOT_POSITIVE");

	/**
	 * Each PatternParser text has its own key under the "PatternParser." prefix; a new message
	 * needs both a key in the bundle and a constant here.
	 */
	public static final TextResource PATTERN_PARSER_NOT_DECIMAL = BUNDLE.getText("PatternParser.NOT_DECIMAL");

	public static final TextResource PATTERN_PARSER_DATE_CONVERSION_EXCEPTION = BUNDLE.getText("PatternParser.DATE_CONVERSION_EXCEPTION");

	public static final TextResource PATTERN_PARSER_COULD_NOT_ASSIGN_OBJECT = BUNDLE.getText("PatternParser.COULD_NOT_ASSIGN_OBJECT");

	public static final TextResource PATTERN_PARSER_COULD_NOT_INSTANTIATE = BUNDLE.getText("PatternParser.COULD_NOT_INSTANTIATE");

	public static final TextResource PATTERN_PARSER_EXPECTED_DIGIT = BUNDLE.getText("PatternParser.EXPECTED_DIGIT");

	public static final TextResource PATTERN_PARSER_UNEXPECTED_CHARACTER = BUNDLE.getText("PatternParser.UNEXPECTED_CHARACTER");

	//
	// Args
	//
	public static final TextResource ARGS_NO_VISIBLE_CONTENT = BUNDLE.getText("Args.NO_VISIBLE_CONTENT");

	public static final TextResource ARGS_NOT_IN_RANGE = BUNDLE.getText("Args.NOT_IN_RANGE");

	public static final TextResource ARGS_COLLECTION_IS_EMPTY = BUNDLE.getText("Args.COLLECTION_IS_EMPTY");

	//
	// Util
	//
	public static final TextResource UTIL_LOW_IS_GREATER_THAN_HIGH = BUNDLE.getText("Util.LOW_IS_GREATER_THAN_HIGH");

	public static final TextResource UTIL_CANNOT_PARSE = BUNDLE.getText("Util.CANNOT_PARSE");

	public static final TextResource UTIL_MUST_NOT_BE_NULL = BUNDLE.getText("Util.MUST_NOT_BE_NULL");
}
