/*
 * Plays a short WAV clip and, optionally, vibrates the display when play() is called, with each
 * effect gated by the host's settings. The first call made with sound enabled starts a thread
 * whose run() loads, realizes and starts the player. Every later call reuses that player and
 * vibrates on the calling thread. Any exception from loading, playback or vibration is caught and
 * ignored.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class CompletionHandler implements Runnable {

    private AppController host;

    /** The resource path, without extension, of the audio file to play when
     * <code>play()</code> is called. */
    private String resourcePath;

    private Thread thread;

    private static Hashtable playerCache = new Hashtable();
    private Player player;

    private int vibraMillis;

    public CompletionHandler(AppController host, String sound) {
        resourcePath = "/miki/brass/core/util/audio/" + sound;
        this.host = host;
        thread = null;
        player = null;
        vibraMillis = -1;
    }

    public CompletionHandler(AppController host, String sound, int vibraMillis) {
        resourcePath = "/miki/brass/core/util/audio/" + sound;
        this.host = host;
        thread = null;
        player = null;
        this.vibraMillis = vibraMillis;
    }

    /**
     * Returns the Player stored in the shared map under this path if there is one; otherwise it
     * creates a WAV player from a classpath stream, with the leading slash resolving the path from
     * the classpath root.
     */
    private static Player loadPlayer(String file)
            throws IOException, MediaException {

        if (playerCache.containsKey(file)) return (Player) playerCache.get(file);

        return Manager.createPlayer(
            file.getClass().getResourceAsStream(file),
            "audio/x-wav");
    }

    private void preload() {
        try {
            player = loadPlayer(resourcePath + ".wav");
        } catch (IOException e) {
        } catch (MediaException e) {
        }
    }

    public final void play() {

        // The thread is created once and never cleared, so only the first call made with sound on
        // takes the loading path. If sound is off on that first call, this else branch runs
        // instead, and because player is still null only the vibration happens.
        if (thread == null && isSoundEnabled()) {
            thread = new Thread(this);
            thread.start();
        }
        else {
            try {
                if (player != null && isSoundEnabled()) {
                    player.start();
                }
                // vibrate the device.
                if (vibraMillis > 0 && isVibraEnabled()) {
                    host.display.vibrate(vibraMillis);
                }
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Runs on the worker thread, so loading and realizing the clip happen off the caller's thread.
     */
    public final void run() {
        try {
            if (player == null && isSoundEnabled()) {
                preload();
                player.realize();
                player.start();
            }

            // vibrate the device.
            if (vibraMillis > 0 && isVibraEnabled()) {
                host.display.vibrate(vibraMillis);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * A missing settings store counts as enabled; otherwise a stored "sound" value above zero
     * enables it, and 1 is the default.
     */
    private boolean isSoundEnabled() {
        if (host.getSettings() != null) {
            if (host.getSettings().getInt("sound", 1) > 0) {
                return true;
            } else {
                return false;
            }
        } else return true;
    }

    private boolean isVibraEnabled() {
        if (host.getSettings() != null) {
            if (host.getSettings().getInt("vibra", 1) > 0) {
                return true;
            } else {
                return false;
            }
        } else return true;
    }
}
