package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class CycleList extends StringPair {

    public Vector entries;
    public boolean wrapping;

    /**
     * The index is not bounds-checked until next or previous runs.
     */
    public int index;

    private int savedIndex;

    public CycleList(String name, String id) {
        super(name, id);
        this.entries = new Vector();
        this.wrapping = false;
        this.index = 0;
        this.savedIndex = 0;
    }

    public void addEntry(String caption, String id) {
        this.entries.addElement(new StringPair(caption, id));
    }

    public StringPair current() {
        return (StringPair)this.entries.elementAt(this.index);
    }

    /**
     * Reverts to the index saved by the last successful selectByName.
     */
    public void reset() {
        this.index = savedIndex;
    }

    /**
     * Matches name against each entry's value. The first match becomes both the current and the
     * saved index; with no match both are left unchanged.
     */
    public boolean selectByName(String name) {
        int i = 0;
        for (Enumeration e = this.entries.elements(); e.hasMoreElements(); ++i) {
            if (name.equals(((StringPair)e.nextElement()).value)) {
                this.savedIndex = this.index = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps one step in either direction. On an empty list index ends at 0, and current would then
     * fail.
     */
    private void clampIndex() {
        if (this.index < 0) {
            this.index = this.entries.size() - 1;
        }
        if (this.index >= this.entries.size()) {
            this.index = 0;
        }
    }

    /**
     * Moves the selection to the next item on the list, wrapping around when
     * the end is reached.
     */
    public void next() {
        ++this.index;
        this.clampIndex();
    }

    /**
     * Moves the selection to the previous item on the list, wrapping around
     * when the beginning is reached.
     */
    public void previous() {
        --this.index;
        this.clampIndex();
    }

}
