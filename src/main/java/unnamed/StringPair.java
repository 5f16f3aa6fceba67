package unnamed;

public class StringPair {

    public String key;
    public String value;
    public boolean enabled;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
        enabled = true;
    }
}
