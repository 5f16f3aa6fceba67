package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A widget that displays a text label with an optional icon.
 *
 */
public abstract class SpriteBase extends Widget {

    /** The display style used to draw text on the screen. */
    private TextFont style;

    private Image icon;

    /** A bitfield that determines this label's anchor or alignment. */
    public int anchor;

    /** How many frames the label has. */
    public int frameCount;

    /**
     * Constructs a new label with the specified style and icon.
     *
     * @param style the display style used to draw text on the screen.
     * @param icon the icon drawn before the text, or <code>null</code>.
     */
    public SpriteBase(TextFont style, Image icon) {
        this.style = style;
        this.icon = icon;
        this.anchor = 0;
    }

    public final TextFont getStyle() {
        return style;
    }

    public abstract String getText();

    /**
     * Paints the label on the screen.
     *
     * @param g the graphics context on which to draw the label.
     * @param x the x-coordinate of the label.
     * @param y the y-coordinate of the label.
     */
    public final void paint(Graphics g, int x, int y) {

        if (icon != null) {
            int iconH = icon.getHeight(), styleH = style.getHeight();

            // A taller icon is drawn at y and the text is centred on it. For example, icon 16 and
            // font 10 put the text at y + 1.
            if (iconH > styleH) {
                g.drawImage(icon, x, y, 0);

                // anchor the string to the middle of the icon
                style.drawText(g,
                    x + 2 + icon.getWidth(),
                    y + (iconH - styleH) / 2 - 2,
                    getTextWidth(),
                    iconH,
                    getText(),
                    anchor);
            } else {
                // Otherwise the icon is centred in the text height. For example, font 14 and icon
                // 10 put the icon at y + 2 and the text at y.
                g.drawImage(icon, x, y + (styleH - iconH) / 2, 0);

                style.drawText(g,
                    x + 2 + icon.getWidth(),
                    y + (styleH - iconH) / 2 - 2,
                    getTextWidth(),
                    styleH,
                    getText(),
                    anchor);
            }
        } else {
            // Without an icon the text is drawn plainly and anchor is not used.
            style.drawText(g, x, y, getText());
        }
    }

    public void onActivate() {}

    public final int getRowSpan() {
        return 1;
    }

    public int getTextWidth() {
        return style.stringWidth(getText());
    }

    public int getWidth() {
        if (icon != null) {
            // Icon width, a 2 px gap, then the text width.
            return icon.getWidth() + 2 + getTextWidth();
        } else {
            return style.stringWidth(getText());
        }
    }

    /**
     * The height is the larger of the icon and font heights.
     */
    public final int getHeight() {
        if (icon != null) {
            if (icon.getHeight() > style.getHeight()) return icon.getHeight();
            else return style.getHeight();
        } else return style.getHeight();
    }
}
