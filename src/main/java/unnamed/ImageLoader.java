package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the PNG pictures of one resource folder.
 */
public final class ImageLoader {

    /**
     * Must end with '/': "/miki/brass/core/" and "x" give "/miki/brass/core/x.png".
     */
    private String basePath;

    public ImageLoader(String basePath) {
        this.basePath = basePath;
    }

    /** Loads basePath + name + ".png"; null when it can't be read. */
    public Image load(String name) {
        try {
            return Image.createImage(basePath + name + ".png");
        } catch (IOException e) {
            return null;
        }
    }

    /** Loads a picture from the shared folder /miki/brass/core/. */
    public static Image loadDefault(String name) {
        return new ImageLoader("/miki/brass/core/").load(name);
    }
}
