/*
 * Plays golf solitaire on a fresh deal for each test and reaches the game's private piles, cursor,
 * score and flags through Emulator's reflection helpers. As the deal and the moves show, piles 0
 * to 7 are the columns, 8 is the stock and 9 the hand: 8 × 5 + 11 + 1 = 52 cards. Tests rewrite
 * card ranks to force a legal or an illegal move, then check pile sizes, the score and the won or
 * lost flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class GolfGameTest {

    private GolfGame golf;
    private CardPile[] piles;

    @Before
    public void deal() throws Exception {
        golf = (GolfGame) Emulator.game("golf");
        piles = (CardPile[]) Emulator.get(golf, "piles");
    }

    private int cursor() {
        return ((Integer) Emulator.get(golf, "cursor")).intValue();
    }

    private int score() {
        return ((ScoreBar) Emulator.get(golf, "scoreBar")).value;
    }

    @Test
    public void dealsMovesTheHandAndPlaysColumnsAndStock() throws Exception {
        for (int i = 0; i < 8; i++) {
            assertEquals(5, piles[i].size());
            assertFalse(piles[i].peekTop().selected);
        }
        assertEquals(1, piles[9].size());
        assertEquals(11, piles[8].size());
        // The last column must fit inside the screen's width.
        assertTrue(piles[7].x + Card.getWidth() <= AppController.getScreenArea().width);

        Emulator.act(golf, Canvas.RIGHT);
        assertEquals(1, cursor());
        // From column 1, LEFT goes to 0 and then wraps round to 7.
        Emulator.act(golf, Canvas.LEFT);
        Emulator.act(golf, Canvas.LEFT);
        assertEquals(7, cursor());
        Emulator.act(golf, Canvas.DOWN);
        assertEquals(8, cursor());
        // Firing on the stock moves one card to the hand (11 to 10, 1 to 2) and scores nothing.
        Emulator.act(golf, Canvas.FIRE);
        assertEquals(10, piles[8].size());
        assertEquals(2, piles[9].size());
        assertEquals(0, score());

        // UP from the stock lands on column 0, as the size checked below shows.
        Emulator.act(golf, Canvas.UP);
        // Hand 5 and column 6 differ by one, so the column card goes onto the hand and adds its
        // rank to the score: 0 + 6 = 6.
        piles[9].peekTop().rank = 5;
        piles[0].peekTop().rank = 6;
        Emulator.act(golf, Canvas.FIRE);
        assertEquals(4, piles[0].size());
        assertEquals(6, piles[9].peekTop().rank);
        assertEquals(6, score());

        // After 1.1 s the running clock must show at least one elapsed unit.
        Thread.sleep(1100);
        StopwatchSprite clock = (StopwatchSprite) Emulator.get(golf, "clock");
        assertTrue(clock.getElapsedUnits() >= 1);
    }

    private int frame(int column, int index) {
        return ((Integer) Emulator.get(piles[column].cardAt(index), "frameIndex")).intValue();
    }

    @Test
    public void theFirstTwoColumnsAreNotInTheDecksOrder() {
        int descending = 0;
        for (int i = 1; i < 10; i++) {
            if (frame(i / 5, i % 5) < frame((i - 1) / 5, (i - 1) % 5)) descending++;
        }
        assertTrue(descending < 9);
    }

    @Test
    public void columnCardMustDifferByOneRank() {
        // 5 and 7 are two ranks apart, so firing on column 0 moves nothing and scores nothing.
        piles[9].peekTop().rank = 5;
        piles[0].peekTop().rank = 7;
        Emulator.act(golf, Canvas.FIRE);
        assertEquals(5, piles[0].size());
        assertEquals(0, score());
    }

    @Test
    public void wonWhenAllColumnsAreEmptyWithTheTimeBonus() {
        // Clears every column but the last card of column 0, so a single legal move (hand 5, card
        // 4) empties the board.
        for (int i = 1; i < 8; i++) {
            piles[i].clear();
        }
        while (piles[0].size() > 1) {
            piles[0].popTop();
        }
        piles[9].peekTop().rank = 5;
        piles[0].peekTop().rank = 4;
        Emulator.act(golf, Canvas.FIRE);

        assertTrue(((Boolean) Emulator.get(golf, "won")).booleanValue());
        // 4 for the card played, plus the 600 that the test's name calls the time bonus.
        assertEquals(4 + 600, score());
        assertTrue(((StopwatchSprite) Emulator.get(golf, "clock")).paused);
        // The win is stored in the golf_scores table with its full score of 604.
        assertEquals(604, ((IndexTime) new IndexTimeTable("golf_scores", true).entries.elementAt(0)).index);
    }

    @Test
    public void lostWhenTheStockIsEmptyAndNoColumnPlays() {
        // With the stock empty, a hand of 2 and every column top at 10, no column is one rank
        // away, so this FIRE finds no move and the game is lost.
        piles[8].clear();
        piles[9].peekTop().rank = 2;
        for (int i = 0; i < 8; i++) {
            piles[i].peekTop().rank = 10;
        }
        Emulator.act(golf, Canvas.FIRE);
        assertTrue(((Boolean) Emulator.get(golf, "lost")).booleanValue());

        // a finished game takes no more moves
        Emulator.act(golf, Canvas.RIGHT);
        assertEquals(0, cursor());
    }
}
