package unnamed;

import java.util.Vector;

/**
 * A menu row that holds its own choices; fire on it opens them. The value is the group's id.
 */
public final class MenuGroup extends StringPair {

    /**
     * StringPair rows that replace the menu's rows while this group is open.
     */
    public Vector choices;

    public MenuGroup(String label, String id) {
        super(label, id);
        choices = new Vector();
    }

    public void addChoice(String label, String value) {
        choices.addElement(new StringPair(label, value));
    }
}
