package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas that the main menu and every game run on. It paints the game, the screen attached
 * over it and the soft-key labels, turns keys into the codes 300..304 for handleKey, and a timed
 * controller runs a loop that ticks its widgets and brings up the demo screen.
 */
public abstract class AppController extends Canvas implements GameScreen, Runnable {

    /** The display this canvas is shown on. */
    public Display display;

    /** The one screen attached over the game, or null. */
    public static BaseScreen attachedScreen = null;

    /**
     * Shown by the loop once redrawTime has passed while no screen is attached.
     */
    private static DemoScreen demoScreen = null;

    /** When the demo screen is due, in milliseconds; -1 when none is scheduled. */
    private static long redrawTime = -1;

    /**
     * Cleared at the start of each keyPressed and set through onKeyHandled; when it is set,
     * keyPressed skips its own repaint.
     */
    private static boolean keyHandled;

    // The layouts assume a 240x320 screen with the soft keys in its bottom 20 pixels.
    private static final Rect screenArea = new Rect(6, 0, 228, 300);
    /**
     * The top 20 pixels of screenArea.
     */
    private static final Rect headerRect = new Rect(6, 0, 228, 20);
    /**
     * The rest of screenArea below the header, y 20 to 300.
     */
    private static final Rect boardRect = new Rect(6, 20, 228, 280);
    /**
     * Lies inside boardRect, y 200 to 240.
     */
    private static final Rect contentArea = new Rect(6, 200, 228, 40);
    /**
     * The full width, y 300 to 320.
     */
    private static final Rect footerArea = new Rect(0, 300, 240, 20);

    /**
     * Only a timed controller starts the loop thread.
     */
    private boolean timed;
    /**
     * The sleep between two passes of the loop.
     */
    private int tickMillis;
    private Thread thread;
    private boolean running;

    /** The widgets ticked by the loop and paused with the game. */
    private Vector widgets;

    public AppController(boolean timed, int tickMillis) {
        this.timed = timed;
        this.tickMillis = tickMillis;
        thread = null;
        running = false;
        widgets = new Vector();
        setFullScreenMode(true);
    }

    public abstract ActivationStore getSettings();

    public abstract TextFont getPrimaryStyle();

    public abstract TextFont getSecondaryStyle();

    public abstract TextFont getHighlightStyle();

    public abstract int getBackgroundColor();

    public abstract String getGameId();

    /** Receives 300 left, 301 right, 302 up, 303 down and 304 fire. */
    public abstract void handleKey(int key);

    public abstract void paintContent(Graphics g);

    /** The right soft key, with no screen attached. */
    public abstract void onBack();

    /** The left soft key, with no screen attached. */
    public void showOptions() {
    }

    public void paintOverlay(Graphics g) {
    }

    public void quit() {
    }

    public Image getBackgroundImage() {
        return null;
    }

    /** A game answers false until it is dealt. */
    public boolean isReady() {
        return true;
    }

    /** The end-of-game check, asked for by resetIdle. */
    public void onStateChanged() {
    }

    public int getTextColor() {
        return 0x000000;
    }

    public static Rect getScreenArea() {
        return screenArea;
    }

    public static Rect getHeaderRect() {
        return headerRect;
    }

    public static Rect getBoardRect() {
        return boardRect;
    }

    public static Rect getContentArea() {
        return contentArea;
    }

    public static Rect getFooterArea() {
        return footerArea;
    }

    /** 0 for a tall screen, 1 for a wide one, 2 for a square one. */
    public int getLayout() {
        // A 320x240 screen gives 1, and a 240x240 one gives 2.
        if (getWidth() > getHeight()) {
            return 1;
        }
        return getWidth() == getHeight() ? 2 : 0;
    }

    public static void setDemoScreen(DemoScreen screen) {
        demoScreen = screen;
    }

    public static void setCurrentScreen(BaseScreen screen) {
        attachedScreen = screen;
    }

    /** The demo screen shows when this many seconds have passed with no screen attached. */
    public void scheduleRedraw(int seconds) {
        // The long multiply keeps large values from overflowing int; 30 seconds puts the demo
        // 30000 ms from now.
        redrawTime = System.currentTimeMillis() + seconds * 1000L;
    }

    /**
     * Maps a device's soft-key and fire codes to -6 (left), -7 (right) and -5 (fire).
     */
    public static int translateKey(int keyCode) {
        // Codes already -6, -7 or -5 fall to default and come back unchanged.
        switch (keyCode) {
            case -21:
            case 21:
                return -6;
            case -22:
            case 22:
                return -7;
            case -20:
            case 20:
                return -5;
            default:
                return keyCode;
        }
    }

    /** Turns a game action into 300 left, 301 right, 302 up, 303 down or 304 fire; else 0. */
    public static int toAction(int gameAction) {
        switch (gameAction) {
            case LEFT:
                return 300;
            case RIGHT:
                return 301;
            case UP:
                return 302;
            case DOWN:
                return 303;
            case FIRE:
                return 304;
            default:
                return 0;
        }
    }

    public void onKeyHandled() {
        keyHandled = true;
    }

    public void addWidget(StopwatchSprite widget) {
        widgets.addElement(widget);
    }

    public void clearWidgets() {
        widgets.removeAllElements();
    }

    /** Attaches the screen over the game and pauses the game. */
    public void showScreen(BaseScreen screen) {
        // The owner is set before attaching, so the screen's paint and keys use this canvas.
        screen.screen = this;
        attachedScreen = screen;
        // Only the widgets stop; the loop keeps ticking and repainting.
        pause();
        repaint();
    }

    /** Detaches the screen and lets the game resume. */
    public void popScreen() {
        attachedScreen = null;
        clearBoard();
        repaint();
    }

    /** Pauses the widgets; the loop goes on. */
    public void pause() {
        for (int i = 0; i < widgets.size(); i++) {
            ((StopwatchSprite) widgets.elementAt(i)).pause();
        }
    }

    public void resume() {
        // startLoop does nothing while a thread exists, so this never starts a second loop.
        startLoop();
        repaint();
    }

    /** Called once the canvas is current: starts the loop and deals a game that is not ready. */
    public void onShown() {
        // Same guard as in resume: showing the canvas again reuses the running loop.
        startLoop();
        if (!isReady()) {
            refresh();
        }
    }

    public void resetIdle() {
        if (isReady()) {
            onStateChanged();
        }
    }

    public void shutdown() {
        // The loop ends after its current sleep; clearing thread lets a later startLoop create a
        // new one.
        running = false;
        thread = null;
        clearWidgets();
    }

    private void startLoop() {
        if (timed && thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public void run() {
        while (running) {
            for (int i = 0; i < widgets.size(); i++) {
                ((StopwatchSprite) widgets.elementAt(i)).tick();
            }
            // The static is read once, so a popScreen between the check and the call can't leave
            // it null.
            BaseScreen screen = attachedScreen;
            if (screen != null) {
                screen.release();
            } else if (demoScreen != null && redrawTime >= 0
                    && System.currentTimeMillis() >= redrawTime) {
                // Reset before showing, so one scheduleRedraw brings up the demo only once.
                redrawTime = -1;
                demoScreen.show();
            }
            repaint();
            try {
                // An interrupt only ends this sleep early; running alone decides whether the loop
                // stops.
                Thread.sleep(tickMillis);
            } catch (InterruptedException e) {
            }
        }
    }

    private void paintBackground(Graphics g) {
        g.setColor(getBackgroundColor());
        // The whole canvas is filled first, because the image may not cover it.
        g.fillRect(0, 0, getWidth(), getHeight());
        Image image = getBackgroundImage();
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    protected void paint(Graphics g) {
        paintBackground(g);
        // Before a game is dealt, only the background and the soft-key labels are painted.
        if (isReady()) {
            paintContent(g);
            paintOverlay(g);
        }

        BaseScreen screen = attachedScreen;
        // the main menu has no options
        String okLabel = this instanceof MainMenu ? null : Strings.get("options");
        String cancelLabel = Strings.get("exit");
        if (screen != null) {
            // An opaque screen paints the background again, hiding the game under it.
            if (!screen.isTransparent()) {
                paintBackground(g);
            }
            screen.paint(g);
            screen.paintOverlay(g);
            // The screen's labels replace the game's, and a null label hides that key.
            okLabel = screen.getOkLabel();
            cancelLabel = screen.getCancelLabel();
        }

        // the soft-key labels
        TextFont style = getPrimaryStyle();
        // This centres the text vertically; with a 12-pixel font it gives 300 + (20 - 12) / 2 =
        // 304.
        int y = footerArea.y + (footerArea.height - style.getHeight()) / 2;
        if (okLabel != null) {
            style.drawText(g, footerArea.x + 4, y, okLabel);
        }
        if (cancelLabel != null) {
            // This right-aligns the label 4 pixels from the edge: 0 + 240 - 4 - width.
            style.drawText(g, footerArea.x + footerArea.width - 4 - style.stringWidth(cancelLabel), y, cancelLabel);
        }
    }

    protected void keyPressed(int keyCode) {
        BaseScreen screen = attachedScreen;
        // Only the soft-key tests use the translated code; the screen receives the raw keyCode.
        int key = translateKey(keyCode);
        keyHandled = false;

        if (screen != null) {
            // A busy screen receives every key, the soft keys included.
            if (screen.isBusy()) {
                screen.onKeyPressed(keyCode);
            } else if (key == -6) {
                screen.onShow();
            } else if (key == -7) {
                screen.onHide();
            } else {
                screen.onKeyPressed(keyCode);
            }
        } else if (key == -6) {
            showOptions();
        } else if (key == -7) {
            onBack();
        } else {
            // The fire soft key counts as FIRE. Other keys use the game action of the raw code,
            // and a key with no action reaches handleKey as 0.
            handleKey(toAction(key == -5 ? FIRE : getGameAction(keyCode)));
        }

        // a key that the screen consumed has been repainted already
        if (!keyHandled) {
            repaint();
        }
    }
}
