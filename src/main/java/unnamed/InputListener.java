/*
 * Callbacks a screen gets for keys, showing, hiding and transparency.
 */
package unnamed;

public interface InputListener {

    boolean isTransparent();

    void onKeyPressed(int code);

    void onShow();

    void onHide();
}
