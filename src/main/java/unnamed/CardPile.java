/*
 * Keeps an ordered list of Card objects whose last element is the top, placed at x,y and drawn
 * either fanned downward or as the top card alone, depending on layout. Cards enter through push,
 * addAll and moveAllFrom and leave through popTop, clear and splitFrom. positionOf gives the same
 * vertical offsets the fanned drawing uses. An empty pile is drawn by the Deck passed to the
 * constructor, and two piles count as equal when their id strings match.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardPile implements Placeable {
    public Vector cards;
    private int layout;
    private Deck emptyRenderer;
    public int x, y;
    /**
     * Starts as the empty string and is all that equals compares, so piles whose id is never set
     * compare equal to each other.
     */
    public String id;
    
    public CardPile(Deck cardHolder, int layout, int x, int y) {
        this.emptyRenderer = cardHolder;
        this.layout = layout;
        this.cards = new Vector();
        this.x = x;
        this.y = y;
        this.id = "";
    }

    public CardPile(Deck cardHolder, int layout, Vector initialCards, int x, int y) {
        this.emptyRenderer = cardHolder;
        this.layout = layout;
        // The given Vector itself becomes the pile's list, so later push or popTop calls also
        // change the caller's Vector.
        this.cards = initialCards;
        this.x = x;
        this.y = y;
        this.id = "";
    }
    
    public final void clear() {
        this.cards.removeAllElements();
    }
    
    public final boolean equals(Object obj) {
        if (obj instanceof CardPile &&
            id.equals(((CardPile) obj).id)) {
            return true;
        }
        
        return false;
    }
    
    /**
     * The pile keeps whatever Deck.takeCards returns, and the caller gets the Vector that was the
     * pile's list before the call.
     */
    public final Vector splitFrom(int index) {
        Vector rest = Deck.takeCards(cards, index);
        Vector returnable = this.cards;
        this.cards = rest;
        return returnable;
    }
    
    /**
     * Appends in the order of c and leaves c unchanged; a non-Card element throws
     * ClassCastException after the earlier ones were added.
     */
    public final void addAll(Vector c) {
        for (int i = 0; i < c.size(); ++i) {
            Card card = (Card) c.elementAt(i);
            this.cards.addElement(card);
        }
    }
    
    /**
     * An index at or past size does nothing.
     */
    public final void unhighlightFrom(int index) {
        for (int i = index; i < cards.size(); ++i) {
            Card c = cardAt(i);
            c.unhighlight();
        }
    }
    
    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
    
    /**
     * Returns y for index 0 and for any index outside 1..size-1, otherwise steps a third of
     * Card.getHeight() per index; with a card height of 60, index 2 gives y+40.
     */
    public final int positionOf(int index) {
        if (!(index > 0 && index < cards.size()))
            return y;
        return y+(index*(Card.getHeight()/3));
    }
    
    public final void draw(Graphics g, int xAdjust, int yAdjust) {
        if (cards.size() > 0) {
            // layout 0 fans all cards downwards, a third of a card apart
            if (layout == 0) {
                int i = 0;
                for (Enumeration e = cards.elements();
                e.hasMoreElements();) {
                    Card c = (Card) e.nextElement();
                    c.draw(g, x+xAdjust, y+yAdjust+i);
                    i += Card.getHeight()/3;
                }
            }
            else {
                // any other layout only draws the card on top of the pile.
                Card c = (Card) cards.lastElement();
                c.draw(g, x+xAdjust, y+yAdjust);
            }
        }
        else {
            // an empty pile draws its placeholder instead.
            emptyRenderer.paintCardBack(g, x+xAdjust, y+yAdjust);
        }

    }

    /**
     * The pile must not be empty, since lastElement throws NoSuchElementException on an empty
     * Vector.
     */
    public final void revealTop() {
        Card top = (Card) cards.lastElement();
        
        if (top != null) {
            top.deselect();
        }
    }
    
    
    public final Card peekTop() {
        if (cards.size() > 0) {
            return (Card) cards.lastElement();
        }
        return null;
    }
    
    /**
     * The null on an empty pile is what ends the loop in moveAllFrom.
     */
    public final Card popTop() {
        if (cards.size() > 0) {
            Card top = (Card) cards.lastElement();
            // we cant use remove because it uses equals and fails when we get 2 equal cards
            cards.removeElementAt(cards.size()-1); 
            return top;
        }
        
        return null;
    }

    /**
     * Pops until the source is empty, so order reverses: a source A,B,C with C on top leaves this
     * pile ending C,B,A, with A on top.
     */
    public final void moveAllFrom(CardPile source) {
        Card top = null;
        while ((top = source.popTop()) != null) {
            top.select();
            top.unhighlight();
            this.push(top);
        }
    }

    public final void push(Card card) {
        this.cards.addElement(card);
    }
    
    public final int size() {
        return cards.size();
    }

    public final Card cardAt(int i) {
        // An index outside the pile gives null.
        if (i >= 0 && i < cards.size())
            return (Card) cards.elementAt(i);
        return null;
    }
}
