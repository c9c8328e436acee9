/*
 * Keeps at most one of the soft keyboard and the panel open at a time, using checks on the panel's
 * visibility and calls to the input method service. The constructor wires the toggle button, the
 * input field's touches and a global layout listener on the content root, so the helper works as
 * soon as it is built. A listener, set before the user acts, receives opens, closes and keyboard
 * changes. Panel state is read from the panel's own visibility, while keyboard state is the
 * keyboardShown flag, which only layout passes update.
 */
package app.joya.core.message.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Switches a chat screen's input between the soft keyboard and a panel (emoji or tools). The
 * toggle button opens the panel in place of the keyboard, or closes it and brings the keyboard
 * back; tapping the input field closes the panel; touching the message list
 * ({@link #getTouchListener()}) closes both. The listener is told each change.
 */
public class ChatInputHelper {

    /**
     * Told what the helper did.
     */
    public interface PanelListener {
        /**
         * The panel opened; handleView is the button that opened it.
         */
        void onPanelOpen(View handleView);

        /**
         * The panel closed; stop is true when the keyboard does not take its place.
         */
        void onPanelClose(Boolean stop);

        /**
         * The soft keyboard was shown (true) or hidden (false).
         */
        void onKeyboardToggle(Boolean returnState);
    }

    /**
     * The same events under the names the assistant chat uses.
     */
    public interface Listener {
        void onKeyboardChanged(Boolean visible);

        void onToolClick(View clickedView);

        void onPanelClosed(Boolean closed);
    }

    private final Activity activity;
    private final EditText input;
    private final FrameLayout panel;
    private final ImageView toggleButton;
    private final FrameLayout contentRoot;
    /**
     * Only one listener is held; setPanelListener and setListener replace it, and while it is null
     * events are dropped.
     */
    private PanelListener listener;
    /**
     * Last keyboard state reported, starting false; only checkKeyboard changes it, so callbacks
     * fire on changes, not on every layout pass.
     */
    private boolean keyboardShown;

    @SuppressLint("ClickableViewAccessibility")
    public ChatInputHelper(Activity activity, EditText input, FrameLayout panel, ImageView toggleButton, FrameLayout contentRoot) {
        this.activity = activity;
        this.input = input;
        this.panel = panel;
        this.toggleButton = toggleButton;
        this.contentRoot = contentRoot;
        toggleButton.setOnClickListener(this::onToggleClick);
        // Returning false lets the field still handle the touch, so focus and cursor placement
        // still happen.
        input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && panel.getVisibility() == View.VISIBLE) {
                // The close is reported with stop false before the keyboard is asked for, because
                // the keyboard takes the panel's place.
                closePanel(false);
                showKeyboard();
            }
            return false;
        });
        // Runs on every layout pass of the window, which is when a keyboard opening or closing
        // changes the visible frame.
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboard);
    }

    public void setPanelListener(PanelListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        // Wraps the given listener so each PanelListener event goes to its matching method; this
        // replaces any listener set before.
        setPanelListener(new PanelListener() {
            @Override
            public void onPanelOpen(View handleView) {
                listener.onToolClick(handleView);
            }

            @Override
            public void onPanelClose(Boolean stop) {
                listener.onPanelClosed(stop);
            }

            @Override
            public void onKeyboardToggle(Boolean returnState) {
                listener.onKeyboardChanged(returnState);
            }
        });
    }

    /**
     * Starts with the keyboard and the panel closed.
     */
    public void setup() {
        hidePanels();
    }

    /**
     * Hides the keyboard and the panel without telling the listener.
     */
    public void hidePanels() {
        hideKeyboard();
        panel.setVisibility(View.GONE);
    }

    /**
     * Closes both the keyboard and the panel when the message list is touched; the touch goes on
     * to the list.
     */
    public View.OnTouchListener getTouchListener() {
        return (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
                if (panel.getVisibility() == View.VISIBLE) {
                    // Only a visible panel is closed, so the listener hears no close when none was
                    // open; stop is true because the keyboard is hidden too.
                    closePanel(true);
                }
            }
            return false;
        };
    }

    /**
     * Closes an open panel; returns true when it did, so the back press is used up.
     */
    public boolean handleBackPressed() {
        if (panel.getVisibility() != View.VISIBLE) {
            return false;
        }
        closePanel(true);
        return true;
    }

    private void onToggleClick(View view) {
        if (panel.getVisibility() == View.VISIBLE) {
            closePanel(false);
            showKeyboard();
            return;
        }
        // The keyboard is hidden before the panel shows, so the two are not both open.
        hideKeyboard();
        panel.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPanelOpen(view);
        }
    }

    private void closePanel(boolean stop) {
        panel.setVisibility(View.GONE);
        if (listener != null) {
            listener.onPanelClose(stop);
        }
    }

    private void showKeyboard() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * The keyboard counts as shown while it covers more than a quarter of the content root.
     */
    private void checkKeyboard() {
        Rect visible = new Rect();
        contentRoot.getWindowVisibleDisplayFrame(visible);
        int rootHeight = contentRoot.getRootView().getHeight();
        // Example: a root 2000 px high whose visible frame ends at 1300 has 700 px covered, more
        // than 2000 / 4 = 500, so the keyboard counts as shown; with the frame ending at 1600, the
        // 400 px covered does not count.
        boolean shown = rootHeight - visible.bottom > rootHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (listener != null) {
                listener.onKeyboardToggle(shown);
            }
        }
    }
}
