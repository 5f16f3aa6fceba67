/*
 * Lists regions as menu groups, each holding country choices labelled with entry 0 of
 * Strings.getLines for the key, then an "other" choice, plus two top-level choices. A selection
 * arrives through selectCountry or selectRegion, which both store region, country and a firsttime
 * flag in the ActivationStore and save it. Afterwards they return to the DemoScreen via update, or
 * close the menu and pop it when no DemoScreen was given. Cancel returns the same way without
 * saving.
 */
package unnamed;

public final class RegionMenu extends MenuScreen implements RegionListener {
    private AppController controller;
    private DemoScreen demoScreen;
    private ActivationStore settings;
    
    public RegionMenu(AppController controller, DemoScreen demoScreen, ActivationStore settings) {
        super(null, "~Region and country~");
        instance = this;
        this.controller = controller;
        this.demoScreen = demoScreen;
        this.settings = settings;
        
        MenuGroup group;
        (group = addGroup("Western Europe", "ewest")).addChoice(Strings.getLines("aus")[0], "aus");
        group.addChoice(Strings.getLines("bel")[0], "bel");
        group.addChoice(Strings.getLines("fr")[0], "fr");
        group.addChoice(Strings.getLines("gr")[0], "gr");
        group.addChoice(Strings.getLines("gre")[0], "gre");
        group.addChoice(Strings.getLines("ir")[0], "ir");
        group.addChoice(Strings.getLines("net")[0], "net");
        group.addChoice(Strings.getLines("por")[0], "por");
        group.addChoice(Strings.getLines("spa")[0], "spa");
        group.addChoice(Strings.getLines("sw")[0], "sw");
        group.addChoice(Strings.getLines("uk")[0], "uk");
        // The "other" key makes DemoScreen show its purchase text instead of the per-country
        // lines.
        group.addChoice("other", "other");
        
        (group = addGroup("Northern Europe", "enorth")).addChoice(Strings.getLines("est")[0], "est");
        group.addChoice(Strings.getLines("fin")[0], "fin");
        group.addChoice(Strings.getLines("lat")[0], "lat");
        group.addChoice(Strings.getLines("lit")[0], "lit");
        group.addChoice(Strings.getLines("nor")[0], "nor");
        group.addChoice(Strings.getLines("se")[0], "se");
        group.addChoice("other", "other");
        
        (group = addGroup("Central Europe", "ecentral")).addChoice(Strings.getLines("bah")[0], "bah");
        group.addChoice(Strings.getLines("bl")[0], "bl");
        group.addChoice(Strings.getLines("cr")[0], "cr");
        group.addChoice(Strings.getLines("cz")[0], "cz");
        group.addChoice(Strings.getLines("pl")[0], "pl");
        group.addChoice(Strings.getLines("ro")[0], "ro");
        group.addChoice(Strings.getLines("sr")[0], "sr");
        group.addChoice(Strings.getLines("sl")[0], "sl");
        group.addChoice(Strings.getLines("sle")[0], "sle");
        group.addChoice("other", "other");
        
        (group = addGroup("Eastern Europe", "eeast")).addChoice(Strings.getLines("rus")[0], "rus");
        group.addChoice("other", "other");
        
        (group = addGroup("Africa", "africa")).addChoice(Strings.getLines("saf")[0], "saf");
        group.addChoice("other", "other");
        
        (group = addGroup("Asia Pacific", "aspa")).addChoice(Strings.getLines("hok")[0], "hok");
        group.addChoice(Strings.getLines("ind")[0], "ind");
        group.addChoice(Strings.getLines("mal")[0], "mal");
        group.addChoice(Strings.getLines("tai")[0], "tai");
        group.addChoice("other", "other");

        
        // Both top-level choices carry the key "other", so either one leads DemoScreen to the
        // purchase text.
        addChoice("USA", "other");        
        addChoice("other", "other");        
    }    
    
    public final void show() {
        controller.showScreen(this);
    }
    
    public final String getOkLabel() {
        return "";
    }
    
    /**
     * OK does nothing and shows an empty label; choices come in through selectCountry and
     * selectRegion instead.
     */
    public final void onOk() {
    }
    
    public final boolean isBusy() {
        return true;
    }
    
    public final String getCancelLabel() {
        return Strings.get("cancel");
    }
    
    /**
     * Nothing is saved on this path, so the stored region and country stay as they were.
     */
    public final void onCancel() {
        if (demoScreen != null) {
            demoScreen.update();
        }
        else {
            closeMenu();
            controller.popScreen();
        }
    }
    
    /**
     * Saving comes before the return, so DemoScreen reads the new country the next time it paints
     * its overlay.
     */
    private void saveAndContinue(String region, String country) {        
        settings.putString("region", region);
        settings.putString("country", country);
        settings.putString("firsttime", "no");
        settings.save();
        
        if (demoScreen != null) {
            demoScreen.update();
        }
        else {
            closeMenu();
            controller.popScreen();
        }
    }
    
    public final void selectCountry(String region, String country) {
        saveAndContinue(region, country);
    }
    
    /**
     * The region key is stored as the country too, so DemoScreen looks up that key's Strings
     * entries unless it is "other".
     */
    public final void selectRegion(String region) {
        saveAndContinue(region, region);
    }
}
