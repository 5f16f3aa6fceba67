/*
 * Pairs an index with a time and can parse them from "index:time" text.
 */
package unnamed;

public final class IndexTime {

    public int index;
    public long time;

    public IndexTime(IndexTimeTable owner, int index, long time) {
        this.index = index;
        this.time = time;
    }

    /**
     * "3:1500" gives index 3 and time 1500; text with no colon, or one starting with a colon,
     * leaves both at zero.
     */
    public IndexTime(IndexTimeTable owner, String value) {
        int separator;
        if ((separator = value.indexOf(':')) > 0) {
            index = Integer.parseInt(value.substring(0, separator));
            time = Long.parseLong(value.substring(separator + 1));
        }
    }
}
