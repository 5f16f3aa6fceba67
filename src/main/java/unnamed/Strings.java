/*
 * A table of the program's texts, built on first use. The first get or getLines reads every line
 * of the resource, splits each at its first '=' and stores the key and value. Later calls only
 * look them up.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The texts of the program, read once from one resource. Each line of it is key=value, and a
 * value of several lines separates them with '|'.
 */
public final class Strings {

    private static Hashtable table = null;

    private static Hashtable getTable() {
        if (table == null) {
            table = new Hashtable();
            Vector lines = new ResourceLineReader().readLines("/miki/brass/core/strings.txt");
            for (int i = 0; i < lines.size(); i++) {
                String line = (String) lines.elementAt(i);
                int separator = line.indexOf('=');
                // Requiring separator > 0 skips lines with no '=' and lines that begin with one,
                // since neither has a key. A later line with the same key replaces the earlier
                // one.
                if (separator > 0) {
                    table.put(line.substring(0, separator), line.substring(separator + 1));
                }
            }
        }
        return table;
    }

    /**
     * Returns null for a key the resource does not define.
     */
    public static String get(String key) {
        return (String) getTable().get(key);
    }

    public static String[] getLines(String key) {
        Vector lines = new Vector();
        String value = get(key);
        int separator;
        // Splits at each '|' in turn. For example, "a|b|" gives "a", "b" and a final empty string,
        // and a value with no '|' gives a one-element array.
        while ((separator = value.indexOf('|')) >= 0) {
            lines.addElement(value.substring(0, separator));
            value = value.substring(separator + 1);
        }
        lines.addElement(value);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
