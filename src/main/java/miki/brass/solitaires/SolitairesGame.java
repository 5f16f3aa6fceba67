/*
 * Acts as the MIDlet entry point. On the first start it builds the main menu from gameList and
 * shows a splash screen, and executeCmd later swaps in a game screen. currentScreen is shared by
 * the lifecycle methods, which forward pause and resume to whichever screen is active.
 */
package miki.brass.solitaires;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ActivationStore;
import unnamed.AppController;
import unnamed.GolfGame;
import unnamed.ImageLoader;
import unnamed.MainMenu;
import unnamed.SplashScreen;
import unnamed.Strings;
import unnamed.TextFont;
import unnamed.ThirteenGame;
import unnamed.YukonScreen;

public class SolitairesGame extends MIDlet
{
   private MainMenu menu;
   /**
    * Null until the first startApp, which uses the null to tell a cold start from a resume.
    */
   private AppController currentScreen = null;
   private String[] golfText = {"solitaire easy to", "understand, hard", "to solve."};
   private String[] yukonText = {"famous solitaire,", "which is never", "boring."};
   private String[] thirteenText = {"solitaires fans", "fall in love", "with it."};
   private String[] registrationText = Strings.getLines("reginfo");
   private String[] otherGamesText = Strings.getLines("download");
   /**
    * The last entry of each row is a command string. The three game rows carry exactly the strings
    * executeCmd tests, so the row titled Klondike matches "yukon", which executeCmd maps to
    * YukonScreen.
    */
   private Object[][] gameList = {
      {"sgolf", "Golf","demo" , golfText, "golf"},
      {"strzyna", "Damn 13", "demo", thirteenText, "thirteen"},
      {"spasjans", "Klondike", "demo", yukonText, "yukon"},
      {"unlock", "registration", "full", registrationText, "unlock"},
      {"cat", "other games", "full", otherGamesText, "other"}
   };

   public void executeCmd(String command)
   {
      // Any other command, such as "unlock" or "other", returns early and leaves currentScreen as
      // it was.
      if("golf".equals(command))
         currentScreen = new GolfGame(this);
      else if("yukon".equals(command))
         currentScreen = new YukonScreen(this);
      else if("thirteen".equals(command))
         currentScreen = new ThirteenGame(this);
      else
         return;

      menu.showScreen(currentScreen, menu.hasSave());
   }

   public void startApp()
   {
      if(currentScreen == null)
      {
         menu = new MainMenu(getDisplay(), this, new ImageLoader("/miki/brass/solitaires/"), new ActivationStore("solitaires"), "62",
            14132529, 15521181,
            TextFont.colors(0x880D00, 0xFF1100),
            TextFont.colors(0x808000, 0xFFFF00),
            gameList);
         new SplashScreen(getDisplay(), this, menu, Strings.get("solitaires"));
         currentScreen = menu;
      }
      else
      {
         currentScreen.resume();
         currentScreen.clearBoard();
      }
   }

   public void openOther()
   {
      try
      {
         platformRequest(Strings.get("axelside"));
      }
      catch(Exception e)
      {
      }
   }

   public void exitApp()
   {
      // The platform does not call destroyApp after notifyDestroyed, so it is called here first.
      destroyApp(true);
      notifyDestroyed();
   }

   public void pauseApp()
   {
   	if(currentScreen != null)
      	currentScreen.pause();
   }

   public void destroyApp(boolean unconditional)
   {
   }

   public Display getDisplay()
   {
      return Display.getDisplay(this);
   }
}
