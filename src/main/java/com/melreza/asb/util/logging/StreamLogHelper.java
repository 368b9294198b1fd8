package com.melreza.asb.util.logging;

import com.melreza.asb.util.format.DebugMessage;
import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.FatalMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.MessageResource;
import com.melreza.asb.util.format.TextResource;
import com.melreza.asb.util.format.TraceMessage;
import com.melreza.asb.util.format.WarnMessage;
import com.melreza.asb.util.logging.event.Level;
import com.melreza.asb.util.logging.event.LevelHelper;
import com.melreza.asb.util.logging.event.LoggingContext;
import com.melreza.asb.util.logging.event.LoggingEvent;
import com.melreza.asb.util.logging.event.ThrowableInfo;
import com.melreza.asb.util.logging.layout.MessageLayout;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * LogHelper implementation that logs to PrintStreams. The default
 * behavior for log messages is to log to System.out. Error messages get
 * routed to System.err.
 *
 */

public class StreamLogHelper implements LogHelper {
  /**
   * The core pattern for messages.
   *
   */

  public static final String DEFAULT_MESSAGE_PATTERN = "%d %-5p [%c] [%i] %m%n";

  /**
   * Default, no argument constructor.
   *
   */

  public StreamLogHelper() {
    // Null streams select System.out for info output and System.err for error output.
    this((PrintStream)null, (PrintStream)null);
  }

  /**
   * Detailed constructor that allows log streams to be specified.
   *
   * @param infoStream The stream used for log and info messages.
   * @param errorStream The stream used for error and fatal messages.
   */

  public StreamLogHelper(PrintStream infoStream, PrintStream errorStream) {
    // Null is replaced by the default stream only here. setInfoStream and setErrorStream store
    // null as given.
    _infoStream = infoStream == null ? System.out : infoStream;

    _errorStream = errorStream == null ? System.err : errorStream;
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   */

  public void fatal(FatalMessage message) {
    // Fatal, error, warn and info check with a null category because isEnabled ignores the
    // category. log(long, ...) checks the level again.
    if (isFatalEnabled(null))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   * @param parameter A parameter to merge with the message.
   */

  public void fatal(FatalMessage message, Object parameter) {
    if (isFatalEnabled(null))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   * @param parameters Parameters to merge with the message.
   */

  public void fatal(FatalMessage message, Object[] parameters) {
    if (isFatalEnabled(null))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   * @param throwable An exception associated with the message.
   */

  public void fatal(FatalMessage message, Throwable throwable) {
    if (isFatalEnabled(null))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void fatal(FatalMessage message, Object parameter, Throwable throwable) {
    if (isFatalEnabled(null))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log fatal message.
   *
   * @param message The fatal message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable) {
    if (isFatalEnabled(null))
      log(message, parameters, throwable);
  }

  /**
   * The LoggingContext is passed through unchanged to the LoggingEvent built for the layout.
   */
  public void fatal(FatalMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isFatalEnabled(null))
      log(message, parameters, throwable, lc);
  }

  /**
   * The caller's timestamp goes into the event as given. The overloads without a timestamp use
   * System.currentTimeMillis().
   */
  public void fatal(long timeStamp, FatalMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isFatalEnabled(null))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   */

  public void error(ErrorMessage message) {
    if (isErrorEnabled(null))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   * @param parameter A parameter to merge with the message.
   */

  public void error(ErrorMessage message, Object parameter) {
    if (isErrorEnabled(null))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   * @param parameters Parameters to merge with the message.
   */

  public void error(ErrorMessage message, Object[] parameters) {
    if (isErrorEnabled(null))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   * @param throwable An exception associated with the message.
   */

  public void error(ErrorMessage message, Throwable throwable) {
    if (isErrorEnabled(null))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void error(ErrorMessage message, Object parameter, Throwable throwable) {
    if (isErrorEnabled(null))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log error message.
   *
   * @param message The error message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void error(ErrorMessage message, Object[] parameters, Throwable throwable) {
    if (isErrorEnabled(null))
      log(message, parameters, throwable);
  }

  public void error(ErrorMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isErrorEnabled(null))
      log(message, parameters, throwable, lc);
  }

  public void error(long timeStamp, ErrorMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isErrorEnabled(null))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   */

  public void warn(WarnMessage message) {
    if (isWarnEnabled(null))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   * @param parameter A parameter to merge with the message.
   */

  public void warn(WarnMessage message, Object parameter) {
    if (isWarnEnabled(null))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   * @param parameters Parameters to merge with the message.
   */

  public void warn(WarnMessage message, Object[] parameters) {
    if (isWarnEnabled(null))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   * @param throwable An exception associated with the message.
   */

  public void warn(WarnMessage message, Throwable throwable) {
    if (isWarnEnabled(null))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void warn(WarnMessage message, Object parameter, Throwable throwable) {
    if (isWarnEnabled(null))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log warn message.
   *
   * @param message The warn message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void warn(WarnMessage message, Object[] parameters, Throwable throwable) {
    if (isWarnEnabled(null))
      log(message, parameters, throwable);
  }

  public void warn(WarnMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isWarnEnabled(null))
      log(message, parameters, throwable, lc);
  }

  public void warn(long timeStamp, WarnMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isWarnEnabled(null))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   */

  public void info(InfoMessage message) {
    if (isInfoEnabled(null))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   * @param parameter A parameter to merge with the message.
   */

  public void info(InfoMessage message, Object parameter) {
    if (isInfoEnabled(null))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   * @param parameters Parameters to merge with the message.
   */

  public void info(InfoMessage message, Object[] parameters) {
    if (isInfoEnabled(null))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   * @param throwable An exception associated with the message.
   */

  public void info(InfoMessage message, Throwable throwable) {
    if (isInfoEnabled(null))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void info(InfoMessage message, Object parameter, Throwable throwable) {
    if (isInfoEnabled(null))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log info message.
   *
   * @param message The info message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void info(InfoMessage message, Object[] parameters, Throwable throwable) {
    if (isInfoEnabled(null))
      log(message, parameters, throwable);
  }

  public void info(InfoMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isInfoEnabled(null))
      log(message, parameters, throwable, lc);
  }

  public void info(long timeStamp, InfoMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isInfoEnabled(null))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   */

  public void debug(DebugMessage message) {
    // getCategory runs before the level check, so a null message throws NullPointerException even
    // when debug output is disabled.
    if (isDebugEnabled(message.getCategory()))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   * @param parameter A parameter to merge with the message.
   */

  public void debug(DebugMessage message, Object parameter) {
    if (isDebugEnabled(message.getCategory()))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   * @param parameters Parameters to merge with the message.
   */

  public void debug(DebugMessage message, Object[] parameters) {
    if (isDebugEnabled(message.getCategory()))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   * @param throwable An exception associated with the message.
   */

  public void debug(DebugMessage message, Throwable throwable) {
    if (isDebugEnabled(message.getCategory()))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void debug(DebugMessage message, Object parameter, Throwable throwable) {
    if (isDebugEnabled(message.getCategory()))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log debug message.
   *
   * @param message The debug message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void debug(DebugMessage message, Object[] parameters, Throwable throwable) {
    if (isDebugEnabled(message.getCategory()))
      log(message, parameters, throwable);
  }

  public void debug(DebugMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isDebugEnabled(message.getCategory()))
      log(message, parameters, throwable, lc);
  }

  public void debug(long timeStamp, DebugMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isDebugEnabled(message.getCategory()))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log a debug message.
   *
   * @param debugString The plain text message.
   */

  public void debug(String debugString) {
    // Plain text goes to the info stream with an empty category and no message identifier. It
    // skips the type dispatch in log(long, ...), so this check is its only level gate.
    if (isDebugEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.DEBUG, "", debugString, null, null, null);
  }

  /**
   * Log a debug message that is externalized through a TextResource.
   *
   * @param debugResource The externalized message.
   */

  public void debug(TextResource debugResource) {
    // getText is called only when debug is enabled, so a disabled level costs no text lookup or
    // merge.
    if (isDebugEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.DEBUG, "", debugResource.getText(), null, null, null);
  }

  /**
   * Log a debug message that is externalized through a TextResource and merged
   * with parameters.
   *
   * @param debugResource The externalized message.
   * @param parameters Parameters to merge with the message.
   */

  public void debug(TextResource debugResource, Object[] parameters) {
    // The parameters are merged into the text here, before formatting, rather than by the layout.
    if (isDebugEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.DEBUG, "",
                debugResource.getText(parameters), null, null, null);
  }

  /**
   * Log a debug message that is externalized through a TextResource and merged
   * with parameters.
   *
   * @param debugResource The externalized message.
   * @param parameter A parameter merged with the message.
   */

  public void debug(TextResource debugResource, Object parameter) {
    if (isDebugEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.DEBUG, "",
                debugResource.getText(new Object[] {parameter}), null, null, null);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   */

  public void trace(TraceMessage message) {
    // As with debug, the message must be non-null because getCategory is evaluated before the
    // gate.
    if (isTraceEnabled(message.getCategory()))
      log(message, (Object[])null, (Throwable)null);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   * @param parameter A parameter to merge with the message.
   */

  public void trace(TraceMessage message, Object parameter) {
    if (isTraceEnabled(message.getCategory()))
      log(message, new Object[] {parameter}, (Throwable)null);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   * @param parameters Parameters to merge with the message.
   */

  public void trace(TraceMessage message, Object[] parameters) {
    if (isTraceEnabled(message.getCategory()))
      log(message, parameters, (Throwable)null);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   * @param throwable An exception associated with the message.
   */

  public void trace(TraceMessage message, Throwable throwable) {
    if (isTraceEnabled(message.getCategory()))
      log(message, (Object[])null, throwable);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void trace(TraceMessage message, Object parameter, Throwable throwable) {
    if (isTraceEnabled(message.getCategory()))
      log(message, new Object[] {parameter}, throwable);
  }

  /**
   * Log trace message.
   *
   * @param message The trace message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void trace(TraceMessage message, Object[] parameters, Throwable throwable) {
    if (isTraceEnabled(message.getCategory()))
      log(message, parameters, throwable);
  }

  public void trace(TraceMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isTraceEnabled(message.getCategory()))
      log(message, parameters, throwable, lc);
  }

  public void trace(long timeStamp, TraceMessage message, Object[] parameters, Throwable throwable, LoggingContext lc) {
    if (isTraceEnabled(message.getCategory()))
      log(timeStamp, message, parameters, throwable, lc);
  }

  /**
   * Log a trace message.
   *
   * @param traceString The plain text message.
   */

  public void trace(String traceString) {
    // Only this plain text overload also skips output when the info stream is null. The resource
    // overloads below write to _infoStream without that test.
    if (isTraceEnabled(null) && _infoStream != null)
        log(_infoStream, System.currentTimeMillis(), Level.TRACE, "", traceString, null, null, null);
  }

  /**
   * Log a trace message that is externalized through a TextResource.
   *
   * @param traceResource The externalized message.
   */

  public void trace(TextResource traceResource) {
    if (isTraceEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.TRACE, "",
                traceResource.getText(), null, null, null);
  }

  /**
   * Log a trace message that is externalized through a TextResource and merged
   * with a parameter.
   *
   * @param traceResource The externalized message.
   * @param parameter The parameter merged with the message.
   */

  public void trace(TextResource traceResource, Object parameter) {
    if (isTraceEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.TRACE, "",
                traceResource.getText(new Object[] {parameter}), null, null, null);
  }

  /**
   * Log a trace message that is externalized through a TextResource and merged
   * with parameters.
   *
   * @param traceResource The externalized message.
   * @param parameters Parameters merged with the message.
   */

  public void trace(TextResource traceResource, Object[] parameters) {
    if (isTraceEnabled(null))
        log(_infoStream, System.currentTimeMillis(), Level.TRACE, "",
                traceResource.getText(parameters), null, null, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   */

  public void log(MessageResource message) {
    // The log overloads have no gate of their own. They rely on the level check inside log(long,
    // ...) to filter by the level implied by the message type.
    log(System.currentTimeMillis(), message, null, null, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   * @param parameter A parameter to merge with the message.
   */

  public void log(MessageResource message, Object parameter) {
    log(System.currentTimeMillis(), message, new Object [] {parameter}, null, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   * @param parameters Parameters to merge with the message.
   */

  public void log(MessageResource message, Object[] parameters) {
    log(System.currentTimeMillis(), message, parameters, null, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   * @param throwable An exception associated with the message.
   */

  public void log(MessageResource message, Throwable throwable) {
    log(System.currentTimeMillis(), message, null, throwable, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   * @param parameter A parameter to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void log(MessageResource message, Object parameter, Throwable throwable) {
    log(System.currentTimeMillis(), message, new Object[] {parameter}, throwable, null);
  }

  /**
   * Log a message that is derived from a <code>MessageResource</code>.
   *
   * @param message The message.
   * @param parameters Parameters to merge with the message.
   * @param throwable An exception associated with the message.
   */

  public void log(MessageResource message, Object[] parameters, Throwable throwable) {
    log(System.currentTimeMillis(), message, parameters, throwable, null);
  }

  public void log(MessageResource message, Object[] parameters,
                  Throwable throwable, LoggingContext lc) {
    log(System.currentTimeMillis(), message, parameters, throwable, lc);
  }

  /**
   * Picks the level and stream from the runtime type of the message, filters by the threshold,
   * then writes one formatted event.
   */
  public void log(long timeStamp, MessageResource message, Object[] parameters,
                  Throwable throwable, LoggingContext lc) {
    Level level;
    PrintStream stream;

    // A null message is still logged. With a throwable it becomes ERROR on the error stream, and
    // without one it becomes INFO on the info stream.
    if (message == null) {
      if (throwable != null) {
        level = Level.ERROR;
        stream = _errorStream;
      }
      else {
        level = Level.INFO;
        stream = _infoStream;
      }
    }
    else if (message instanceof FatalMessage) {
      // FATAL and ERROR go to the error stream. WARN, INFO, DEBUG and TRACE go to the info stream.
      level = Level.FATAL;
      stream = _errorStream;
    }
    else if (message instanceof ErrorMessage) {
      level = Level.ERROR;
      stream = _errorStream;
    }
    else if (message instanceof WarnMessage) {
      level = Level.WARN;
      stream = _infoStream;
    }
    else if (message instanceof InfoMessage) {
      level = Level.INFO;
      stream = _infoStream;
    }
    else if (message instanceof DebugMessage) {
      level = Level.DEBUG;
      stream = _infoStream;
    }
    else if (message instanceof TraceMessage) {
      level = Level.TRACE;
      stream = _infoStream;
    }
    else {
      // Any other MessageResource type is rejected rather than logged, so a new message type must
      // be added to this chain.
      throw new AssertionError(message);
    }

    // This repeats the wrapper checks because the log(MessageResource, ...) entry points arrive
    // here without one.
    if (! LevelHelper.isGreaterOrEqual(level, _levelEnabled))
      return;

    // With an identifier, the event carries it as messageID and the text comes from getText.
    // Without one there is no ID, and a null message falls back to the throwable's message.
    if (message != null && message.getIdentifier() != null)
        log(stream, timeStamp, level, message.getCategory(), message.getText(parameters), message.getIdentifier(), throwable, lc);
    else
        log(stream, timeStamp, level, message == null ? "" : message.getCategory(),
                getMessageText(message, parameters, throwable), null, throwable, lc);
  }

  /**
   * This is the single write path for every public method. The category may be empty and messageID
   * and throwable may be null.
   */
  private void log(PrintStream out, long timeStamp, Level level, String category,
                   String localizedMessage, String messageID, Throwable throwable, LoggingContext lc) {
    // _layout is set at construction and setMessagePattern always assigns a new instance, so no
    // setter here leaves it null.
    if (_layout == null)
      throw new AssertionError(_layout);

    // ThrowableInfo is built only for a throwable; without one the event carries none.
    out.print(_layout.format(new LoggingEvent(category, timeStamp, level,
            localizedMessage, lc, messageID, throwable == null ? null : new ThrowableInfo(throwable))));

    // flush() flushes both streams, not only the one just written.
    if (_autoFlush) 
      flush();
  }

  public boolean isTraceEnabled(String category) {
    return isEnabled(category, Level.TRACE);
  }
  
  public boolean isDebugEnabled(String category) {
    return isEnabled(category, Level.DEBUG);
  }
  
  public boolean isInfoEnabled(String category) {
    return isEnabled(category, Level.INFO);
  }
  
  public boolean isWarnEnabled(String category) {
    return isEnabled(category, Level.WARN);
  }
  
  public boolean isErrorEnabled(String category) {
    return isEnabled(category, Level.ERROR);
  }
  
  public boolean isFatalEnabled(String category) {
    return isEnabled(category, Level.FATAL);
  }
  
  /**
   * The category is accepted but never consulted. Only the single threshold in _levelEnabled
   * decides, via LevelHelper.isGreaterOrEqual.
   */
  public boolean isEnabled(String category, Level level) {
    return LevelHelper.isGreaterOrEqual(level, _levelEnabled);
  }

  public PrintStream getInfoStream() {
    return _infoStream;
  }

  /**
   * Null is stored as is. The System.out default is applied only by the constructor.
   */
  public void setInfoStream(PrintStream infoStream) {
    _infoStream = infoStream;
  }

  public PrintStream getErrorStream() {
    return _errorStream;
  }

  /**
   * Null is stored as is. The System.err default is applied only by the constructor.
   */
  public void setErrorStream(PrintStream errorStream) {
    _errorStream = errorStream;
  }

  public String getMessagePattern() {
    return _layout.getPattern();
  }

  /**
   * Replacing the layout discards an ignoresThrowable setting made earlier, so set the pattern
   * before calling setIgnoresThrowable.
   */
  public void setMessagePattern(String messagePattern) {
    _layout = new MessageLayout(messagePattern);
  }

  public boolean ignoresThrowable() {
    return _layout.ignoresThrowable();
  }

  public void setIgnoresThrowable(boolean ignoresThrowable) {
    // This changes the current layout only. A later setMessagePattern starts from a fresh layout.
    _layout.setIgnoresThrowable(ignoresThrowable);
  }

  /**
   * Each of these setters replaces the one global threshold. None of them are per category.
   */
  public void setTraceEnabled() {
    _levelEnabled = Level.TRACE;
  }

  public void setDebugEnabled() {
    _levelEnabled = Level.DEBUG;
  }

  public void setInfoEnabled() {
    _levelEnabled = Level.INFO;
  }

  public void setWarnEnabled() {
    _levelEnabled = Level.WARN;
  }

  public void setErrorEnabled() {
    _levelEnabled = Level.ERROR;
  }

  public void setFatalEnabled() {
    _levelEnabled = Level.FATAL;
  }

  public void setAllEnabled() {
    _levelEnabled = Level.ALL;
  }

  public void setNoneEnabled() {
    _levelEnabled = Level.OFF;
  }

  /**
   * The null checks are needed because setInfoStream and setErrorStream accept null.
   */
  public void flush() {
    if (_infoStream != null)
      _infoStream.flush();

    if (_errorStream != null)
      _errorStream.flush();
  }

  public boolean isAutoFlush() {
    return _autoFlush;
  }

  public void setAutoFlush(boolean autoFlush) {
    _autoFlush = autoFlush;
  }

  /**
   * This flushes both streams when the collector finalizes the helper. The streams are never
   * closed.
   */
  public void finalize() {
    flush();
  }

  /**
   * With no message and no throwable the text is null, and that null is handed to the layout.
   */
  private String getMessageText(MessageResource message, Object[] parameters, Throwable throwable) {
    return (message == null)
        ? (throwable == null) ? null : throwable.getMessage()
        : message.getText(parameters);
  }

  /**
   * A <code>LogHelper</code> factory. The factory methods will
   * configure a given <code>LogHelper</code> based on the parameters
   * using the keys defined below.
   *
   * <div class="caption">Parameter Keys</div>
   * <table class="fixed">
   * <col style="width: 16em;">
   * <thead>
   * <tr><th>Key</th><th>Description</th></tr>
   * </thead>
   * <tbody>
   * <tr><td class="header">INFO_STREAM_APPEND_KEY</td>
   *     <td>Should the information stream append to an existing file (default false). "true" or "false".</td></tr>
   * <tr><td class="header">INFO_STREAM_PATH_KEY</td>
   *     <td>File name for the information stream. No default. Will override the infoStream default setting.</td></tr>
   * <tr><td class="header">ERROR_STREAM_APPEND_KEY</td>
   *     <td>Should the error stream append to an existing file (default false). "true" or "false".</td></tr>
   * <tr><td class="header">ERROR_STREAM_PATH_KEY</td>
   *     <td>File name for the error stream. No default. Will override the errorStream default setting.</td></tr>
   * </tbody>
   * </table>
   *
   */

  public static class StreamLogHelperFactory extends LogHelperFactory {
    /**
     * Create a new <code>LogHelper</code>, configured according to
     * the parameters.
     *
     * @return The new <code>LogHelper</code>.
     * @exception LogHelperException If the <code>LogHelper</code> could not be
     *            created.
     */

    public LogHelper newLogHelper() {
      // A missing path key yields null, which the constructor turns into System.out or System.err.
      PrintStream infoStream = getPrintStream(INFO_STREAM_PATH_KEY, INFO_STREAM_APPEND_KEY);
      PrintStream errorStream;
      try {
        errorStream = getPrintStream(ERROR_STREAM_PATH_KEY, ERROR_STREAM_APPEND_KEY);
      }
      catch (LogHelperException eLogHelper) {
        // The information stream already opened is closed before the failure goes on.
        if (infoStream != null)
          infoStream.close();
        throw eLogHelper;
      }

      return new StreamLogHelper(infoStream, errorStream);
    }

    private PrintStream getPrintStream(String pathKey, String appendKey) {
      String path = (String)getParameter(pathKey);

      if (path == null)
        return null;

      // new Boolean(String) is true only for "true" in any letter case. A missing or other value
      // gives false, so an existing file is truncated.
      boolean append = new Boolean((String)getParameter(appendKey)).booleanValue();

      try {
        // FileOutputStream creates the file if absent and opens it for appending or overwriting as
        // chosen above.
        return new PrintStream(new FileOutputStream(path, append));
      }
      catch (FileNotFoundException eFileNotFound) {
        // A file that cannot be opened or created is rethrown as LogHelperException. newLogHelper
        // declares no checked exception, so this propagates unchecked.
        throw new LogHelperException(eFileNotFound);
      }
    }
  }

  private PrintStream _infoStream;
  private PrintStream _errorStream;

  /**
   * Output is not flushed after each event unless setAutoFlush(true) is called.
   */
  private boolean _autoFlush = false;
  /**
   * The default threshold is INFO until one of the setXxxEnabled methods changes it.
   */
  private Level _levelEnabled = Level.INFO;
  /**
   * Every helper starts with its own layout built from DEFAULT_MESSAGE_PATTERN.
   */
  private MessageLayout _layout = new MessageLayout(DEFAULT_MESSAGE_PATTERN);

  /**
   * Parameter keys read by StreamLogHelperFactory. The stream for a key is used only when its path
   * key is present.
   */
  private static final String INFO_STREAM_PATH_KEY = "infoStream.path";
  private static final String INFO_STREAM_APPEND_KEY = "infoStream.append";
  private static final String ERROR_STREAM_PATH_KEY = "errorStream.path";
  private static final String ERROR_STREAM_APPEND_KEY = "errorStream.append";
}
