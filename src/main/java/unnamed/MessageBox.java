package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shows a message in the header area and a list of paragraphs in the board area.
 */
public class MessageBox extends BaseScreen {

    private String message;
    private Vector paragraphs;
    private String[] wrappedLines;

    private boolean highlighted;

    private boolean wrap;

    public MessageBox(String message, Vector paragraphs, boolean highlight) {
        this.message = message;
        this.paragraphs = paragraphs;
        // A null value means the lines are built on the first paintOverlay(), once the board width
        // is known.
        wrappedLines = null;

        this.highlighted = highlight;

        wrap = true;
    }

    /**
     * Constructs a message box with optional word wrapping.
     *
     * @param message the message to display at the top of the screen in the title
     * bar area.
     * @param paragraphs a vector of strings, which contain each paragraph, as a
     * separate element in the vector.
     * @param highlight whether to paint the text in a highlighted color or not,
     * in order to emphasize it.
     * @param wrap whether to perform word wrapping or not.
     */
    public MessageBox(String message, Vector paragraphs, boolean highlight,
        boolean wrap) {

        this.message = message;
        this.paragraphs = paragraphs;
        wrappedLines = null;

        this.highlighted = highlight;

        this.wrap = wrap;
    }

    public final TextFont getTextStyle() {
        if (!highlighted)
            return screen.getPrimaryStyle();
        else
            return screen.getHighlightStyle();
    }

    public final void paint(Graphics g) {

        // The header is painted only when a message is set. The fill extends 12 px past each side
        // of the header.
        if (message != null) {
            final Rect headerRect = AppController.getHeaderRect();

            g.setColor(screen.getBackgroundColor());
            g.fillRect(headerRect.x - 12, headerRect.y,
                headerRect.width + 24, headerRect.height);

            final TextFont style = screen.getPrimaryStyle();
            style.drawText(g, headerRect.x - 4, headerRect.y,
                headerRect.width + 8, headerRect.height,
                message, Graphics.TOP | Graphics.VCENTER);
        }
    }

    public final void paintOverlay(Graphics g) {

        final Rect boardRect = AppController.getBoardRect();

        g.setColor(screen.getBackgroundColor());
        g.fillRect(boardRect.x - 12, boardRect.y,
            boardRect.width + 24, boardRect.height);

        // word wrap the paragraphs if necessary
        if (wrappedLines == null) {
            if (wrap)
                wrappedLines = wrapText(paragraphs, getTextStyle(),
                    boardRect.width + 12);
            else {
                // Without wrapping, each paragraph is drawn as exactly one line.
                wrappedLines = new String[paragraphs.size()];
                paragraphs.copyInto(wrappedLines);
            }
        }

        final TextFont style = getTextStyle();
        if (wrappedLines != null) {
            // The gap between lines is a third of the font height. For example, height 12 gives a
            // gap of 4 and 16 px per line.
            final int INTERLINE = style.getHeight() / 3;

            int y = boardRect.y + INTERLINE - 4,
                x = boardRect.x - 4;

            for (int i = 0; i < wrappedLines.length; i++) {
                style.drawText(g, x, y, wrappedLines[i]);
                y += style.getHeight() + INTERLINE;
            }
        }
    }

    /**
     * A helper method which wraps text to fit neatly on the screen. If a word
     * is too long for one line, it's moved to the next line. There is currently
     * no method implemented for displaying long words on multiple lines.
     *
     * @param paragraphs A vector of strings, which contain each paragraph, as
     *            a separate element in the vector.
     * @param style the style in which the text appears, used to determine the
     *            size of words on the screen.
     * @param maxWidth the maximum width that a line may be.
     *
     * @return an array of the wrapped lines of all paragraphs, in order.
     */
    public static String[] wrapText(Vector paragraphs, TextFont style,
        int maxWidth) {

        Vector wrappedParagraphs = new Vector();
        String paragraph, part;
        StringBuffer line;
        int curPos, nextPos, width, totalWidth, spaceWidth;

        for (int i = 0; i < paragraphs.size(); i++) {

            paragraph = (String) paragraphs.elementAt(i);
            line = new StringBuffer();

            // move to the first word
            nextPos = 0;
            // A paragraph with no space is treated as a single word.
            if ((curPos = paragraph.indexOf(' ')) == -1)
                curPos = paragraph.length();

            totalWidth = 0;
            spaceWidth = style.stringWidth(" ");

            while (curPos != -1) {

                // get this next word
                part = paragraph.substring(nextPos, curPos);
                width = style.stringWidth(part);

                // calculate the new width
                totalWidth += width;
                // A space is counted only between words, never before the first word of a line.
                if (line.length() > 0) {
                    totalWidth += spaceWidth;
                }

                // abandon this line if it's too long
                if (line.length() > 0 && totalWidth > maxWidth) {
                    wrappedParagraphs.addElement(line.toString());
                    line.setLength(0);

                    // reset to the beginning word
                    line.append(part);
                    // The new line's width is just this word.
                    totalWidth = width;

                } else { // add the word to the buffer and continue
                    if (line.length() > 0) {
                        line.append(' ');
                    }
                    line.append(part);
                }

                // are we at the end of the paragraph yet?
                if (curPos == paragraph.length())
                    break;

                // move them to the next word
                nextPos = curPos + 1;
                if ((curPos = paragraph.indexOf(' ', nextPos)) == -1)
                    curPos = paragraph.length();
            }

            // add the last line if it's present
            if (line.length() > 0)
                wrappedParagraphs.addElement(line.toString());
        }

        String[] wrappedLines = new String[wrappedParagraphs.size()];
        wrappedParagraphs.copyInto(wrappedLines);
        return wrappedLines;
    }

}
