package unnamed;

public final class IndexTime {

    public int index;
    public long time;

    public IndexTime(IndexTimeTable owner, int index, long time) {
        this.index = 0;
        this.time = 0L;
        this.index = index;
        this.time = time;
    }

    public IndexTime(IndexTimeTable owner, String value) {
        this.index = 0;
        this.time = 0L;
        int separator;
        if ((separator = value.indexOf(':')) > 0) {
            index = Integer.parseInt(value.substring(0, separator));
            time = Long.parseLong(value.substring(separator + 1));
        }
    }
}
