package com.melreza.asb.util.command;

import java.io.PrintStream;

/**
 * Sends each message to one PrintStream; a flag set at construction, and changeable later, picks
 * brief or verbose text.
 */
public class OutputPrinter {
    public OutputPrinter(boolean isVerboseOn, PrintStream outputStream) {
        _isVerboseOn = isVerboseOn;
        _outputStream = outputStream;
    }

    /**
      * If the verbose flag is set, print the verboseMessage to
      * _outputStream.  Otherwise, print briefMessage.
      */
    public void print(String briefMessage, String verboseMessage) {
        if (_isVerboseOn)
            _outputStream.println(verboseMessage);
        else 
            _outputStream.println(briefMessage);
    }

    /**
     * Prints regardless of the verbose flag.
     */
    public void print(String message) {
        _outputStream.println(message);
    }

    /**
      * If the verbose flag is set, print the arg to _outputStream.  Otherwise,
      * do nothing.
      */
    public void printVerbose(String message) {
        if (_isVerboseOn)
            print(message);
    }

    public boolean isVerboseOn() {
        return _isVerboseOn;
    }

    public void setVerboseOn(boolean isVerboseOn) {
        _isVerboseOn = isVerboseOn;
    }

    public PrintStream getOutputStream() {
        return _outputStream;
    }

    public void setOutputStream(PrintStream outputStream) {
        // Later prints go to the new stream; a null stream makes them fail.
        _outputStream = outputStream;
    }

    private boolean _isVerboseOn = false;
    private PrintStream _outputStream;
}
