/*
 * Declares one creation method per message severity; ResourceAccessor implements them and fills
 * each new message with its key, category and text.
 */
package com.melreza.asb.util.format;

public interface MessageFactory
{

    public FatalMessage createFatalMessage();

    public ErrorMessage createErrorMessage();

    public WarnMessage createWarnMessage();

    public InfoMessage createInfoMessage();

    public TraceMessage createTraceMessage();

    public DebugMessage createDebugMessage();

}
