/*
 * Sprite that measures elapsed time and renders it as fixed-width digits. tick() must be called
 * regularly: it adds the time since the previous tick unless paused, and always moves lastTick, so
 * paused time is dropped. reset() and resume() restart the reference point. getText() chooses
 * seconds, minutes:seconds or minutes:seconds.hundredths from the two flags, and digits sets the
 * total number of digit places.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StopwatchSprite extends SpriteBase {

    public boolean showHundredths;
    public int digits;
    public boolean showMinutes;
    public boolean paused;
    public long elapsedMillis;
    public long lastTick;

    public StopwatchSprite(TextFont font, Image icon,
            int digits, boolean showMinutes, boolean showHundredths) {
        super(font, icon);
        this.digits = digits;
        this.showMinutes = showMinutes;
        this.showHundredths = showHundredths;
        reset();
    }

    public final void reset() {
        elapsedMillis = 0L;
        lastTick = System.currentTimeMillis();
        paused = false;
    }

    public final void pause() {
        paused = true;
    }

    public final void resume() {
        lastTick = System.currentTimeMillis();
        paused = false;
    }

    public final void tick() {
        long now = System.currentTimeMillis();
        if (!paused) {
            elapsedMillis += now - lastTick;
        }
        lastTick = now;
    }

    /**
     * Units are whole seconds, or hundredths when showHundredths is set; negative totals clamp to
     * 0.
     */
    public final int getElapsedUnits() {
        int units;
        if (!showHundredths) {
            units = (int) (elapsedMillis / 1000L);
        } else {
            units = (int) (elapsedMillis / 10L);
        }
        if (units < 0) {
            units = 0;
        }
        return units;
    }

    /**
     * Keeps the lowest width digits, zero-padded, and drops higher ones, e.g. (3, 1234) gives
     * "234"; a width of 0 or less gives "".
     */
    private static String formatDigits(int width, int value) {
        StringBuffer buffer = new StringBuffer();
        for (int i = width; i > 0; i--) {
            int digit = value % 10;
            value /= 10;
            buffer.insert(0, digit);
        }
        return buffer.toString();
    }

    public final String getText() {
        String result;
        if (!showHundredths) {
            if (!showMinutes) {
                result = formatDigits(digits, getElapsedUnits());
            } else {
                int units = getElapsedUnits();
                int minutes = units / 60;
                int seconds = units % 60;
                // e.g. digits 4 and 125 seconds give "02:05".
                result = new StringBuffer()
                        .append(formatDigits(digits - 2, minutes))
                        .append(":").append(formatDigits(2, seconds))
                        .toString();
            }
        } else {
            // e.g. digits 6 and 65430 ms give 6543 units, so hundredths 43 and 65 seconds yield
            // "01:05.43".
            int hundredths = getElapsedUnits() % 100;
            int units = getElapsedUnits() / 100;
            int minutes = units / 60;
            int seconds = units % 60;
            result = new StringBuffer()
                    .append(formatDigits(digits - 4, minutes))
                    .append(":").append(formatDigits(2, seconds))
                    .append(".").append(formatDigits(2, hundredths))
                    .toString();
        }
        return result;
    }
}
