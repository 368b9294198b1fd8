/*
 * Checks how CommandDescription splits a command line into arguments and matches them against
 * OptionDescriptions. The analyzed helper runs splitting, accelerator building and analysis in
 * that order. The tests then read the results back from the OptionDescription objects, which
 * analysis updates in place, or check the exception and its localized message.
 */
package com.melreza.asb.util.startup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class CommandDescriptionTest
{
    private static CommandDescription analyzed(String line, OptionDescription[] options) throws Exception
    {
        CommandDescription cd = new CommandDescription(line, options);
        cd.buildCommandArguments();
        cd.buildAccelerators();
        cd.analyzeArguments();
        return cd;
    }

    @Test
    void selfTestMatchesEveryCase()
    {
        ByteArrayOutputStream traces = new ByteArrayOutputStream();
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // True, with nothing written to the error stream, means the built-in cases matched; the
        // traces include the case of an unmatched single quote.
        assertTrue(CommandDescription.testBuildCommandArguments(new PrintStream(traces), new PrintStream(errors)));
        assertEquals("", errors.toString());
        assertTrue(traces.toString().contains("The delimiter ' is not matched."));
    }

    @Test
    void quotedLinesSplitAndUnmatchedDelimitersFail() throws Exception
    {
        // Double and single quotes both group text and are stripped: "a b" becomes one argument
        // and 'c' becomes c.
        CommandDescription cd = new CommandDescription("copy \"a b\" 'c'");
        cd.buildCommandArguments();
        assertArrayEquals(new String[] {"copy", "a b", "c"}, cd.getCommandArguments());
        // An opening quote with no closing one fails while splitting, and the message names that
        // delimiter.
        UnmatchedDelimiterException e = assertThrows(UnmatchedDelimiterException.class,
                () -> new CommandDescription("copy \"a b").buildCommandArguments());
        assertEquals("The delimiter \" is not matched.", e.getLocalizedMessage());
    }

    @Test
    void optionsMatchTheirDescriptions() throws Exception
    {
        // in, declared with 1, takes the next argument as its parameter; verbose, declared with 0,
        // takes none and is only marked selected.
        OptionDescription in = new OptionDescription("in", 1);
        OptionDescription verbose = new OptionDescription("verbose", 0);
        analyzed("-in a.txt -verbose", new OptionDescription[] {in, verbose});
        assertTrue(verbose.isOptionSelected());
        assertEquals("a.txt", in.getParameter());

        // The unknown option is named in the message without its leading dash.
        assertEquals("The option out is not known.", assertThrows(OptionNotFoundException.class,
                () -> analyzed("-out x", new OptionDescription[] {new OptionDescription("in", 1)})).getLocalizedMessage());
        // An option that needs a parameter but ends the line throws ParameterExpectedException.
        assertThrows(ParameterExpectedException.class,
                () -> analyzed("-in", new OptionDescription[] {new OptionDescription("in", 1)}));
        // With "+" arguments and plain ones declared, an unknown "-" option is still rejected.
        assertThrows(OptionNotFoundException.class, () -> analyzed("-x", new OptionDescription[] {
            new OptionDescription("in", 1), new OptionDescription(null, false, false, false, false, false, false,
                    OptionDescription.ONE_OR_MORE, null, "+", null), new OptionDescription()}));
    }
}
