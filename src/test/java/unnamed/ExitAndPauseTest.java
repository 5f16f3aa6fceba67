/*
 * Checks how a running golf game answers the exit confirmation and the platform's pause and
 * resume, taking the clock's paused flag as the sign that play has stopped.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExitAndPauseTest {

    @Test
    public void theRightSoftKeyAsksNoReturnsToTheGameYesExits() throws Exception {
        AppController golf = Emulator.game("golf");
        StopwatchSprite clock = (StopwatchSprite) Emulator.get(golf, "clock");
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        assertTrue(AppController.attachedScreen instanceof ConfirmScreen);
        assertTrue(clock.paused);
        // A second right soft key answers no: the confirmation goes away and the clock runs again.
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        assertNull(AppController.attachedScreen);
        assertFalse(clock.paused);

        Emulator.press(golf, Emulator.RIGHT_SOFT);
        try {
            // Left soft answers yes; Emulator turns the exit into Exit, so fail runs only if no
            // exit happens.
            Emulator.press(golf, Emulator.LEFT_SOFT);
            fail("no exit");
        } catch (Emulator.Exit e) {
            assertFalse(golf.isReady());
        }
    }

    @Test
    public void aPlatformPauseStopsTheClockAndResumeLetsItGoOnButNotAfterAWin() throws Exception {
        AppController golf = Emulator.game("golf");
        StopwatchSprite clock = (StopwatchSprite) Emulator.get(golf, "clock");
        Emulator.midlet.pauseApp();
        assertTrue(clock.paused);
        Emulator.midlet.startApp();
        assertFalse(clock.paused);

        // With won set, resuming must leave the clock stopped.
        Emulator.set(golf, "won", Boolean.TRUE);
        Emulator.midlet.pauseApp();
        Emulator.midlet.startApp();
        assertTrue(clock.paused);
    }
}
