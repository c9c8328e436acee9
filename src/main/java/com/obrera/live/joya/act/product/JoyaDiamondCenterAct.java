/*
 * Shows the diamond products in a two-column grid, using the product info cached in UserSession,
 * along with the user's balance. initViews first draws the balance from the cached user info. Then
 * each onStart fetches basic user info again, writes it back into UserSession and overwrites the
 * same balance text. The title bar sends action code 2 to back navigation and action code 3 to the
 * diamond detail screen. initViews looks views up in the inflated layout, so it has to run after
 * setContentView.
 */
package com.obrera.live.joya.act.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaErrorCodeEnum;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.torrorio.joya.base.model.user.JoyaUserInfo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.joya.adapter.ProductPriceAdapter;
import app.joya.api.UserApi;
import app.joya.ui.JoyaUtils;
import app.core.UserSession;
import app.dialog.TipDialog;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;

@Route(path = "/DiamondCenterAct/ActivityUrl_DiamondCenterAct")
public class JoyaDiamondCenterAct extends JoyaBaseActivity {

    /**
     * Starts the screen from the application context rather than from an activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; Android refuses a non-activity start without it.
     */
    public static void launch() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaDiamondCenterAct.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        ));
    }

    /**
     * Dispatches title bar taps by the action code the bar passes; any code other than 2 or 3 is
     * ignored.
     */
    private void onTitleBarAction(View v, int which, String text) {
        if (which == 2) {
            onBackPressed();
        } else if (which == 3) {
            JoyaDiamondDetailAct.launch();
        }
    }

    public final void initViews() {
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener((view, which, text) -> onTitleBarAction(view, which, text));

        // Relies on product info already sitting in the session; the diamonds list is handed to
        // the adapter as-is and is not fetched here.
        JoyaProductInfoVo productInfoVo = UserSession.getInstance().getProductInfo();

        MultiTypeAdapter adapter = new MultiTypeAdapter(productInfoVo.getDiamonds());
        // Every JoyaProductInfo item in the list is bound by ProductPriceAdapter.
        adapter.register(JoyaProductInfo.class, new ProductPriceAdapter());

        GridLayoutManager llm = new GridLayoutManager(this, 2);
        RecyclerView recyclerView = findViewById(R.id.sh);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // 余额
        JoyaUserInfo userInfo = UserSession.getInstance().getUserInfo();
        TextView balanceView = findViewById(R.id.y5);
        balanceView.setText(String.valueOf(userInfo.getBalance()));
    }

    /**
     * Fetches user info through subscribeAndTrack from the base activity and, on success,
     * refreshes both the session copy and the balance text shown by initViews.
     */
    public final void refreshUserInfo() {
        UserApi userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        subscribeAndTrack(userApi.loadBasicUserInfo(), new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaUserInfo> resp) {
                if (resp.httpRespOk()) {
                    JoyaUserInfo userInfo = resp.getData();
                    // A successful response without data changes nothing, so the session and the
                    // displayed balance keep their previous values.
                    if (userInfo == null) return;
                    UserSession.getInstance().setUserInfo(userInfo);

                    TextView balanceView = findViewById(R.id.y5);
                    balanceView.setText(String.valueOf(userInfo.getBalance()));
                } else {
                    // An invalid token prompts the user to log in again; any other failure shows
                    // the server's message as a toast.
                    if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaDiamondCenterAct.this);
                    } else {
                        JoyaUtils.showToast(resp.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bm);
        initViews();
    }

    /**
     * Refreshing here rather than in onCreate updates the balance each time the screen becomes
     * visible again, including after coming back from the detail screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshUserInfo();
    }
}
