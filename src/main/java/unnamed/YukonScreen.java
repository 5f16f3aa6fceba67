/*
 * Runs a solitaire board: it deals a shuffled deck into thirteen piles, moves a hand cursor over
 * them in answer to key codes 300 to 304, and applies moves when the fire key is pressed. The
 * piles array holds the stock (0), the turned-up hand (1), seven tableau piles (2 to 8) and four
 * suit piles (9 to 12). handleKey drives tryPlaceSelection, pickUp and the navigation helpers,
 * which share currentPile and cardIndex as the cursor and sourcePile and sourceIndex as the
 * picked-up sequence. onStateChanged checks for a win, and paintContent and paintOverlay draw the
 * piles, the cursor, the outcome text and the stopwatch.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import miki.brass.solitaires.SolitairesGame;

public final class YukonScreen extends AppController implements GameScreen {

    private TextFont primaryStyle;
    private TextFont secondaryStyle;
    private TextFont highlightStyle;

    private SolitairesGame game;

    private CompletionHandler bongSound;
    private CompletionHandler infoSound;
    private CompletionHandler downSound;

    private Image chalkImage;

    private OptionsMenu optionsMenu;
    private ActivationStore settings;

    private Sprite handSprite;

    private StopwatchSprite clock;
    private LabelSource timeFormatter;

    private Deck deck;
    /**
     * Fixed layout: 0 stock, 1 hand, 2 to 8 tableau, 9 to 12 suit piles. Its entries stay null
     * until deal runs, which is why isReady reports false before then.
     */
    private CardPile[] piles;

    private boolean won;
    private boolean lost;

    private boolean ready;

    /**
     * When true, left and right cycle through 0, 1, 9, 10, 11 and 12, or step off a tableau pile;
     * when false, they cycle only through the tableau piles 2 to 8.
     */
    private boolean cursorWrapsPiles;

    /**
     * The cursor pile and the card index within it; the index is -1 when the pile is empty.
     */
    private int currentPile;
    private int cardIndex;

    /**
     * The picked-up sequence runs from sourceIndex to the end of sourcePile; -1 in either field
     * means nothing is picked up.
     */
    private int sourcePile;
    private int sourceIndex;

    public YukonScreen(SolitairesGame game) {
        super(true, 500);
        this.game = game;

        primaryStyle = TextFont.colors(0x200060, 0x8000FF);

        secondaryStyle = TextFont.colors(0x808080, 0xAAAAAA);

        highlightStyle = TextFont.withColor(0x0000FF);

        chalkImage = new ImageLoader("/miki/brass/yukon/")
            .load("chalk");

        settings = new ActivationStore("yukon");

        optionsMenu = buildOptionsMenu();

        // bong marks a lost game, info a card sent to a suit pile or a win, and down a card
        // dropped on the tableau or turned up; the numbers are the vibration lengths in
        // milliseconds.
        bongSound = new CompletionHandler(this, "bong", 300);

        infoSound = new CompletionHandler(this, "info", 100);

        downSound = new CompletionHandler(this, "down", 200);

        clock = new StopwatchSprite(
            primaryStyle, ImageLoader.loadDefault("clock"), 4, true, false);

        // Formats a time in seconds as mm:ss, so 125 gives 02:05. Only the two lowest digits of
        // the minutes are kept, so 6000 seconds gives 00:00.
        timeFormatter = new LabelSource() {
            private String formatDigits(int digits, int value) {
                StringBuffer buff = new StringBuffer();
                int temp;
                while (digits > 0) {
                    temp = value % 10;
                    value = value / 10;
                    buff.insert(0, temp);
                    digits--;
                }
                return buff.toString();
            }
            public final String getLabel(int time) {
                int minutes = time / 60, seconds = time % 60;
                return formatDigits(2, minutes) + ":" + formatDigits(2, seconds);
            }
        };

        deck = new Deck();
        handSprite = new Sprite(
            ImageLoader.loadDefault("hand"),
            15, 15);

        piles = new CardPile[13];

        ready = false;
    }

    public final boolean isReady() {
        return ready;
    }

    private void deal() {
        clearWidgets();
        addWidget(clock);

        won = false;
        lost = false;

        Rect boardRect = getBoardRect();

        // Spreads the width left over by seven cards evenly across six gaps: with a board 176 wide
        // and cards 24 wide, 24 + (176 - 168) / 6 gives 25.
        final int H_SPACING =
            Card.getWidth() + (boardRect.width - Card.getWidth() * 7) / 6;
        final int V_SPACING = Card.getHeight() * 2 / 3;

        // The four suit piles sit in columns 3 to 6 of the top row; the stock and hand take
        // columns 0 and 1.
        for (int i = 0; i < 4; i++)
            piles[9 + i] = new CardPile(deck,
                1, (3 + i) * H_SPACING, V_SPACING);

        // Pile i gets i - 1 cards, 1 to 7 for 28 in all, placed two card heights down. extra
        // always holds more cards than are asked for, so takeCards never returns null here, and 24
        // cards remain for the stock.
        int x = 0, y = Card.getHeight() * 2;
        Vector extra = deck.shuffle();
        for (int i = 2; i <= 8; i++) {
            x = (i - 2) * H_SPACING;
            piles[i] = new CardPile(
                deck, 0, Deck.takeCards(extra, i - 1), x, y);
        }

        piles[0] = new CardPile(deck, 1, 0, V_SPACING);
        // The stock uses the leftover vector directly.
        piles[0].cards = extra;
        piles[1] = new CardPile(deck, 1, H_SPACING, V_SPACING);

        // deselect the last card in each tableau pile.
        Card c;
        // Deck.shuffle flags every card as selected; clearing the flag on each tableau's last card
        // turns it up, as takeFaceUpCards does.
        for (int i = 2; i <= 8; i++) {
            c = piles[i].cardAt(piles[i].size() - 1);
            c.deselect();
        }

        currentPile = 0;
        cardIndex = 0;

        sourcePile = -1;
        sourceIndex = -1;

        clock.reset();

        repaint();
        // ready is set last, so isReady stays false while the piles are being rebuilt.
        ready = true;
        cursorWrapsPiles = true;
    }

    public final Image getBackgroundImage() {
        return chalkImage;
    }

    public final int getGameType() {
        return 1;
    }

    public final int getBackgroundColor() {
        return 0x888888;
    }

    public final TextFont getPrimaryStyle() {
        return primaryStyle;
    }

    public final TextFont getSecondaryStyle() {
        return secondaryStyle;
    }

    public final TextFont getHighlightStyle() {
        return highlightStyle;
    }

    public final String getGameId() {
        return "08";
    }

    public final void onBack() {
        ConfirmScreen.show(this);
    }

    public final void quit() {
        // ready is cleared before the teardown, so isReady stops reporting the board as live.
        ready = false;
        shutdown();

        bongSound = null;
        infoSound = null;

        chalkImage = null;

        deck = null;
        piles = null;

        game.exitApp();
    }

    public final void showOptions() {
        showScreen(optionsMenu);
    }

    public final ActivationStore getSettings() {
        return settings;
    }

    private OptionsMenu buildOptionsMenu() {
        OptionsMenu opt = new OptionsMenu(this,
            this, game, Strings.get("options"));

        CycleList setting = opt.addOption(
            2,
            Strings.get("difficulty"), "diff");

        setting.addEntry(
            Strings.get("easy"), "easy");

        setting.addEntry(
            Strings.get("hard"), "hard");

        return opt;
    }

    public final void refresh() {
        deal();
    }

    /**
     * Resumes timing when a menu closes, but never after a win, so the finishing time stays fixed.
     */
    public final void clearBoard() {
        if (!won) clock.resume();
    }

    public final String getResourcePath() {
        return "/miki/brass/yukon/";
    }

    public final boolean isWon() {
        return true;
    }

    public final String getScoreStoreName() {
        return "yukon_scores";
    }

    public final LabelSource getScoreFormat() {
        return timeFormatter;
    }

    public final boolean isHighestFirst() {
        return false;
    }

    /**
     * Any change saves the difficulty and starts a fresh deal, so the current game is abandoned.
     */
    public final void onChange(String property, String value) {

        if ("diff".equals(property)) {
            settings.putString("diff", value);
            settings.save();
        }

        popScreen();
        refresh();
    }

    public final void onSelect(String option) {
        popScreen();
        clearBoard();
    }

    /**
     * Maps a suit from 0 to 3 to its suit pile; any other value yields null.
     */
    private CardPile getFoundationPile(int suit) {
        switch (suit) {
            case 0:
                return piles[10];

            case 1:
                return piles[12];

            case 2:
                return piles[11];

            case 3:
                return piles[9];

            default:
                return null;
        }
    }

    /** Makes the cards from the cursor position to the end of the current
     * pile the new selection, releasing the previous selection. Does nothing
     * if the given pile is the stock pile. */
    private void pickUp(int pile) {
        if (pile < 1) return;

        // Clears the highlight of the earlier sequence first, so it no longer shows as picked up.
        if (sourcePile != -1 && sourceIndex != -1)
            piles[sourcePile].unhighlightFrom(sourceIndex);

        // On an empty pile cardIndex is -1, so sourceIndex becomes -1 and the pick-up counts as no
        // selection.
        sourcePile = currentPile;
        sourceIndex = cardIndex;

        if (piles[currentPile].size() > 0 && cardIndex >= 0) {
            for (int i = cardIndex; i < piles[currentPile].size(); i++) {
                piles[currentPile].cardAt(i).highlight();
            }
        }
    }

    /** Moves the selected card sequence from the source pile onto the current
     * pile without checking whether the move is legal, then turns up the new
     * top card of a tableau source pile.
     *
     * @precondition this method may only be called when both sourcePile and
     * sourceIndex are not equal to -1. */
    private void moveCards() {

        // deal with cards of the card sequence highlighted
        piles[sourcePile].unhighlightFrom(sourceIndex);

        // transfer cards
        piles[currentPile].addAll(piles[sourcePile].splitFrom(sourceIndex));

        // auto-flip
        if (sourcePile >= 2 && piles[sourcePile].size() > 0 &&
            piles[sourcePile].peekTop().selected) {

            // A top card still flagged selected is face down, and clearing the flag turns it up.
            // The sourcePile >= 2 test leaves the stock and hand out of this step.
            piles[sourcePile].peekTop().deselect();
            downSound.play();
        }

        // The selection and the cursor now point at the new top of the destination pile. A
        // following fire there can therefore carry that card to its suit pile.
        sourcePile = currentPile;
        sourceIndex = piles[currentPile].size() - 1;
        cardIndex = sourceIndex;
    }

    /** Moves the top card of the current pile onto its foundation if it fits. */
    private boolean autoMoveToFoundation() {
        final CardPile dest, source = piles[currentPile];
        if (source.size() < 1) return false;

        dest = getFoundationPile(source.peekTop().suit);

        // An empty suit pile takes only an ace, whether or not anything is picked up.
        if (dest.size() < 1) {
            if (source.peekTop().rank == 1) {
                dest.push(source.popTop());
                if (source.size() > 0) {
                    // Once the card is popped, the new top is revealed and the cursor follows it,
                    // or drops to -1 if the pile is now empty.
                    source.revealTop();
                    cardIndex = source.size() - 1;
                } else {
                    cardIndex = -1;
                }
                infoSound.play();
                return true;
            }
        } else if (sourcePile == currentPile && sourcePile >= 1 &&
            source.peekTop().rank == dest.peekTop().rank + 1) {

            // A non-empty suit pile takes the next rank only when the cursor pile is also the
            // picked-up pile, as it is right after pickUp or moveCards. The suit needs no check
            // because dest was chosen by suit: a 5 of suit 2 goes onto a 4 in pile 11.
            dest.push(source.popTop());
            dest.peekTop().unhighlight();
            if (source.size() > 0) {
                source.revealTop();
                cardIndex = source.size() - 1;
            } else {
                cardIndex = -1;
            }
            // The rest of the selection is released, as its top card has left.
            piles[sourcePile].unhighlightFrom(sourceIndex);
            sourcePile = -1;
            sourceIndex = -1;
            infoSound.play();
            return true;
        }

        return false;
    }

    /** Performs the action for the fire key on the current pile; returns
     * whether a move was made. */
    private boolean tryPlaceSelection() {
        CardPile dest;

        // Covers the tableau and the suit piles, 2 to 12.
        if (currentPile >= 2) {
            if (sourcePile == -1 || sourceIndex == -1) {

                // nothing selected: try moving the top card to its foundation
                return autoMoveToFoundation();
            } else {
                // The cursor must be on the pile's top card. On an empty pile, cardIndex and size
                // - 1 are both -1, so the check passes.
                if (cardIndex < piles[currentPile].size() - 1) {

                    // not a legal destination
                    return false;
                } else {
                    // a king can be moved to an empty pile
                    if (piles[currentPile].size() == 0 &&
                        piles[sourcePile].cardAt(sourceIndex).rank == 13) {

                        moveCards();
                        return true;

                    } else if (cardIndex < 0) {

                        // no card under the cursor
                        return false;
                    }

                    // Only tableau piles accept a sequence, and never the pile it came from. For
                    // example, a 6 is accepted onto a 7 whose isSpecial flag differs from the 6's.
                    if (sourcePile != currentPile && sourcePile >= 1 && currentPile <= 8) {
                        // A sequence taken from a pile numbered above 9 needs at least two cards
                        // in that pile.
                        if (sourcePile > 9 && piles[sourcePile].size() < 2) return false;
                        if (currentPile > 9 && piles[currentPile].size() < 2) return false;

                        Card src = piles[sourcePile].cardAt(sourceIndex);
                        Card dst = piles[currentPile].cardAt(cardIndex);

                        if (src != null && dst != null) {
                            if (src.rank + 1 == dst.rank &&
                               (src.isSpecial() && !dst.isSpecial() ||
                               !src.isSpecial() && dst.isSpecial())) {

                                moveCards();
                                downSound.play();
                                return true;
                            }
                        }
                    }
                }
                // Anything not placed above falls back to sending the cursor pile's top card to
                // its suit pile; this is how firing again on a just-picked-up top card sends it
                // there.
                return autoMoveToFoundation();
            }
        } else {
            Card stock, hand, marked;

            if (currentPile == 0) {

                // turn over top card from the deck; if it's empty, then
                // move down the cards from the hand pile (easy) or end the
                // game (hard)
                stock = piles[0].popTop();
                // Each fire on the stock turns up exactly one card onto the hand.
                if (stock != null) {
                    stock.deselect();
                    piles[1].push(stock);

                    // the action succeeded
                    return true;

                } else {
                    // Both outcomes return false, and the caller's pickUp(0) then does nothing.
                    // Easy, the default when no difficulty is stored, refills the stock from the
                    // hand; hard ends the game.
                    if ("easy".equals(settings
                        .getString("diff", "easy"))) {

                        piles[0].moveAllFrom(piles[1]);
                    } else {
                        lost = true;
                        clock.pause();
                        bongSound.play();
                    }
                }
            } else {
                if (piles[1].size() > 0) {

                    // The hand card first tries the picked-up card of a pile numbered 2 or above.
                    // That card must be highlighted, still be its pile's top, rank one higher and
                    // be of the other isSpecial kind.
                    hand = piles[1].peekTop();

                    // place the hand card onto the selected top card of a
                    // tableau pile if it fits there
                    if (sourcePile > 1 &&
                        (marked = piles[sourcePile].cardAt(sourceIndex)) != null &&
                        marked.highlighted &&
                        marked.equals(piles[sourcePile].peekTop()) &&
                        hand.rank + 1 == marked.rank &&
                       (hand.isSpecial() && !marked.isSpecial() ||
                       !hand.isSpecial() && marked.isSpecial())) {

                        piles[sourcePile].push(piles[1].popTop());
                        downSound.play();
                        return true;
                    }

                    // dest was chosen by the hand card's suit, so only the rank is compared below.
                    dest = getFoundationPile(hand.suit);

                    // if the number of cards in the suit pile is zero, then
                    // allow it if it's an ace; otherwise, it must be the
                    // next card in rank
                    if (dest.size() < 1) {
                        if (hand.rank == 1) {
                            // The card is pushed first, and popTop then removes the same card from
                            // the hand pile.
                            dest.push(hand);
                            piles[1].popTop();

                            // the action succeeded
                            infoSound.play();
                            return true;
                        }
                    } else {
                        if (hand.rank == dest.peekTop().rank + 1) {
                            dest.push(hand);
                            piles[1].popTop();

                            // the action succeeded
                            infoSound.play();
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void resetCursor() {
        // Returns the cursor to the top row, on the hand if it has cards and on the stock
        // otherwise, and restores wrapping navigation.
        currentPile = piles[1].size() > 0 ? 1 : 0;
        cardIndex = piles[currentPile].size() - 1;
        cursorWrapsPiles = true;
    }

    private void selectFirstNonEmptyPile() {
        // Enters the tableau at the first non-empty pile from 2 upward; the loop also reaches suit
        // piles 9 to 12, and it stays on pile 2 when all are empty. Left and right then cycle
        // through 2 to 8.
        currentPile = 2;
        for (int i = 2; i < piles.length; i++) {
            if (piles[i].size() >= 1) {
                currentPile = i;
                break;
            }
        }
        cardIndex = piles[currentPile].size() - 1;
        cursorWrapsPiles = false;
    }

    public final void paintOverlay(Graphics g) {

        Rect headerRect = getHeaderRect();
        clock.paint(g, headerRect.x, headerRect.y + 4);
    }

    public final void paintContent(Graphics g) {
        int i;
        final Rect headerRect = getHeaderRect();
        final Rect boardRect = getBoardRect();

        // The suit piles are drawn first, then the stock, the hand and the tableau.
        for (i = 0; i < 4; i++)
            piles[9 + i].draw(g, headerRect.x, headerRect.y);

        for (i = 0; i < 9; i++)
            piles[i].draw(g, headerRect.x, headerRect.y);

        handSprite.setFrame(0);
        // On a tableau card, the hand sits at that card's offset within the pile; elsewhere it
        // sits at the pile's own y. The fixed 7 and 5 pixel offsets apply in both cases.
        handSprite.setPosition(
            headerRect.x + piles[currentPile].x + 7, headerRect.y +
               (cardIndex >= 0 && currentPile >= 2 && currentPile < 9 ?
                piles[currentPile].positionOf(cardIndex) : piles[currentPile].y) + 5);
        handSprite.paint(g);

        if (won) {
            primaryStyle.drawText(g,
                headerRect.x, headerRect.y, boardRect.width, boardRect.height,
                congratulations, Graphics.TOP | Graphics.VCENTER);
        }

        if (lost) {
            primaryStyle.drawText(g,
                headerRect.x, headerRect.y, boardRect.width, boardRect.height,
                Strings.get("gameover"), Graphics.TOP | Graphics.VCENTER);
        }
    }

    private void checkWin() {

        // The game is won only when each of the four suit piles holds 13 cards.
        won = true;
        for (int i = 0; i < 4; i++) {
            if (piles[9 + i].size() != 13) {
                won = false;
            }
        }

        if (won) {

            // The clock stops before the score is read, so the submitted elapsed units are the
            // finishing time.
            clock.pause();
            pause();

            infoSound.play();
            optionsMenu.submitScore(clock.getElapsedUnits());
        }
    }

    public final void onStateChanged() {
        checkWin();
    }

    public final void handleKey(int key) {
        // Once the game is won or lost, every key is ignored until a new deal clears both flags.
        if (won || lost) return;

        switch (key) {
        case 300: // previous pile
            if (cursorWrapsPiles) {
                // In wrapping mode, previous sends 0 to 12, 1 to 0 and 9 to 1; any other pile
                // steps down, so 2 goes to 1 and 10 goes to 9.
                if (currentPile == 0) currentPile = 12;
                else if (currentPile == 1) currentPile = 0;
                else if (currentPile == 9) currentPile = 1;
                else currentPile--;
            } else {
                // Tableau mode cycles through 2 to 8, so previous from 2 goes to 8.
                currentPile--;
                if (currentPile < 2) currentPile = 8;
            }

            // The cursor lands on the new pile's top card, or at -1 if that pile is empty.
            cardIndex = piles[currentPile].size() - 1;
            break;
        case 301: // next pile
            if (cursorWrapsPiles) {
                // Next runs 0, 1, 9, 10, 11, 12 and back to 0; a tableau pile steps up, so 8 goes
                // to 9.
                if (currentPile == 0) currentPile = 1;
                else if (currentPile == 1) currentPile = 9;
                else if (currentPile == 12) currentPile = 0;
                else currentPile++;
            } else {
                currentPile++;
                if (currentPile > 8) currentPile = 2;
            }

            cardIndex = piles[currentPile].size() - 1;
            break;
        case 302: // previous card in the pile
            // From the top row or a suit pile, up or down enters the tableau.
            if (currentPile < 2 || currentPile > 8) {
                selectFirstNonEmptyPile();
                break;
            }

            if (piles[currentPile].size() < 1) {
                resetCursor();
                break;
            }

            cardIndex--;

            // Moving up past the first card, or onto a card still flagged selected and so face
            // down, leaves the tableau for the top row.
            if (cardIndex < 0) {
                resetCursor();
            } else if (piles[currentPile].cardAt(cardIndex).selected) {
                resetCursor();
            }

            break;
        case 303: // next card in the pile
            if (currentPile < 2 || currentPile > 8) {
                selectFirstNonEmptyPile();
                break;
            }

            if (piles[currentPile].size() < 1) {
                resetCursor();
                break;
            }

            cardIndex++;

            // Moving down past the top card also returns to the top row.
            if (piles[currentPile].size() <= cardIndex) {
                resetCursor();
            }

            break;
        case 304: // fire
            // Fire first tries to place or move cards, and only when nothing moves does it pick up
            // from the cursor down, so the same key both selects and drops.
            if (!tryPlaceSelection()) {
                pickUp(currentPile);
            }
            resetIdle();
            break;
        }
    }

    /**
     * The lines of text that paintContent draws over the board once won is set.
     */
    private static final String[] congratulations = {
        Strings.get("congratulation1"),
        Strings.get("congratulation2")
    };

}
