/*
 * Robolectric test of TypedHolder kind 5 guarding a Password. Six wrong PINs lock it, and the
 * correct PIN then unlocks it and clears the lock status.
 */
package app.dialog.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.simplecalculate.User;
import com.example.simplecalculate.data.Password;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the ledger PIN locks for 3 minutes after six wrong entries; the right PIN clears the count. */
@RunWith(RobolectricTestRunner.class)
public class LedgerPinLockTest {
    @Before
    public void cleanInstall() throws Exception {
        // Runs before the test, so no earlier failed entries count toward the six.
        User.cleanInstall();
    }

    @Test
    public void sixWrongEntriesLockThreeMinutes() {
        Password password = new Password("123456");
        TypedHolder guard = new TypedHolder(5, password);
        for (int i = 0; i < 6; i++) {
            assertFalse(guard.verifyPassword("654321"));
        }
        assertEquals(1, guard.getLockStatus());
        // The check is loose, two or more, so it does not depend on how the remaining minutes are
        // rounded.
        assertTrue(guard.getRemainingLockMinutes() >= 2);
        // The right PIN is accepted even while locked, and a lock status of 0 afterwards shows the
        // lock is cleared.
        assertTrue(guard.verifyPassword("123456"));
        assertEquals(0, guard.getLockStatus());
    }
}
