package com.melreza.asb.util.logging.layout;

/**
 * The width and alignment modifiers of one conversion of a pattern.
 */
public class FormattingInfo
{
    int min = -1;
    int max = 0x7FFFFFFF;
    boolean leftAlign = false;
}
