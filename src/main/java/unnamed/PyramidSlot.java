/*
 * Places one pyramid card at a fixed pixel offset and grid position. The constructor deselects the
 * card, and paint draws it at the offset added to the given origin.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PyramidSlot
{
   public Card card;
   public int row;
   public int column;
   public int x, y;

   public PyramidSlot
   (
      ThirteenGame owner, Card card,
      int row, int column,
      int x, int y
   )
   {
      this.card = card;
      this.card.deselect();
      this.row = row;
      this.column = column;
      this.x = x;
      this.y = y;
   }

   public void paint(Graphics g, int px, int py)
   {
      card.draw(g, px + x, py + y);
   }
}
