/*
 * Operations a game view provides: redraw, reset, its resource path, win state, and score store
 * name, format and ordering.
 */
package unnamed;

public interface GameScreen extends MenuListener {

    public abstract void refresh();

    public abstract void clearBoard();

    public abstract String getResourcePath();

    public abstract boolean isWon();

    public abstract String getScoreStoreName();

    public abstract LabelSource getScoreFormat();

    public abstract boolean isHighestFirst();
}
