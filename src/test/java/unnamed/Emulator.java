package unnamed;

import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import miki.brass.solitaires.SolitairesGame;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

/**
 * Runs the MIDlet in MicroEmulator's headless 240x320 device, on the system class loader so that
 * the tests reach the same classes. The host is MicroEmulator's own; this wrapper only records
 * the platform requests, and turns an exit into an Exit thrown back to the caller, so that the
 * MIDlet stays for the next test.
 */
final class Emulator implements MicroEmulator {

    /**
     * Soft key codes of the emulated device.
     */
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;

    static SolitairesGame midlet;
    static Display display;
    static Displayable firstScreen;
    static boolean menuShown;
    static String request;

    private static MicroEmulator host;

    /** Starts the MIDlet once and waits until the splash has made the menu current. */
    static synchronized SolitairesGame start() throws InterruptedException {
        if (midlet == null) {
            // The system class loader gives the tests and the MIDlet the same statics, such as
            // AppController.attachedScreen.
            Headless.main(new String[] {"--usesystemclassloader", "--quiet", "--resizableDevice", "240", "320",
                SolitairesGame.class.getName()});
            midlet = (SolitairesGame) MIDletBridge.getCurrentMIDlet();
            display = midlet.getDisplay();
            // The real host is kept for delegation before this wrapper is installed. From then on,
            // platform requests and exits come here.
            host = MIDletBridge.getMicroEmulator();
            MIDletBridge.setMicroEmulator(new Emulator());
            // Spins without sleeping until some screen is current, and never returns if none
            // becomes current.
            while (firstScreen == null) {
                firstScreen = current();
            }
            // Only records whether the menu came within 5 s; start does not fail otherwise.
            menuShown = awaitCurrent(MainMenu.class) != null;
        }
        return midlet;
    }

    static Displayable current() {
        return display.getCurrent();
    }

    /** Waits up to 5 s for a screen of the type to become current; null if none does. */
    static Displayable awaitCurrent(Class type) throws InterruptedException {
        // 100 tries of 50 ms give 5 s.
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return type.isInstance(current()) ? current() : null;
    }

    static MainMenu menu() throws InterruptedException {
        return (MainMenu) get(start(), "menu");
    }

    /** Starts a game through the MIDlet's own command, as the menu does. */
    static AppController game(String command) throws InterruptedException {
        start();
        // Cleared first so the new game does not inherit an attached screen.
        AppController.setCurrentScreen(null);
        Displayable before = current();
        midlet.executeCmd(command);
        // Waits up to 5 s for the current screen to change. If it never changes, the old screen is
        // cast.
        for (int i = 0; i < 100 && current() == before; i++) {
            Thread.sleep(50);
        }
        return (AppController) current();
    }

    static void press(AppController canvas, int keyCode) {
        canvas.keyPressed(keyCode);
    }

    static void act(AppController canvas, int gameAction) {
        // Goes through the device's key code for the action, so the tests don't depend on the
        // keypad layout.
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    static Image paint(AppController canvas) {
        Image image = Image.createImage(240, 320);
        // Paints into an off-screen image of the device's 240x320 size.
        canvas.paint(image.getGraphics());
        return image;
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Object owner, String name) {
        // Walks up the superclasses so that private fields declared in AppController are reached.
        // The field nearest the runtime class wins.
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new IllegalArgumentException(name);
    }

    public boolean platformRequest(String url) {
        request = url;
        // The address is only recorded for the tests. False tells the MIDlet it need not exit to
        // serve it.
        return false;
    }

    public void notifyDestroyed(MIDletContext context) {
        // Thrown instead of destroying, so the MIDlet stays running and the caller sees Exit.
        throw new Exit();
    }

    static final class Exit extends RuntimeException {
    }

    public RecordStoreManager getRecordStoreManager() {
        return host.getRecordStoreManager();
    }

    public Launcher getLauncher() {
        return host.getLauncher();
    }

    public String getAppProperty(String key) {
        return host.getAppProperty(key);
    }

    public InputStream getResourceAsStream(String name) {
        return host.getResourceAsStream(name);
    }

    public void destroyMIDletContext(MIDletContext context) {
        host.destroyMIDletContext(context);
    }

    public int checkPermission(String permission) {
        return host.checkPermission(permission);
    }
}
