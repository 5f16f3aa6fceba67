/*
 * Plays a solitaire round over ten piles: startGame deals eight five-card columns, one starting
 * card onto pile 9 and the rest into stock pile 8, then resets clock and score. Left and right
 * move a hand cursor across non-empty columns, and up and down toggle it to the stock. Fire moves
 * the top card of the pointed pile onto pile 9 when it comes from the stock or is one rank away,
 * scoring that rank. onStateChanged calls checkEnd, which stops play on a win or loss, adds any
 * time bonus, plays a sound and submits the score.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import miki.brass.solitaires.SolitairesGame;

public final class GolfGame extends AppController implements GameScreen {

    private SolitairesGame game;

    private TextFont font;
    private TextFont secondaryStyle;
    private TextFont highlightStyle;

    private Image icon;

    private CompletionHandler bongSound;
    private CompletionHandler infoSound;
    private CompletionHandler downSound;

    private OptionsMenu optionsMenu;

    private ActivationStore settings;

    private SpriteGroup hud;
    private StopwatchSprite clock;
    private ScoreBar scoreBar;

    private Sprite handSprite;

    private Deck deck;
    /**
     * Indices 0 to 7 are the dealt columns, 8 the stock and 9 the pile cards are played onto;
     * slots stay null until startGame fills them.
     */
    private CardPile[] piles;

    private boolean won, lost;
    /**
     * Column index 0 to 7, or 8 when the hand points at the stock.
     */
    private int cursor;

    /**
     * True only between the end of startGame and quit, the window in which piles are filled.
     */
    private boolean ready;

    private static String[] congratulations = {Strings.get("congratulation1"), Strings.get("congratulation2")};

    public GolfGame(SolitairesGame game) {
        super(true, 500);
        this.game = game;
        this.font = TextFont.colors(0x200060, 0x8000FF);
        this.secondaryStyle = TextFont.colors(0xAAAA00,0xFFFF00);
        this.highlightStyle = TextFont.withColor(0xFF);
        this.icon = (new ImageLoader("/miki/brass/golf/")).load("leaf");

        settings = new ActivationStore("golf");
        this.optionsMenu = this.createOptions();
        this.bongSound = new CompletionHandler(this, "bong", 300);
        this.infoSound = new CompletionHandler(this, "info", 100);
        this.downSound = new CompletionHandler(this, "down", 200);

        scoreBar = new ScoreBar(font, ImageLoader.loadDefault("smile"), 4);
        clock = new StopwatchSprite(font, ImageLoader.loadDefault("clock"), 4, true, false);

        hud = new SpriteGroup();
        hud.add(scoreBar);
        hud.add(clock);

        this.deck = new Deck();
        handSprite = new Sprite(ImageLoader.loadDefault("hand"), 15, 15);
        this.piles = new CardPile[10];
        this.ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    private void startGame() {
        this.clearWidgets();
        this.addWidget(clock);
        won = false;
        lost = false;
        Rect r = AppController.getScreenArea();
        int xOff = Card.getWidth();
        // Spreads 8 columns over the screen width, with 7 gaps. A width of 240 gives
        // 23 + (240 - 184) / 7 = 31 per column.
        xOff += (r.width - 8 * Card.getWidth()) / 7;
        int yOff = Card.getHeight();
        Vector shuffled = deck.shuffle();
        for (int i = 0; i < 8; ++i) {
            // Each column gets five cards from the shuffled vector, spaced xOff apart on the row
            // one card height down.
            piles[i] = new CardPile(deck, 0, Deck.takeFaceUpCards(shuffled, 5), i * xOff, yOff);
        }
        piles[9] = new CardPile(deck, 1, Deck.takeCards(shuffled, 1), 4 * xOff + 5, 4 * yOff);
        // Clearing selected makes Card.draw show the card's own frame instead of frame 53 alone.
        piles[9].peekTop().deselect();
        piles[8] = new CardPile(deck, 1, xOff * 3 - 5, 4 * yOff);
        // The stock takes the shuffled vector itself, holding whatever the deals above left in it.
        piles[8].cards = shuffled;
        cursor = 0;
        clock.reset();
        scoreBar.setValue(0);
        resume();
        ready = true;
    }

    public Image getBackgroundImage() {
        return icon;
    }

    public int getGameType() {
        return 1;
    }

    public int getBackgroundColor() {
        return 0x888888;
    }

    public TextFont getPrimaryStyle() {
        return font;
    }

    public TextFont getSecondaryStyle() {
        return secondaryStyle;
    }

    public TextFont getHighlightStyle() {
        return highlightStyle;
    }

    public String getGameId() {
        return "18";
    }

    public void onBack() {
        ConfirmScreen.show(this);
    }

    public void quit() {
        ready = false;
        shutdown();
        bongSound = null;
        infoSound = null;
        icon = null;
        deck = null;
        piles = null;
        game.exitApp();
    }

    public void showOptions() {
        this.showScreen(optionsMenu);
    }

    public ActivationStore getSettings() {
        return this.settings;
    }

    private OptionsMenu createOptions() {
        return new OptionsMenu(this, this, game, Strings.get("options"));
    }

    public void refresh() {
        startGame();
    }

    /**
     * Resumes the clock after the options menu closes, except once the round is won.
     */
    public void clearBoard() {
        if (!won) clock.resume();
    }

    public String getResourcePath() {
        return "/miki/brass/golf/";
    }

    public boolean isWon() {
        return true;
    }

    public String getScoreStoreName() {
        return "golf_scores";
    }

    public LabelSource getScoreFormat() {
        return null;
    }

    public boolean isHighestFirst() {
        return true;
    }

    public void onChange(String title, String body) {

    }

    public void onSelect(String id) {
        this.popScreen();
        clearBoard();
    }

    /**
     * Returns false when the pile is empty and popTop yields null; both callers pass cursor as
     * pileId, so the sound choice matches the source pile.
     */
    private boolean tryMoveCard(int pileId, int score) {
        Card top = piles[pileId].popTop();
        if (top != null) {
            top.deselect();
            piles[9].push(top);
            ((cursor == 8) ? downSound : infoSound).play();
            scoreBar.add(score);
            return true;
        }
        return false;
    }

    private boolean tryAutoMove() {
        if (cursor == 8) {
            return tryMoveCard(cursor, 0);
        }
        // A column top is playable only when its rank differs from pile 9's top by exactly one:
        // rank 7 on 8 scores 7, while ranks 1 and 13 differ by 12 and do not match.
        if (cursor >= 0 && cursor <= 7 && piles[cursor].size() > 0
                && Math.abs(piles[cursor].peekTop().rank - piles[9].peekTop().rank) == 1) {
            return tryMoveCard(cursor, piles[cursor].peekTop().rank);
        }
        return false;
    }

    public void paintOverlay(Graphics g) {
        Rect r = AppController.getScreenArea();
        this.hud.paint(g, r.x, r.y + 4, r.width, r.height);
    }

    public void paintContent(Graphics g) {
        Rect r = AppController.getScreenArea();
        for (int i = 0; i < 10; ++i) {
            piles[i].draw(g, r.x, r.y);
        }
        handSprite.setFrame(0);
        // The hand sits 7 pixels right of the pile and 5 below either the pile's own y, for empty
        // piles and for piles 8 and 9, or the position of its last card.
        handSprite.setPosition(r.x + piles[cursor].x + 7, r.y + (piles[cursor].size() < 1 || cursor >= 8 ? piles[cursor].y : piles[cursor].positionOf(piles[cursor].size() - 1)) + 5);
        handSprite.paint(g);
        if (won) {
            font.drawText(g, r.x, r.y, r.width, r.height, GolfGame.congratulations, Graphics.TOP | Graphics.VCENTER);
        } else if (lost) {
            font.drawText(g, r.x, r.y, r.width, r.height, Strings.get("gameover"), Graphics.TOP | Graphics.VCENTER);
        }
    }

    private void checkEnd() {
        won = false;
        // With the stock empty, lost starts true and any column whose top is playable clears it;
        // eight empty columns also set won, so both flags can be true at once, which is why the
        // sound branch tests lost && !won.
        if (piles[8].size() == 0) {
            lost = true;
            int emptyPiles = 0;
            for (int i = 0; i < 8; ++i) {
                if (piles[i].size() > 0) {
                    lost = lost && Math.abs(piles[i].peekTop().rank - piles[9].peekTop().rank) != 1;
                } else ++emptyPiles;
            }
            if (emptyPiles == 8) {
                won = true;
            }
        } else {
            int emptyPiles = 0;
            for (int i = 0; i < 8; ++i) {
                if (piles[i].size() == 0) ++emptyPiles;
            }
            if (emptyPiles == 8) {
                won = true;
            }
        }
        if (lost || won) {
            clock.pause();
            this.pause();
            if (lost && !won) {
                // The loss branch plays the "bong" sound.
                this.bongSound.play();
            } else if (won) {
                // The win bonus is 600 minus elapsed clock units, floored at 0: 450 units add 150,
                // 700 add nothing.
                scoreBar.add(600 - clock.getElapsedUnits() > 0 ? 600 - clock.getElapsedUnits() : 0);
                infoSound.play();
            }
            // The score is submitted for losses as well as wins.
            optionsMenu.submitScore(scoreBar.value);
        }
    }

    private void step(int stepSize) {
        // Wraps within 0 to 7 and recurses past empty columns, so it needs at least one non-empty
        // column to stop; from the stock, right gives 0 and left gives 7.
        cursor += stepSize;
        if (cursor > 7) cursor = 0;
        if (cursor < 0) cursor = 7;
        if (piles[cursor].size() == 0) {
            step(stepSize);
        }
    }

    public void onStateChanged() {
        checkEnd();
    }

    public void handleKey(int key) {
        // Once checkEnd has ended the round, keys are ignored and nothing repaints.
        if (won || lost) return;
        switch (key) {
        case 304: // fire
            tryAutoMove();
            this.resetIdle();
            break;
        case 302: // up
        case 303: // down
            // Up and down both toggle between the stock and column 0.
            if (cursor < 8) cursor = 8;
            else cursor = 0;
            break;
        case 301: // right
            step(1);
            break;
        case 300: // left
            step(-1);
            break;
        default: break;
        }
        repaint();
    }

}
