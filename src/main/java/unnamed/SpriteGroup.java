package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Widgets laid in a row: the first at the left edge, the last at the right edge, the others
 * spaced evenly between them.
 */
public final class SpriteGroup {

    private Vector widgets = new Vector();

    public void add(Widget widget) {
        widgets.addElement(widget);
    }

    public void paint(Graphics g, int x, int y, int width, int height) {
        int used = 0;
        for (int i = 0; i < widgets.size(); i++) {
            used += ((Widget) widgets.elementAt(i)).getWidth();
        }
        // With a width of 100 and three widgets 20 wide, the gap is (100 - 60) / 2 = 20, so they
        // sit at x 0, 40 and 80. A remainder from the division is left at the right. A single
        // widget gets no gap and sits at the left edge, and widgets wider than the row get a
        // negative gap and overlap.
        int gap = widgets.size() > 1 ? (width - used) / (widgets.size() - 1) : 0;
        for (int i = 0; i < widgets.size(); i++) {
            Widget widget = (Widget) widgets.elementAt(i);
            widget.paint(g, x, y);
            x += widget.getWidth() + gap;
        }
    }
}
