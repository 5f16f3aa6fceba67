/*
 * Checks what start-up shows and how the main menu answers keys, reading the menu's private rows
 * and selectedRow through Emulator and checking the platform request and the exit that Emulator
 * records instead of passing them to the platform.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void startShowsTheSplashTitleThenTheMenuRows() throws Exception {
        Emulator.start();
        // firstScreen is the first displayable Emulator.start saw as current, before the menu
        // replaced it.
        assertTrue(Emulator.firstScreen instanceof SplashScreen);
        Image splash = Image.createImage(240, 320);
        ((SplashScreen) Emulator.firstScreen).paint(splash.getGraphics());
        assertTrue("the title in the font's second colour", hasPixel(splash, 0xFF1100));

        assertTrue(Emulator.menuShown);
        Object[][] rows = (Object[][]) Emulator.get(Emulator.menu(), "rows");
        assertEquals(5, rows.length);
        for (int i = 0; i < 3; i++) {
            // The first three rows are the games; their third entry is "demo".
            assertEquals("demo", rows[i][2]);
        }
        assertEquals("registration", rows[3][1]);
        assertEquals("other games", rows[4][1]);
    }

    @Test
    public void upAndDownWrapAndFireStartsTheGame() throws Exception {
        MainMenu menu = Emulator.menu();
        Emulator.set(menu, "selectedRow", new Integer(0));
        // From row 0, UP wraps to row 4; two DOWNs then go 4 to 0 to 1, and row 1 starts
        // ThirteenGame.
        Emulator.act(menu, Canvas.UP);
        assertEquals(4, Emulator.get(menu, "selectedRow"));
        Emulator.act(menu, Canvas.DOWN);
        Emulator.act(menu, Canvas.DOWN);
        assertEquals(1, Emulator.get(menu, "selectedRow"));

        Emulator.act(menu, Canvas.FIRE);
        assertTrue(((AppController) Emulator.awaitCurrent(ThirteenGame.class)).isReady());
    }

    @Test
    public void otherGamesAsksThePlatformToOpenTheAddress() throws Exception {
        MainMenu menu = Emulator.menu();
        Emulator.set(menu, "selectedRow", new Integer(0));
        Emulator.act(menu, Canvas.UP);
        // Row 4, reached by wrapping up from row 0, makes a platform request; Emulator stores its
        // address in request and answers false.
        Emulator.act(menu, Canvas.FIRE);
        assertEquals(Strings.get("axelside"), Emulator.request);
    }

    @Test(expected = Emulator.Exit.class)
    public void rightSoftKeyInTheMenuExits() throws Exception {
        // Right soft in the menu leads to notifyDestroyed, which Emulator throws as Exit.
        Emulator.press(Emulator.menu(), Emulator.RIGHT_SOFT);
    }

    private static boolean hasPixel(Image image, int color) {
        int[] pixels = new int[240 * 320];
        // getRGB returns ARGB values, so hasPixel masks off the alpha byte before comparing.
        image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        for (int i = 0; i < pixels.length; i++) {
            if ((pixels[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }
}
