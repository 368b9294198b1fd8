/*
 * Tests the argument parsing behind BulkActionHelper. processArgs turns an argument array into a
 * CommandLine whose arguments come back typed, fills defaults for omitted ones, and rejects bad
 * input with an InvalidArgumentsException that names the argument. CommandLine and its descriptors
 * are also built directly, to check required arguments and rejected descriptor sets. The list
 * helpers split text on a tilde or on a given separator.
 */
package com.melreza.asb.util.command;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.security.BulkActionHelper;

import org.junit.jupiter.api.Test;

class BulkActionHelperTest
{
    /**
     * JUnit Jupiter creates a new test instance for each test method by default, so each test gets
     * its own helper.
     */
    private BulkActionHelper helper = new BulkActionHelper();

    @Test
    void argumentsAreReadBackTyped() throws Exception
    {
        // -usr and -a_usr are short names for user and add_user, and -primary takes no value.
        // add_user may be given twice, which host does not allow.
        CommandLine line = helper.processArgs(new String[] {"-host", "db1", "-port", "9443", "-usr", "root",
            "-primary", "-add_user", "bob~carol", "-a_usr", "dave"});
        assertEquals("db1", ((StringCommandLineArgument) line.getArgument("host")).getValue());
        // The long-typed port reads the text 9443 back as a Long.
        assertEquals(9443L, ((LongCommandLineArgument) line.getArgument("port")).getValue());
        assertEquals("root", ((StringCommandLineArgument) line.getArgument("user")).getValue());
        assertTrue(line.getArgument("primary") instanceof ToggleCommandLineArgument);
        // getValues keeps every occurrence in order, while getValue gives the first, bob~carol,
        // which parseList then splits at the tilde.
        assertArrayEquals(new String[] {"bob~carol", "dave"},
                ((StringCommandLineArgument) line.getArgument("add_user")).getValues());
        assertArrayEquals(new String[] {"bob", "carol"},
                helper.parseList(((StringCommandLineArgument) line.getArgument("add_user")).getValue()));
        assertEquals(12, helper.getCommandLineArgumentDescriptors().length);
        // Each usage line shows the name, its alias, a value placeholder and the description; the
        // whole usage text is the failure message.
        assertTrue(line.getUsage().contains("-user -usr <value>  The user name to log in with."), line.getUsage());
    }

    @Test
    void defaultsFillWhatIsLeftOut() throws Exception
    {
        CommandLine line = helper.processArgs(new String[0]);
        assertEquals("localhost", ((StringCommandLineArgument) line.getArgument("host")).getValue());
        assertEquals(9080L, ((LongCommandLineArgument) line.getArgument("port")).getValue());
        assertEquals("admin", ((StringCommandLineArgument) line.getArgument("password")).getValue());
        // A toggle that is not given reads as null, and file has no default, so it is null too.
        assertNull(line.getArgument("primary"));
        assertNull(line.getArgument("file"));
    }

    @Test
    void badInputIsRejectedWithItsMessage() throws Exception
    {
        assertThrows(InvalidArgumentsException.class, () -> helper.processArgs(new String[] {"-port", "many"}));
        assertEquals("The argument -bogus is not known.", assertThrows(InvalidArgumentsException.class,
                () -> helper.processArgs(new String[] {"-bogus", "x"})).getMessage());
        assertEquals("The argument -user needs a value.", assertThrows(InvalidArgumentsException.class,
                () -> helper.processArgs(new String[] {"-user"})).getMessage());
        assertEquals("The argument -host may be given only once.", assertThrows(InvalidArgumentsException.class,
                () -> helper.processArgs(new String[] {"-host", "a", "-host", "b"})).getMessage());
        // This flag combination makes -in required with no default, as the next assertion shows.
        CommandLineArgumentDescriptor required = new CommandLineArgumentDescriptor("in", "i", "input", false, true,
                false, CommandLineArgument.INT_TYPE, null);
        assertEquals("The argument -in is required.", assertThrows(InvalidArgumentsException.class,
                () -> new CommandLine(new CommandLineArgumentDescriptor[] {required}, new String[0])).getMessage());
        assertEquals(7, ((IntCommandLineArgument) new CommandLine(new CommandLineArgumentDescriptor[] {required},
                new String[] {"-i", "7"}).getArgument("in")).getValue());
        // Two descriptors with the same name fail when the CommandLine is built, even with no
        // arguments.
        assertThrows(IllegalArgumentDescriptorException.class, () -> new CommandLine(
                new CommandLineArgumentDescriptor[] {required, required}, new String[0]));
        assertThrows(IllegalArgumentDescriptorException.class, () -> new CommandLineArgumentDescriptor(
                "t", null, "toggle", true, true, false, CommandLineArgument.TOGGLE_TYPE, null));
    }

    @Test
    void listsAndCommandsAreSplit()
    {
        // The space after a tilde is trimmed, and the empty item between two tildes becomes null:
        // a~ b~~c gives a, b, null, c.
        assertArrayEquals(new String[] {"a", "b", null, "c"}, helper.parseList("a~ b~~c"));
        assertArrayEquals(new String[] {"x", "y"}, helper.parseList("x,y", ','));
        String[] slots = {"old", "old", "old"};
        // This overload writes items into the given array from the front, so p and q replace two
        // slots and the third keeps old.
        assertArrayEquals(new String[] {"p", "q", "old"}, helper.parseList("p~q", slots));
        // Commands are split at semicolons and then at spaces, and skip adds no words to the
        // result.
        assertArrayEquals(new String[] {"add_user", "bob", "list", "all"}, helper.readCommands("add_user bob;list all;skip"));
    }
}
