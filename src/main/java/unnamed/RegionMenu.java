package unnamed;

/**
 * Menu of regions and countries; choosing an entry saves it to settings and returns either to the
 * demo screen or to home.
 */
public final class RegionMenu extends MenuScreen implements RegionListener {
    private AppController controller;
    private DemoScreen demoScreen;
    private Settings settings;
    
    public RegionMenu(AppController controller, DemoScreen demoScreen, Settings settings) {
        super(null, "~Region and country~");
        // instance is not declared in this class, so this assigns an inherited field and the
        // latest menu built replaces any earlier one there.
        instance = this;
        this.controller = controller;
        this.demoScreen = demoScreen;
        this.settings = settings;
        
        MenuGroup group;
        (group = addGroup("Western Europe", "ewest")).addChoice(Regioni.getLines("aus")[0], "aus");
        group.addChoice(Regioni.getLines("bel")[0], "bel");
        group.addChoice(Regioni.getLines("fr")[0], "fr");
        group.addChoice(Regioni.getLines("gr")[0], "gr");
        group.addChoice(Regioni.getLines("gre")[0], "gre");
        group.addChoice(Regioni.getLines("ir")[0], "ir");
        group.addChoice(Regioni.getLines("net")[0], "net");
        group.addChoice(Regioni.getLines("por")[0], "por");
        group.addChoice(Regioni.getLines("spa")[0], "spa");
        group.addChoice(Regioni.getLines("sw")[0], "sw");
        group.addChoice(Regioni.getLines("uk")[0], "uk");
        // Every group ends with an "other" entry whose key is "other", which DemoScreen treats as
        // having no country-specific lines.
        group.addChoice("other", "other");
        
        (group = addGroup("Northern Europe", "enorth")).addChoice(Regioni.getLines("est")[0], "est");
        group.addChoice(Regioni.getLines("fin")[0], "fin");
        group.addChoice(Regioni.getLines("lat")[0], "lat");
        group.addChoice(Regioni.getLines("lit")[0], "lit");
        group.addChoice(Regioni.getLines("nor")[0], "nor");
        group.addChoice(Regioni.getLines("se")[0], "se");
        group.addChoice("other", "other");
        
        (group = addGroup("Central Europe", "ecentral")).addChoice(Regioni.getLines("bah")[0], "bah");
        group.addChoice(Regioni.getLines("bl")[0], "bl");
        group.addChoice(Regioni.getLines("cr")[0], "cr");
        group.addChoice(Regioni.getLines("cz")[0], "cz");
        group.addChoice(Regioni.getLines("pl")[0], "pl");
        group.addChoice(Regioni.getLines("ro")[0], "ro");
        group.addChoice(Regioni.getLines("sr")[0], "sr");
        group.addChoice(Regioni.getLines("sl")[0], "sl");
        group.addChoice(Regioni.getLines("sle")[0], "sle");
        group.addChoice("other", "other");
        
        (group = addGroup("Eastern Europe", "eeast")).addChoice(Regioni.getLines("rus")[0], "rus");
        group.addChoice("other", "other");
        
        (group = addGroup("Africa", "africa")).addChoice(Regioni.getLines("saf")[0], "saf");
        group.addChoice("other", "other");
        
        (group = addGroup("Asia Pacific", "aspa")).addChoice(Regioni.getLines("hok")[0], "hok");
        group.addChoice(Regioni.getLines("ind")[0], "ind");
        group.addChoice(Regioni.getLines("mal")[0], "mal");
        group.addChoice(Regioni.getLines("tai")[0], "tai");
        group.addChoice("other", "other");

        
        // "USA" also stores "other", so it gets the same purchase text as the other catch-all
        // entries.
        addChoice("USA", "other");        
        addChoice("other", "other");        
    }    
    
    public final void show() {
        controller.show(this);
    }
    
    public final String getOkLabel() {
        return "";
    }
    
    public final void onOk() {
    }
    
    /**
     * Always reports busy.
     */
    public final boolean isBusy() {
        return true;
    }
    
    public final String getCancelLabel() {
        return Regioni.get("cancel");
    }
    
    /**
     * Cancel saves nothing; with no demo screen it closes the menu and goes home.
     */
    public final void onCancel() {
        if (demoScreen != null) {
            demoScreen.update();
        }
        else {
            closeMenu();
            controller.showHome();
        }
    }
    
    /**
     * The region and country are written before firsttime is set to "no", and all three are saved
     * together in one call.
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
            controller.showHome();
        }
    }
    
    public final void selectCountry(String region, String country) {
        saveAndContinue(region, country);
    }
    
    public final void selectRegion(String region) {
        // When only a region is picked, it is stored as the country too.
        saveAndContinue(region, region);
    }
}
