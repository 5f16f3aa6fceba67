package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font that draws through a glyph table: text is lower-cased, each character is looked up in
 * the table of the font's name, and a character with no entry is not drawn. A '~' in the text
 * toggles between the first and the second colour.
 */
public abstract class TextFont {

    /** The glyph tables, one for each font name. */
    private static Hashtable glyphTables = new Hashtable();

    /** The first colour. */
    public int color;

    /** The second colour, switched to and from by '~'. */
    public int emphasisColor;

    /** When not negative, this colour is filled behind each drawn line. */
    public int backdrop;

    /** The distance between lines; 0 takes the device font's height. */
    public int lineSpacing;

    /** A fixed advance for every glyph; 0 takes each glyph's own width. */
    public int charWidth;

    /** The name of the glyph table. */
    public String name;

    public TextFont(int color, int emphasisColor) {
        this.color = color;
        this.emphasisColor = emphasisColor;
        // A negative backdrop means no fill; drawText fills only when backdrop is 0 or more.
        backdrop = -1;
    }

    /** The shared glyph table for a font name, created empty on first use. */
    public static Hashtable loadGlyphs(String name) {
        // All fonts with the same name share one table, so glyphs put into it are seen by every
        // one of them.
        Hashtable table = (Hashtable) glyphTables.get(name);
        if (table == null) {
            table = new Hashtable();
            glyphTables.put(name, table);
        }
        return table;
    }

    public static TextFont colors(int color, int emphasisColor) {
        return new BigFont(color, emphasisColor);
    }

    public static TextFont withColor(int color) {
        return new SmallFont(color);
    }

    /**
     * Only the colours are carried over; every other field is whatever the new instance's
     * constructor gives.
     */
    public static TextFont copyOf(TextFont font) {
        if (font instanceof SmallFont) {
            return new SmallFont(font.color);
        }
        return new BigFont(font.color, font.emphasisColor);
    }

    /** The small size: the one that comes closest to fitting the fonts' line spacings. */
    private Font getDeviceFont() {
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    public int getHeight() {
        // Any spacing of 0 or less falls back to the device font, not just 0.
        return lineSpacing > 0 ? lineSpacing : getDeviceFont().getHeight();
    }

    private int advance(Font font, char glyph) {
        return charWidth > 0 ? charWidth : font.charWidth(glyph);
    }

    /**
     * Walks the glyphs of a line and returns its width; with a Graphics it draws them too.
     */
    private int walk(Graphics g, int x, int y, String text) {
        Font font = getDeviceFont();
        Hashtable glyphs = loadGlyphs(name);
        // Lookup runs on the lower-cased text, so a table needs keys only for lower-case
        // characters.
        String lower = text.toLowerCase();
        boolean emphasis = false;
        int width = 0;
        for (int i = 0; i < lower.length(); i++) {
            char c = lower.charAt(i);
            // Keys are Integer character codes, so a table keyed by Character would never match.
            Character glyph = (Character) glyphs.get(new Integer(c));
            // The '~' takes no width, and colour is only set when drawing. Each call starts in the
            // first colour.
            if (c == '~') {
                emphasis = !emphasis;
                if (g != null) {
                    g.setColor(emphasis ? emphasisColor : color);
                }
            } else if (c == ' ') {
                width += advance(font, ' ');
            } else if (glyph != null) {
                // With a line spacing of 20, a device font 16 high and a baseline at 13, the
                // baseline lands at y + 17.
                if (g != null) {
                    // the glyph's descent ends at the bottom of its line
                    g.drawChar(glyph.charValue(), x + width,
                            y + getHeight() - font.getHeight() + font.getBaselinePosition(),
                            Graphics.BASELINE | Graphics.LEFT);
                }
                width += advance(font, glyph.charValue());
            }
        }
        return width;
    }

    public int stringWidth(String text) {
        // Measures without drawing. Glyphs missing from the table and each '~' add no width, so
        // the result can be narrower than the device font's width for the string.
        return walk(null, 0, 0, text);
    }

    /** Draws one line with its top left corner at x, y. */
    public void drawText(Graphics g, int x, int y, String text) {
        if (backdrop >= 0) {
            g.setColor(backdrop);
            g.fillRect(x, y, stringWidth(text), getHeight());
        }
        // The font is set so that drawChar uses the same metrics that advance measures with.
        g.setFont(getDeviceFont());
        g.setColor(color);
        walk(g, x, y, text);
    }

    /** Wraps the text to the width and draws its lines as the array form does. */
    public void drawText(Graphics g, int x, int y, int width, int height, String text, int anchor) {
        Vector paragraphs = new Vector();
        paragraphs.addElement(text);
        drawText(g, x, y, width, height, MessageBox.wrapText(paragraphs, this, width), anchor);
    }

    /**
     * Anchor 0 draws the lines from the top left corner; with VCENTER each line is centred across
     * the width and the block is centred in the height.
     */
    public void drawText(Graphics g, int x, int y, int width, int height, String[] lines, int anchor) {
        boolean centred = (anchor & Graphics.VCENTER) != 0;
        if (centred) {
            // For a height of 100 and 3 lines of 20, the block moves down by 20. More lines than
            // fit give a negative offset, so the block starts above y.
            y += (height - lines.length * getHeight()) / 2;
        }
        for (int i = 0; i < lines.length; i++) {
            drawText(g, centred ? x + (width - stringWidth(lines[i])) / 2 : x, y, lines[i]);
            y += getHeight();
        }
    }
}
