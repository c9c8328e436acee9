/*
 * Shares one unsynchronized static flag across the app; callers set and clear it themselves.
 */
package app.joya.lib.base.dialog;

/**
 * State of the app's popup dialogs. JoyaUtils.isIdleForPopup allows no new popup while one is
 * flagged as shown.
 */
public final class PopupDialog {
    /** True while an app popup dialog is on screen. */
    public static boolean shown;

    private PopupDialog() {
    }
}
