package com.melreza.asb.util.format;

import java.text.MessageFormat;

/**
 * Formats a text pattern by filling its <code>{n}</code> tokens with
 * arguments. The pattern follows the <code>java.text.MessageFormat</code>
 * syntax, so a literal quote is written as two quotes.
 */
public class TextFormat extends MessageFormat
{
    static final long serialVersionUID = 1L;

    /**
     * Creates a formatter for the given pattern.
     *
     * @param pattern The text pattern.
     */
    public TextFormat(String pattern)
    {
        super(pattern);
    }
}
