package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds 52 Card objects created once. Every shuffle() reuses the same objects, so their state is
 * reset on each deal.
 */
public final class Deck {

    private Sprite cardSprite;
    private Card[] cards;

    private Random random;

    public Deck() {

        // load the card's sprite
        ImageLoader cardImages = new ImageLoader("/miki/brass/cards/");
        cardSprite = new Sprite(cardImages.load("cards"),
            Card.getWidth(), Card.getHeight());

        cards = new Card[52];
        random = new Random();

        for (int i = 0; i < 52; i++) {
            // Card i gets the suit i / 13 (0..3) and rank i % 13 + 1 (1..13). For example, i = 27
            // gives suit 2 and rank 2.
            final int suit = i / 13;
            final int rank = (i % 13) + 1;

            // Card i uses sprite frame i. Frame 52 is the card back drawn by paintCardBack().
            cards[i] = new Card(cardSprite, i, suit, rank);
        }
    }

    /** Shuffles the deck and returns a new random deck of cards without
     * changing the order of the deck. */
    public final Vector shuffle() {

        Vector sortedCards = new Vector();
        Card temp;

        // load the deck into the temporary card set in descending order.
        for (int i = 51; i >= 0; i--) {
            sortedCards.addElement(cards[i]);

            // reset the state of every card in the deck.
            cards[i].select();
            cards[i].unhighlight();
        }

        // shuffle the deck
        for (int i = 0, randomIndex; i < 52; i++) {
            // Step i moves one of the 52 - i cards not yet moved to the end.
            randomIndex = random.nextInt(52 - i);

            temp = (Card) sortedCards.elementAt(randomIndex);
            sortedCards.removeElementAt(randomIndex);
            sortedCards.addElement(temp);
        }

        return sortedCards;
    }

    /** Removes the specified number of cards from the source card set and
     * returns the removed cards as a newly created card set. This method
     * does not change the orientation of the cards.
     * <br/>If the number of cards in the source card set is not greater
     * than the specified count, then this method does not remove them and
     * returns <code>null</code>. */
    public static Vector takeCards(Vector source, int count) {

        Vector result;

        // Requires strictly more cards than count, so at least one card always remains. Cards are
        // taken from the front.
        if (source.size() > count) {
            result = new Vector();
            for (int i = 0; i < count; i++) {
                result.addElement(source.elementAt(0));
                source.removeElementAt(0);
            }
            return result;
        } else {
            return null;
        }
    }

    /** Removes the specified number of cards from the source card set and
     * returns the removed cards as a newly created card set.
     * <br/>If the number of cards in the source card set is not greater
     * than the specified count, then this method does not remove them and
     * returns <code>null</code>. */
    public static Vector takeFaceUpCards(Vector source, int count) {

        Vector result;
        Card temp;

        // Same rule as takeCards, but each taken card is also deselected.
        if (source.size() > count) {
            result = new Vector();

            // pull the cards out and turn them up
            for (int i = 0; i < count; i++) {
                temp = (Card) source.elementAt(0);
                temp.deselect();

                result.addElement(temp);
                source.removeElementAt(0);
            }
            return result;
        } else {
            return null;
        }
    }

    /** Paints the back of a card at the specified location. */
    public final void paintCardBack(Graphics g, int x, int y) {
        cardSprite.setFrame(52);
        cardSprite.setPosition(x, y);
        cardSprite.paint(g);
    }
}
