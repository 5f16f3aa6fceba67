/*
 * Gives overlay screens default behaviour around an owning AppController: labels come from
 * Strings, the screen counts as transparent and never busy, and update just runs onTick.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A reusable base class for implementing screens.
 * @see InputListener
 */
public abstract class BaseScreen implements InputListener
{
   /**
    * The owning controller.
    */
   public AppController screen = null;

   /**
    * Leaves screen null; repaintCanvas and onHide dereference it, so it must be set before either
    * runs.
    */
   public BaseScreen() {}

   public BaseScreen(AppController screen)
   {
      this.screen = screen;
   }

   public final void repaintCanvas()
   {
      screen.repaint();
   }

   abstract public void paint(Graphics g);
   abstract public void paintOverlay(Graphics g);

   public String getCancelLabel()
   {
      return Strings.get("cancel");
   }

   public String getOkLabel()
   {
      return Strings.get("ok");
   }

   public boolean isTransparent()
   {
      return true;
   }

   public void onKeyPressed(int keyCode) {}

   public void onHide()
   {
      screen.popScreen();
   }

   public void onShow()
   {
      screen.popScreen();
   }

   public boolean isBusy()
   {
      return false;
   }

   public void onTick() {}

   public void update()
   {
      onTick();
   }

   public void release() {}
}
