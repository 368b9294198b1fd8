package com.melreza.asb.util.common;

import com.melreza.asb.util.logging.resources.Strings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Acts as a container for utility methods that are
 * frequently used when validating method arguments.
 */
public final class Args
{

    private static final char XMQL_WILDCARD_MULTIPLE = '%';
    private static final char XMQL_WILDCARD_SINGLE = '_';
    private static final char XMQL_ESCAPE = '\\';

    // The following characters are considered to have special meaning in this API. When found, they will be
    // converted to the XMQL symbols as described in the convertWildcard method.
    private static final char ASB_WILDCARD_MULTIPLE = '*';
    private static final char ASB_WILDCARD_SINGLE = '?';

    /**
     * Checks to see if a specified object is null.
     *
     * @param aObject target instance whose existence is to be validated.
     * @throws NullPointerException
     *             if the argument is null.
     */
    public static void checkForNull(Object aObject)
    {

        if (aObject == null)
        {
            throw new NullPointerException();
        }

    }

    /**
     * Checks to see if the text <code>aText</code> has any visible
     * characters. If none exist, an exception is thrown.
     *
     * @param aText target text to be verified.
     * @throws IllegalArgumentException
     *             if the argument has no visible content.
     */
    public static void checkForContent(String aText)
    {

        if (!textHasContent(aText))
        {
            throw new IllegalArgumentException(Strings.ARGS_NO_VISIBLE_CONTENT.getText());
        }

    }

    /**
     * Verifies that the integer <code>aNumber</code> fits in the closed interval of
     * <code>aLow</code> and <code>aHigh</code> endpoints (i.e.,
     * <code>aNumber &gt;= aLow &amp;&amp; aNumber &lt;= aHigh</code>).
     *
     * @param aNumber target integer to be verified.
     * @param aLow bottom range endpoint.
     * @param aHigh top range endpoint.
     * @throws IllegalArgumentException
     *             if number is not within inclusive range
     *             [<code>aLow</code>, <code>aHigh</code>].
     */
    public static void checkForRange(int aNumber, int aLow, int aHigh)
    {

        if (!isInRange(aNumber, aLow, aHigh))
        {
            throw new IllegalArgumentException(Strings.ARGS_NOT_IN_RANGE.getText(new Object[]
            {
                new Integer(aNumber), new Integer(aLow), new Integer(aHigh)
            }));
        }

    }

    /**
     * Checks to see if a specified collection instance contains no elements.
     *
     * @param aCollection target collection instance whose contents should be verified.
     * @throws IllegalArgumentException
     *             if the parameter's element count is zero.
     */
    public static void checkForEmpty(Collection aCollection)
    {

        // A null collection throws NullPointerException rather than IllegalArgumentException.
        if (aCollection.isEmpty())
        {
            throw new IllegalArgumentException(Strings.ARGS_COLLECTION_IS_EMPTY.getText());
        }

    }

    /**
     * Checks if the text is <code>null</code> or empty or white spaces. This is different from
     * an empty string. All spaces, tabs, and linefeeds are considered as <em>invisible</em>
     * characters. Thus a <code>String</code> populated only with these type of
     * characters will fail the test. However, any non-whitespace character added to the
     * <code>String</code> will be considered as <em>visible</em>.
     *
     * @param aText text to be verified.
     * @return <code>true</code> if the String contains any visible characters, else <BR>
     *         <code>false</code> if <code>aText</code> is <code>null</code> or if it does
     *         not contain any visible characters.
     */
    public static boolean textHasContent(String aText)
    {
        // trim removes every character up to U+0020, so control characters also count as
        // invisible.
        return aText != null && aText.trim().length() > 0;
    }

    /**
     * Checks if an integer falls within the specified parameters.
     *
     * @param aNumber the number you would like to verify.
     * @param aLow the bottom endpoint of a range.
     * @param aHigh the top endpoint of a range.
     * @return <code>true</code> if the number fits in the range (endpoint inclusive, i.e. [<code>bottom</code>,
     *         <code>top</code>]).
     * @throws IllegalArgumentException if <code>bottom</code> is greater than
     *      <code>top</code>.
     */
    public static boolean isInRange(int aNumber, int aLow, int aHigh)
    {
        // This check runs before the range test, so checkForRange also fails with this message
        // when the bounds are reversed.
        if (aLow > aHigh)
        {
            throw new IllegalArgumentException(Strings.UTIL_LOW_IS_GREATER_THAN_HIGH.getText());
        }
        return aLow <= aNumber && aNumber <= aHigh;
    }

    /**
     * Retrieves a boolean instance based on a string representation of
     * <code>true</code> or <code>false</code> (case insensitive).
     *
     * @param aBoolean string containing the representation of a boolean primitive
     * @return Boolean <code>TRUE</code> if the string was <code>true</code>, or
     * Boolean <code>FALSE</code> if the string was <code>false</code>.
     * @throws IllegalArgumentException if the string could not be parsed.
     */
    public static Boolean parseBoolean(String aBoolean)
    {
        Boolean result;
        // A null argument throws NullPointerException rather than IllegalArgumentException.
        if (aBoolean.equalsIgnoreCase("true"))
        {
            result = Boolean.TRUE;
        }
        else if (aBoolean.equalsIgnoreCase("false"))
        {
            result = Boolean.FALSE;
        }
        else
        {
            throw new IllegalArgumentException(Strings.UTIL_CANNOT_PARSE.getText(aBoolean));
        }
        return result;
    }

    /**
     * Parses the text <code>aText</code> as a collection of values, breaking
     * the various values up into elements of a collection for processing.
     * <p>
     * Elements are separated by commas, spaces or square brackets. If the List instance is
     * empty after parsing, there were not enough elements in the String to parse.
     * </p><p>
     * For example: <blockquote><pre>oracle, weblogic, websphere, jboss</pre></blockquote>
     * will return a List instance with all the previous elements in order.
     * </p>
     * @param aText the String that contains a collection of delimited values.
     * @return List populated with all the elements within the String that comply with
     * the rules above.
     * @throws IllegalArgumentException if <code>aText</code> is null.
     */
    public static final List getListFromString(String aText)
    {
        if (aText == null)
        {
            throw new IllegalArgumentException(Strings.UTIL_MUST_NOT_BE_NULL.getText());
        }
        List result = new ArrayList();
        // Each of '[', ',', ']' and space is a separate delimiter, and runs of delimiters produce
        // no empty elements. For example "[a, b]" gives [a, b]. Tabs are not delimiters.
        StringTokenizer parser = new StringTokenizer(aText, "[,] ");
        while (parser.hasMoreTokens())
        {
            result.add(parser.nextToken());
        }
        return result;
    }

    /**
     * Converts question marks or asterisks, and does the same with escaped characters to their respective values used in a
     * XMQL statement. For example, question marks will become underscores, and asterisks will be converted to percent
     * signs. However, if the characters are escaped with the backslash (\), they will <b>not</b> be converted. In addition,
     * if there is an even number of backslashes before the question mark of asterisk, it WILL be converted.
     * @param aText the text to be converted to the XMQL text, replacing the wildcards.
     * @return a representation of a XMQL string (with wildcards converted if necessary).
     */
    public static final String asbToXMQLWildcards(String aText)
    {
        if (aText == null)
        {
            return null;
        }
        StringBuffer res = new StringBuffer("");
        char[] c = aText.toCharArray();
        int i, j;
        for (i = 0; i < c.length; i++)
        {
            if (c[i] == ASB_WILDCARD_SINGLE || c[i] == ASB_WILDCARD_MULTIPLE ||
                c[i] == XMQL_WILDCARD_SINGLE || c[i] == XMQL_WILDCARD_MULTIPLE)
            {
                // If there are no escape characters or there an even number of escape characters
                // convert the wildcard.  Otherwise, preserve the wildcard.
                int escapeCount = 0;
                for (j = i - 1; j >= 0; j--)
                {
                    if (c[j] == XMQL_ESCAPE)
                        escapeCount++;
                    else
                        break;
                }
                // Backslashes are counted back from the wildcard. An even count means they escape
                // each other, so the wildcard stays live. For example "a\*" keeps "\*", while
                // "a\\*" becomes "a\\%". The backslashes are copied unchanged.
                if (escapeCount % 2 == 0)
                {
                    if (c[i] == ASB_WILDCARD_SINGLE)
                    {
                        // Question mark becomes underscore
                        res.append(XMQL_WILDCARD_SINGLE);
                    }
                    else if (c[i] == ASB_WILDCARD_MULTIPLE)
                    {
                        // Asterisks become percent signs
                        res.append(XMQL_WILDCARD_MULTIPLE);
                    }
                    else if (c[i] == XMQL_WILDCARD_SINGLE)
                    {
                        // Escape underscores with backslashes
                        res.append(XMQL_ESCAPE).append(XMQL_WILDCARD_SINGLE);
                    }
                    else if (c[i] == XMQL_WILDCARD_MULTIPLE)
                    {
                        // Escape percent signs with backslashes
                        res.append(XMQL_ESCAPE).append(XMQL_WILDCARD_MULTIPLE);
                    }
                }
                else
                {
                    // Preserve wildcards that are escaped
                    res.append(c[i]);
                }
            }
            else
            {
                res.append(c[i]);
            }
        }

        return (res.toString());
    }

    /**
     * Escapes single and double quotes with a backslash and returns an XMQL-valid string for show value.
     * Does not convert wildcards.
     * @param escapeString String you want converted.
     * @return converted String.
     */
    public static final String escapeQuotes(String escapeString)
    {

        if (escapeString == null)
        {
            return null;
        }
        StringBuffer sbTemp = new StringBuffer();
        char[] c = escapeString.toCharArray();

        for (int i = 0; i < c.length; i++)
        {

            // Only quotes are escaped. Backslashes and wildcards pass through unchanged.
            if (c[i] == '"' || c[i] == '\'')
            {
                // escape the quotes
                sbTemp.append('\\').append(c[i]);
            }
            else
            {
                // a normal character/symbol (like a maybe a wildcard)
                sbTemp.append(c[i]);
            }

        }

        return sbTemp.toString();

    }

    /**
     * This ensures that the wildCards passed from the gui are correctly translated for use
     * with the backend queries.  The wildcard conversion only takes place where the text is
     * intended to be used in a "like" or "not like" select statement.  If the text is
     * to be compared directly (equals or not-equals) without "like", the translation
     * will not take place.  But the "\" will be stripped from the string.
     * @param bLikePattern if true the text will be used in a "like" or "not like"
     *      select statement.  If false the string will only be compared directly
     *      (equals or not-equals).
     * @param text text that may or may not contain "*" and "?" characters.
     * @return text where "*" and "?" characters have been translated to "%" and "_", respectively.
     */
    public static final String convertWildcard(boolean bLikePattern, String text)
    {
        //
        // Translation uses the following GUI wildcard logic:
        // "*" = "%" (any number of any characters)
        // "?" = "_" (one character, any value)
        // "\*" = "*" (the "\" will NOT be used as an escape character in
        // this case)
        // "\?" = "?" (the "\" will NOT be used as an escape character in
        // this case)
        // special case : '\', a single backslash character by
        // itself in the input text will not be accepted.
        // internally escaped characters are not changed.
        // "\\" use the second backslash as an escape char.
        // "_" unescaped becomes "\_"
        // "%" unescaped becomes "\%"
        //
        if (text == null || text.equals(new Character(XMQL_ESCAPE).toString()))
        {
            // A text made of a single backslash is rejected with null, as the rules above state.
            return null;
        }
        char[] c = text.toCharArray();

        // Allocate a string buffer big enough for the worst case, where every character
        // needs to be escaped, therefore 2 * length of the original text.
        StringBuffer sbTemp = new StringBuffer(2 * c.length);

        int escapeCount = 0; // length of a consecutive series of escapes, backslashes.

        for (int i = 0; i < c.length; i++)
        {
            if (bLikePattern)
            {
                // like pattern specific wildcard handling.
                if (c[i] == XMQL_ESCAPE)
                {
                    escapeCount++;
                    if (i == c.length - 1)
                    {
                        // if the last character in the string is a '\',
                        // and we have not already handled it, do so now.
                        // possible escape sequence there
                        if (escapeCount % 2 == 0)
                            sbTemp.append(c[i]);
                    }
                    else
                    {
                        // A backslash followed by another is always kept. A last backslash in a
                        // run is kept only when the run length is even. For example "\\*" gives
                        // "\\%", "\*" gives "*", and a trailing lone "\" is dropped.
                        if (c[i + 1] != XMQL_ESCAPE)
                        {
                            if (escapeCount % 2 == 0)
                                sbTemp.append(c[i]);
                        }
                        else
                        {
                            // special case handling, preserve the
                            // backslash when another one follows.
                            sbTemp.append(c[i]);
                        }
                    }
                }
                else if (c[i] == ASB_WILDCARD_MULTIPLE || c[i] == ASB_WILDCARD_SINGLE)
                {
                    // possible wildcard there
                    if (escapeCount % 2 == 1)
                    {
                        // keep the wildcard as is.
                        sbTemp.append(c[i]);
                    }
                    else
                    {
                        // make a XMQL wildcard from the GUI wildcard.
                        if (c[i] == ASB_WILDCARD_MULTIPLE)
                            sbTemp.append(XMQL_WILDCARD_MULTIPLE);
                        else
                            sbTemp.append(XMQL_WILDCARD_SINGLE);
                    }
                    // since we've handled it, reset the escape count
                    escapeCount = 0;
                }
                else if (c[i] == XMQL_WILDCARD_MULTIPLE || c[i] == XMQL_WILDCARD_SINGLE)
                {
                    // make sure to escape any wildcards.
                    // the escape sequence needs to be a backslash.
                    sbTemp.append(XMQL_ESCAPE).append(c[i]);
                    // since we've handled it, reset the escape count.
                    escapeCount = 0;
                }
                else
                {
                    sbTemp.append(c[i]);
                    // reset the escape count now that
                    // we are through an escape sequence
                    escapeCount = 0;
                }
            }
            else
            {
                // quoted pattern specific handling.
                // ok for use with "equal" and "not equal" so
                // strip out any internal escape sequence.
                if (c[i] == XMQL_ESCAPE)
                {
                    escapeCount++;
                    // Outside like patterns, every second backslash of a run is kept and the
                    // others are stripped. For example "a\\b" gives "a\b" and "a\b" gives "ab".
                    if (escapeCount % 2 == 0)
                    {
                        sbTemp.append(c[i]);
                    }
                }
                else
                {
                    // a normal character/symbol (like a wildcard)
                    sbTemp.append(c[i]);
                    escapeCount = 0;
                }
            }

        }

        return sbTemp.toString();

    }

    /**
     * Escapes the given text for XMQL usage.
     * @param text String to be formatted.
     * @return formatted string.
     */
    public static final String convertToXMQL(String text)
    {
        if (text == null)
        {
            return null;
        }
        char[] c = text.toCharArray();

        // Allocate a string buffer big enough for the worst case, where every character
        // needs to be escaped, therefore 2 * length of the original text.
        StringBuffer sbTemp = new StringBuffer(2 * c.length);

        for (int i = 0; i < c.length; i++)
        {

            // Backslashes are escaped as well as quotes, e.g. it's becomes it\'s and a\b becomes
            // a\\b. escapeQuotes leaves backslashes alone.
            if (c[i] == '"' || c[i] == '\'' || c[i] == XMQL_ESCAPE)
            {
                // escape quotes and backslashes
                sbTemp.append(XMQL_ESCAPE).append(c[i]);
            }
            else
            {
                // a normal character/symbol (like a maybe a wildcard)
                sbTemp.append(c[i]);
            }

        }

        return sbTemp.toString();

    }

    /**
     * Returns a parenthesized comma separated String containing specified Collection Objects surrounded by double quotes
     * suitable for passing as a xmql "IN" parameter.
     * @param objects Collection of objects to be formatted.
     * @return a parenthesized comma separated String of the escaped toString() of each non-null Object
     * supplied; <code>null</code> elements are skipped.
     */
    public static String toXMQLInArg(List objects)
    {
        // A null list throws NullPointerException here, unlike the array overload, which returns
        // "()".
        return toXMQLInArg(objects.toArray());
    }

    /**
     * Returns a parenthesized comma separated String containing specified Objects surrounded by double quotes
     * suitable for passing as a xmql "IN" parameter.
     * @param objects Objects to be formatted.
     * @return A parenthesized comma separated String of the escaped toString() of each non-null Object
     * supplied; <code>null</code> elements are skipped.
     */
    public static String toXMQLInArg(Object[] objects)
    {

        StringBuffer sb = new StringBuffer("(");

        if (objects != null && objects.length > 0)
        {
            boolean firstOneAdded = false;
            for (int idx = 0; idx < objects.length; idx++)
            {
                Object obj = objects[idx];
                if (obj != null)
                {
                    // The flag, rather than the index, decides the comma, so leading null elements
                    // do not produce ",". For example {"a", null, "b"} gives ("a","b"). A null or
                    // empty array gives "()".
                    if (firstOneAdded)
                    {
                        sb.append(",");
                    }
                    sb.append("\"");
                    sb.append(convertToXMQL(obj.toString()));
                    sb.append("\"");
                    firstOneAdded = true;
                }
            }
        }

        sb.append(")");

        return sb.toString();

    }
    
    /**
     * Returns a parenthesized comma separated String containing specified numbers
     * suitable for passing as a xmql "IN" parameter.
     * @param ints numbers to be formatted.
     * @return A parenthesized comma separated String of all the ints supplied.
     */
    public static String toXMQLInArg(int[] ints)
    {

        StringBuffer sb = new StringBuffer("(");

        if (ints != null && ints.length > 0)
        {
            boolean firstOneAdded = false;
            for (int idx = 0; idx < ints.length; idx++)
            {
            	if (firstOneAdded)
                {
                    sb.append(",");
                }
            	// For example {1,2,3} gives (1,2,3). A null or empty array gives "()".
            	sb.append(ints[idx]);
            	firstOneAdded = true;
            }
        }

        sb.append(")");

        return sb.toString();
    }
    
    // do not allow instantiation
    private Args()
    {
    }
}
