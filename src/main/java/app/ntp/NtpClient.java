/*
 * Holds a cached thread pool that creates threads on demand and reuses idle ones.
 */
package app.ntp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Asks several time servers at once (MultiModeTask kind 10 takes the first answer). */
public final class NtpClient {
    public final ExecutorService executor = Executors.newCachedThreadPool();
}
