/*
 * Models one card as a suit, a rank and two display flags. It paints itself through the Sprite it
 * was given, and each paint call overwrites that sprite's frame and position; draw reads the flags
 * to pick which frames to show.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Card {

    private Sprite sprite;
    private int frameIndex;

    public boolean selected;
    public boolean highlighted;
    public int suit;
    public int rank;

    public Card(Sprite sprite, int frameIndex, int suit, int rank) {
        this.sprite = sprite;
        this.frameIndex = frameIndex;
        this.selected = false;
        this.suit = suit;
        this.rank = rank;
        this.highlighted = false;
    }

    public void select() {
        this.selected = true;
    }

    public boolean isSpecial() {
        return suit != 0 && suit != 1;
    }

    public void highlight() {
        this.highlighted = true;
    }

    public void unhighlight() {
        this.highlighted = false;
    }

    public void deselect() {
        this.selected = false;
    }

    /**
     * Equality looks only at rank and suit, so two cards with different frames or flags still
     * compare equal.
     */
    public boolean equals(Object o) {
        return o instanceof Card && ((Card)o).rank == this.rank && ((Card)o).suit == this.suit;
    }

    private void drawFrame(Graphics g, int frameIndex, int x, int y) {
        sprite.setFrame(frameIndex);
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    /**
     * Selected cards paint frame 53 alone; others paint a backing frame, 55 when highlighted or 54
     * otherwise, then their own frame over it at the same spot.
     */
    public void draw(Graphics g, int x, int y) {
        if (this.selected) {
            drawFrame(g, 53, x, y);
        } else {
            drawFrame(g, this.highlighted ? 55 : 54, x, y);
            drawFrame(g, this.frameIndex, x, y);
        }
    }

    public static int getWidth() {
        return 23;
    }

    public static int getHeight() {
        return 35;
    }
}
