/*
 * Digit-entry menu that collects an activation code of fixed length and submits it to
 * ActivationStore.activate, with serial as the offset text. Each digit, picked from the menu or
 * typed on the keypad, goes through onSelect, which appends or deletes a character and redraws the
 * entry padded with '?'. Once the entry reaches maxLength it is submitted. A rejected code shows
 * the "errcode" text and clears the entry. An accepted code runs the completion handler, pops this
 * screen and resumes the controller.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import miki.brass.solitaires.SolitairesGame;

public final class CodeEntryScreen extends MenuScreen implements
        MenuListener {

    private AppController navigator;
    private DemoScreen gameView;
    private CompletionHandler onDone;
    private int maxLength;
    /**
     * Passed unchanged as the offset argument of activate.
     */
    private String serial;
    /**
     * Digits typed so far; its padded form is shown through the inherited displayText.
     */
    private String input;

    /**
     * "back" with an empty entry returns without repainting; any other key is a digit.
     */
    public void onSelect(String key) {
        if (key.compareTo("back") == 0) {
            if (input.length() <= 0) {
                return;
            }
            input = input.substring(0, input.length() - 1);
        } else {
            // Digits past maxLength are dropped, and a full entry is submitted at once, which
            // either clears it or leaves the screen.
            if (input.length() < maxLength) {
                input = new StringBuffer().append(input).append(key)
                        .toString();
            }
            if (input.length() == maxLength) {
                // Prefers the game view's own settings store and falls back to the controller's
                // store.
                ActivationStore store = gameView.settings != null ? gameView.settings
                        : navigator.getSettings();
                if (!store.activate(input, serial)) {
                    displayText = Strings.get("errcode");
                    input = "";
                    ((Canvas) navigator).repaint();
                    return;
                }
                // Order matters: the handler runs first, then this screen is popped, the current
                // screen cleared and the controller resumed.
                onDone.play();
                navigator.popScreen();
                AppController.setCurrentScreen((BaseScreen) null);
                navigator.resume();
            }
        }
        displayText = padWithMarks(input, maxLength);
        ((Canvas) navigator).repaint();
    }

    public CodeEntryScreen(SolitairesGame game,
            AppController navigator, String serial,
            DemoScreen gameView,
            CompletionHandler onDone, int maxLength) {
        super(null, "");
        // Registers itself as listener so menu choices reach onSelect.
        listener = this;
        this.navigator = navigator;
        this.serial = serial;
        this.gameView = gameView;
        this.onDone = onDone;
        this.maxLength = maxLength;
        input = "";
        displayText = padWithMarks("", maxLength);
        // Ten digit choices keyed by their own text, plus a localized delete entry keyed "back".
        addChoice("0", "0");
        addChoice("1", "1");
        addChoice("2", "2");
        addChoice("3", "3");
        addChoice("4", "4");
        addChoice("5", "5");
        addChoice("6", "6");
        addChoice("7", "7");
        addChoice("8", "8");
        addChoice("9", "9");
        addChoice(Strings.get("back"), "back");
    }

    /**
     * Pads with '?' up to targetLength, e.g. ("12", 5) gives "12???"; longer input is returned
     * unchanged.
     */
    private static String padWithMarks(String input, int targetLength) {
        StringBuffer result = new StringBuffer(input);
        for (int i = input.length(); i < targetLength; i++) {
            result.append('?');
        }
        return result.toString();
    }

    public void paintOverlay(Graphics g) {
        if (screen.getLayout() == 0 || screen.getLayout() == 2) {
            paintItems(g, 40);
        } else {
            paintItems(g, 10);
        }
    }

    public void paint(Graphics g) {
        Rect area = AppController.getContentArea();
        if (screen.getLayout() == 0 || screen.getLayout() == 2) {
            // Title is wrapped in '~'; the entry is drawn lower, at twice the area height minus 5,
            // and 20 more is subtracted in the other layouts.
            screen.getPrimaryStyle().drawText(g, area.x, area.y, area.width,
                    area.height, new StringBuffer().append("~")
                            .append(Strings.get("codeinput")).append("~")
                            .toString(), Graphics.TOP | Graphics.VCENTER);
            screen.getPrimaryStyle().drawText(g, area.x,
                    (area.y + 2 * area.height) - 5, area.width,
                    area.height, displayText, Graphics.TOP | Graphics.VCENTER);
        } else {
            screen.getPrimaryStyle().drawText(g, area.x, area.y, area.width,
                    area.height - 5, new StringBuffer().append("~")
                            .append(Strings.get("codeinput")).append("~")
                            .toString(), Graphics.TOP | Graphics.VCENTER);
            screen.getPrimaryStyle().drawText(g, area.x, area.y
                    + 2 * area.height - 5 - 20, area.width, area.height, displayText,
                    Graphics.TOP | Graphics.VCENTER);
        }
    }

    public void onChange(String choiceKey, String command) {
    }

    public void onHide() {
        if (gameView != null) {
            gameView.update();
        } else {
            gameView.show();
        }
    }

    public String getCancelLabel() {
        return Strings.get("cancel");
    }

    public void show() {
        navigator.showScreen(this);
    }

    public void onShow() {
    }

    public String getOkLabel() {
        return null;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isTransparent() {
        return false;
    }

    /**
     * For soft keys -7 and -6, translateKey decides whether the key confirms (onShow) or cancels
     * (onHide). Navigation codes are forwarded to the menu as 300-304. -8 deletes a digit. Key
     * codes 48-57 highlight the matching digit choice, enter it, and tell the controller the key
     * was handled.
     */
    public void onKeyPressed(int key) {
        switch (key) {
            default:
                break;

            case -7:
                if (AppController.translateKey(key) == -7) {
                    onHide();
                } else {
                    onShow();
                }
                break;

            case -6:
                if (AppController.translateKey(key) == -6) {
                    onShow();
                } else {
                    onHide();
                }
                break;

            case -1:
            case 1:
                super.onKeyPressed(302);
                break;

            case -2:
            case 6:
                super.onKeyPressed(303);
                break;

            case -3:
            case 2:
                super.onKeyPressed(300);
                break;

            case -4:
            case 5:
                super.onKeyPressed(301);
                break;

            case -5:
                super.onKeyPressed(304);
                break;

            case -8:
                onSelect("back");
                navigator.onKeyHandled();
                break;

            case 48: // '0'
                selectItem("0");
                onSelect("0");
                navigator.onKeyHandled();
                break;

            case 49: // '1'
                selectItem("1");
                onSelect("1");
                navigator.onKeyHandled();
                break;

            case 50: // '2'
                selectItem("2");
                onSelect("2");
                navigator.onKeyHandled();
                break;

            case 51: // '3'
                selectItem("3");
                onSelect("3");
                navigator.onKeyHandled();
                break;

            case 52: // '4'
                selectItem("4");
                onSelect("4");
                navigator.onKeyHandled();
                break;

            case 53: // '5'
                selectItem("5");
                onSelect("5");
                navigator.onKeyHandled();
                break;

            case 54: // '6'
                selectItem("6");
                onSelect("6");
                navigator.onKeyHandled();
                break;

            case 55: // '7'
                selectItem("7");
                onSelect("7");
                navigator.onKeyHandled();
                break;

            case 56: // '8'
                selectItem("8");
                onSelect("8");
                navigator.onKeyHandled();
                break;

            case 57: // '9'
                selectItem("9");
                onSelect("9");
                navigator.onKeyHandled();
                break;
        }
    }
}
