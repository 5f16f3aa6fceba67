/*
 * Drives a Yukon-style patience screen by sending key presses through the emulator, then checks
 * the piles and game flags that result. Each test starts from a fresh deal made in deal() with the
 * difficulty set to easy, then uses setTop to rig chosen top cards so that a move meets a known
 * case. In the piles array, piles[0] is the stock, piles[1] the hand, piles[2] to piles[8] the
 * seven columns and piles[9] to piles[12] the suit piles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class YukonScreenTest {

    private YukonScreen game;
    private CardPile[] piles;

    /**
     * Runs before every test, so each test gets its own deal, and the easy difficulty applies
     * unless a test sets another after this.
     */
    @Before
    public void deal() throws Exception {
        game = (YukonScreen) Emulator.game("yukon");
        piles = (CardPile[]) Emulator.get(game, "piles");
        game.getSettings().putString("diff", "easy");
    }

    /**
     * Overwrites the rank and suit of the existing top card in place, so the pile keeps its size
     * and the rest of the deal stays untouched.
     */
    private static void setTop(CardPile pile, int rank, int suit) {
        pile.peekTop().rank = rank;
        pile.peekTop().suit = suit;
    }

    @Test
    public void dealsSevenColumnsAndTurnsTheStockToTheHand() {
        // Column i holds i + 1 cards, from 1 card in piles[2] to 7 in piles[8]. Every card but the
        // top has selected set, and the top card does not.
        for (int i = 0; i < 7; i++) {
            CardPile column = piles[2 + i];
            assertEquals(i + 1, column.size());
            assertFalse(column.peekTop().selected);
            for (int j = 0; j < i; j++) {
                assertTrue(column.cardAt(j).selected);
            }
        }
        // 52 cards less the 28 dealt to the columns leaves 24 in the stock.
        assertEquals(24, piles[0].size());

        // Each FIRE on the stock moves exactly one card across, giving 23 and 1.
        Emulator.act(game, Canvas.FIRE);
        assertEquals(23, piles[0].size());
        assertEquals(1, piles[1].size());
    }

    @Test
    public void aRunMovesOntoOneRankHigherOfTheOtherColourOnly() {
        // Suits 0 and 1 must not build on each other, so this first move is refused and piles[2]
        // keeps its single card.
        setTop(piles[2], 5, 0);
        setTop(piles[3], 6, 1);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(1, piles[2].size());

        // Suit 2 on a 6 takes the 5, so piles[3] grows from its two dealt cards to three.
        setTop(piles[3], 6, 2);
        Emulator.act(game, Canvas.LEFT);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(0, piles[2].size());
        assertEquals(3, piles[3].size());
        assertEquals(5, piles[3].peekTop().rank);
    }

    @Test
    public void aKingMovesOntoAnEmptyColumn() {
        // Only the king leaves piles[3], so it drops from 2 cards to 1.
        piles[2].clear();
        setTop(piles[3], 13, 0);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.LEFT);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(1, piles[2].size());
        assertEquals(13, piles[2].peekTop().rank);
        assertEquals(1, piles[3].size());
    }

    @Test
    public void suitPilesTakeTheAceThenTheNextRank() {
        // The ace alone reaches the suit pile. The 3 is refused with one card there, and the 2 is
        // then accepted.
        setTop(piles[2], 1, 0);
        setTop(piles[3], 3, 0);
        setTop(piles[4], 2, 0);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(1, piles[10].size());

        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(1, piles[10].size());

        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(2, piles[10].size());
        assertEquals(2, piles[10].peekTop().rank);
    }

    @Test
    public void aColumnCardGoesOntoNoSuitPileByTheColumnRule() {
        // Two stock cards give piles[10] a 5 of suit 0, onto which a 4 of suit 2 would fit by the
        // column rule.
        piles[10].push(piles[0].popTop());
        piles[10].push(piles[0].popTop());
        setTop(piles[10], 5, 0);
        setTop(piles[2], 4, 2);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.UP);
        for (int i = 0; i < 3; i++) {
            Emulator.act(game, Canvas.RIGHT);
        }
        Emulator.act(game, Canvas.FIRE);
        assertEquals(2, piles[10].size());
        assertEquals(1, piles[2].size());
    }

    @Test
    public void aTopCardGoneToItsSuitPileLeavesNoSelection() {
        // After the 2 joins its ace, piles[2] is empty, and the later FIRE presses must leave it
        // at 0.
        piles[10].push(piles[0].popTop());
        setTop(piles[10], 1, 0);
        setTop(piles[2], 2, 0);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(2, piles[10].size());
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(0, piles[2].size());
    }

    @Test
    public void anEmptyColumnGivesNoSelection() {
        // A card is turned into the hand before the column is visited, so it can show whether
        // anything moves into the empty column.
        piles[2].clear();
        Emulator.act(game, Canvas.FIRE);
        setTop(piles[1], 5, 0);
        Emulator.act(game, Canvas.DOWN);
        Emulator.act(game, Canvas.LEFT);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.UP);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(1, piles[1].size());
        assertEquals(0, piles[2].size());
    }

    @Test
    public void anEmptyStockTakesTheHandBackOnEasy() {
        // After 24 turns the stock is empty, and on easy the 25th FIRE returns all 24 hand cards
        // to it.
        for (int i = 0; i < 24; i++) {
            Emulator.act(game, Canvas.FIRE);
        }
        Emulator.act(game, Canvas.FIRE);
        assertEquals(24, piles[0].size());
        assertEquals(0, piles[1].size());
    }

    @Test
    public void anEmptyStockLosesOnHard() {
        // Set after deal() so that hard overrides the easy setting. A single FIRE on the cleared
        // stock must then set lost and pause the clock.
        game.getSettings().putString("diff", "hard");
        piles[0].clear();
        Emulator.act(game, Canvas.FIRE);
        assertTrue(((Boolean) Emulator.get(game, "lost")).booleanValue());
        assertTrue(((StopwatchSprite) Emulator.get(game, "clock")).paused);
    }

    @Test
    public void wonWhenAll52AreOnTheSuitPilesAndTheTimeIsRecorded() {
        // For i from 0 to 51, i / 13 picks piles[9] to piles[12] and takes 0 to 3, while i % 13 +
        // 1 runs 1 to 13. For example, i = 14 pushes a card with values 1 and 2 onto piles[10].
        for (int i = 0; i < 52; i++) {
            piles[9 + i / 13].push(new Card(null, 0, i / 13, i % 13 + 1));
        }
        Emulator.act(game, Canvas.FIRE);
        assertTrue(((Boolean) Emulator.get(game, "won")).booleanValue());
        assertEquals(1, new IndexTimeTable("yukon_scores", false).entries.size());
    }
}
