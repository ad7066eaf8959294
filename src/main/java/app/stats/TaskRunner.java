/*
 * One single-threaded executor for the whole process, so tasks submitted to it run one after
 * another in submission order.
 */
package app.stats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background thread of the privacy-consent upload and the init task after it. */
public final class TaskRunner {
    public static final ExecutorService shared = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }
}
