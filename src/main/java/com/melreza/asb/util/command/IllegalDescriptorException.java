package com.melreza.asb.util.command;

/**
  * Thrown when the descriptor to create a new argument is not correct.
  */
public class IllegalDescriptorException extends Exception {
    /**
     * Has only a no-message constructor, so the type alone identifies the failure.
     */
    public IllegalDescriptorException() {}
}
