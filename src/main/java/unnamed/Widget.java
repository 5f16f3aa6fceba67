/*
 * Declares an element with a width and height that paints itself at a given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void paint(Graphics g, int x, int y);

}
