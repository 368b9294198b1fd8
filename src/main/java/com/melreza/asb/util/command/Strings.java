/*
 * Looks up localized text for help messages, usage patterns and argument errors from the resource
 * bundle named StringData, and exposes each one as a package-level constant. One shared instance,
 * created in the first static field, does every lookup by key through getText when the class
 * initializes. Static fields initialize in the order they appear, so any new constant must be
 * declared after BUNDLE, or it would see BUNDLE still null.
 */
package com.melreza.asb.util.command;

import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

class Strings extends ResourceAccessor {
    private static final Strings BUNDLE = new Strings("StringData");

    static final TextResource VERBOSE_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.verboseMode.help");
    static final TextResource OUTPUT_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.outputMode.help");
    static final TextResource LOG_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.logMode.help");
    static final TextResource LOGERROR_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.logerrorMode.help");
    static final TextResource LOGINFO_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.loginfoMode.help");
    static final TextResource LOGLEVEL_MODE_ARGUMENT_HELP =
        BUNDLE.getText("argument.loglevelMode.help");
    static final TextResource HELP_MODE_ARGUMENT_HELP = 
        BUNDLE.getText("argument.helpMode.help");
    static final TextResource USAGE_PATTERN =
        BUNDLE.getText("pattern.usage");
    static final TextResource USAGE_PATTERN_NEW =
        BUNDLE.getText("pattern.usage.new");
    static final TextResource UNKNOWN_ARGUMENT =
        BUNDLE.getText("error.unknownArgument");

    static final TextResource REPEATED_ARGUMENT =
        BUNDLE.getText("error.repeatedArgument");

    static final TextResource MISSING_VALUE =
        BUNDLE.getText("error.missingValue");

    static final TextResource MISSING_ARGUMENT =
        BUNDLE.getText("error.missingArgument");

    /**
     * Read from the same shared instance as the texts above.
     */
    static final String LOG_CATEGORY = BUNDLE.getMessageCategory();

    public Strings(String file) {
        super(file);
    }
}
