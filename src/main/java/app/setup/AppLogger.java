/*
 * Logger whose level sets its role. At level 1, each of warn, info, debug and error forwards the
 * call to every AppLogger in Logger2.loggers. At other levels they build a message through log,
 * which uses a per-thread tag, formats the message with its arguments and appends the stack trace
 * of any exception. log accepts only level 0, where it writes priority 6 through Log.e; any other
 * level, level 1 included, throws AssertionError.
 */
package app.setup;

import app.logging.Logger2;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public final class AppLogger {
    /** The logger every registered AppLogger hears from. */
    public static final Logger2 tree = Logger2.logger;
    /**
     * Tag for the next log call on the current thread: log reads it and then removes it, so a tag
     * covers one message only and is null when none was set.
     */
    public final ThreadLocal<String> threadLocalTag = new ThreadLocal<>();
    public final int level;

    public AppLogger(int level) {
        this.level = level;
    }

    public void warn(String str, Object... args) {
        switch (level) {
            case 1: {
                // Level 1 forwards to every registered logger.
                for (AppLogger logger : Logger2.loggers) {
                    // A level 1 logger must not appear in Logger2.loggers itself, or this loop
                    // calls back into it without end.
                    logger.warn(str, Arrays.copyOf(args, args.length));
                }
                break;
            }
            default:
                log(6, null, str, Arrays.copyOf(args, args.length));
                break;
        }
    }

    public void info(String str, Object... args) {
        switch (level) {
            case 1: {
                for (AppLogger logger : Logger2.loggers) {
                    logger.info(str, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                log(3, null, str, Arrays.copyOf(args, args.length));
                return;
        }
    }

    public void debug(Object... args) {
        switch (level) {
            case 1: {
                for (AppLogger logger : Logger2.loggers) {
                    logger.debug(Arrays.copyOf(args, args.length));
                }
                break;
            }
            default:
                // debug takes no message of its own: the first argument fills the fixed format's
                // %s, so debug(3L) formats the text with 3. At level 0, log then drops priority 4,
                // so nothing reaches logcat.
                log(4, null, "获取到网络时间 累计安装天数: %s", Arrays.copyOf(args, args.length));
                break;
        }
    }

    public void error(Exception exception) {
        switch (level) {
            case 1: {
                for (AppLogger logger : Logger2.loggers) {
                    logger.error(exception);
                }
                return;
            }
            default:
                // With no message, log uses the exception's full stack trace as the text.
                log(6, exception, null);
                return;
        }
    }

    public final void log(int priority, Exception exception, String message, Object... args) {
        ThreadLocal<String> threadLocal = threadLocalTag;
        String tag = threadLocal.get();
        if (tag != null) {
            threadLocal.remove();
        }
        // A null or empty message with no exception produces no output at all.
        if (message == null || message.length() == 0) {
            if (exception == null) {
                return;
            }
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            exception.printStackTrace(printWriter);
            printWriter.flush();
            String sw = stringWriter.toString();
            message = sw;
        } else {
            // String.format runs only when arguments are given, so a message containing % without
            // arguments passes through unchanged.
            if (args.length != 0) {
                Object[] argsCopy = Arrays.copyOf(args, args.length);
                message = String.format(message, Arrays.copyOf(argsCopy, argsCopy.length));
            }
            if (exception != null) {
                String mainMessage = String.valueOf(message);
                StringWriter sw = new StringWriter(256);
                PrintWriter pw = new PrintWriter(sw, false);
                exception.printStackTrace(pw);
                pw.flush();
                String stackTrace = sw.toString();
                message = mainMessage + "\n" + stackTrace;
            }
        }
        switch (level) {
            case 0: {
                // Priorities 2 and 3 are dropped here, and every other priority except 6 returns
                // without output; only priority 6 reaches Log.e, with the exception attached.
                if (priority == 2 || priority == 3) {
                    break;
                }
                if (priority == 6) {
                    Log.e(tag, message, exception);
                    return;
                } else {
                    return;
                }
            }
            default:
                throw new AssertionError();
        }
    }
}
