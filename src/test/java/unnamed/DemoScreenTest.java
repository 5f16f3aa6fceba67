/*
 * Drives the registration nag through the shared emulator: it comes up in a running game after its
 * timer, or at once from the main menu's registration row, and leads on to code entry, a region
 * menu and the activation store. Key presses go to the canvas underneath, yet they change the
 * attached screen, as the assertions on it show. Each test checks AppController.attachedScreen
 * after each step, so the order of the presses is part of what is tested.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class DemoScreenTest {

    /** The main menu's registration row brings up the nag without its wait. */
    private static MainMenu nagFromTheMenu() throws Exception {
        MainMenu menu = Emulator.menu();
        // The MIDlet is kept from one test to the next, so any overlay an earlier test left
        // attached is cleared first.
        AppController.setCurrentScreen(null);
        // Set by reflection so that the cursor does not depend on where an earlier test left it;
        // MainMenuTest shows that row 3 is the registration row.
        Emulator.set(menu, "selectedRow", new Integer(3));
        Emulator.act(menu, Canvas.FIRE);
        assertTrue(AppController.attachedScreen instanceof DemoScreen);
        return menu;
    }

    @Test
    public void theNagComesAfter30SecondsStopsTheClockAndCancelsOnlyAfterItsWait() throws Exception {
        AppController golf = Emulator.game("golf");
        StopwatchSprite clock = (StopwatchSprite) Emulator.get(golf, "clock");
        // 28 s is short of the 30 s in the test's name, so nothing may be attached yet; the loop
        // below then polls for up to 10 s more, in 100 ms steps.
        Thread.sleep(28000);
        assertNull(AppController.attachedScreen);
        for (int i = 0; i < 100 && AppController.attachedScreen == null; i++) {
            Thread.sleep(100);
        }
        DemoScreen nag = (DemoScreen) AppController.attachedScreen;
        assertTrue(clock.paused);
        // An empty cancel label means the wait is not over, so the right soft key below must leave
        // the nag attached.
        assertEquals("", nag.getCancelLabel());
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        assertTrue(AppController.attachedScreen == nag);

        for (int i = 0; i < 100 && nag.getCancelLabel().length() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(Strings.get("cancel"), nag.getCancelLabel());
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        assertNull(AppController.attachedScreen);
        assertFalse(clock.paused);
    }

    @Test
    public void aWrongCodeShowsTheErrorAndClearsAndCancelGoesBackToTheNag() throws Exception {
        MainMenu menu = nagFromTheMenu();
        Emulator.press(menu, Emulator.LEFT_SOFT);
        CodeEntryScreen entry = (CodeEntryScreen) AppController.attachedScreen;

        Emulator.press(menu, Canvas.KEY_NUM1);
        Emulator.press(menu, Canvas.KEY_NUM2);
        assertEquals("12????????", entry.displayText);
        // Key code -8 removes the last digit, as the next assertion shows.
        Emulator.press(menu, -8);
        assertEquals("1?????????", entry.displayText);
        // the pad: down from the highlighted 2 to 3, then fire
        Emulator.act(menu, Canvas.DOWN);
        Emulator.act(menu, Canvas.FIRE);
        assertEquals("13????????", entry.displayText);

        // "13" and these eight digits make the ten places the display holds; the code is checked
        // on the tenth digit and the display turns to the error text.
        String rest = "45678901";
        for (int i = 0; i < rest.length(); i++) {
            // Each char is passed as a key code: '4' widens to 52, which is Canvas.KEY_NUM4, and
            // the same holds for every digit.
            Emulator.press(menu, rest.charAt(i));
        }
        assertEquals(Strings.get("errcode"), entry.displayText);
        // The first digit after the error starts a fresh entry rather than adding to the error
        // text.
        Emulator.press(menu, Canvas.KEY_NUM5);
        assertEquals("5?????????", entry.displayText);
        assertFalse(menu.hasSave());

        Emulator.press(menu, Emulator.RIGHT_SOFT);
        assertTrue(AppController.attachedScreen instanceof DemoScreen);
    }

    @Test
    public void aCountryChosenInTheRegionMenuIsSavedAndShownOnTheNag() throws Exception {
        MainMenu menu = nagFromTheMenu();
        Emulator.act(menu, Canvas.FIRE);
        assertTrue(AppController.attachedScreen instanceof RegionMenu);
        Emulator.act(menu, Canvas.DOWN);
        Emulator.act(menu, Canvas.DOWN);
        Emulator.act(menu, Canvas.FIRE);
        // Two moves down and two FIREs make the choice that the store below reads back as a region
        // and a country.
        Emulator.act(menu, Canvas.FIRE);

        // A new store instance reads back only what was saved, so the choice was written and not
        // just held in memory.
        ActivationStore settings = new ActivationStore("solitaires");
        assertEquals("ecentral", settings.getString("region", null));
        assertEquals("bah", settings.getString("country", null));
        assertTrue(AppController.attachedScreen instanceof DemoScreen);
        // Painting fills the static demoTextWithCode rows that are read below; the '~' pairs make
        // TextFont draw the country in its second colour.
        Emulator.paint(menu);
        assertEquals("~Bosnia and Herz.~", DemoScreen.demoTextWithCode[6]);
        assertEquals("~74480", DemoScreen.demoTextWithCode[8]);
    }

    @Test
    public void theActivationStoreSavesAndLoadsAndRefusesAWrongCode() {
        ActivationStore store = new ActivationStore("test");
        store.putString("key", "value");
        store.save();
        assertEquals("value", new ActivationStore("test").getString("key", null));

        // A wrong code is refused, and verify is still false after the refusal.
        assertFalse(store.activate("1111111111", "62"));
        assertFalse(store.verify("62"));
    }
}
