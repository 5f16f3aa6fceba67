/*
 * Keeps the 28 cards of a seven-row pyramid in a grid, plus a cursor over the slots that are
 * currently exposed. deal fills the grid from a pile. Every removal clears a grid entry and calls
 * refresh, which rebuilds visible. Both the cursor index and the selected index point into
 * visible, so they go stale when it changes.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Pyramid implements Placeable
{
   private final ThirteenGame owner;
   private PyramidSlot[][] slots;
   private int x;
   private int y;

   private Vector visible;
   private int index;
   /**
    * Holds -1 when no slot is marked.
    */
   private int selected;

   public Pyramid(ThirteenGame owner, Deck deck, int x, int y)
   {
      this.owner = owner;
      this.x = x;
      this.y = y;

      slots = new PyramidSlot[7][];
      for(int i = 0; i < 7; i++)
      {
         PyramidSlot[] row = new PyramidSlot[i + 1];
         slots[i] = row;
      }

      visible = new Vector();
   }

   private void deal(CardPile pile)
   {
      for(int row = 0; row < 7; row++)
      {
         PyramidSlot[] slotRow = slots[row];
         for(int column = 0; column <= row; column++)
         {
            // Rows are centred on x with a step of one and a third card widths. With width 30 the
            // step is 40, so row 0 starts at x - 20 and row 1 at x - 40 and x. Each row sits half
            // a card height below the one above.
            int width = (row + 1) *
               (Card.getWidth() + Card.getWidth() / 3);
            int px = x - width / 2 +
               column * (Card.getWidth() + Card.getWidth() / 3);
            int py = y + row * (Card.getHeight() / 2);
            slotRow[column] = new PyramidSlot
            (
               owner, pile.popTop(),
               row, column, px, py
            );
         }
      }

      refresh();

      index = 0;
      selected = -1;
   }

   /**
    * Equality is by type only, so any Pyramid equals the ThirteenGame pyramid field in its
    * activePile checks.
    */
   public boolean equals(Object obj)
   {
      if(obj instanceof Pyramid)
         return true;

      return false;
   }

   public Card getCard()
   {
      PyramidSlot slot = (PyramidSlot)visible.elementAt(index);
      return slot.card;
   }

   public int getX()
   {
      PyramidSlot slot = (PyramidSlot)visible.elementAt(index);
      return slot.x;
   }

   public int getY()
   {
      PyramidSlot slot = (PyramidSlot)visible.elementAt(index);
      return slot.y;
   }

   public Card getSelectedCard()
   {
      Card selectedCard = null;

      if(selected != -1)
      {
         PyramidSlot slot = (PyramidSlot)visible.elementAt(selected);
         selectedCard = slot.card;
      }

      return selectedCard;
   }

   public int getBottom()
   {
      // Gives the bottom edge of row 6: with card height 40 this is y + 6 * 20 + 40 = y + 160.
      return y + 6 * (Card.getHeight() / 2) + Card.getHeight();
   }

   public void paint(Graphics g, int px, int py)
   {
      for(int row = 0; row < 7; row++)
      {
         PyramidSlot[] slotRow = slots[row];
         for(int column = 0; column <= row; column++)
         {
            if(slotRow[column] != null)
               slotRow[column].paint(g, px, py);
         }
      }
   }

   /**
    * A slot counts as exposed when it is present and the slots straight below and below-right are
    * empty. slotAt returns null past row 6, so bottom-row cards always qualify. Columns run left
    * to right, each scanned bottom up: after slots[6][0] and slots[6][1] go, slots[5][0] is first.
    */
   private void refresh()
   {
      visible.removeAllElements();

      for(int column = 0; column < 7; column++)
      {
         for(int row = 6; row >= column; row--)
         {
            if(slotAt(row, column) != null &&
               slotBelow(row, column) == null &&
               slotBelowRight(row, column) == null)
            {
               visible.addElement(slotAt(row, column));
            }
         }
      }
   }

   private PyramidSlot slotAt(int row, int column)
   {
      if(row < 0 || row > 6)
         return null;

      if(column < 0 || column > 6)
         return null;

      return slots[row][column];
   }

   private PyramidSlot slotBelow(int row, int column)
   {
      return slotAt(row + 1, column);
   }

   private PyramidSlot slotBelowRight(int row, int column)
   {
      return slotAt(row + 1, column + 1);
   }

   public void prev()
   {
      index--;
      if(index < 0)
         index = visible.size() - 1;
   }

   public void next()
   {
      index++;
      if(index >= visible.size())
         index = 0;
   }

   private void removeAt(int index)
   {
      PyramidSlot slot = (PyramidSlot)visible.elementAt(index);
      slots[slot.row][slot.column] = null;
      refresh();
   }

   /**
    * Both slots are looked up before refresh runs, since rebuilding visible first would shift
    * indexB onto a different slot.
    */
   private void removeTwo(int indexA, int indexB)
   {
      PyramidSlot slot = (PyramidSlot)visible.elementAt(indexA);
      slots[slot.row][slot.column] = null;
      slot = (PyramidSlot)visible.elementAt(indexB);
      slots[slot.row][slot.column] = null;
      refresh();
   }

   public void combineSelected()
   {
      if(selected != -1 && index != -1)
         removeTwo(selected, index);
   }

   public void removeSelected()
   {
      if(selected != -1)
         removeAt(selected);
   }

   public void removeCurrent()
   {
      if(index != -1)
         removeAt(index);
   }

   /**
    * Unhighlights the previously marked card, then marks and highlights the card under the cursor.
    */
   public void select()
   {
      if(getSelectedCard() != null)
         getSelectedCard().unhighlight();

      selected = index;

      if(getSelectedCard() != null)
         getSelectedCard().highlight();
   }

   public void reset()
   {
      index = 0;
      selected = -1;
   }

   public boolean isEmpty()
   {
      if(visible.size() == 0)
         return true;
      else
         return false;
   }

   /**
    * A lone rank 13 card counts as a move. Otherwise each pair of exposed cards is tried once for
    * ranks summing to 13, such as 6 and 7.
    */
   public boolean hasMove()
   {
      for(int curr = 0; curr < visible.size(); curr++)
      {
         PyramidSlot currSlot = (PyramidSlot)visible.elementAt(curr);
         Card currCard = currSlot.card;

         if(currCard.rank == 13)
            return true;

         for(int next = curr + 1; next < visible.size(); next++)
         {
            PyramidSlot nextSlot = (PyramidSlot)visible.elementAt(next);
            Card nextCard = nextSlot.card;

            if(currCard.rank + nextCard.rank == 13)
            {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Returns true when any exposed card is rank 13, whatever card is passed, or when card pairs
    * with an exposed card to 13.
    */
   public boolean canPlay(Card card)
   {
      for(int i = 0; i < visible.size(); i++)
      {
         PyramidSlot slot = (PyramidSlot)visible.elementAt(i);
         Card pyramidCard = slot.card;

         if(pyramidCard.rank == 13)
            return true;

         if(card.rank + pyramidCard.rank == 13)
         {
            return true;
         }
      }

      return false;
   }

   public static void dealTo(Pyramid pyramid, CardPile pile)
   {
      pyramid.deal(pile);
   }
}
