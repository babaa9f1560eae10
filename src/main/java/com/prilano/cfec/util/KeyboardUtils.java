package com.prilano.cfec.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells when the soft keyboard opens or closes, judged from how much of the activity's content
 * view the window still shows.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The keyboard counts as shown once it covers more than this part of the content view.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    private final View rootView;
    private final SoftKeyboardToggleListener callback;
    /**
     * Last known state. The keyboard starts hidden, so only a change from that is reported.
     */
    private boolean prevShown = false;

    /** The registration behind each listener, so that it can be removed again. */
    private static final Map<SoftKeyboardToggleListener, KeyboardUtils> registered = new HashMap<>();

    private KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        callback = listener;
        rootView = activity.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Registers the listener on the activity's content view. It is called on every change of the
     * keyboard's visibility until removeKeyboardToggleListener.
     */
    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        registered.put(listener, new KeyboardUtils(activity, listener));
    }

    public static void removeKeyboardToggleListener(SoftKeyboardToggleListener listener) {
        KeyboardUtils keyboardUtils = registered.remove(listener);
        if (keyboardUtils != null) {
            keyboardUtils.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardUtils);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        // The part of the screen below the visible frame, e.g. 2000 - 1200 = 800 px for a
        // keyboard on a 2000 px screen.
        int hiddenHeight = screenHeight - visible.bottom;
        boolean isShown = hiddenHeight > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
        if (isShown != prevShown) {
            prevShown = isShown;
            callback.onToggleSoftKeyboard(isShown);
        }
    }

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }
}
