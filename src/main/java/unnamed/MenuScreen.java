package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A menu of rows: plain choices (StringPair), CycleList rows whose entries change with left and
 * right, and MenuGroup rows that open their own choices. The title is shown in the header.
 */
public class MenuScreen extends BaseScreen {

    /** Receives the choices inside a group, and the choices of a menu without a listener. */
    public static RegionListener instance = null;

    /** Receives the choices and the CycleList changes. */
    public MenuListener listener = null;

    /** The text shown in the header. */
    public String displayText;

    /** The top-level rows. */
    public Vector items;

    /** The group whose choices are shown, or null. */
    private MenuGroup openGroup;

    /**
     * An index into rows(), which change when a group opens; opening a group resets it to 0.
     */
    private int selected;

    public MenuScreen(AppController controller, String title) {
        super(controller);
        displayText = title;
        items = new Vector();
        openGroup = null;
        selected = 0;
    }

    public void addChoice(String label, String value) {
        items.addElement(new StringPair(label, value));
    }

    public MenuGroup addGroup(String label, String id) {
        MenuGroup group = new MenuGroup(label, id);
        items.addElement(group);
        return group;
    }

    private Vector rows() {
        return openGroup != null ? openGroup.choices : items;
    }

    /** Moves the highlight to the row with the given value. */
    public void selectItem(String value) {
        // When several rows share the value, the last one wins; with no match the highlight stays
        // where it is.
        Vector rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (value.equals(((StringPair) rows.elementAt(i)).value)) {
                selected = i;
            }
        }
    }

    public void paint(Graphics g) {
        Rect header = AppController.getHeaderRect();
        screen.getPrimaryStyle().drawText(g, header.x, header.y, header.width, header.height, displayText,
                Graphics.TOP | Graphics.VCENTER);
    }

    public void paintOverlay(Graphics g) {
        paintItems(g, AppController.getBoardRect().y + 10);
    }

    /** Paints the rows from y down, the highlighted one in the second colour. */
    public void paintItems(Graphics g, int y) {
        Rect board = AppController.getBoardRect();
        TextFont style = screen.getPrimaryStyle();
        Vector rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            StringPair row = (StringPair) rows.elementAt(i);
            String text = row.label;
            if (row instanceof CycleList) {
                text = text + ": " + ((CycleList) row).current().label;
            } else if (row instanceof MenuGroup) {
                text = text + " >";
            }
            if (i == selected) {
                text = "~" + text + "~";
            }
            style.drawText(g, board.x, y, board.width, style.getHeight(), text,
                    Graphics.TOP | Graphics.VCENTER);
            // Rows are spaced by the font height plus a 3-pixel gap.
            y += style.getHeight() + 3;
        }
    }

    /** Fire on a row that is not a CycleList. */
    private void select(StringPair row) {
        // Opening a group moves the highlight to its first choice.
        if (row instanceof MenuGroup) {
            openGroup = (MenuGroup) row;
            selected = 0;
        } else if (openGroup != null) {
            // instance is static and must be set before a group's choices can be fired.
            instance.selectCountry(openGroup.value, row.value);
        } else if (listener != null) {
            listener.onSelect(row.value);
        } else {
            // A menu without a listener needs instance to be set.
            instance.selectRegion(row.value);
        }
    }

    public boolean isTransparent() {
        return false;
    }

    public void closeMenu() {
        screen.popScreen();
    }

    /** The left soft key: fire on the highlighted row. */
    public void onOk() {
        // 304 lies inside 300..304, so onKeyPressed takes it as fire without translating it.
        onKeyPressed(304);
    }

    public void onCancel() {
        closeMenu();
    }

    public void onShow() {
        onOk();
    }

    public void onHide() {
        onCancel();
    }

    /**
     * Takes the codes 300..304 as well as raw key codes.
     */
    public void onKeyPressed(int key) {
        int action = key;
        // The codes 300..304 are used as they are; any other value is a raw device key.
        if (key < 300 || key > 304) {
            switch (AppController.translateKey(key)) {
                case -6:
                    onOk();
                    return;
                case -7:
                    onCancel();
                    return;
                case -5:
                    action = 304;
                    break;
                default:
                    action = AppController.toAction(screen.getGameAction(key));
                    break;
            }
        }

        Vector rows = rows();
        // The menu needs at least one row: with none, elementAt throws here.
        StringPair row = (StringPair) rows.elementAt(selected);
        switch (action) {
            case 302:
                // Up wraps around: with 5 rows it goes from 0 to 4.
                selected = selected > 0 ? selected - 1 : rows.size() - 1;
                break;
            case 303:
                // Down wraps from the last row to 0.
                selected = (selected + 1) % rows.size();
                break;
            case 300:
                if (row instanceof CycleList) {
                    ((CycleList) row).previous();
                    // A menu holding CycleList rows needs a listener, or this call fails.
                    listener.onChange(row.value, ((CycleList) row).current().value);
                }
                break;
            case 301:
            // Right and fire both advance a CycleList; fire on any other row selects it.
            case 304:
                if (row instanceof CycleList) {
                    ((CycleList) row).next();
                    listener.onChange(row.value, ((CycleList) row).current().value);
                } else if (action == 304) {
                    select(row);
                }
                break;
            default:
                break;
        }
        repaintCanvas();
    }
}
