package com.melreza.asb.util.format;

/**
 * A simple interface for accessing string constants.  User classes that can be
 * used for holding text.  From this interface, the value of the text can be
 * directly accessed.  It can also be accessed with optional arguments that
 * will be included as arguments in the text.
 */
public interface TextResource
{
    /**
     * Access to the text value. This form is used when no text substitutions
     * are required.
     *
     * @return Text value.
     */
    public String getText();

    /**
     * Substitutes a message argument into a single token in the string. It is
     * roughly equivalent to calling <code>getText(new Object[] {anotherToken})
     * </code>.
     *
     * @param argument Argument.
     *
     * @return Text value.
     */
    public String getText(String argument);

    /**
     * Substitutes an array of message arguments into their respective tokens
     * in the string.
     *
     * @param arguments Array of arguments.
     *
     * @return Text value.
     */
    public String getText(Object[] arguments);

    /**
     * Sets the value of this string.  This allows the value to be assigned
     * externally.
     *
     * @param textValue Value for the text resource.
     */
    public void setText(String textValue);
}
