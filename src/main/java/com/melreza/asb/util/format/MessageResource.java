package com.melreza.asb.util.format;

/**
 * Provides access to additional metadata for a message. This includes the
 * traditional severity concept as well as a category. The latter can be used
 * as a filtering mechanism for messages.
 */
public interface MessageResource extends TextResource
{
    /**
     * Accessor method for the category of message. This is used primarily as
     * a filtering mechanism.
     *
     * @return The category name.
     */
    public String getCategory();

    /**
     * Accessor method for the identifier for the message. This provides a
     * look-up based value that identifies the source of the message. It is
     * not necessary to use the identifier in order to use the text resource,
     * it is just that when reading logs, the identifier will be easier to
     * read.
     *
     * @return The identifier for the message.
     */
    public String getIdentifier();
}
