/*
 * Drives the in-game options menu that the left soft key opens in golf and thirteen: resuming, a
 * new game, difficulty, sound and vibration switches, and the best-score tables. openAt sets the
 * menu's selected row back to 0 before moving down, so row numbers do not depend on where an
 * earlier test left the cursor. Saved settings are read through a new ActivationStore named after
 * the game, which proves each change was written and not only held in memory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class OptionsMenuTest {

    /** Opens the options with the left soft key and moves down from the top to the row. */
    private static MenuScreen openAt(AppController game, int row) {
        Emulator.press(game, Emulator.LEFT_SOFT);
        Emulator.set(AppController.attachedScreen, "selected", new Integer(0));
        for (int i = 0; i < row; i++) {
            Emulator.act(game, Canvas.DOWN);
        }
        return (MenuScreen) AppController.attachedScreen;
    }

    @Test
    public void optionsContinueNewGameAndDifficulty() throws Exception {
        ThirteenGame game = (ThirteenGame) Emulator.game("thirteen");
        CardPile trash = (CardPile) Emulator.get(game, "trashPile");
        StopwatchSprite clock = (StopwatchSprite) Emulator.get(game, "timer");
        game.getSettings().putString("diff", "easy");
        // FIRE turns one choice card onto the trash, so the checks below can tell a resumed game
        // from a new deal.
        Emulator.act(game, Canvas.FIRE);

        MenuScreen menu = openAt(game, 0);
        assertTrue(menu instanceof OptionsMenu);
        assertEquals(6, menu.items.size());
        assertTrue(clock.paused);
        // Row 0 closes the menu, starts the clock again and keeps the trash card.
        Emulator.act(game, Canvas.FIRE);
        assertNull(AppController.attachedScreen);
        assertFalse(clock.paused);
        assertEquals(1, trash.size());

        openAt(game, 2);
        // RIGHT on the difficulty row changes easy to hard, saves it, closes the menu and deals
        // again, which empties the trash.
        Emulator.act(game, Canvas.RIGHT);
        assertEquals("hard", new ActivationStore("thirteen").getString("diff", null));
        assertNull(AppController.attachedScreen);
        assertEquals(0, trash.size());

        Emulator.act(game, Canvas.FIRE);
        // Another card is turned; then row 1, the new game, empties the trash again.
        openAt(game, 1);
        Emulator.act(game, Canvas.FIRE);
        assertNull(AppController.attachedScreen);
        assertEquals(0, trash.size());
    }

    @Test
    public void soundAndVibraAreSavedAndTheirRowsWrap() throws Exception {
        AppController golf = Emulator.game("golf");
        golf.getSettings().putString("sound", "1");
        openAt(golf, 2);
        // RIGHT flips the sound between "1" and "0" and back again; row 3 below is the vibration
        // switch, and LEFT flips it.
        Emulator.act(golf, Canvas.RIGHT);
        assertEquals("0", new ActivationStore("golf").getString("sound", null));
        Emulator.act(golf, Canvas.RIGHT);
        assertEquals("1", new ActivationStore("golf").getString("sound", null));
        Emulator.act(golf, Canvas.DOWN);
        Emulator.act(golf, Canvas.LEFT);
        assertEquals("0", new ActivationStore("golf").getString("vibra", null));
    }

    @Test
    public void movesPlayTheirSoundOnlyWhenSoundIsOn() throws Exception {
        AppController golf = Emulator.game("golf");
        golf.getSettings().putString("sound", "1");
        Object downSound = Emulator.get(golf, "downSound");
        openAt(golf, 2);
        // FIRE on the sound row switches sound off here, and the right soft key leaves the menu;
        // the move that follows must start no sound thread.
        Emulator.act(golf, Canvas.FIRE);
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        Emulator.act(golf, Canvas.UP);
        Emulator.act(golf, Canvas.FIRE);
        assertNull(Emulator.get(downSound, "thread"));

        openAt(golf, 2);
        // FIRE switches sound back on, so the next move starts downSound's thread.
        Emulator.act(golf, Canvas.FIRE);
        Emulator.press(golf, Emulator.RIGHT_SOFT);
        Emulator.act(golf, Canvas.FIRE);
        assertNotNull(Emulator.get(downSound, "thread"));
    }

    @Test
    public void bestScoresAreKeptPerGameBestFirst() throws Exception {
        AppController golf = Emulator.game("golf");
        OptionsMenu options = (OptionsMenu) Emulator.get(golf, "optionsMenu");
        // Golf scores are listed highest first: 100, 300, 200 come back as 300, 200, 100.
        options.submitScore(100);
        options.submitScore(300);
        options.submitScore(200);
        AppController thirteen = Emulator.game("thirteen");
        options = (OptionsMenu) Emulator.get(thirteen, "optionsMenu");
        // Thirteen scores are read as seconds, listed lowest first as mm:ss: 65 becomes 01:05 and
        // 80 becomes 01:20.
        options.submitScore(80);
        options.submitScore(65);

        // a new game reads them back from the record store
        golf = Emulator.game("golf");
        // Row 4 in golf and row 5 in thirteen open the table; the text screen keeps its lines in
        // paragraphs.
        openAt(golf, 4);
        Emulator.act(golf, Canvas.FIRE);
        Vector lines = (Vector) Emulator.get(AppController.attachedScreen, "paragraphs");
        assertEquals("1. 300", lines.elementAt(0));
        assertEquals("2. 200", lines.elementAt(1));
        assertEquals("3. 100", lines.elementAt(2));

        thirteen = Emulator.game("thirteen");
        openAt(thirteen, 5);
        Emulator.act(thirteen, Canvas.FIRE);
        lines = (Vector) Emulator.get(AppController.attachedScreen, "paragraphs");
        assertEquals("1. 01:05", lines.elementAt(0));
        assertEquals("2. 01:20", lines.elementAt(1));
    }
}
