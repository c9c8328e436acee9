/*
 * Shows a non-cancelable popup telling the user how many diamonds an official message's purchase
 * granted and the bonus added on top. showBonusDialog filters messages and shows the dialog.
 * onCreate sets the layout first, then configures the window and binds views. bindViews finds the
 * message's product id in the session's diamond list and fills the texts from that product and the
 * message. The close button is the only exit.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;

import app.R;
import app.core.UserSession;

import java.util.List;

public class DiamondBonusDialog extends Dialog {
    public JoyaOfficialMessage message;

    public TextView diamondCountView, bonusView, titleView, bonusHintView;

    public static void showBonusDialog(Activity context, JoyaOfficialMessage msg) {
        // Only type 0 messages get a dialog; any other type returns without creating one.
        if (msg.getType() != 0) return;
        DiamondBonusDialog dialog = new DiamondBonusDialog(context, msg);
        dialog.show();
    }

    public DiamondBonusDialog(Context context, JoyaOfficialMessage msg) {
        super(context, R.style.dialog_fullscreen);
        this.message = msg;
    }

    public final void setupWindow() {
        // A transparent window background lets only the inflated layout draw, and wrap-content
        // sizing keeps the window as small as that layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both flags off, back presses and outside taps do nothing, so onCloseClick is the
        // only path to dismissal.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    public final void bindViews() {
        diamondCountView = findViewById(R.id.diamond);
        titleView = findViewById(R.id.title);
        bonusHintView = findViewById(R.id.bonus_hint);
        bonusView = findViewById(R.id.bonus);
        List<JoyaProductInfo> products = UserSession.getInstance().getProductInfo().getDiamonds();

        // The loop does not stop on a match, so if the id appears twice the last entry's values
        // win, and with no match the views keep the layout's defaults. Example: message product
        // "p2" with bonus 50 and product "p2" worth 500 diamonds sets the count to "500" and the
        // bonus to "+50".
        for (int i = 0; i < products.size(); i++) {
            if (message.getProductId().equals(products.get(i).getProductId())) {
                JoyaProductInfo info = products.get(i);
                diamondCountView.setText(String.valueOf(info.getDiamond()));
                bonusView.setText("+" + message.getBonus());
                titleView.setText(JoyaApp.appContext.getString(R.string.diamond_purchase_title, info.getTitle()));
                bonusHintView.setText(JoyaApp.appContext.getString(R.string.diamond_reward_diamond, String.valueOf(message.getBonus())));
            }
        }
        titleView.requestLayout();
        findViewById(R.id.bonus_close_btn).setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because its findViewById lookups search this
        // content view.
        setContentView(R.layout.bonus_message);

        setupWindow();
        bindViews();
    }


    private void onCloseClick(View v) {
        DiamondBonusDialog.this.dismiss();
    }
}
