/*
 * A checked exception that carries no message, cause or state.
 */
package com.melreza.asb.util.command;

public class IllegalArgumentDescriptorException extends Exception {
    public IllegalArgumentDescriptorException() {}
}
