/*
 * Shows the reward the user won: a title, an icon and one of three panels chosen by the reward
 * type string, with the amount written into the diamond or VIP panel. setReward must run before
 * the dialog is shown, because onCreate builds the views and reads rewardType and amount straight
 * away.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.joya.R;

/**
 * 展示奖励的弹窗
 */
public class RewardDialog extends Dialog {

    public TextView titleView;

    /**
     * Empty by default, which falls to the switch default in showReward and shows no panel.
     */
    public String rewardType = "";

    public ImageView rewardIcon;

    // 获得奖励数量
    public int amount;

    public RewardDialog(Context context) {
        super(context, R.style.DIALOG_THEME);
    }

    public final void bindViews() {

        titleView = findViewById(R.id.TITLE_TEXT);
        rewardIcon = findViewById(R.id.REWARD_ICON);

        findViewById(R.id.REWARD_CLOSE_BUTTON).setOnClickListener(view -> onCloseClick(view));

        showReward();
    }

    public static void show(Context context, String tag, int amount) {
        RewardDialog dlg = new RewardDialog(context);
        dlg.setReward(tag, amount);
        dlg.show();
    }

    public void setReward(String rewardType, int amount) {
        this.rewardType = rewardType;
        this.amount = amount;
    }

    public final void showReward() {

        titleView.setText(R.string.REWARD_TITLE);
        View panel;

        int viewId;
        // not_reward shows its panel and icon and then returns, as it has no amount; diamond and
        // VIP go on to write the amount; any other type leaves only the title set and every panel
        // untouched.
        switch (rewardType) {
            case "not_reward":
                panel = findViewById(R.id.NOT_REWARD_PANEL);
                panel.setVisibility(View.VISIBLE);
                rewardIcon.setImageResource(R.drawable.not_reward_icon);
                return;
            case "reward_diamond":
                panel = findViewById(R.id.DIAMOND_REWARD_PANEL);
                panel.setVisibility(View.VISIBLE);
                rewardIcon.setImageResource(R.drawable.diamond_icon);
                viewId = R.id.DIAMOND_AMOUNT_TEXT;
                break;
            case "reward_vip":
                panel = findViewById(R.id.VIP_REWARD_PANEL);
                panel.setVisibility(View.VISIBLE);
                rewardIcon.setImageResource(R.drawable.vip_icon);
                viewId = R.id.VIP_AMOUNT_TEXT;
                break;
            default:
                return;
        }

        TextView textView = findViewById(viewId);
        // Example: setReward("reward_vip", 7) shows the VIP panel and writes 7 into
        // VIP_AMOUNT_TEXT.
        textView.setText(String.valueOf(amount));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reward_dialog);

        bindViews();
    }
}
