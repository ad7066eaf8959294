/*
 * Static holder of one shared MainExecutor; the private constructor prevents instances.
 */
package app.ui.holder;

/** The executors results are delivered on: main is the main thread. */
public final class SchedulerHolder {
    public static final MainExecutor main = new MainExecutor();

    private SchedulerHolder() {
    }
}
