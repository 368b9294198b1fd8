/*
 * Turns a conversion pattern into a linked chain of converters that together render one logging
 * event as text. parse scans the pattern once and gathers plain text in a buffer. That buffer is
 * flushed as a literal converter just before each conversion and at the end, so the chain keeps
 * pattern order. Each conversion's modifiers go into a FormattingInfo passed to its converter, and
 * add appends through _head and _tail. EventConverter picks its output by the conversion
 * character, with '\0' marking a literal.
 */
package com.melreza.asb.util.logging.layout;

import com.melreza.asb.util.format.TextResource;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.resources.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses a conversion pattern into a chain of {@link PatternConverter}s.
 * <p>A conversion starts with <code>%</code>, may carry the modifiers
 * <code>-</code> (left align), a minimum width and <code>.</code> with a
 * maximum width, and ends with one of these characters:
 * <code>d</code> the time stamp (an optional <code>{date pattern}</code>
 * follows), <code>p</code> the level, <code>c</code> the category (an
 * optional <code>{precision}</code> keeps its last components),
 * <code>i</code> the message identifier, <code>m</code> the message and
 * <code>n</code> the line separator. <code>%%</code> is a literal percent
 * sign; any other text is copied as it is.</p>
 */
public class PatternParser
{
    private static final String ISO8601_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss,SSS";

    /**
     * Read once; every %n converter emits this value.
     */
    private static final String LINE_SEP = System.getProperty("line.separator");

    private String _pattern;

    /**
     * parse returns _head; _tail lets add append without walking the chain.
     */
    private PatternConverter _head;

    private PatternConverter _tail;

    public PatternParser(String pattern)
    {
        _pattern = pattern;
    }

    /**
     * Parses the pattern.
     *
     * @return The first converter of the chain, or null for an empty pattern.
     * @exception IllegalArgumentException If the pattern is malformed.
     */
    public PatternConverter parse()
    {
        // Holds text between conversions, including the single '%' kept for each "%%".
        StringBuffer literal = new StringBuffer();
        int length = _pattern.length();
        int i = 0;
        while (i < length)
        {
            char c = _pattern.charAt(i++);
            // A plain character, or the first '%' of "%%", is literal text. A '%' as the last
            // character is not, so it falls through and fails at the conversion check.
            if (c != '%' || (i < length && _pattern.charAt(i) == '%'))
            {
                literal.append(c);
                // Skips the second percent sign of "%%".
                i += (c == '%') ? 1 : 0;
                continue;
            }
            // For "%-5p", '-' sets leftAlign, "5" sets min to 5 and 'p' is the conversion.
            FormattingInfo fi = new FormattingInfo();
            if (i < length && _pattern.charAt(i) == '-')
            {
                fi.leftAlign = true;
                i++;
            }
            int start = i;
            i = skipDigits(i);
            if (i > start)
            {
                // A digit run too long for an int makes parseInt throw NumberFormatException,
                // itself an IllegalArgumentException.
                fi.min = Integer.parseInt(_pattern.substring(start, i));
            }
            if (i < length && _pattern.charAt(i) == '.')
            {
                // A '.' needs a digit after it, so "%5.m" fails at the 'm'. "%.0m" parses, but a
                // max of 0 is rejected below.
                start = ++i;
                i = skipDigits(i);
                if (i == start)
                {
                    throw error(Strings.PATTERN_PARSER_EXPECTED_DIGIT, i);
                }
                fi.max = Integer.parseInt(_pattern.substring(start, i));
                if (fi.max <= 0)
                {
                    throw new IllegalArgumentException(
                            Strings.PATTERN_PARSER_NOT_POSITIVE.getText(_pattern.substring(start, i)));
                }
            }
            // Also fails a pattern that ends right after '%' or its modifiers, since i then equals
            // length.
            if (i == length || "dpcimn".indexOf(_pattern.charAt(i)) < 0)
            {
                throw error(Strings.PATTERN_PARSER_UNEXPECTED_CHARACTER, i);
            }
            char conversion = _pattern.charAt(i++);
            String option = null;
            // Any conversion may take a {option}, but only d and c use it; n and p, i, m ignore
            // it. A '{' with no closing '}' fails at the '{'.
            if (i < length && _pattern.charAt(i) == '{')
            {
                int end = _pattern.indexOf('}', i);
                if (end < 0)
                {
                    throw error(Strings.PATTERN_PARSER_UNEXPECTED_CHARACTER, i);
                }
                option = _pattern.substring(i + 1, end);
                i = end + 1;
            }
            // Flushing first keeps pending text ahead of this conversion, so "[%p]" gives "[", p,
            // "]".
            addLiteral(literal);
            add(new EventConverter(fi, conversion, option));
        }
        // Flushes trailing text; an empty pattern adds nothing and returns null.
        addLiteral(literal);
        return _head;
    }

    private int skipDigits(int i)
    {
        while (i < _pattern.length() && Character.isDigit(_pattern.charAt(i)))
        {
            i++;
        }
        return i;
    }

    private IllegalArgumentException error(TextResource text, int position)
    {
        // The message gets the whole pattern and the index where parsing stopped.
        return new IllegalArgumentException(text.getText(new Object[] {_pattern, new Integer(position)}));
    }

    private void addLiteral(StringBuffer literal)
    {
        if (literal.length() > 0)
        {
            add(new EventConverter(new FormattingInfo(), '\0', literal.toString()));
            literal.setLength(0);
        }
    }

    private void add(PatternConverter converter)
    {
        if (_head == null)
        {
            _head = converter;
        }
        else
        {
            _tail.setNext(converter);
        }
        _tail = converter;
    }

    /**
     * Converts one item of an event, or gives a literal text.
     */
    private static class EventConverter extends PatternConverter
    {
        static final long serialVersionUID = 1L;

        private char _conversion;
        private String _literal;
        /**
         * Set only for d, and shared by every convert call on this converter.
         */
        private SimpleDateFormat _dateFormat;
        /**
         * Stays 0 unless c has an option, which must then be at least 1; 0 keeps the whole
         * category.
         */
        private int _precision;

        EventConverter(FormattingInfo fi, char conversion, String option)
        {
            super(fi);
            _conversion = conversion;
            _literal = (conversion == 'n') ? LINE_SEP : option;
            if (conversion == 'd')
            {
                try
                {
                    // A bad date pattern makes SimpleDateFormat throw IllegalArgumentException,
                    // rethrown with a message naming the option.
                    _dateFormat = new SimpleDateFormat((option == null) ? ISO8601_DATE_PATTERN : option);
                }
                catch (IllegalArgumentException e)
                {
                    throw new IllegalArgumentException(
                            Strings.PATTERN_PARSER_DATE_CONVERSION_EXCEPTION.getText(option), e);
                }
            }
            else if (conversion == 'c' && option != null)
            {
                try
                {
                    _precision = Integer.parseInt(option);
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalArgumentException(Strings.PATTERN_PARSER_NOT_DECIMAL.getText(option), e);
                }
                if (_precision <= 0)
                {
                    throw new IllegalArgumentException(Strings.PATTERN_PARSER_NOT_POSITIVE.getText(option));
                }
            }
        }

        protected String convert(LoggingEvent event)
        {
            switch (_conversion)
            {
            case 'd':
                // SimpleDateFormat is not thread-safe, so calls on one converter are serialised on
                // it.
                synchronized (_dateFormat)
                {
                    return _dateFormat.format(new Date(event.getTimeStamp()));
                }
            case 'p':
                return event.getLevel().toString();
            case 'c':
                String category = event.getCategoryName();
                int end = category.length();
                // Moves end back one dot per precision step. For "a.b.c" with precision 2, end
                // goes 5, 3, 1 and "b.c" is returned. With precision 5, end reaches -1 and the
                // whole name is kept.
                for (int n = _precision; n > 0 && end > 0; n--)
                {
                    end = category.lastIndexOf('.', end - 1);
                }
                return (_precision == 0 || end < 0) ? category : category.substring(end + 1);
            case 'i':
                return event.getMsgId();
            case 'm':
                return event.getMessage();
            default:
                // Literal converters ('\0') return their text, and n returns the line separator.
                return _literal;
            }
        }
    }
}
