/*
 * Formats a count of seconds as minutes and seconds, each cut to exactly two digits.
 */
package unnamed;

/**
 * Formats seconds as a string value that displays a time value.
 */
public final class TimeFormatter implements LabelSource
{
   public TimeFormatter(ThirteenGame game) {}

   private static String pad(int size, int number)
   {
      StringBuffer out = new StringBuffer();

      // Always emits size digits, zero-padded, and drops higher ones: getLabel(125) gives "02:05",
      // while 6000 seconds gives "00:00".
      for(int i = size; i > 0; i--)
      {
         int ones = number % 10;
         number /= 10;
         out.insert(0, ones);
      }

      return out.toString();
   }

   public String getLabel(int time)
   {
      int minutes = time / 60;
      int seconds = time % 60;

      return new StringBuffer()
         .append(pad(2, minutes)).append(":").append(pad(2, seconds))
         .toString();
   }
}
