package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import miki.brass.solitaires.SolitairesGame;

public final class CodeEntryScreen extends BaseScreen2 implements
        MenuListener {

    private AppController navigator;
    private DemoScreen gameView;
    private CompletionHandler onDone;
    private int maxLength;
    private String serial;
    private String input;

    public void pressKey(String key) {
        if (key.compareTo("back") == 0) {
            if (input.length() <= 0) {
                return;
            }
            input = input.substring(0, input.length() - 1);
        } else {
            if (input.length() < maxLength) {
                input = new StringBuffer().append(input).append(key)
                        .toString();
            }
            if (input.length() == maxLength) {
                ActivationStore store = gameView.settings != null ? gameView.settings
                        : navigator.getActivationStore();
                if (!store.activate(input, serial)) {
                    displayText = Strings.get("errcode");
                    input = "";
                    ((Canvas) navigator).repaint();
                    return;
                }
                onDone.onComplete();
                navigator.closeScreen();
                AppController.setCurrentScreen((BaseScreen) null);
                navigator.resumeGame();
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
        listener = this;
        this.navigator = navigator;
        this.serial = serial;
        this.gameView = gameView;
        this.onDone = onDone;
        this.maxLength = maxLength;
        input = "";
        displayText = padWithMarks("", maxLength);
        addItem("0", "0");
        addItem("1", "1");
        addItem("2", "2");
        addItem("3", "3");
        addItem("4", "4");
        addItem("5", "5");
        addItem("6", "6");
        addItem("7", "7");
        addItem("8", "8");
        addItem("9", "9");
        addItem(Strings.get("back"), "back");
    }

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
            screen.getFont().drawText(g, area.x, area.y, area.width,
                    area.height, new StringBuffer().append("~")
                            .append(Strings.get("codeinput")).append("~")
                            .toString(), 18);
            screen.getFont().drawText(g, area.x,
                    (area.y + 2 * area.height) - 5, area.width,
                    area.height, displayText, 18);
        } else {
            screen.getFont().drawText(g, area.x, area.y, area.width,
                    area.height - 5, new StringBuffer().append("~")
                            .append(Strings.get("codeinput")).append("~")
                            .toString(), 18);
            screen.getFont().drawText(g, area.x, area.y
                    + 2 * area.height - 5 - 20, area.width, area.height, displayText, 18);
        }
    }

    public void onItemSelected(String choiceKey, String command) {
    }

    public void onHide() {
        if (gameView != null) {
            gameView.close();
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

    public void onKeyPressed(int key) {
        switch (key) {
            default:
                break;

            case -7:
                if (AppController.mapSoftKey(key) == -7) {
                    onHide();
                } else {
                    onShow();
                }
                break;

            case -6:
                if (AppController.mapSoftKey(key) == -6) {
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
                pressKey("back");
                navigator.onKeyHandled();
                break;

            case 48: // '0'
                selectItem("0");
                pressKey("0");
                navigator.onKeyHandled();
                break;

            case 49: // '1'
                selectItem("1");
                pressKey("1");
                navigator.onKeyHandled();
                break;

            case 50: // '2'
                selectItem("2");
                pressKey("2");
                navigator.onKeyHandled();
                break;

            case 51: // '3'
                selectItem("3");
                pressKey("3");
                navigator.onKeyHandled();
                break;

            case 52: // '4'
                selectItem("4");
                pressKey("4");
                navigator.onKeyHandled();
                break;

            case 53: // '5'
                selectItem("5");
                pressKey("5");
                navigator.onKeyHandled();
                break;

            case 54: // '6'
                selectItem("6");
                pressKey("6");
                navigator.onKeyHandled();
                break;

            case 55: // '7'
                selectItem("7");
                pressKey("7");
                navigator.onKeyHandled();
                break;

            case 56: // '8'
                selectItem("8");
                pressKey("8");
                navigator.onKeyHandled();
                break;

            case 57: // '9'
                selectItem("9");
                pressKey("9");
                navigator.onKeyHandled();
                break;
        }
    }
}
