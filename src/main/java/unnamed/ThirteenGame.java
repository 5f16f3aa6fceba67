/*
 * Plays the pyramid solitaire in which exposed cards are removed in pairs whose ranks add to 13,
 * or alone when rank 13. The choice pile holds the undealt rest of the deck and the trash pile
 * takes cards turned from it. refresh calls deal, which must run before any key is handled because
 * it sets activePile. handleKey moves the cursor or plays, and onStateChanged runs checkGameOver,
 * which ends the game when the pyramid is empty or no move is left. The stored "diff" setting
 * decides whether an empty choice pile is refilled from the trash and how a loss is tested.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import miki.brass.solitaires.SolitairesGame;

public final class ThirteenGame extends AppController implements GameScreen
{
   private Sprite handSprite;
   private Image butterflyImage;

   private SpriteGroup hud;

   private ScoreCounter rankCounter;
   private StopwatchSprite timer;

   private SolitairesGame game;

   private Deck deck;
   private Pyramid pyramid;
   private CardPile choicePile;
   private CardPile trashPile;
   private TextFont primaryStyle;
   private TextFont secondaryStyle;
   private TextFont highlightStyle;
   /**
    * Records which of the three piles has the cursor; it is compared with equals against the pile
    * fields.
    */
   private Placeable activePile;
   /**
    * finished blocks further key handling and timer resumes, and won picks the text shown once
    * finished.
    */
   private boolean finished;
   private boolean won;

   private boolean started;

   private OptionsMenu optionsMenu;

   /**
    * Looked up once, when the class is initialised.
    */
   private static String[] congratulations = {Strings.get("congratulation1"), Strings.get("congratulation2")};

   private TimeFormatter timeFormatter;

   private CompletionHandler bongSound, infoSound;
   private ActivationStore settings;

   public ThirteenGame(SolitairesGame game)
   {
      super(true, 1000);

      this.game = game;

      primaryStyle = TextFont.colors(0xff, 0x8080FF);
      secondaryStyle = TextFont.colors(0x800000, 0xff0000);
      highlightStyle = TextFont.withColor(0x8080FF);

      ImageLoader images = new ImageLoader("/miki/brass/thirteen/");
      butterflyImage = images.load("butterfly");

      settings = new ActivationStore("thirteen");

      optionsMenu = createOptionsMenu();

      bongSound = new CompletionHandler(this, "bong", 300);
      infoSound = new CompletionHandler(this, "info", 100);
      hud = new SpriteGroup();

      rankCounter = new ScoreCounter(primaryStyle, ImageLoader.loadDefault("questionmark"), 2);
      timer = new StopwatchSprite(primaryStyle, ImageLoader.loadDefault("clock"), 4, true, false);
      timeFormatter = new TimeFormatter(this);

      hud.add(rankCounter);
      hud.add(timer);

      handSprite = new Sprite(ImageLoader.loadDefault("hand"), 15, 15);

      deck = new Deck();
      Rect bounds = getScreenArea();
      // The pyramid is centred horizontally at the top of the screen area. The choice pile sits
      // half a card from the left and half a card below the pyramid, and the trash pile 1.5 card
      // widths to its right, so with card width 30 they are at x 15 and 60.
      pyramid = new Pyramid(this, deck, bounds.width / 2, 0);
      choicePile = new CardPile(deck, 1, Card.getWidth() / 2, pyramid.getBottom() + Card.getHeight() / 2);
      choicePile.id = "choicePile";
      trashPile = new CardPile(deck, 1, choicePile.x + 3 * Card.getWidth() / 2, choicePile.y);
      trashPile.id = "trashPile";
      started = false;
   }

   public boolean isReady()
   {
      return started;
   }

   /**
    * clearWidgets drops the timer, so it has to be added again afterwards. The whole deck goes
    * into the choice pile before dealTo, which pops 28 cards from it for the pyramid; the rest
    * stay in the choice pile.
    */
   private void deal()
   {
      clearWidgets();
      addWidget(timer);
      timer.reset();
      finished = false;
      won = false;
      choicePile.cards = deck.shuffle();
      Pyramid.dealTo(pyramid, choicePile);
      activePile = choicePile;
      trashPile.clear();
      resume();
      started = true;
   }

   public Image getBackgroundImage()
   {
      return butterflyImage;
   }

   public int getGameType()
   {
      return 1;
   }

   public TextFont getPrimaryStyle()
   {
      return primaryStyle;
   }

   public TextFont getSecondaryStyle()
   {
      return secondaryStyle;
   }

   public TextFont getHighlightStyle()
   {
      return highlightStyle;
   }

   public int getBackgroundColor()
   {
      return 0x666633;
   }

   public void onBack()
   {
      ConfirmScreen.show(this);
   }

   public void quit()
   {
      // Cleared first so isReady reports false from here on; the references are dropped before
      // exitApp ends the MIDlet.
      started = false;
      shutdown();

      bongSound = null;
      infoSound = null;

      butterflyImage = null;

      deck = null;
      pyramid = null;
      choicePile = null;
      trashPile = null;

      game.exitApp();
   }

   public void showOptions()
   {
      showScreen(optionsMenu);
   }

   public ActivationStore getSettings()
   {
      return settings;
   }

   public String getGameId()
   {
      return "12";
   }

   private OptionsMenu createOptionsMenu()
   {
      OptionsMenu menu = new OptionsMenu(this, this, game, Strings.get("options"));

      CycleList diff = menu.addOption(2, Strings.get("difficulty"), "diff");
      diff.addEntry(Strings.get("easy"), "easy");
      diff.addEntry(Strings.get("hard"), "hard");

      return menu;
   }

   public void refresh()
   {
      deal();
   }

   public void clearBoard()
   {
      if(!finished)
         timer.resume();
   }

   public String getResourcePath()
   {
      return "/miki/brass/thirteen/";
   }

   public boolean isWon()
   {
      return true;
   }

   public boolean isHighestFirst()
   {
      return false;
   }

   public String getScoreStoreName()
   {
      return "thirteen_scores";
   }

   public LabelSource getScoreFormat()
   {
      return timeFormatter;
   }

   public void onChange(String optionId, String value)
   {
      if("diff".equals(optionId))
      {
         settings.putString("diff", value);
         settings.save();
      }

      // Any option change pops the options screen and redeals, so the current game is lost.
      popScreen();
      refresh();
   }

   public void onSelect(String label)
   {
      popScreen();
      clearBoard();
   }

   private Card getSelectedCard()
   {
      // The choice pile never yields a card here, so the rank counter is blank while it has the
      // cursor.
      if(activePile.equals(trashPile) && trashPile.peekTop() != null)
         return trashPile.peekTop();
      else if(activePile.equals(pyramid) && pyramid.getCard() != null)
         return pyramid.getCard();
      else
         return null;
   }

   public void paintOverlay(Graphics g)
   {
      Rect bounds = getHeaderRect();

      // Recomputed on every paint; -1 makes the counter's text empty.
      if(getSelectedCard() != null)
         rankCounter.setValue(getSelectedCard().rank);
      else
         rankCounter.setValue(-1);

      hud.paint(g, bounds.x, bounds.y, bounds.width, bounds.height);
   }

   public void paintContent(Graphics g)
   {
      Rect bounds = getScreenArea();
      pyramid.paint(g, bounds.x, bounds.y);
      choicePile.draw(g, bounds.x, bounds.y);
      trashPile.draw(g, bounds.x, bounds.y);

      if(activePile != null)
      {
         handSprite.setFrame(0);
         // For the pyramid, getX and getY give the slot under the cursor, so the hand follows
         // pyramid.next and prev.
         handSprite.setPosition
         (
            bounds.x + activePile.getX() + 3,
            bounds.y + activePile.getY() + 10
         );
         handSprite.paint(g);
      }

      if(finished)
      {
         if(won)
            primaryStyle.drawText(g, bounds.x, bounds.y,
               bounds.width, bounds.height, congratulations,
               Graphics.TOP | Graphics.VCENTER);
         else
            primaryStyle.drawText(g, bounds.x, bounds.y,
               bounds.width, bounds.height, Strings.get("gameover"),
               Graphics.TOP | Graphics.VCENTER);
      }
   }

   private boolean toggleDeckFocus()
   {
      // Focus never goes straight from the pyramid to the choice pile; activatePile toggles
      // between the two piles.
      if(activePile.equals(pyramid))
      {
         activePile = trashPile;
         return true;
      }
      else if(activePile.equals(choicePile) ||
         activePile.equals(trashPile))
      {
         activePile = pyramid;
         return true;
      }

      return false;
   }

   private boolean activatePile(boolean backward)
   {
      // Inside the pyramid the direction moves the cursor with wraparound. On the piles either
      // direction just swaps choice and trash.
      if(activePile.equals(pyramid))
      {
         if(backward)
            pyramid.prev();
         else
            pyramid.next();

         return true;
      }
      else if(activePile.equals(choicePile))
      {
         activePile = trashPile;
         return true;
      }
      else if(activePile.equals(trashPile))
      {
         activePile = choicePile;
         return true;
      }

      return false;
   }

   private void resetTrashCard()
   {
      if(trashPile.peekTop() != null)
      {
         trashPile.peekTop().unhighlight();
      }
   }

   private void resetPyramidCard()
   {
      if(pyramid.getSelectedCard() != null)
         pyramid.getSelectedCard().unhighlight();
   }

   /**
    * A rank 13 card on top of the trash is discarded alone. Any other top card is highlighted, and
    * playSelectedCard later accepts it as the trash half of a pair with the card under the pyramid
    * cursor.
    */
   private boolean playTrashCard()
   {
      if(trashPile.peekTop() != null)
      {
         if(trashPile.peekTop().rank == 13)
         {
            trashPile.popTop();
            infoSound.play();
         }
         else
         {
            trashPile.peekTop().highlight();
         }

         // Only the highlight is cleared; the pyramid's selected index stays set.
         resetPyramidCard();
         return true;
      }
      else
      {
         return false;
      }
   }

   private boolean playSelectedCard()
   {
      if(activePile.equals(choicePile))
      {
         Card card = choicePile.popTop();
         if(card != null)
         {
            card.deselect();
            trashPile.push(card);
         }
         // If there are no more cards left in the choice pile, and
         // we are in easy mode, then pick up all of the old cards
         // from the trash pile.
         else if("easy".equals(settings.getString("diff", "easy")))
         {
            choicePile.moveAllFrom(trashPile);
         }

         return true;
      }
      else if(activePile.equals(trashPile))
      {
         // A pyramid card marked earlier pairs with the trash top, for example 6 and 7. Otherwise
         // the trash top is played or highlighted.
         if(pyramid.getSelectedCard() != null)
         {
            if(trashPile.peekTop() != null &&
               pyramid.getSelectedCard().rank +
               trashPile.peekTop().rank == 13)
            {
               trashPile.popTop();
               pyramid.removeSelected();
               // reset is needed after each removal because visible has been rebuilt, so the old
               // index and selected may point past its end or at another slot.
               pyramid.reset();
               activePile = trashPile;
               infoSound.play();
               return true;
            }
         }

         return playTrashCard();
      }
      else if(activePile.equals(pyramid))
      {
         if(pyramid.getCard() != null)
         {
            if(pyramid.getCard().rank == 13)
            {
               // select moves the mark onto the king first, clearing the highlight on any card
               // marked before.
               pyramid.select();
               pyramid.removeCurrent();
               pyramid.reset();
               infoSound.play();
               return true;
            }
            else if(trashPile.peekTop() != null &&
               trashPile.peekTop().highlighted)
            {
               if(pyramid.getCard().rank +
                  trashPile.peekTop().rank == 13)
               {
                  trashPile.popTop();
                  pyramid.removeCurrent();
                  pyramid.reset();
                  activePile = trashPile;
                  infoSound.play();
                  return true;
               }
            }
         }
         
         // Pairs two pyramid cards. The first play marks a card. Moving the cursor and playing
         // again removes both when they sum to 13, and a non-matching card simply becomes the new
         // mark.
         if(pyramid.getSelectedCard() != null && pyramid.getCard() != null)
         {
            if(pyramid.getSelectedCard().equals(pyramid.getCard()))
            {
               // Playing the marked card again keeps it marked and highlighted.
               pyramid.select();
               resetTrashCard();
               return true;
            }
            else if(pyramid.getSelectedCard().rank +
               pyramid.getCard().rank == 13)
            {
               // After the pair is removed, focus jumps to the trash pile, as in the trash
               // pairings.
               pyramid.combineSelected();
               pyramid.reset();
               activePile = trashPile;
               infoSound.play();
               return true;
            }
            else
            {
               pyramid.select();
               resetTrashCard();
               return true;
            }
         }
         else
         {
            pyramid.select();
            resetTrashCard();
            return true;
         }
      }

      return false;
   }

   private void endGame()
   {
      // finished makes handleKey ignore keys and clearBoard leave the timer paused.
      finished = true;
      timer.pause();
      pause();
      bongSound.play();
   }

   private void checkGameOver()
   {
      if(pyramid.isEmpty())
      {
         // A win submits the timer's elapsed units as the score before ending.
         optionsMenu.submitScore(timer.getElapsedUnits());
         won = true;
         endGame();
      }

      else if(!pyramid.hasMove())
      {
         // Reached only when no exposed king or pair is left in the pyramid.
         if(trashPile.peekTop() != null)
         {
            // A king on top of the trash pile, or cards left in the
            // choice pile, keep the game going.
            if(trashPile.peekTop().rank != 13 && choicePile.size() == 0)
            {
               // Now, the game is over if:
               // 1. We are playing at easy level, and none of the cards from the
               // trash pile can be paired
               // 2. We are playing at hard level, and the top card of the
               // trash pile can't be paired
               if("easy".equals(settings.getString("diff", "easy")))
               {
                  // Easy mode recycles the trash into the choice pile, so every trash card may
                  // come back and all are tested. Since hasMove was false, no exposed king exists
                  // and canPlay reduces to a pair test.
                  boolean beat = true;
                  for(int i = 0; i < trashPile.size(); i++)
                  {
                     Card card = trashPile.cardAt(i);
                     if(pyramid.canPlay(card))
                        beat = false;
                  }

                  if(beat)
                  {
                     endGame();
                  }
               }
               // At hard level only the top card of the trash pile
               // is tested.
               else
               {
                  if(!pyramid.canPlay(trashPile.peekTop()))
                  {
                     endGame();
                  }
               }
            }
         }
         else
         {
            // With an empty trash the game continues while the choice pile still has cards.
            if(choicePile.size() != 0)
            {
            }
            else
               endGame();
         }
      }
   }

   public void onStateChanged()
   {
      checkGameOver();
   }

   public void handleKey(int keyCode)
   {
      if(finished)
         return;

      switch(keyCode)
      {
         // Codes 300 and 301 move the cursor back and forward, 302 and 303 both switch between
         // pyramid and piles, and 304 plays.
         case 300:
            activatePile(true);
            break;
         case 301:
            activatePile(false);
            break;
         case 302:
            toggleDeckFocus();
            break;
         case 303:
            toggleDeckFocus();
            break;
         case 304:
            playSelectedCard();
            // resetIdle runs only after a play, not after cursor moves.
            resetIdle();
            break;
      }

      // Repaints after every code that arrives while the game is unfinished, including unknown
      // ones.
      repaint();
   }
}
