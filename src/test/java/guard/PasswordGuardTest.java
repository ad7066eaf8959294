/*
 * Checks PasswordGuard.getLockStatus against a Pd record. The status is 0 after setP5(2) and 1
 * after setP5(3). It is 0 again once the setP3 stamp is LOCK_MINUTES old.
 */
package guard;

import static org.junit.Assert.assertEquals;

import com.example.simplecalculate.User;
import com.veldevio.pythoncal.pwd.Pd;

import org.junit.Before;
import org.junit.Test;

/** Job 48: a Python UI project's password locks after three wrong entries. */
public class PasswordGuardTest {
    @Before
    public void cleanInstall() throws Exception {
        User.cleanInstall();
    }

    @Test
    public void locksAfterThreeWrongEntries() {
        Pd record = new Pd("123456");
        record.setP3(System.currentTimeMillis());
        record.setP5(2);
        assertEquals(0, new PasswordGuard(record).getLockStatus());
        record.setP5(3);
        PasswordGuard guard = new PasswordGuard(record);
        assertEquals(1, guard.getLockStatus());
        assertEquals(PasswordGuard.LOCK_MINUTES, guard.getRemainingLockMinutes());
        // The same guard is asked again below, so it must read the record at each call. The stamp
        // moves back LOCK_MINUTES × 60 000 ms; for example, 5 gives 300 000 ms.
        record.setP3(System.currentTimeMillis() - PasswordGuard.LOCK_MINUTES * 60_000L);
        assertEquals(0, guard.getLockStatus());
    }
}
