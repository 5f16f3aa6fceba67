package unnamed;

public interface GameScreen extends MenuListener {

    public abstract void refresh();

    public abstract void clearBoard();

    public abstract String getStatus();

    public abstract boolean isWon();

    public abstract String getHint();

    public abstract LabelSource getBoard();

    public abstract boolean isFinished();
}
