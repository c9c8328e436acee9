/*
 * Shows a policy dialog at most once per process, and only until the user has agreed; agreement is
 * stored as a nonzero long in KeyValueStore.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.joya.R;
import app.storage.KeyValueStore;

public class PolicyDialog extends Dialog {
    /**
     * 当前会话是否还可以显示
     */
    public static boolean shownThisSession = true;

    public PolicyDialog(Context context) {
        super(context, R.style.DIALOG_THEME);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.policy_dialog);
        bindViews();

        setCanceledOnTouchOutside(true);
    }

    public final void bindViews() {
        findViewById(R.id.POLICY_AGREE_BUTTON).setOnClickListener(view -> onAgreeClick(view));
    }

    private void onAgreeClick(View view) {
        // showIfNeeded counts any nonzero stored value as agreement.
        KeyValueStore.writeLong("joya_dialog_policy_read_and_agree", 666L);
        dismiss();
    }

    public static void showIfNeeded(Context context) {
        if (!shownThisSession) {
            return;
        }
        shownThisSession = false;

        boolean agreed = KeyValueStore.readLong("joya_dialog_policy_read_and_agree") != 0;
        if (!agreed) {
            PolicyDialog dlg = new PolicyDialog(context);
            dlg.show();
        }
    }
}
