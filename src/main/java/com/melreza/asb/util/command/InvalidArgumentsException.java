package com.melreza.asb.util.command;

/**
  * This exception is thrown when the arguments that are passed in are
  * not valid.
  */
public class InvalidArgumentsException extends Exception {
    /**
      * Constructor.
      */
    public InvalidArgumentsException() {
        // Used without a message by most argument types; only the int form passes the parser's
        // message.
        super();
    }

    /**
      * Constructor for the exception.
      *
      * @param s
      *        message describing what the problem with the arguments
      */
    public InvalidArgumentsException(String s) {
        super(s);
    }
}
