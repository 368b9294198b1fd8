/*
 * Tests the logging stack. Messages are drawn from a resource bundle through ResourceAccessor, and
 * StreamLogHelper writes formatted events to separate info and error streams or to files opened by
 * its factory. LoggingContext items, MessageLayout patterns and level thresholds are checked too.
 * Each test gets its own in-memory out and err buffers wired into a fresh helper, so output can be
 * read back as text.
 */
package com.melreza.asb.util.logging;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.logging.event.ContextItem;
import com.melreza.asb.util.logging.event.ContextItemType;
import com.melreza.asb.util.logging.event.ContextItemValueType;
import com.melreza.asb.util.logging.event.Level;
import com.melreza.asb.util.logging.event.LoggingContext;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.event.ThrowableInfo;
import com.melreza.asb.util.logging.layout.MessageLayout;
import com.melreza.asb.util.logging.resources.Strings;
import com.melreza.asb.util.service.NameValueData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingTest
{
    /**
     * The helper ends each line with the platform separator, so output is split and compared with
     * it.
     */
    private static final String NL = System.getProperty("line.separator");

    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * Autoflush makes what the helper prints reach the buffers without an explicit flush.
     */
    private StreamLogHelper helper = new StreamLogHelper(new PrintStream(out, true), new PrintStream(err, true));

    /** Messages of the logging bundle, of any severity. */
    static class Messages extends ResourceAccessor
    {
        Messages()
        {
            super("com.melreza.asb.util.logging.resources.StringData", null, null, true);
        }

        /**
         * Each accessor fixes the category com.melreza.Test, which the output shows in brackets.
         */
        ErrorMessage error(String key)
        {
            return getError(key, "com.melreza.Test");
        }

        InfoMessage info(String key)
        {
            return getInfo(key, "com.melreza.Test");
        }

        DebugMessage debug(String key)
        {
            return getDebug(key, "com.melreza.Test");
        }
    }

    /**
     * The message text takes three parameters: the number and the two range bounds.
     */
    private static final ErrorMessage NOT_IN_RANGE = new Messages().error("Args.NOT_IN_RANGE");

    private static LoggingEvent event(String category, String message, Throwable t)
    {
        // Time 0 is the epoch start, and ID7 is the identifier printed by %i. A ThrowableInfo is
        // made only when a throwable is given, and location information comes from it.
        return new LoggingEvent(category, 0L, Level.WARN, message, null, "ID7",
                t == null ? null : new ThrowableInfo(t));
    }

    @Test
    void messagesFillTheirBundleText()
    {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> Args.checkForRange(5, 1, 3));
        assertEquals("The number 5 is not in the range 1 to 3.", e.getMessage());
        // The constant fills its single placeholder with x.
        assertEquals("The value x cannot be parsed.", Strings.UTIL_CANNOT_PARSE.getText("x"));
        // An accessor without a bundle gives messages without an identifier.
        assertEquals("", new ResourceAccessor() {}.createErrorMessage().getIdentifier());
    }

    @Test
    void errorWithParametersAndExceptionPrintsOneLineThenTheTrace()
    {
        // Errors go only to err. The first line holds the timestamp, level, bracketed category, an
        // empty bracket pair and the filled text; lines[1] is not checked, and the trace begins on
        // the third line.
        helper.error(NOT_IN_RANGE, new Object[] {"7", "1", "3"}, new IllegalStateException("boom"));
        String text = err.toString();
        String[] lines = text.split(NL);
        assertTrue(lines[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,\\d{3} ERROR \\[com.melreza.Test\\] \\[\\] The number 7 is not in the range 1 to 3\\."), lines[0]);
        assertEquals("", out.toString());
        assertTrue(lines[2].startsWith("java.lang.IllegalStateException: boom"), text);
        assertTrue(lines[3].trim().startsWith("at com.melreza.asb.util.logging.LoggingTest"), text);

        err.reset();
        // With no level enabled, even errors are dropped.
        helper.setNoneEnabled();
        helper.error(NOT_IN_RANGE, new Object[] {"7", "1", "3"}, new IllegalStateException("boom"));
        assertEquals("", err.toString());
    }

    @Test
    void factoryWritesToTheFileNamedByItsParameters(@TempDir Path dir) throws Exception
    {
        File info = dir.resolve("info.log").toFile();
        StreamLogHelper.StreamLogHelperFactory factory = new StreamLogHelper.StreamLogHelperFactory();
        // infoStream.path names the file that info messages are written to, and newLogHelper opens
        // it.
        factory.setParameter("infoStream.path", info.getPath());
        StreamLogHelper fileHelper = (StreamLogHelper) factory.newLogHelper();
        // %p is the level, %m the message and %n the line separator.
        fileHelper.setMessagePattern("%p %m%n");
        fileHelper.info(new Messages().info("Util.CANNOT_PARSE"), "x");
        // Flushing first makes the file hold the whole line before it is read.
        fileHelper.flush();
        assertEquals("INFO The value x cannot be parsed." + NL, new String(Files.readAllBytes(info.toPath())));

        // The factory keeps its earlier parameter; an error path in a folder that does not exist
        // makes newLogHelper throw.
        factory.setParameter("errorStream.path", dir.resolve("no/such/dir/err.log").toString());
        assertThrows(LogHelperException.class, () -> factory.newLogHelper());
    }

    @Test
    void contextHoldsItemsByType()
    {
        ContextItemType user = new ContextItemType("user", "The user", "app", ContextItemValueType.STRING);
        LoggingContext context = new LoggingContext(user, "alice");
        // A type holds several values in the order they were put, and the plain name host adds an
        // item found by name.
        context.putContextItem(user, "bob");
        context.putContextItem("host", "h1");
        assertArrayEquals(new String[] {"alice", "bob"}, context.getContextItemValues(user));
        assertTrue(context.containsContextItem("host"));
        // Removing by type drops both user values, leaving only host.
        context.removeContextItems(user);
        assertFalse(context.containsContextItem(user));
        assertEquals(1, context.size());
        // The display name is the type's name, not its description.
        assertEquals("user", user.getDisplayName());

        // Equal items and pairs are one in sorted and hashed sets.
        assertEquals(1, new TreeSet(Arrays.asList(new ContextItem("host"), new ContextItem("host"))).size());
        // Pairs with the same name and value are equal and hash alike.
        assertEquals(1, new HashSet(Arrays.asList(new NameValueData("a", "1"), new NameValueData("a", "1"))).size());
    }

    @Test
    void patternModifiersPadTruncateAndFormatDates()
    {
        // %-5p pads WARN on the right to five characters, and %5i pads ID7 on the left. %.3c keeps
        // the last three characters, Bar; %c prints a.b.Bar in full; %c{2} keeps the last two
        // dotted parts, b.Bar; %% prints one percent sign.
        assertEquals("[WARN |  ID7|Bar|a.b.Bar|b.Bar] % msg" + NL,
                new MessageLayout("[%-5p|%5i|%.3c|%c|%c{2}] %% %m%n").format(event("a.b.Bar", "msg", null)));
        // The event's time 0 formats as year 1970.
        assertEquals("1970", new MessageLayout("%d{yyyy}").format(event("c", "m", null)));
    }

    @Test
    void badPatternsAreRejectedWithTheirText()
    {
        // Positions count from zero: q sits at 1 in %q, and in %5.m the m at 3 stands where a
        // digit must follow the dot.
        assertEquals("The pattern \"%q\" has an unexpected character at position 1.",
                assertThrows(IllegalArgumentException.class, () -> new MessageLayout("%q")).getMessage());
        assertEquals("The pattern \"%5.m\" expects a digit at position 3.",
                assertThrows(IllegalArgumentException.class, () -> new MessageLayout("%5.m")).getMessage());
        assertEquals("The precision x is not a decimal number.",
                assertThrows(IllegalArgumentException.class, () -> new MessageLayout("%c{x}")).getMessage());
    }

    @Test
    void levelsBelowTheThresholdAreDropped()
    {
        Messages messages = new Messages();
        // The default threshold drops debug messages.
        helper.debug(messages.debug("Util.CANNOT_PARSE"), "x");
        assertEquals("", out.toString());
        helper.setDebugEnabled();
        assertTrue(helper.isDebugEnabled(null));
        helper.debug(messages.debug("Util.CANNOT_PARSE"), "x");
        // Debug output goes to out, with the same category and the filled text.
        assertTrue(out.toString().contains(" DEBUG [com.melreza.Test] [] The value x cannot be parsed."));
        helper.setWarnEnabled();
        // Enabling warn also turns info off.
        assertFalse(helper.isInfoEnabled(null));
    }

    @Test
    void locationIsReadFromTheThrowable()
    {
        LoggingEvent e = event("c", "m", new Exception("here"));
        // The first stack frame of the given exception names this test class and method, where the
        // exception was created.
        assertEquals("com.melreza.asb.util.logging.LoggingTest", e.getLocationInformation().getClassName());
        assertEquals("locationIsReadFromTheThrowable", e.getLocationInformation().getMethodName());
        assertNull(event("c", "m", null).getLocationInformation());
    }
}
