package com.melreza.asb.util.logging.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A <code>PrintWriter</code> that keeps what is printed to it, such as a
 * stack trace, and returns it from <code>toString</code>.
 */
public class VectorWriter extends PrintWriter
{
    public VectorWriter()
    {
        super(new StringWriter());
    }

    /**
     * @return All that was printed, lines ending in the line separator.
     */
    public String toString()
    {
        flush();
        return out.toString();
    }
}
