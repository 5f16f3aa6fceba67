/*
 * Turns a non-negative number into text holding at most its lowest digits digits, and blanks the
 * text for negative values.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Displays a number with up to a fixed count of digits.
 */
public final class ScoreCounter extends SpriteBase
{
   public String text;
   public TextFont style;
   public int digits;

   public ScoreCounter(TextFont style, Image image, int digits)
   {
      super(style, image);
      this.style = style;
      this.digits = digits;
      frameCount = 1;
      setValue(-1);
   }

   public void setValue(int value)
   {
      String text = "";

      if(value >= 0)
      {
         // Takes digits from the low end and stops once the rest reaches 0: with 2 digits, 123
         // gives "23", 7 gives "7" with no padding, and 0 gives "0".
         for(int i = digits - 1; i >= 0; i--)
         {
            int digit = value % 10;
            value /= 10;
            text = String.valueOf(digit) + text;
            if(value <= 0)
               break;
         }
      }
      else
      {
         text = "";
      }

      this.text = text;
   }

   public String getText()
   {
      return text;
   }

   public int getWidth()
   {
      return getStyle().stringWidth(" ") * digits;
   }
}
