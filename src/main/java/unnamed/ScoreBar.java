/*
 * Keeps a score that add and setValue clamp at zero, and renders it as a fixed-width string of
 * digits for the label that SpriteBase draws.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** A label that displays a zero-padded score. */
public final class ScoreBar extends SpriteBase {

    private int digits;
    public int value;

    public ScoreBar(TextFont font, Image icon, int digits) {
        super(font, icon);
        this.digits = digits;

        this.value = 0;
    }

    /** Adds the specified value to the score. */
    public final void add(int v) {
        setValue(this.value + v);
    }

    public final void setValue(int v) {
        this.value = v >= 0 ? v : 0;
    }

    /**
     * Emits exactly digits characters, lowest digit first: 42 with 4 digits gives 0042, and 1234
     * with 3 gives 234.
     */
    public final String getText() {
       StringBuffer buff = new StringBuffer();

        int value = this.value;
        for (int i = digits - 1, digit; i >= 0; i--) {
            digit = value % 10;
            value = value / 10;
            buff.insert(0, digit);
        }

        return buff.toString();
    }
}
