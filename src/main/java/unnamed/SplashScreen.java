/*
 * A full-screen canvas that makes itself current as soon as it is built and paints the title on
 * the menu's background colour. A separate thread then makes the menu current after SHOW_MILLIS.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the title for a moment, then makes the menu current.
 */
public final class SplashScreen extends Canvas implements Runnable {

    private static final int SHOW_MILLIS = 2000;

    private Display display;
    private MainMenu menu;
    private String title;

    public SplashScreen(Display display, MIDlet midlet, MainMenu menu, String title) {
        this.display = display;
        this.menu = menu;
        this.title = title;
        setFullScreenMode(true);
        display.setCurrent(this);
        // The thread starts in the constructor, so the delay counts from construction, not from
        // the first paint.
        new Thread(this).start();
    }

    protected void paint(Graphics g) {
        g.setColor(menu.getBackgroundColor());
        g.fillRect(0, 0, getWidth(), getHeight());
        // The title is wrapped in '~', the same marker MenuScreen puts round its highlighted row.
        menu.getPrimaryStyle().drawText(g, 0, 0, getWidth(), getHeight(), "~" + title + "~",
                Graphics.TOP | Graphics.VCENTER);
    }

    public void run() {
        try {
            Thread.sleep(SHOW_MILLIS);
        } catch (InterruptedException e) {
        }
        // An interrupted sleep still falls through to here, so the menu is then shown early rather
        // than never.
        display.setCurrent(menu);
    }
}
