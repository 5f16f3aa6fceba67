/*
 * Shows a list of rows, each an Object array whose slots hold an image, title, tag, description
 * lines and command; buildRows derives it from the given rows according to whether the theme store
 * verifies a save, and clearBoard rebuilds it the same way. Up and down move a wrapping selection,
 * and fire opens the demo, calls openOther or runs the row's command depending on the row's
 * position. showScreen hands the display to another AppController, first registering a new
 * DemoScreen for it unless delay is set.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import miki.brass.solitaires.SolitairesGame;

public final class MainMenu extends AppController implements GameScreen {

    private Display display;
    private SolitairesGame game;
    private ImageLoader images;
    private ActivationStore theme;
    private String themeName;
    private CompletionHandler infoSound;

    private DemoScreen demoScreen;

    private int backgroundColor;
    private int highlightColor;

    private TextFont font;
    private TextFont descriptionFont;
    private TextFont demoFont;
    private TextFont secondaryFont;

    private Object[][] rawRows;
    private Object[][] rows;
    private int selectedRow;

    public MainMenu(Display display, SolitairesGame parent, ImageLoader images, ActivationStore theme, String themeName, int backgroundColor, int highlightColor, TextFont font, TextFont secondaryFont, Object[][] rows) {
        super(false, 0);

        this.display = display;
        this.game = parent;
        this.images = images;

        this.theme = theme;

        // Also handed to every DemoScreen built here, in the constructor and in showScreen.
        this.infoSound = new CompletionHandler(this, "info");

        this.demoScreen = new DemoScreen(game, this, theme, themeName, this.infoSound);

        this.themeName = themeName;

        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;

        this.font = font;
        this.secondaryFont = secondaryFont;
        this.descriptionFont = TextFont.copyOf(font);
        this.demoFont = TextFont.withColor(font.color);

        // The raw rows are kept so clearBoard can rebuild the list when the save state changes.
        this.rows = buildRows(this.rawRows = rows);
        this.selectedRow = 0;

        attachedScreen = null;
    }

    private static void copyRow(Object[] src, Object[] dest) {
        // Copies slot references into a fresh array, so overwriting slots 0 and 2 afterwards
        // leaves rawRows unchanged.
        for (int i = 0; i < src.length; ++i) dest[i] = src[i];
    }

    private Object[][] buildRows(Object[][] inputRows) {
        // With five raw rows and a save, the result has four: rows 0 to 2 copied and raw row 4 in
        // slot 3, all tagged "full"; without a save all five keep their own tags.
        boolean hasSave = this.hasSave();
        // with a save, the second-to-last row is dropped and the last row takes its place
        Object[][] newRows = new Object[hasSave ? inputRows.length - 1 : inputRows.length][];
        for (int i = 0; i < (hasSave ? inputRows.length - 1 : inputRows.length); ++i) {
            int srcIndex = hasSave && i == inputRows.length - 2 ? inputRows.length - 1 : i;
            newRows[i] = new Object[inputRows[srcIndex].length];
            copyRow(inputRows[srcIndex], newRows[i]);
            if (hasSave) newRows[i][2] = "full";
            // The test compares the new index with the raw length, so with five raw rows slots 0
            // to 2 load through the themed loader and later slots through the default one.
            newRows[i][0] = i < inputRows.length - 2 ? images.load((String) inputRows[srcIndex][0]) : ImageLoader.loadDefault((String) inputRows[srcIndex][0]);
        }
        return newRows;
    }

    public ActivationStore getSettings() {
        return theme;
    }

    public void clearBoard() {
        this.rows = buildRows(this.rawRows);
        repaint();
    }

    public void refresh() {

    }

    public String getResourcePath() {
        return null;
    }

    public boolean isWon() {
        return false;
    }

    public String getScoreStoreName() {
        return null;
    }

    public LabelSource getScoreFormat() {
        return null;
    }

    public boolean isHighestFirst() {
        return false;
    }

    public void onSelect(String id) {

    }

    public void onChange(String title, String body) {

    }

    public String getGameId() {
        return themeName;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public TextFont getPrimaryStyle() {
        return font;
    }

    public TextFont getSecondaryStyle() {
        return secondaryFont;
    }

    public TextFont getHighlightStyle() {
        return descriptionFont;
    }

    public void paintContent(Graphics g) {
        int xPos = (getWidth() - 240) / 2;
        int yOff = (getHeight() - 317) / 2;
        // Rows are at least 60 pixels apart: five rows give max(48, 60) = 60 and a 13-pixel top
        // offset inside the 320-pixel area, three rows give 80.
        final int rowHeight = Math.max(240 / this.rows.length, 80 - 20);
        yOff += (320 - rowHeight * this.rows.length) / 2 + 3;
        for (int i = 0; i < this.rows.length; ++i) {
            if (i == this.selectedRow) {
                g.setColor(highlightColor);
                // The highlight band starts 3 pixels above the row and is 56 pixels tall whatever
                // rowHeight is.
                g.fillRect(xPos, yOff + i * rowHeight - 3, 240, 56);
            }
            g.drawImage((Image) this.rows[i][0], xPos + 3, yOff + i * rowHeight, 0);
            font.drawText(g, xPos + 100 + 11, yOff + i * rowHeight - 2, (String) this.rows[i][1]);
            int offsetY = 0;
            if ("demo".equals(this.rows[i][2])) {
                demoFont.drawText(g, xPos + 100 + 11, yOff + i * rowHeight + 16 - 2, Strings.get("trial"));
                // Demo rows insert the trial line and push the description down by 10 pixels.
                offsetY += 10;
            }
            descriptionFont.drawText(g, xPos + 100 + 11, yOff + i * rowHeight + 15 + offsetY - 2, 120, 30, (String[]) this.rows[i][3], 0);
        }
    }

    public void onBack() {
        game.exitApp();
    }

    public void handleKey(int key) {
        switch (key) {
        case 304: // fire
            // Without a save the second-to-last row opens the demo and the last calls openOther;
            // with a save the second-to-last row runs its command from slot 4 like the others.
            if (this.rows.length - 2 == this.selectedRow && !hasSave()) {
                this.demoScreen.update();
            } else if (this.selectedRow == this.rows.length - 1) {
                this.game.openOther();
            } else {
                this.game.executeCmd((String) this.rows[this.selectedRow][4]);
            }
            resetIdle();
            break;
        case 302: // up
            // Up wraps from the first row to the last, and down wraps from the last back to 0 by
            // the modulo.
            --this.selectedRow;
            if (this.selectedRow < 0) {
                this.selectedRow = this.rows.length - 1;
            }
            break;
        case 303: // down
            ++this.selectedRow;
            this.selectedRow %= this.rows.length;
            break;
        default: break;
        }
        repaint();
    }

    public void showScreen(AppController screen, boolean delay) {
        Runtime.getRuntime().gc();
        if (!delay) {
            DemoScreen demo;
            // Unless delayed, a fresh DemoScreen bound to the target screen is registered and
            // shown before the switch.
            AppController.setDemoScreen(demo = new DemoScreen(game, screen, theme, themeName, this.infoSound));
            demo.onShow();
        }
        display.setCurrent(screen);
        // The target gets this display so it can switch screens itself; it is then reset to idle,
        // repainted and notified through onShown.
        screen.display = this.display;
        screen.resetIdle();
        screen.repaint();
        screen.onShown();
    }

    public boolean hasSave() {
        return theme.verify(this.themeName);
    }

}
