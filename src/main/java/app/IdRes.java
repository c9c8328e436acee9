/*
 * Re-exports generated view ids used by the shared dialogs and rows. Each constant copies one R.id
 * field, so callers name views through this class without importing the app's R.
 */
package app;

import com.obrera.live.joya.R;

/**
 * Holds resource ids of the app's shared dialogs, emoticon panel and chat helpers.
 * bottom_sheet_frame is the frame material's BottomSheetDialog puts the content in.
 */
public final class IdRes {
    /**
     * The only constant whose name differs from its R id, so code that looks up bottom_sheet_frame
     * reaches the view with id design_bottom_sheet.
     */
    public static final int bottom_sheet_frame = R.id.design_bottom_sheet;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_close = R.id.btn_close;
    public static final int btn_confirm = R.id.btn_confirm;
    /**
     * First and second option buttons of a two-choice dialog, beside the confirm, cancel, close,
     * report and review buttons above.
     */
    public static final int btn_first_option = R.id.btn_first_option;
    public static final int btn_report = R.id.btn_report;
    public static final int btn_review = R.id.btn_review;
    public static final int btn_second_option = R.id.btn_second_option;
    public static final int container = R.id.container;
    public static final int img_gift_icon = R.id.img_gift_icon;
    public static final int input_feedback = R.id.input_feedback;
    public static final int iv_icon = R.id.iv_icon;
    /**
     * Ids inside the rating dialog and the gift grid rows, such as the rating bar, the feedback
     * input and the gift icon and diamond text.
     */
    public static final int rb_rating = R.id.rb_rating;
    public static final int sheet_content = R.id.sheet_content;
    public static final int tv_diamond = R.id.tv_diamond;
    public static final int tv_label = R.id.tv_label;
    public static final int tv_name = R.id.tv_name;
    public static final int v_divider = R.id.v_divider;
    public static final int v_root = R.id.v_root;
}
