package unnamed;

/**
 * Receives the choices of the region menu.
 */
public interface RegionListener {

    /** Called when a country inside a region group is chosen. */
    public void selectCountry(String region, String country);

    /** Called when a region is chosen without a country. */
    public void selectRegion(String region);
}
