/*
 * Label and value strings with an enabled flag that starts true.
 */
package unnamed;

public class StringPair {

    public String label;
    public String value;
    public boolean enabled;

    public StringPair(String label, String value) {
        this.label = label;
        this.value = value;
        enabled = true;
    }
}
