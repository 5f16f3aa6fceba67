package unnamed;

/**
 * Receives notification of changes in an options menu.
 */
public interface MenuListener {
    /** Called when an option is activated. */
    public void onSelect(String option);

    /** Called when a menu setting is changed to a new value. */
    public void onChange(String property, String value);
}
