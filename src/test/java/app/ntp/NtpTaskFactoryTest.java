/*
 * Runs an NtpTaskFactory task against a local time server on NtpClient's executor and checks that
 * the returned date is close to the local clock.
 */
package app.ntp;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;

import ntp.LocalTimeServer;

import org.junit.Test;

/** Job 48: the days-since-first-use value starts from a time server's answer. */
public class NtpTaskFactoryTest {
    @Test
    public void readsTheTimeFromATimeServer() throws Exception {
        try (LocalTimeServer server = new LocalTimeServer()) {
            NtpClient client = new NtpClient();
            // invokeAny blocks until the task completes, then returns its result or throws its
            // failure.
            Date date = client.executor.invokeAny(
                    Collections.singletonList(new NtpTaskFactory().apply(server.address())));
            // The 5-second margin allows for the time the call takes.
            assertTrue(Math.abs(date.getTime() - System.currentTimeMillis()) < 5000);
            // shutdownNow stops the client's executor threads, and the server closes when the try
            // block ends.
            client.executor.shutdownNow();
        }
    }
}
