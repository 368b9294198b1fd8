package com.melreza.asb.util.startup;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.ResourceAccessor;

/**
 * Manages formatted version of all of the String constants in this project.
 */
public class Strings extends ResourceAccessor {

    // Static data
    private final static Strings BUNDLE = new Strings("StringData");

    /**
     * A line cannot be read from a parameter file.
     */
    static final ErrorMessage E_STARTUP_CANNOT_READ_LINE = BUNDLE.getError("error.startupCannotReadLine");

    /**
     * Quote sign not preceded by an escape character.
     */
    static final ErrorMessage E_STARTUP_ESCAPE_SEQUENCE_MISSING = BUNDLE.getError("error.startupEscapeSequenceMissing");

    /**
     * Option delimiter ends argument list.
     */
    static final ErrorMessage E_STARTUP_ISOLATED_OPTION_DELIMITER = BUNDLE.getError("error.startupIsolatedOptionDelimiter");

    /**
     * Path name not specified for a list of parameters.
     */
    static final ErrorMessage E_STARTUP_MISSING_PATH_NAME = BUNDLE.getError("error.startupMissingPathName");

    /**
     * An option expecting no parameter has a parameter.
     */
    static final ErrorMessage E_STARTUP_NO_PARAMETER_EXPECTED = BUNDLE.getError("error.startupNoParameterExpected");

    /**
     * Argument has not been introduced by an option delimiter or any known option name.
     */
    static final ErrorMessage E_STARTUP_NOT_INTRODUCED_BY_AN_OPTION = BUNDLE.getError("error.startupNotIntroducedByAnOption");

    /**
     * Unknown option name.
     */
    static final ErrorMessage E_STARTUP_OPTION_NOT_FOUND = BUNDLE.getError("error.startupOptionNotFound");

    /**
     * At least one parameter is expected for an option.
     */
    static final ErrorMessage E_STARTUP_PARAMETER_EXPECTED = BUNDLE.getError("error.startupParameterExpected");

    /**
     * Cannot locate the parameter file specified.
     */
    static final ErrorMessage E_STARTUP_PARAMETER_FILE_NOT_FOUND = BUNDLE.getError("error.startupParameterFileNotFound");

    /**
     * Too many parameters follow an option.
     */
    static final ErrorMessage E_STARTUP_TOO_MANY_PARAMETERS = BUNDLE.getError("error.startupTooManyParameters");

    /**
     * Unmatched delimiter.
     */
    static final ErrorMessage E_STARTUP_UNMATCHED_DELIMITER = BUNDLE.getError("error.startupUnmatchedDelimiter");

    // Constants
    static final String LOG_CATEGORY   = "ISF-UTIL-STARTUP";

    /**
     * Constructor for format accessor based on the given resource bundle.
     * @param bundleName name of resource bundle
     */
    public Strings(String bundleName) {
        // This runs while BUNDLE is being initialized. Static fields are set in textual order, so
        // BUNDLE must stay declared above the ErrorMessage constants that call BUNDLE.getError.
        super(bundleName);
        // LOG_CATEGORY is a compile-time constant, so its value is available here even though
        // class initialization is still in progress.
        setMessageCategory(LOG_CATEGORY);
    }

} // End of class Strings
