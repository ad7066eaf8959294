/*
 * Passes each log call to every AppLogger in the shared loggers list, with a priority that rises
 * from 3 for debug-level calls to 6 for errors. One instance is reachable under many static names,
 * and the tag methods return it so that calls can be chained, as in tag("x").info(...).
 */
package app.logging;

import app.setup.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's logging front: every call goes to each planted AppLogger in loggers. A tag set with
 * tag() applies to the next call on the current thread only.
 */
public final class Logger2 {
    /** Planted loggers; none by default, so logging is silent until one is added. */
    public static final List<AppLogger> loggers = new ArrayList<>();

    public static final Logger2 logger = new Logger2();
    /**
     * Every alias refers to the same object, so the choice among them does not change behaviour.
     */
    public static final Logger2 instance = logger;
    public static final Logger2 INSTANCE = logger;
    public static final Logger2 LOG = logger;
    public static final Logger2 Companion = logger;
    public static final Logger2 root = logger;
    public static final Logger2 i18n = logger;

    private Logger2() {
    }

    /** Sets the tag of the next call on this thread and returns the logger. */
    public static Logger2 tag(String tag) {
        // The tag is set only on the loggers planted at this moment; with none planted it goes
        // nowhere.
        for (AppLogger appLogger : loggers) {
            appLogger.threadLocalTag.set(tag);
        }
        return logger;
    }

    public static Logger2 logger(String tag) {
        return tag(tag);
    }

    public static Logger2 forTag(String tag) {
        return tag(tag);
    }

    public static Logger2 getLogger(String tag) {
        return tag(tag);
    }

    private static void write(int priority, Throwable t, String message, Object... args) {
        // A Throwable that is not an Exception, such as an Error, is wrapped in a new Exception so
        // the loggers always receive one type; null stays null.
        Exception exception = t == null ? null : t instanceof Exception ? (Exception) t : new Exception(t);
        for (AppLogger appLogger : loggers) {
            appLogger.log(priority, exception, message, args);
        }
    }

    public void log(String message, Object... args) {
        // The args are passed to the loggers unformatted; record and logMessage pass none.
        write(3, null, message, args);
    }

    public void record(String message) {
        write(3, null, message);
    }

    public void logMessage(String message) {
        write(3, null, message);
    }

    public void logFormatted(String message, Object... args) {
        write(3, null, message, args);
    }

    public void debug(Object message, Object... args) {
        write(3, null, String.valueOf(message), args);
    }

    public void info(String message, Object... args) {
        write(4, null, message, args);
    }

    public void warn(String message, Object... args) {
        write(5, null, message, args);
    }

    public void error(String message, Object... args) {
        write(6, null, message, args);
    }

    public void error(Throwable t) {
        // The message is null here; only the throwable is passed on, at priority 6.
        write(6, t, null);
    }
}
