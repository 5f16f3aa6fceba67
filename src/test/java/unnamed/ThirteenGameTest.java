/*
 * Plays the thirteen pyramid game on a fresh deal: 28 cards in seven rows of slots, and a choice
 * pile of 24 that FIRE turns one card at a time onto the trash. Lone kings and pairs adding up to
 * 13 are removed, and a removed slot becomes null. Tests rewrite ranks to force a move or a dead
 * end, set the difficulty through the game's settings, and read the private slots, piles and flags
 * with Emulator's reflection helpers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class ThirteenGameTest {

    private ThirteenGame game;
    private PyramidSlot[][] slots;
    private CardPile choice;
    private CardPile trash;

    @Before
    public void deal() throws Exception {
        game = (ThirteenGame) Emulator.game("thirteen");
        slots = (PyramidSlot[][]) Emulator.get(Emulator.get(game, "pyramid"), "slots");
        choice = (CardPile) Emulator.get(game, "choicePile");
        trash = (CardPile) Emulator.get(game, "trashPile");
        game.getSettings().putString("diff", "easy");
    }

    private boolean flag(String name) {
        return ((Boolean) Emulator.get(game, name)).booleanValue();
    }

    @Test
    public void dealsThePyramidTurnsChoiceCardsAndShowsTheRankUnderTheHand() {
        int cards = 0;
        // Row r holds r + 1 slots, so 1 + 2 + … + 7 = 28, and with the 24 choice cards that makes
        // 52.
        for (int row = 0; row < 7; row++) {
            for (int column = 0; column <= row; column++) {
                cards += slots[row][column] != null ? 1 : 0;
            }
        }
        assertEquals(28, cards);
        assertEquals(24, choice.size());

        // The hand starts on the choice pile, so FIRE turns its top card: 24 becomes 23 and the
        // trash holds 1.
        Emulator.act(game, Canvas.FIRE);
        assertEquals(23, choice.size());
        assertEquals(1, trash.size());

        // RIGHT moves the hand onto the trash; the counter text is set by painting, so it is read
        // after a paint.
        Emulator.act(game, Canvas.RIGHT);
        Emulator.paint(game);
        ScoreCounter rank = (ScoreCounter) Emulator.get(game, "rankCounter");
        assertEquals(String.valueOf(trash.peekTop().rank), rank.getText());
    }

    @Test
    public void aKingGoesAlone() {
        slots[6][0].card.rank = 13;
        // UP from the choice pile lands on the bottom row's first slot; a king, rank 13, is
        // removed on its own.
        Emulator.act(game, Canvas.UP);
        Emulator.act(game, Canvas.FIRE);
        assertNull(slots[6][0]);
    }

    @Test
    public void twoUncoveredCardsGoTogetherOnlyWhenTheyAddUpTo13() {
        slots[6][0].card.rank = 6;
        slots[6][1].card.rank = 6;
        slots[6][2].card.rank = 7;
        // 6 + 6 = 12, so the first pair stays; the failed pair leaves the later pick selected, and
        // 6 + 7 = 13 then removes the second and third slots.
        Emulator.act(game, Canvas.UP);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        assertNotNull(slots[6][0]);
        assertNotNull(slots[6][1]);

        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        assertNotNull(slots[6][0]);
        assertNull(slots[6][1]);
        assertNull(slots[6][2]);
    }

    @Test
    public void theTrashTopAndAPyramidCardAddingUpTo13GoTogether() {
        // A card is turned; the trash top 4 is selected from the trash, then the bottom row's
        // first slot 9 is picked: 4 + 9 = 13.
        Emulator.act(game, Canvas.FIRE);
        trash.peekTop().rank = 4;
        slots[6][0].card.rank = 9;
        Emulator.act(game, Canvas.RIGHT);
        Emulator.act(game, Canvas.FIRE);
        Emulator.act(game, Canvas.UP);
        Emulator.act(game, Canvas.FIRE);
        assertEquals(0, trash.size());
        assertNull(slots[6][0]);
    }

    @Test
    public void easyTakesTheTrashBackWhenTheChoicePileIsEmpty() {
        // 24 FIREs empty the choice pile; on easy, FIRE on the empty pile turns the whole trash
        // back into it.
        for (int i = 0; i < 24; i++) {
            Emulator.act(game, Canvas.FIRE);
        }
        assertEquals(0, choice.size());
        Emulator.act(game, Canvas.FIRE);
        assertEquals(24, choice.size());
        assertEquals(0, trash.size());
    }

    /**
     * Nothing pairs in the pyramid; only the first card turned, which ends at the bottom of the
     * trash, would pair with it. Easy looks through the whole trash, hard only at its top.
     */
    private void makeAcesButTheFirstChoiceCard() {
        for (int row = 0; row < 7; row++) {
            for (int column = 0; column <= row; column++) {
                slots[row][column].card.rank = 1;
            }
        }
        for (int i = 0; i < choice.size(); i++) {
            choice.cardAt(i).rank = 1;
        }
        // 12 + 1 = 13, so the queen pairs with any ace, while two aces add up to only 2.
        choice.peekTop().rank = 12;
    }

    private void turnTheWholeChoicePile() {
        for (int i = 0; i < 24; i++) {
            Emulator.act(game, Canvas.FIRE);
        }
    }

    @Test
    public void easyGoesOnWhileAnyTrashCardPairs() {
        // On easy the queen at the bottom of the trash can still pair, so the game is not
        // finished.
        makeAcesButTheFirstChoiceCard();
        turnTheWholeChoicePile();
        assertFalse(flag("finished"));
    }

    @Test
    public void hardIsOverWhenNeitherThePyramidNorTheTrashTopCanPair() {
        // On hard only the trash top, an ace, counts, and no two pyramid aces add up to 13, so the
        // game ends without a win.
        game.getSettings().putString("diff", "hard");
        makeAcesButTheFirstChoiceCard();
        turnTheWholeChoicePile();
        assertTrue(flag("finished"));
        assertFalse(flag("won"));
    }

    @Test
    public void aPairLeftInThePyramidKeepsTheGameGoing() {
        game.getSettings().putString("diff", "hard");
        makeAcesButTheFirstChoiceCard();
        // Two uncovered bottom-row cards, 6 + 7 = 13, can still pair, so even hard goes on.
        slots[6][0].card.rank = 6;
        slots[6][1].card.rank = 7;
        turnTheWholeChoicePile();
        assertFalse(flag("finished"));
    }

    @Test
    public void wonWhenThePyramidIsEmptyAndTheTimeIsRecorded() {
        for (int row = 0; row < 7; row++) {
            // Empties every slot except the bottom row's first, so removing one king clears the
            // pyramid.
            for (int column = 0; column <= row; column++) {
                slots[row][column] = row == 6 && column == 0 ? slots[row][column] : null;
            }
        }
        slots[6][0].card.rank = 13;
        Emulator.act(game, Canvas.UP);
        Emulator.act(game, Canvas.FIRE);
        assertTrue(flag("finished"));
        assertTrue(flag("won"));
        // The win adds one entry to the thirteen_scores table.
        assertEquals(1, new IndexTimeTable("thirteen_scores", false).entries.size());
    }
}
