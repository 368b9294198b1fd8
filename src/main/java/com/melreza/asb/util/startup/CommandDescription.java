package com.melreza.asb.util.startup;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * The CommandDescription class describes a command's
 * arguments and options, and prepares them for processing.
 *
 */
public class CommandDescription
{
    //--------------------------------------------
    // Constructors.
    //--------------------------------------------

    public CommandDescription ()
    {
        // The cast picks the String overload; a bare null would be ambiguous between String and
        // String[].
        this((String) null);
    }

    public CommandDescription (String commandLine)
    {
        // The cast selects the three-argument form through the OptionDescription[] overload rather
        // than a String[] one.
        this(commandLine, (OptionDescription[]) null);
    }

    public CommandDescription (String[] commandArguments)
    {
        this(commandArguments, (OptionDescription[]) null);
    }

    public CommandDescription (String commandLine, OptionDescription[] optionDescriptions)
    {
        this(commandLine, null, optionDescriptions);
    }

    public CommandDescription (String[] commandArguments, OptionDescription[] optionDescriptions)
    {
        this(null, commandArguments, optionDescriptions);
    }

    public CommandDescription (String commandLine, String[] commandArguments)
    {
        this(commandLine, commandArguments, null);
    }

    /**
     * No parsing happens here; arguments are stored as given and are only split by
     * buildCommandArguments.
     */
    public CommandDescription
        (String commandLine, String[] commandArguments, OptionDescription[] optionDescriptions)
    {
        setCommandLine(commandLine);
        setCommandArguments(commandArguments);
        setOptionDescriptions(optionDescriptions);
        // Must follow setOptionDescriptions because the flags are derived from the descriptions.
        buildAccelerators();
    }

    //--------------------------------------------
    // Properties.
    //--------------------------------------------

    public String getCommandLine ()
    {
        return commandLine;
    }

    public void setCommandLine (String commandLine)
    {
        this.commandLine = commandLine;
    }

    public String[] getCommandArguments ()
    {
        return commandArguments;
    }

    public void setCommandArguments (String[] commandArguments)
    {
        this.commandArguments = commandArguments;
    }

    public OptionDescription[] getOptionDescriptions ()
    {
        return optionDescriptions;
    }

    /**
     * Does not refresh the accelerator flags; call buildAccelerators afterwards or
     * retrieveOptionDescription works from stale flags.
     */
    public void setOptionDescriptions (OptionDescription[] optionDescriptions)
    {
        this.optionDescriptions = optionDescriptions;
    }

    public boolean isNamedAndDelimitedOptionsDeclared ()
    {
        return namedAndDelimitedOptionsDeclared;
    }

    public boolean isNumericalAndDelimitedOptionsDeclared ()
    {
        return numericalAndDelimitedOptionsDeclared;
    }

    public boolean isUnnamedAndDelimitedOptionsDeclared ()
    {
        return unnamedAndDelimitedOptionsDeclared;
    }

    public boolean isNamedAndUndelimitedOptionsDeclared ()
    {
        return namedAndUndelimitedOptionsDeclared;
    }

    public boolean isNumericalAndUndelimitedOptionsDeclared ()
    {
        return numericalAndUndelimitedOptionsDeclared;
    }

    public boolean isUnnamedAndUndelimitedOptionsDeclared ()
    {
        return unnamedAndUndelimitedOptionsDeclared;
    }

    //--------------------------------------------
    // Public methods.
    //--------------------------------------------

    /**
     * Build the command's arguments from a command line text.
     * If the command line text is null, an empty string or a
     * blank string, the list of command arguments will be
     * an empty string array.
     *
     * Command line text elements must be separated by blanks
     * or tabs.
     * If a blank character needs to be part of a command line
     * element, that element must be enclosed in double or
     * single quotes.
     * So, "command line" is a single command line element,
     * while command line is two separate command line elements.
     *
     * A backslash (\) can be used to introduce an escape
     * sequence, that is, a special sequence of characters.
     * The escape sequences recognized by the command line
     * parser are:
     *  \\       =>  a backslash, \
     *  \b       =>  a backspace
     *  \f       =>  a form feed
     *  \n       =>  a new line
     *  \r       =>  a carriage return
     *  \t       =>  a tab
     *  \'       =>  a single quote, never recognized as a quote
     *  \"       =>  a double quote, never recognized as a quote
     * Any other escaped character is taken as is.
     *
     * A command line element ends when it encounters a blank that
     * is not part of a quoted string, a closing quote, or the end
     * of the command line text.  A quoted string that is not
     * terminated, or a backslash at the end of the text,
     * causes an exception.
     *
     * Even if this method does not throw any exception,
     * the command arguments could still require further processing.
     * For example, commands could be specified with options
     * that are recognized either by name or by a number.
     * This processing must be handled by the application
     * using this method.
     * @throws com.melreza.asb.util.startup.EscapeSequenceMissingException
     * @throws com.melreza.asb.util.startup.UnmatchedDelimiterException
     */
    public void buildCommandArguments () throws EscapeSequenceMissingException, UnmatchedDelimiterException
    {
        ArrayList arguments;
        boolean inArgument;
        boolean inQuotedString;
        boolean escapedCharacter;
        char stringQuote;
        StringBuffer token;

        //--------------------------------------------
        // Array of command arguments.
        //--------------------------------------------

        arguments = new ArrayList();

        //--------------------------------------------
        // Flags.
        //--------------------------------------------

        inArgument = false;
        inQuotedString = false;
        escapedCharacter = false;
        // Only read while inQuotedString is true, and the opening quote always sets it first.
        stringQuote = '\"';

        //--------------------------------------------
        // Try building the command arguments.
        //--------------------------------------------

        token = new StringBuffer();
        // A null command line reads as zero characters, so the result is an empty argument array.
        int charCount = (commandLine == null) ? 0 : commandLine.length();
        for (int charNumber = 0; charNumber < charCount; charNumber ++)
        {
            char currentChar = commandLine.charAt(charNumber);
            if (escapedCharacter)
            {
                escapedCharacter = false;  // escape sequence is complete
                // Outside quotes an escape starts or continues a token. Inside quotes the token
                // ends only at the closing quote, so inArgument stays false. Example: X \t gives
                // "X" and a real tab as its own argument.
                inArgument = !inQuotedString;  // treat this as a token character
                switch (currentChar)
                {
                    case 'b': // backspace
                        token.append('\b');
                        break;
                    case 'f': // form feed
                        token.append('\f');
                        break;
                    case 'n': // new line
                        token.append('\n');
                        break;
                    case 'r': // carriage return
                        token.append('\r');
                        break;
                    case 't': // tab
                        token.append('\t');
                        break;
                    // \\, \', \" and any other \'s are handled as is
                    default: // other escaped characters
                        token.append(currentChar);
                        break;
                }
            }
            else
            {
                switch (currentChar)
                {
                    case '\t':  // tab
                    case ' ':  // blank
                        // Inside quotes, blanks and tabs are literal: "Y s" stays one argument.
                        if (inQuotedString)
                        {
                            token.append(currentChar);
                        }
                        else if (inArgument)
                        {
                            // inArgument is now false, so further blanks do nothing and runs of
                            // whitespace never produce empty arguments.
                            inArgument = false;
                            arguments.add(token.toString());
                            token = new StringBuffer();
                        }
                        break;
                    case '\"':  // double quote
                    case '\'':  // single quote
                        if (inQuotedString)
                        {
                            // The other kind of quote is literal inside a quoted string, so "Y's"
                            // gives Y's.
                            if (currentChar == stringQuote)
                            {
                                inQuotedString = false;
                                // A closing quote ends the argument at once, even with no blank
                                // after it: "ab"cd gives ab and cd. Empty quotes give an
                                // empty-string argument.
                                arguments.add(token.toString());
                                token = new StringBuffer();
                            }
                            else
                            {
                                token.append(currentChar);
                            }
                        }
                        else
                        {
                            // The token is not flushed, so text before an opening quote joins the
                            // quoted text: ab"c d" gives abc d.
                            inQuotedString = true;
                            stringQuote = currentChar;
                        }
                        break;
                    case '\\':  // back slash
                        escapedCharacter = true;  // escape sequence starting
                        break;
                    default: // other characters
                        // Forced false inside quotes so that the closing quote, not the
                        // end-of-text flush, emits the token.
                        inArgument = !inQuotedString;
                        token.append(currentChar);
                        break;
                }
            }
        }

        //--------------------------------------------
        // Verify that the command line text or its
        // last element has not ended with an isolated
        // quote character, or an escape character.
        //--------------------------------------------

        if (inQuotedString)
        {
            // Checked before the escape test, so an unclosed quote is reported even if the text
            // also ends with a backslash.
            throw new UnmatchedDelimiterException(stringQuote);
        }
        if (escapedCharacter)
        {
            throw new EscapeSequenceMissingException();
        }
        // Flushes a last token that was not followed by a blank.
        if (inArgument)
        {
           inArgument = false;
            arguments.add(token.toString());
        }
        // commandArguments is replaced only on success; when an exception is thrown, the previous
        // array is left as it was.
        commandArguments = new String[arguments.size()];
        for (int i = 0; i < arguments.size(); i ++)
        {
            commandArguments[i] = (String)arguments.get(i);
        }
    }

    /**
     * Analyze the command arguments.
     * @throws com.melreza.asb.util.startup.CannotReadLineException
     * @throws com.melreza.asb.util.startup.IsolatedOptionDelimiterException
     * @throws com.melreza.asb.util.startup.MissingPathNameException
     * @throws com.melreza.asb.util.startup.NotIntroducedByAnOptionException
     * @throws com.melreza.asb.util.startup.NoParameterExpectedException
     * @throws com.melreza.asb.util.startup.OptionNotFoundException
     * @throws com.melreza.asb.util.startup.ParameterExpectedException
     * @throws com.melreza.asb.util.startup.ParameterFileNotFoundException
     * @throws com.melreza.asb.util.startup.TooManyParametersException
     */
    public void analyzeArguments () throws CannotReadLineException,
                                            IsolatedOptionDelimiterException,
                                            MissingPathNameException,
                                            NotIntroducedByAnOptionException,
                                            NoParameterExpectedException,
                                            OptionNotFoundException,
                                            ParameterExpectedException,
                                            ParameterFileNotFoundException,
                                            TooManyParametersException

    {
        int argumentCount;
        int argumentNumber;

        // Null arguments are treated as none, so nothing is analyzed.
        argumentCount = (commandArguments == null) ? 0 : commandArguments.length;
        argumentNumber = 0;
        while (argumentNumber < argumentCount)
        {
            // Each call consumes at least its own argument, so the loop always ends.
            argumentNumber = retrieveNextOption(argumentNumber);
        }
    }

    /**
     * Retrieve the next option and verify its parameters.
     * @param argumentNumber int
     * @return int
     * @throws com.melreza.asb.util.startup.CannotReadLineException
     * @throws com.melreza.asb.util.startup.IsolatedOptionDelimiterException
     * @throws com.melreza.asb.util.startup.MissingPathNameException
     * @throws com.melreza.asb.util.startup.NotIntroducedByAnOptionException
     * @throws com.melreza.asb.util.startup.NoParameterExpectedException
     * @throws com.melreza.asb.util.startup.OptionNotFoundException
     * @throws com.melreza.asb.util.startup.ParameterExpectedException
     * @throws com.melreza.asb.util.startup.ParameterFileNotFoundException
     * @throws com.melreza.asb.util.startup.TooManyParametersException
     */
    public int retrieveNextOption (int argumentNumber) throws CannotReadLineException,
                                                                IsolatedOptionDelimiterException,
                                                                MissingPathNameException,
                                                                NotIntroducedByAnOptionException,
                                                                NoParameterExpectedException,
                                                                OptionNotFoundException,
                                                                ParameterExpectedException,
                                                                ParameterFileNotFoundException,
                                                                TooManyParametersException

    {
        // Returns the index of the first argument not consumed by this option. The index passed in
        // must be below the argument count.
        OptionDescription od;
        String inputArgument;
        String inputParameter;

        //--------------------------------------------
        // Get the next argument.
        //--------------------------------------------

        inputArgument = commandArguments[argumentNumber ++];

        //--------------------------------------------
        // Retrieve the option.
        //--------------------------------------------

        od = retrieveOptionDescription(inputArgument);

        //--------------------------------------------
        // Check if this option expects parameters.
        //--------------------------------------------

        if (od.getNumberOfParametersExpected() == 0)
        {
            // An option with no parameters consumes only its own argument.
            od.setOptionSelected(true);
            return argumentNumber;
        }

        //--------------------------------------------
        // Check if the parameters have been
        // concatenated to the option.
        //--------------------------------------------

        inputParameter = od.extractParameter(inputArgument);

        //--------------------------------------------
        // This is a numerical option.
        // Its parameters can only appear as the
        // argument that follows the option.
        // If the next argument is a number, it
        // is the value of the parameter.
        // Otherwise, the default value should be 0 and
        // the next argument is the new option.
        //--------------------------------------------

        if (inputParameter == null)
        {
            // Reached only when no parameter was attached to the option argument itself.
            if (od.isNumericalParameter())
            {
                if (argumentNumber < commandArguments.length)
                {
                    inputParameter = commandArguments[argumentNumber];
                    try
                    {
                        // Called only to test the text. "-n 5" takes "5" and advances past it,
                        // while "-n -x" uses "0" and leaves "-x" for the next option.
                        OptionDescription.convertToInteger(inputParameter);
                        argumentNumber ++;
                    }
                    catch (NumberFormatException eNumberFormat)
                    {
                        inputParameter = "0";  // default numerical parameter value
                    }
                }
                else
                {
                    inputParameter = "0";  // default numerical parameter value
                }
            }
            else

            //--------------------------------------------
            // This is not a numerical option.
            // Check if it expects optional parameters
            // (-2 parameters expected).
            //--------------------------------------------

            if (od.getNumberOfParametersExpected() == -2)
            {
                // A count of -2 means the parameter is optional. The next argument is taken unless
                // there is none or it starts with this option's delimiter, so "-o -v" selects -o
                // with no parameter.
                if (argumentNumber >= commandArguments.length ||
                    commandArguments[argumentNumber]
                                    .startsWith(od.getOptionDelimiter()))
                {
                    od.setOptionSelected(true);
                    // Returns before retrieveOptionParameters, so no parameter is recorded for the
                    // option.
                    return argumentNumber;
                }
                else
                {
                    inputParameter = commandArguments[argumentNumber ++];
                }
            }
            else
            {

            //--------------------------------------------
            // This option must have a non-null
            // parameter associated to it.
            // If no argument is left, that parameter
            // is missing.
            //--------------------------------------------

                if (argumentNumber >= commandArguments.length)
                {
                    // Any other nonzero count requires a following argument.
                    throw new ParameterExpectedException(inputArgument);
                }
                // Taken even if it starts with an option delimiter.
                inputParameter = commandArguments[argumentNumber ++];
            }
        }

        //--------------------------------------------
        // Check if multiple parameters are expected.
        //--------------------------------------------

        argumentNumber = retrieveOptionParameters(od, inputParameter, argumentNumber);
        // Set only after the parameters were accepted, so an exception leaves the option
        // unselected.
        od.setOptionSelected(true);
        return argumentNumber;
    }

    /**
     * Retrieve the option parameters.
     * @param od com.melreza.asb.util.startup.OptionDescription
     * @param initInputParameter String
     * @param initArgumentNumber int
     * @return int
     * @throws com.melreza.asb.util.startup.CannotReadLineException
     * @throws com.melreza.asb.util.startup.MissingPathNameException
     * @throws com.melreza.asb.util.startup.NoParameterExpectedException
     * @throws com.melreza.asb.util.startup.ParameterFileNotFoundException
     * @throws com.melreza.asb.util.startup.TooManyParametersException
     */
    public int retrieveOptionParameters (OptionDescription od,
                                         String initInputParameter,
                                         int initArgumentNumber)
        throws CannotReadLineException,
               MissingPathNameException,
               NoParameterExpectedException,
               ParameterFileNotFoundException,
               TooManyParametersException

    {
        // Returns the index of the next unconsumed argument, which is one higher if the path came
        // from the following argument.
        int argumentNumber;
        String inputParameter;
        int listDelimiterLength;

        argumentNumber = initArgumentNumber;
        inputParameter = initInputParameter;
        // A length of 0 or less means there is no list delimiter, and the parameter is always
        // added as a single value.
        listDelimiterLength = od.getListDelimiterLength();

        //--------------------------------------------
        // Check if this is an option that accepts
        // multiple parameters.
        //--------------------------------------------

        if (listDelimiterLength > 0 && inputParameter.startsWith(od.getListDelimiter()))
        {

            //--------------------------------------------
            // If the paremeter(s) are specified within
            // a file, retrieve the files where the
            // parameters are stored.
            //--------------------------------------------

            String s;
            // With a list delimiter "@", "@list.txt" yields "list.txt", while "@" alone takes the
            // next argument as the path.
            if (inputParameter.length() > listDelimiterLength)
            {
                s = inputParameter.substring(od.getListDelimiter().length());
            }
            else
            {
                if (argumentNumber >= commandArguments.length)
                {
                    // The delimiter was the last argument, so no path follows it.
                    throw new MissingPathNameException(od.getListDelimiter());
                }
                s = commandArguments[argumentNumber ++];
            }
            od.addParameters(s);
        }
        else

        //--------------------------------------------
        // Otherwise, add a single parameter.
        //--------------------------------------------
        {
            od.addParameter(inputParameter);
        }

        //--------------------------------------------
        // Return the number of the next command
        // line argument.
        //--------------------------------------------

        return argumentNumber;
    }

    /**
     * Retrieve the option description that matches
     * a given command line argument.

     * @param argument String
     * @return OptionDescriptions
     * @throws com.melreza.asb.util.startup.IsolatedOptionDelimiterException
     * @throws com.melreza.asb.util.startup.NotIntroducedByAnOptionException
     * @throws com.melreza.asb.util.startup.OptionNotFoundException
     */
    public OptionDescription retrieveOptionDescription (String argument)
        throws IsolatedOptionDelimiterException,
               NotIntroducedByAnOptionException,
               OptionNotFoundException

    {
        // The passes run in a fixed priority: named delimited, numerical delimited, named
        // undelimited, numerical undelimited, unnamed delimited, then plain. The first match wins,
        // and within a pass array order decides.
        int optionDescriptionCount;
        int optionDescriptionNumber;
        OptionDescription od;
        String optionName;
        boolean argumentStartsWithDelimiter;

        //--------------------------------------------
        // Compare the argument to the option
        // description.
        //--------------------------------------------

        optionName = null;
        od = null;
        optionDescriptionCount = (optionDescriptions == null) ? 0 : optionDescriptions.length;

        //--------------------------------------------
        // Check all named and delimited options,
        // such as:  -in_file.
        //--------------------------------------------

        argumentStartsWithDelimiter = false;
        // argumentStartsWithDelimiter records that some delimiter matched even when no name did.
        // The unnamed undelimited pass uses it to report an unknown option instead of taking the
        // argument as plain.
        if (isNamedAndDelimitedOptionsDeclared())
        {
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                if (od.getOptionDelimiterLength() != 0 && // it is a delimited option
                    od.getOptionNameLength() != 0 &&  // it also is a named option
                    argument.startsWith(od.getOptionDelimiter()))  // it starts properly
                {
                    argumentStartsWithDelimiter = true;
                    // An argument that is only the delimiter, such as "-", throws here. It never
                    // reaches the unnamed delimited pass when a named option uses the same
                    // delimiter.
                    if (argument.length() <= od.getOptionDelimiter().length())
                    {
                        throw new IsolatedOptionDelimiterException(od.getOptionDelimiter());
                    }
                    // Keeps the last stripped name even when nothing matches, so the final error
                    // can report it; "-ix" with delimiter "-" gives "ix".
                    optionName = argument.substring(od.getOptionDelimiter().length());
                    if (od.recognizeOption(optionName) >= 0)
                    {
                        return od;
                    }
                }
            }
        }

        //--------------------------------------------
        // Check all numerical and delimited options,
        // such as:  -i.
        //--------------------------------------------

        if (isNumericalAndDelimitedOptionsDeclared())
        {
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                if (od.getOptionDelimiterLength() != 0 && // it is a delimited option
                    od.isNumericalOption() &&  // it also is a numerical option
                    argument.startsWith(od.getOptionDelimiter()))  // it starts properly
                {
                    argumentStartsWithDelimiter = true;
                    if (argument.length() <= od.getOptionDelimiter().length())
                    {
                        throw new IsolatedOptionDelimiterException(od.getOptionDelimiter());
                    }
                    optionName = argument.substring(od.getOptionDelimiter().length());
                    if (od.recognizeOption(optionName) >= 0)
                    {
                        return od;
                    }
                }
            }
        }

        //--------------------------------------------
        // Check all named and undelimited options,
        // such as:  in_file.
        //--------------------------------------------

        if (isNamedAndUndelimitedOptionsDeclared())
        {
            // The whole argument becomes the name to report if no later pass resets it.
            optionName = argument;
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                // A length of 0 or less counts as undelimited, matching the > 0 test in
                // buildAccelerators.
                if (od.getOptionDelimiterLength() <= 0 && // it is an undelimited option
                    od.getOptionNameLength() != 0 &&  // it also is a named option
                    od.recognizeOption(optionName) >= 0)  // it is recognized
                {
                    return od;
                }
            }
        }

        //--------------------------------------------
        // Check all numerical and undelimited options,
        // such as:  100.
        //--------------------------------------------

        if (isNumericalAndUndelimitedOptionsDeclared())
        {
            optionName = argument;
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                if (od.getOptionDelimiterLength() <= 0 && // it is an undelimited option
                    od.isNumericalOption() &&  // it also is a numerical option
                    od.recognizeOption(optionName) >= 0)  // it is recognized
                {
                    return od;
                }
            }
        }

        //--------------------------------------------
        // Check all unnamed options that start with the
        // designated delimiter, such as:
        //      -
        //      --
        // If a plain one is found, it is returned.
        //--------------------------------------------

        if (isUnnamedAndDelimitedOptionsDeclared())
        {
            // A name taken from a delimited argument above is kept, so the error below reports it.
            if (!argumentStartsWithDelimiter)
            {
                optionName = null;
            }
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                if (od.getOptionDelimiterLength() != 0 && // it is a delimited option
                    argument.startsWith(od.getOptionDelimiter()))  // it starts properly
                {
                    argumentStartsWithDelimiter = true;
                    // A matching option that is not plain only marks the delimiter as seen.
                    if (od.isPlainArgument())
                    {
                        return od;
                    }
                }
            }
        }

        //--------------------------------------------
        // Check for all unnamed and undelimited
        // options, such as a list of files that are
        // parameters to a command that does not expect
        // option.
        // They are recognized only once a plain
        // command line argument is recognized as an
        // unnamed and undelimited option description.
        //--------------------------------------------

        if (isUnnamedAndUndelimitedOptionsDeclared())
        {

            //--------------------------------------------
            // Check that this argument does not start
            // like a delimited option.
            // That would happen with an entry like -ix,
            // where -i is not recognized.
            //--------------------------------------------

            if (argumentStartsWithDelimiter)
            {
                // With only "-i" declared, "-ix" is reported as an unknown option rather than
                // taken as a plain argument.
                throw new OptionNotFoundException(optionName);
            }

            //--------------------------------------------
            // Otherwise, pick up the next plain
            // unnamed option.
            // The option arguments will be checked later,
            // against the expectation of the option.
            //--------------------------------------------

            optionName = null;
            for (optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
                 optionDescriptionNumber ++)
            {
                od = optionDescriptions[optionDescriptionNumber];
                // The first plain description in array order is returned every time, so all plain
                // arguments go to the same description.
                if (od.isPlainArgument())
                {
                    return od;
                }
            }
        }

        //--------------------------------------------
        // Something went wrong:  if an option name
        // was extracted, this is a wrong option name.
        // Otherwise, the argument is not introduced
        // by an option.
        //--------------------------------------------

        if (optionName != null && optionName.length() != 0)
        {
            throw new OptionNotFoundException(optionName);
        }
        throw new NotIntroducedByAnOptionException(argument);
    }

    /**
     * Build indicators for the different types of declared options.
     */
    public void buildAccelerators ()
    {
        // The flags let retrieveOptionDescription skip whole passes, and they must be rebuilt
        // whenever optionDescriptions changes.
        int optionDescriptionCount;

        optionDescriptionCount = (optionDescriptions == null) ? 0 : optionDescriptions.length;

        // Reset first so that a rebuild drops the flags of descriptions that are no longer
        // present.
        namedAndDelimitedOptionsDeclared = false;
        numericalAndDelimitedOptionsDeclared = false;
        unnamedAndDelimitedOptionsDeclared = false;
        namedAndUndelimitedOptionsDeclared = false;
        numericalAndUndelimitedOptionsDeclared = false;
        unnamedAndUndelimitedOptionsDeclared = false;
        for (int optionDescriptionNumber = 0; optionDescriptionNumber < optionDescriptionCount;
             optionDescriptionNumber ++)
        {
            OptionDescription od = optionDescriptions[optionDescriptionNumber];
            // A named option counts only as named even if it is also numerical. An unnamed option
            // expecting no parameters sets no flag, so it is never matched.
            if (od.getOptionDelimiterLength() > 0)  // it is a delimited option
            {
                if (od.getOptionNameLength() > 0)  // it also is a named option
                {
                    namedAndDelimitedOptionsDeclared = true;
                }
                // another kind of option can only be unnamed and delimited
                // if it has parameters:  one must not be recognized as a plain
                // argument
                else if (od.getNumberOfParametersExpected() != 0)
                {
                    if (od.isNumericalOption())  // it also is a numerical option
                    {
                        numericalAndDelimitedOptionsDeclared = true;
                    }
                    else  // it is a logical and delimited option
                    {
                        unnamedAndDelimitedOptionsDeclared = true;
                    }
                }
            }
            else  // it is an undelimited option
            {
                if (od.getOptionNameLength() > 0)  // it also is a named option
                {
                    namedAndUndelimitedOptionsDeclared = true;
                }
                // another kind of option can only be unnamed and undelimited
                // if it has parameters:  one must not be recognized as a plain
                // argument
                else if (od.getNumberOfParametersExpected() != 0)
                {
                    if (od.isNumericalOption())  // it also is a numerical option
                    {
                        numericalAndUndelimitedOptionsDeclared = true;
                    }
                    else  // it is a logical and undelimited option
                    {
                        unnamedAndUndelimitedOptionsDeclared = true;
                    }
                }
            }
        }
    }

    //--------------------------------------------
    // Entry point.
    //--------------------------------------------

    /**
     * Entry point.
     */
    public static void main (String[] arguments)
    {
        // Runs only the parser self-test; the arguments and the result are ignored.
        testBuildCommandArguments(System.out, System.err);
    }

    //--------------------------------------------
    // Testing.
    //--------------------------------------------

    /**
     * Test the command line building procedure.
     * Display the results in the trace output file.
     * @param traces PrintStream
     * @param errors PrintStream
     */
    static boolean testBuildCommandArguments (PrintStream traces, PrintStream errors)
    {
        // Returns true only when each case's arguments, or its error text, equal the entry at the
        // same index in referenceArguments. The two arrays must stay parallel.
        CommandDescription commandDescription;
        String[] inputArguments;

        int commandCount;
        int commandNumber;
        String commandLine;

        int referenceArgumentCount;
        int argumentNumber;
        int argumentCount;

        boolean success;

        // These are Java literals, so "X \\t" is the parser input X \t, and the expected second
        // argument is a real tab.
        String[] inputCommands =
        {
          "",     // 0
          "  X  \t  Y  \t  Z",  // 1
          "X \\t \"Y s\" Z",  // 2
          "X \"Y\" Z",  // 3
          "X \"Y's\" Z",  // 4
          "X \\\"Y\\'s\\\" Z",  // 5
          "X Y\\ Z",  // 6
          "X Y\\\\ Z",  // 7
          "X \\\"Y's\\\" Z",  // 8
          "X Y Z\\",  // 9
        };
        // An error case holds its expected localized message as the only element.
        String[][] referenceArguments =
        {
          {},
          {"X", "Y", "Z"},
          {"X", "\t", "Y s", "Z"},
          {"X", "Y", "Z"},
          {"X", "Y's", "Z"},
          {"X", "\"Y's\"", "Z"},
          {"X", "Y Z"},
          {"X", "Y\\", "Z"},
          {Strings.E_STARTUP_UNMATCHED_DELIMITER.getText("\'")},
          {Strings.E_STARTUP_ESCAPE_SEQUENCE_MISSING.getText()},
        };

        //--------------------------------------------
        // Run through all test cases.
        //--------------------------------------------

        success = true;
        commandCount = (inputCommands == null) ? 0 : inputCommands.length;
        for (commandNumber = 0; commandNumber < commandCount; commandNumber ++)
        {
            commandLine = inputCommands[commandNumber];

            //--------------------------------------------
            // Display the command line text.
            //--------------------------------------------

            traces.println("-----------------------------------------");
            traces.println (new StringBuffer ("input command  -->")
                                .append (commandLine).append ("<--").toString());

            //--------------------------------------------
            // Check the results returned by the test:
            // the list of arguments, if any, or error
            // text.
            //--------------------------------------------

            try
            {
                commandDescription = new CommandDescription(commandLine);
                commandDescription.buildCommandArguments();
                inputArguments = commandDescription.getCommandArguments();

                argumentCount = (inputArguments == null) ? 0 : inputArguments.length;
                referenceArgumentCount = referenceArguments[commandNumber].length;
                for (argumentNumber = 0; argumentNumber < argumentCount; argumentNumber ++)
                {
                    if (argumentNumber < referenceArgumentCount)
                    {
                        if (inputArguments[argumentNumber].equals
                                (referenceArguments[commandNumber][argumentNumber]))
                        {
                            traces.println (new StringBuffer ("input argument -->")
                                                .append (inputArguments[argumentNumber])
                                                .append ("<--").toString());
                        }
                        else
                        {
                            errors.println (new StringBuffer ("***   mismatch -->")
                                                .append (inputArguments[argumentNumber])
                                                .append ("<-- found -->")
                                                .append (referenceArguments[commandNumber][argumentNumber])
                                                .append ("<-- expected").toString());
                            success = false;
                        }
                    }
                    else
                    {
                        errors.println (new StringBuffer ("***   mismatch -->")
                                            .append (inputArguments[argumentNumber])
                                            .append ("<-- not expected").toString());
                        success = false;
                    }
                }
                // Reports expected arguments that were not produced.
                for (argumentNumber = argumentCount; argumentNumber < referenceArgumentCount; argumentNumber ++)
                {
                    errors.println (new StringBuffer ("***   mismatch -->")
                                        .append (referenceArguments[commandNumber][argumentNumber])
                                        .append ("<-- missing").toString());
                    success = false;
                }
            }
            catch (StartupException eStartup)
            {
                // Compares only the first reference element, which is the message for an error
                // case.
                if (eStartup.getLocalizedMessage().equals(referenceArguments[commandNumber][0]))
                {
                    traces.println (eStartup.getLocalizedMessage());
                }
                else
                {
                    errors.println (new StringBuffer ("***   mismatch -->")
                                        .append (eStartup.getLocalizedMessage())
                                        .append ("<-- found -->")
                                        .append (referenceArguments[commandNumber][0])
                                        .append ("<-- expected").toString());
                    success = false;
                }
            }
        }
        return success;
    }

/* --- I N S T A N C E   M E M B E R S --- */

    private String commandLine;
    /**
     * Null until set or built. analyzeArguments treats null as empty, but retrieveNextOption
     * indexes it directly.
     */
    private String[] commandArguments;
    private OptionDescription[] optionDescriptions;

    private boolean namedAndDelimitedOptionsDeclared;
    private boolean numericalAndDelimitedOptionsDeclared;
    private boolean unnamedAndDelimitedOptionsDeclared;
    private boolean namedAndUndelimitedOptionsDeclared;
    private boolean numericalAndUndelimitedOptionsDeclared;
    private boolean unnamedAndUndelimitedOptionsDeclared;
} // end of public class CommandDescription
