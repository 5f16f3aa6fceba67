package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The in-game options: continue, new game, the rows that the game adds, sound and vibra on or
 * off, and the best scores.
 */
public final class OptionsMenu extends MenuScreen implements MenuListener {

    private GameScreen game;
    private IndexTimeTable scores;

    public OptionsMenu(AppController controller, GameScreen listener, MIDlet midlet, String title) {
        super(controller, title);
        // The menu listens to itself, so its choices and row changes arrive at onSelect and
        // onChange here.
        this.listener = this;
        this.game = listener;
        // The best scores are read from the store once, when the menu is built.
        scores = new IndexTimeTable(listener.getScoreStoreName(), listener.isHighestFirst());
        addChoice(Strings.get("continue"), "continue");
        addChoice(Strings.get("newgame"), "new");
        addSwitch(Strings.get("sound"), "sound");
        addSwitch(Strings.get("vibra"), "vibra");
        addChoice(Strings.get("scores"), "scores");
    }

    private void addSwitch(String label, String id) {
        // Inserting at items.size() appends, which puts sound and vibra between "new" and
        // "scores".
        CycleList row = addOption(items.size(), label, id);
        // "1" comes first, so a switch with no stored value shows on.
        row.addEntry(Strings.get("on"), "1");
        row.addEntry(Strings.get("off"), "0");
    }

    /** Adds a row at the position whose entries the caller adds; its id names the setting. */
    public CycleList addOption(int position, String label, String id) {
        CycleList row = new CycleList(label, id);
        items.insertElementAt(row, position);
        return row;
    }

    /** Each row shows the value stored under its id, or its first entry. */
    public void paint(Graphics g) {
        for (int i = 0; i < items.size(); i++) {
            if (items.elementAt(i) instanceof CycleList) {
                CycleList row = (CycleList) items.elementAt(i);
                // The stored value is read on every paint, so each row shows the current setting.
                // Every CycleList needs at least one entry.
                row.selectByName(screen.getSettings().getString(row.value, ((StringPair) row.entries.elementAt(0)).value));
            }
        }
        super.paint(g);
    }

    /** Records a finished game's result in the best scores. */
    public void submitScore(int result) {
        scores.add(result);
    }

    public void onSelect(String option) {
        if ("new".equals(option)) {
            // The menu closes before refresh, so the new game starts with no screen over it.
            closeMenu();
            game.refresh();
        } else if ("scores".equals(option)) {
            showScores();
        } else {
            // "continue" and the game's own choices are handed to the game.
            game.onSelect(option);
        }
    }

    /** Sound and vibra are stored here; the game's own rows go to the game. */
    public void onChange(String property, String value) {
        if ("sound".equals(property) || "vibra".equals(property)) {
            screen.getSettings().putString(property, value);
            // Each change is saved at once.
            screen.getSettings().save();
        } else {
            game.onChange(property, value);
        }
    }

    private void showScores() {
        Vector lines = new Vector();
        LabelSource format = game.getScoreFormat();
        Vector entries = scores.entries;
        for (int i = 0; i < entries.size(); i++) {
            int result = ((IndexTime) entries.elementAt(i)).index;
            // With no format this gives, for example, "1. 42".
            lines.addElement((i + 1) + ". " + (format == null ? String.valueOf(result) : format.getLabel(result)));
        }
        screen.showScreen(new MessageBox(Strings.get("scores"), lines, false));
    }
}
