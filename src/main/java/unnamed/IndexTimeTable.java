package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The best results of a game, kept in a RecordStore with one "index:time" record each: the
 * index is the result and the time when it was made.
 */
public final class IndexTimeTable {

    /** How many results are kept. */
    public static final int SIZE = 5;

    private String storeName;
    private boolean highestFirst;

    /** The kept IndexTime entries, the best first. */
    public Vector entries;

    public IndexTimeTable(String storeName, boolean highestFirst) {
        this.storeName = storeName;
        this.highestFirst = highestFirst;
        entries = new Vector();
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            // Record ids start at 1 and run in the order that save wrote them, which is best
            // first.
            for (int id = 1; id < store.getNextRecordID(); id++) {
                entries.addElement(new IndexTime(this, new String(store.getRecord(id))));
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    /** Puts a result in its place, drops what falls beyond SIZE and saves the table. */
    public void add(int index) {
        int position = 0;
        // The walk passes every entry that the result doesn't strictly beat, so a tie goes after
        // the older results. Adding 7 to highest-first [9, 7, 7] inserts it at position 3.
        while (position < entries.size() && !beats(index, ((IndexTime) entries.elementAt(position)).index)) {
            position++;
        }
        entries.insertElementAt(new IndexTime(this, index, System.currentTimeMillis()), position);
        if (entries.size() > SIZE) {
            // Only one entry is added per call, so dropping the one at SIZE keeps at most 5.
            entries.removeElementAt(SIZE);
        }
        save();
    }

    private boolean beats(int result, int other) {
        return highestFirst ? result > other : result < other;
    }

    private void save() {
        try {
            // The store is deleted and rebuilt so the ids restart at 1 in table order. A failure
            // here, such as a missing store, is ignored.
            RecordStore.deleteRecordStore(storeName);
        } catch (RecordStoreException e) {
        }
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            for (int i = 0; i < entries.size(); i++) {
                IndexTime entry = (IndexTime) entries.elementAt(i);
                // For example "42:" followed by the time in milliseconds.
                byte[] data = (entry.index + ":" + entry.time).getBytes();
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}
