/*
 * Describes one expected command-line option and collects the parameters given for it. A
 * description holds the matching rules (name, case sensitivity, shortcut prefixes, numerical
 * forms) and three separator strings. recognizeOption decides whether an argument belongs to the
 * option and how many leading characters it takes, extractParameter pulls the inline parameter out
 * of an argument, and addParameter, addParameters and reduceSynonym fill the shared parameter list
 * under the expected-count limit. The selected flag changes only through setOptionSelected or
 * reduceSynonym, and getParameters returns null until it is set.
 */
package com.melreza.asb.util.startup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OptionDescription {
    // class constants
    public final static String DEFAULT_OPTION_DELIMITER = "-";
    public final static String DEFAULT_LIST_DELIMITER = "@";
    public final static String DEFAULT_PARAMETER_ASSIGNER = "=";
    /**
     * Sentinel for numberOfParametersExpected meaning no upper bound: a parameter count never
     * equals -1, so the limit check in addParameter never fires.
     */
    public final static int ONE_OR_MORE = -1;
    /**
     * Sentinel for numberOfParametersExpected allowing at most one parameter; addParameter treats
     * a count of 1 as full.
     */
    public final static int ZERO_OR_ONE = -2;

    // instance variables
    private String optionName;
    private boolean caseSensitiveName;
    /**
     * Either an exact count of 0 or more, or one of the sentinels ONE_OR_MORE or ZERO_OR_ONE; in
     * the delimiter-deriving constructor, 0 or 1 leaves the list delimiter null, and 0 also leaves
     * the parameter assigner null.
     */
    private int numberOfParametersExpected;
    private boolean extraOccurrencesAllowed;
    private boolean numericalOption;
    private boolean numericalParameter;
    private boolean rawList;
    private boolean shortcutAllowed;
    private String listDelimiter;
    private String optionDelimiter;
    private String parameterAssigner;
    /**
     * Neither addParameter nor recognizeOption sets this; only setOptionSelected and reduceSynonym
     * change it, and getParameters returns null while it is false.
     */
    private boolean optionSelected;
    /**
     * List of String parameters, left null until the first addParameter call; getParameterCount
     * and getParameterAt treat null as empty.
     */
    private ArrayList optionParameters;

    // constructors
    public OptionDescription() {
            // Describes a plain argument with no name and ONE_OR_MORE parameters, which yields a
            // list delimiter of "@" but no option delimiter or parameter assigner.
            this((String) null, ONE_OR_MORE);
        }

    public OptionDescription(String optionName) {
            // Names a switch with no parameters, so addParameter on it throws
            // NoParameterExpectedException unless extra occurrences are allowed later.
            this(optionName, 0);
        }

    public OptionDescription(String optionName, int numberOfParametersExpected) {
            // By default, shortcuts are allowed for option names.
            this(optionName, true, numberOfParametersExpected);
        }

    public OptionDescription(String optionName, boolean shortcutAllowed, int numberOfParametersExpected) {
            // By default, neither extra option occurrences, nor numerical options or parameters are allowed.
            // By default, option names are NOT case sensitive.
            this(optionName, false, false, false, false, false, shortcutAllowed, numberOfParametersExpected);
        }

    /**
     * Unlike the shorter constructors, this one turns shortcuts off, so the full name must be
     * present in the argument.
     */
    public OptionDescription(String optionName, boolean caseSensitiveName, boolean numericalParameter, int numberOfParametersExpected) {
            // By default, extra option occurrences, numerical options and raw lists of parameters for concatenated
            // files are NOT allowed.
            // Shortcuts are NOT allowed for option names.
            this(optionName, caseSensitiveName, false, false, numericalParameter, false, false, numberOfParametersExpected);
        }

    /**
     * Delimiters are derived from the other settings: for example ("pattern", n = 1) gets no list
     * delimiter, "-" and "=", while a nameless, non-numerical description with n = ONE_OR_MORE
     * gets only "@".
     */
    public OptionDescription(String optionName, boolean caseSensitiveName, boolean extraOccurrencesAllowed,
                boolean numericalOption, boolean numericalParameter, boolean rawList,
                boolean shortcutAllowed, int numberOfParametersExpected) {
            // By default, the list delimiter is "@" unless zero or one parameter is expected,
            // the option delimiter is "-" for named or numerical options and
            // the parameter assigner is "=" for named options expecting parameters.
            this(optionName, caseSensitiveName, extraOccurrencesAllowed, numericalOption, numericalParameter, rawList, shortcutAllowed, numberOfParametersExpected,
                    numberOfParametersExpected == 0 || numberOfParametersExpected == 1 ? null : "@",
                    (optionName == null || optionName.length() == 0) && !numericalOption ? null : "-",
                    optionName == null || optionName.length() == 0 || numberOfParametersExpected == 0 ? null : "=");
        }

    /**
     * Takes every setting explicitly; a null delimiter counts as length 0 in the get...Length
     * methods, which switches that separator off during matching. A new description starts
     * unselected with no parameter list.
     */
    public OptionDescription(String optionName, boolean caseSensitiveName, boolean extraOccurrencesAllowed,
                boolean numericalOption, boolean numericalParameter, boolean rawList,
                boolean shortcutAllowed, int numberOfParametersExpected,
                String listDelimiter, String optionDelimiter, String parameterAssigner) {
            super();
            this.optionName = optionName;
            this.caseSensitiveName = caseSensitiveName;
            this.extraOccurrencesAllowed = extraOccurrencesAllowed;
            this.numericalOption = numericalOption;
            this.numericalParameter = numericalParameter;
            this.rawList = rawList;
            this.shortcutAllowed = shortcutAllowed;
            this.numberOfParametersExpected = numberOfParametersExpected;
            this.listDelimiter = listDelimiter;
            this.optionDelimiter = optionDelimiter;
            this.parameterAssigner = parameterAssigner;

            this.optionSelected = false;
            this.optionParameters = null;
        }

    // instance methods
    
    public int getNumberOfParametersExpected() {
            return numberOfParametersExpected;
        }

    public void setNumberOfParametersExpected(int numberOfParametersExpected) {
            this.numberOfParametersExpected = numberOfParametersExpected;
        }

    public void setExtraOccurrencesAllowed(boolean extraOccurrencesAllowed) {
            this.extraOccurrencesAllowed = extraOccurrencesAllowed;
        }

    public String getOptionName() {
            return optionName;
        }

    public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

    public boolean isCaseSensitiveName() {
            return caseSensitiveName;
        }

    public void setCaseSensitiveName(boolean caseSensitiveName) {
            this.caseSensitiveName = caseSensitiveName;
        }

    public boolean isNumericalOption() {
            return numericalOption;
        }

    public void setNumericalOption(boolean numericalOption) {
            this.numericalOption = numericalOption;
        }

    public boolean isNumericalParameter() {
            return numericalParameter;
        }

    public void setNumericalParameter(boolean numericalParameter) {
            this.numericalParameter = numericalParameter;
        }

    public boolean isRawList() {
            return rawList;
        }

    public void setRawList(boolean rawList) {
            this.rawList = rawList;
        }

    public boolean isShortcutAllowed() {
            return shortcutAllowed;
        }

    public void setShortcutAllowed(boolean shortcutAllowed) {
            this.shortcutAllowed = shortcutAllowed;
        }

    public String getListDelimiter() {
            return listDelimiter;
        }

    public void setListDelimiter(char listDelimiter) {
            setListDelimiter(new String(new char[] {listDelimiter}));
        }

    public void setListDelimiter(String listDelimiter) {
            this.listDelimiter = listDelimiter;
        }

    public String getOptionDelimiter() {
            return optionDelimiter;
        }

    public void setOptionDelimiter(char optionDelimiter) {
            setOptionDelimiter(new String(new char[] {optionDelimiter}));
        }

    public void setOptionDelimiter(String optionDelimiter) {
            this.optionDelimiter = optionDelimiter;
        }

    public String getParameterAssigner() {
            return parameterAssigner;
        }

    public void setParameterAssigner(char parameterAssigner) {
            setParameterAssigner(new String(new char[] {parameterAssigner}));
        }

    public void setParameterAssigner(String parameterAssigner) {
            this.parameterAssigner = parameterAssigner;
        }

    public boolean isOptionSelected() {
            return optionSelected;
        }

    public void setOptionSelected(boolean optionSelected) {
            this.optionSelected = optionSelected;
        }

    /**
     * Appends one parameter while enforcing the expected count. With a count of 0, the argument is
     * dropped silently when extra occurrences are allowed and rejected otherwise. When the list is
     * already full, extra occurrences replace the last parameter instead of failing: with n = 1
     * and ["a"], adding "b" leaves ["b"].
     */
    public void addParameter(String argument) throws NoParameterExpectedException, TooManyParametersException {
            if (numberOfParametersExpected == 0) {
                if (!extraOccurrencesAllowed) {
                    throw new NoParameterExpectedException(optionName);
                }
            } else {
                // The list is full when the count reaches the exact number, or when it holds one
                // parameter under ZERO_OR_ONE; ONE_OR_MORE never counts as full.
                if (numberOfParametersExpected == getParameterCount() ||
                        numberOfParametersExpected == ZERO_OR_ONE && getParameterCount() == 1) {
                    if (!extraOccurrencesAllowed) {
                        throw new TooManyParametersException(optionName, numberOfParametersExpected);
                    } else {
                        // Replace the last parameter with the new one.
                        optionParameters.remove(getParameterCount() - 1);
                    }
                }
                if (optionParameters == null) {
                    optionParameters = new ArrayList();
                }
                optionParameters.add(argument);
            }
        }

    /**
     * Removes and returns the most recently added parameter, or returns null when there is none.
     */
    public String popParameter() {
            int parameterCount = getParameterCount();
            String parameter;

            if (parameterCount == 0) {
                parameter = null;
            } else {
                parameter = getParameterAt(parameterCount - 1);
                removeParameterAt(parameterCount - 1);
            }
            return parameter;
        }

    /**
     * The count check also covers the null list, so calling this before any parameter was added
     * does nothing.
     */
    public void removeAllParameters() {
            if (getParameterCount() > 0) {
                optionParameters.clear();
            }
        }

    public int getParameterCount() {
            return optionParameters == null ? 0 : optionParameters.size();
        }

    public String getParameter() {
            return getParameterAt(0);
        }

    /**
     * Returns a new array of the parameters in insertion order: null when unselected, and an empty
     * array when selected with no parameters.
     */
    public String[] getParameters() {
            if (!isOptionSelected()) {
                return null;
            }

            int valueCount = getParameterCount();
            String[] optionValues = new String[valueCount];
            for (int valueNumber = 0; valueNumber < valueCount; valueNumber++) {
                optionValues[valueNumber] = getParameterAt(valueNumber);
            }
            return optionValues;
        }

    /**
     * Yields null for a missing list or an index past the end; a negative index still reaches
     * ArrayList.get and throws IndexOutOfBoundsException.
     */
    public String getParameterAt(int parameterIndex) {
            return optionParameters == null || parameterIndex >= optionParameters.size() ?
                null :
                (String) optionParameters.get(parameterIndex);
        }

    /**
     * Requires at least one parameter to have been added, since the list is not created here and
     * the index goes straight to ArrayList.remove.
     */
    public void removeParameterAt(int parameterIndex) {
            optionParameters.remove(parameterIndex);
        }

    public int getOptionNameLength() {
            return optionName == null ? 0 : optionName.length();
        }    

    public int getListDelimiterLength() {
            return listDelimiter == null ? 0 : listDelimiter.length();
        }

    public int getOptionDelimiterLength() {
            return optionDelimiter == null ? 0 : optionDelimiter.length();
        }

    public int getParameterAssignerLength() {
            return parameterAssigner == null ? 0 : parameterAssigner.length();
        }

    // A plain argument has no option name, is not numerical and expects parameters.
    public boolean isPlainArgument() {
            return this.numberOfParametersExpected != 0 && !isNumericalOption() && getOptionNameLength() == 0;
        }    

    /**
     * Returns -1 when the argument does not belong to this option, and otherwise how many leading
     * characters the option consumes, 0 meaning none. Matching starts at the first character, so
     * any option delimiter must already be gone. With option "pattern" (n = 1, numerical
     * parameter, no shortcuts), "pattern" gives 7, "PATTERN=" gives 8, "pattern2" gives 7 and
     * "patternz" gives -1.
     */
    public int recognizeOption(String argument) {
            int argumentLength = argument == null ? 0 : argument.length();
            int recognizedNameLength;

            // A plain argument matches only an empty argument here; a non-empty one falls through
            // and fails the name match below, because optionStarts returns 0 for a nameless
            // description.
            if (argumentLength == 0 && getOptionNameLength() == 0 && !isNumericalOption() && numberOfParametersExpected != 0) {
                return 0;
            }

            // A numerical option claims the argument, consuming none of it, when the argument
            // parses as an unsigned integer; a null argument fails conversion and yields -1.
            if (isNumericalOption()) {
                try {
                    convertToInteger(argument);
                    return 0;
                } catch (NumberFormatException eNumberFormat) {
                    return -1;
                }
            }

            if ((recognizedNameLength = optionStarts(argument)) == 0) {
                return -1;
            }            

            // The whole argument is the recognized option name.
            if (argumentLength == recognizedNameLength) {
                return argumentLength;
            }
    
            // The present option expects no parameter but the argument goes on past the name.
            if (numberOfParametersExpected == 0) {
                return -1;
            }

            // Only the text after the matched name is examined from here; with shortcuts that name
            // may be a prefix, such as "verb" for "verbose".
            argument = argument.substring(recognizedNameLength);

            // A parameter assigner separates the present option from its expected parameter(s).
            if (getParameterAssignerLength() > 0 && argument.startsWith(getParameterAssigner())) {
                // The assigner counts as consumed, so a caller taking substring(result) gets just
                // the parameter: "pattern=5" gives 8 and leaves "5".
                return recognizedNameLength + getParameterAssignerLength();
            }
    
            // A list delimiter separates the prefix of the argument from the list of parameter(s).
            if (getListDelimiterLength() > 0 && argument.startsWith(getListDelimiter())) {  
                // The list delimiter is not counted, so it stays at the front of the remaining
                // text.
                return recognizedNameLength;
            }
    
            // The remaining part of the argument must contain a numerical parameter.
            if (!isNumericalParameter()) {
                return -1;
            }
            // Text after the name that is neither the assigner nor the list delimiter is accepted
            // only as an integer, such as the "2" in "pattern2".
            try {
                convertToInteger(argument);
                return recognizedNameLength;
            } catch (NumberFormatException eNumberFormat) {
                return -1;
            }
        }
    
    /**
     * Unlike recognizeOption, this expects the argument to still begin with the option delimiter,
     * and it removes that many characters without checking them. It returns the text after the
     * name and any assigner, or null when the name ends the argument: "-pattern=5" gives "5",
     * "-pattern2" gives "2" and "-pattern" gives null. A list delimiter is not removed.
     */
    public String extractParameter(String argument) {
            int argumentLength = argument == null ? 0 : argument.length();

            if (getOptionDelimiterLength() > 0) {
                argument = argument.substring(getOptionDelimiterLength());
                argumentLength -= getOptionDelimiterLength();
            }

            // With no name, everything left after the delimiter is the parameter, such as the
            // digits of a numerical option.
            if (getOptionNameLength() == 0) {
                return argument;
            }

            // Repeats the prefix match so that a shortcut name removes only the characters it
            // actually matched.
            int recognizedNameLength = optionStarts(argument);            

            // There is no parameter directly after this option name.
            if (argumentLength == recognizedNameLength) {
                return null;
            }

            argument = argument.substring(recognizedNameLength);

            // A parameter assigner separates the present option from its expected parameter(s).
            if (getParameterAssignerLength() > 0 && argument.startsWith(getParameterAssigner())) {
                return argument.substring(getParameterAssignerLength());
            }

            // Return the remaining part of the argument as a parameter.
            return argument;
        }

    /**
     * Reads a parameter file and adds each line through addParameter, so the expected-count rules
     * apply line by line. Raw lists keep every line as read, blank ones included; otherwise lines
     * are trimmed and blank lines skipped. Parameters added before an exception stay in the list.
     */
    public void addParameters(String pathName) throws CannotReadLineException, MissingPathNameException, NoParameterExpectedException,
            ParameterFileNotFoundException, TooManyParametersException {
            // Ensure pathName is available.
            if (pathName == null || pathName.length() == 0) {
                throw new MissingPathNameException(getListDelimiter());
            }

            FileInputStream argumentsStream;
            try {
                argumentsStream = new FileInputStream(pathName);
            } catch (FileNotFoundException eFileNotFound) {
                throw new ParameterFileNotFoundException(pathName, eFileNotFound);
            }

            // No charset is given, so the file is decoded with the platform default charset.
            InputStreamReader argumentsStreamReader = new InputStreamReader(argumentsStream);
            BufferedReader argumentsBufferedReader = new BufferedReader(argumentsStreamReader);

            String line;
            try {
                while ((line = argumentsBufferedReader.readLine()) != null) {
                    if (isRawList()) {
                        addParameter(line);
                    } else {
                        line = line.trim();
                        if (line.length() > 0) {
                            addParameter(line);
                        }
                    }
                }
            } catch (IOException eIO) {
                throw new CannotReadLineException(pathName, eIO);
            } finally {
                // The reader is closed on every path, including when addParameter throws; a
                // failure while closing is ignored so it cannot replace the exception already in
                // flight.
                try {
                    argumentsBufferedReader.close();
                } catch (IOException eIO) {
                }
            }
        }

    /**
     * Folds a synonym's collected parameters into this description. When the synonym was selected,
     * its parameters are added in order, this description becomes selected and the synonym is
     * emptied. The synonym is deselected in any case that returns normally; if addParameter throws
     * midway, the synonym keeps its parameters and selection, while those already copied stay
     * here.
     */
    public void reduceSynonym(OptionDescription synonymDescription) throws NoParameterExpectedException, TooManyParametersException {
            int parameterCount = synonymDescription.getParameterCount();

            // Empty the synonym option before returning.
            if (synonymDescription.isOptionSelected()) {
                for (int parameterNumber = 0; parameterNumber < parameterCount; parameterNumber++) {
                    addParameter(synonymDescription.getParameterAt(parameterNumber));
                }
                setOptionSelected(true);
                synonymDescription.removeAllParameters();
            }
            synonymDescription.setOptionSelected(false);
        }

    /**
     * Accepts only text that starts with a digit, so signed forms such as "-5" or "+5" are
     * rejected here even though Integer.valueOf would parse them; values beyond the int range
     * still throw NumberFormatException from Integer.valueOf.
     */
    public static Integer convertToInteger(String argument) throws NumberFormatException {
            if (argument == null || argument.length() <= 0 || !Character.isDigit(argument.charAt(0))) {
                throw new NumberFormatException(argument);
            }
            return Integer.valueOf(argument);
        }


    // private methods

    private int optionStarts(String argument) {
            // Returns how many characters of the option name match the start of the argument, or 0
            // for no match or no name. Without shortcuts the whole name must match; with shortcuts
            // the longest matching prefix of the name is taken. Case is folded with toLowerCase
            // unless the name is case sensitive.
            int optionNameLength = getOptionNameLength();

            if (optionNameLength == 0) {
                return 0;
            }

            if (isShortcutAllowed()) {
                String theArgument, theOptionName;
                if (isCaseSensitiveName()) {
                    theArgument = argument;
                    theOptionName = optionName;
                } else {
                    theArgument = argument.toLowerCase();
                    theOptionName = optionName.toLowerCase();
                }

                // Try to match as long a start of this option name as possible with the beginning of the argument.
                for (;(optionNameLength > 0) && (!theArgument.startsWith(theOptionName)); optionNameLength--) {
                    // The name is cut one character before its length is decremented, so
                    // theOptionName always has optionNameLength characters: "verbose" against
                    // "verb" shrinks to "verb" and returns 4, and against "x" it shrinks to empty
                    // and returns 0.
                    theOptionName = theOptionName.substring(0, optionNameLength - 1);
                }
                
                return optionNameLength;
            }

            // Shortcuts are not allowed.
            if (isCaseSensitiveName()) {
                return argument.startsWith(optionName) ? optionNameLength : 0;
            } else {
                return argument.toLowerCase().startsWith(optionName.toLowerCase()) ? optionNameLength : 0;
            }
        }

    // class methods

    static void testRecognizeOption() {
        // Prints how each sample argument is recognized, one line per pair, with the matched
        // length and the text left after it.
        OptionDescription[] optionDescriptions = {
            new OptionDescription("verbose"), new OptionDescription("Version", true, false, 1), new OptionDescription("pattern", false, true, 1)
        };

        String[][] arguments = {
            {"verbose", "verbose=", "verbosez", "verbose2", "verbose=true"},
            {"version", "VERSION", "Version", "Vers", ""},
            {"pattern", "PATTERN=", "patternz", "pattern2", "pattern=5"}
        };

        // Descriptions and argument rows are paired by index, so both arrays must keep the same
        // order and length.
        for (int i = 0; i < optionDescriptions.length; i++) {
            for (int j = 0; j < arguments[i].length; j++) {
                String argument = arguments[i][j];

                System.out.print(optionDescriptions[i].getOptionName() + " | " + arguments[i][j] + " | ");
                int k = optionDescriptions[i].recognizeOption(argument);
                // A result of 0 is printed alone because nothing was consumed; a result equal to
                // the argument length means no text is left for a parameter.
                if (k == 0) {
                    System.out.println("0");
                } else if (k == arguments[i][j].length()) {
                    System.out.println(k + " | <empty string>");
                } else if (k > 0) {
                    System.out.println(k + " | " + arguments[i][j].substring(k));
                } else  {
                    System.out.println(-1 + " | <option not found>");
                }
            }
        }
    }

} // End of OptionDescription
