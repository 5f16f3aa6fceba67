/*
 * Singleton yes/no prompt: the body shows the "question" text and the footer the "extquest" text.
 * The first show() call builds the instance with its controller, and later calls reuse it along
 * with that first controller. Yes (onShow) quits the application, no (onHide) pops the screen, and
 * the prompt is not cancelable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConfirmScreen extends BaseScreen {

    private AppController navigator;
    private static ConfirmScreen instance = null;

    private ConfirmScreen(AppController navigator) {
        super(navigator);
        this.navigator = navigator;
    }

    public void paint(Graphics g) {
        Rect area = AppController.getContentArea();
        screen.getPrimaryStyle().color = navigator.getTextColor();
        screen.getPrimaryStyle().drawText(g, area.x, area.y, area.width,
                area.height, Strings.get("question"), Graphics.TOP | Graphics.VCENTER);
    }

    public void paintOverlay(Graphics g) {
        Rect area = AppController.getFooterArea();
        screen.getPrimaryStyle().drawText(g, area.x, area.y, area.width,
                area.height, Strings.get("extquest"), Graphics.TOP | Graphics.VCENTER);
    }

    public static void show(AppController navigator) {
        if (instance == null) {
            instance = new ConfirmScreen(navigator);
        }
        navigator.showScreen(instance);
    }

    public void onHide() {
        navigator.popScreen();
    }

    public void onShow() {
        navigator.quit();
    }

    public String getOkLabel() {
        return Strings.get("yes");
    }

    public String getCancelLabel() {
        return Strings.get("no");
    }

    public boolean isCancelable() {
        return false;
    }

}
