package com.melreza.asb.util.format;

/**
 * Interface to provide access to a message from a properties file. This
 * differs from most properties in that it contains text that is
 * formatted using the <code>TextFormat</code> class. It also is
 * associated with a species, that is it is a fatal, error, etc. and this
 * may get used in different ways.
 * <p>
 * This interface extends the <code>TextResource</code> interface and
 * adds the ability to identify the severity of the message. For some
 * messages, it may be preferable to write a character identifier out in
 * logging, this can be done using a properties file entry that provides
 * an arbitrary identifier for the message. The <code>TextResource</code>
 * methods <code>getText()</code>, <code>getText(String)</code> and
 * <code>getText(Object[])</code> provide substitution of arguments into
 * the message when retrieved.
 * </p>
 *
 * @see com.melreza.asb.util.format.TextResource
 */
public interface TraceMessage extends MessageResource
{
}
