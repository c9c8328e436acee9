/*
 * Shows the VIP center: a two-column grid of the VIP membership products from the cached product
 * info, and a banner of privilege slides built from three parallel resource arrays. onCreate sets
 * up the title bar and the grid. Each onStart fetches user info into UserSession and builds the
 * banner again. The fetched user info is only stored here and never displayed.
 */
package com.obrera.live.joya.act.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.torrorio.joya.base.model.vip.JoyaVipPrivilegeData;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.joya.adapter.ProductBonusAdapter;
import app.joya.api.UserApi;
import app.joya.ui.JoyaUtils;
import app.core.UserSession;
import app.dialog.TipDialog;
import app.vip.adapter.VipBannerAdapter;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/VipCenterAct/ActivityUrl_VipCenterAct")
public class JoyaVipCenterAct extends JoyaBaseActivity {

    /**
     * The three arrays are read with the same index in initBanner, so they must keep the same
     * length and order; entry i of each forms slide i.
     */
    public final int[] imageIds = {
            R.mipmap.fa,
            R.mipmap.f_,
            R.mipmap.fc,
            R.mipmap.fb,
            R.mipmap.f9,
    };

    public final int[] titleIds = {
            R.string.i1,
            R.string.i0,
            R.string.i3,
            R.string.i2,
            R.string.hz,
    };

    public final int[] subtitleIds = {
            R.string.hw,
            R.string.hv,
            R.string.hy,
            R.string.hx,
            R.string.hu,
    };

    public static void launch() {
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaVipCenterAct.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
        ));
    }

    private void onTitleBarAction(View v, int which, String text) {
        if (which == 2) {
            onBackPressed();
        }
    }

    public final void initTitleBar() {
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener((view, which, text) -> onTitleBarAction(view, which, text));
    }

    /**
     * Relies on product info already sitting in the session; the VIP members list is rendered
     * as-is, with each JoyaProductInfo bound by ProductBonusAdapter.
     */
    public final void initVipList() {
        JoyaProductInfoVo productInfoVo = UserSession.getInstance().getProductInfo();
        MultiTypeAdapter adapter = new MultiTypeAdapter(productInfoVo.getVipMembers());
        adapter.register(JoyaProductInfo.class, new ProductBonusAdapter());

        GridLayoutManager grMgr = new GridLayoutManager(this, 2);
        RecyclerView recyclerView = findViewById(R.id.t0);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(grMgr);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps the session's user info current for other screens; nothing on this screen shows it.
     */
    public final void loadUserInfo() {
        UserApi userApi = JoyaRetrofitUtil.getRetrofit().create(UserApi.class);
        subscribeAndTrack(userApi.loadBasicUserInfo(), new DisposableObserver<JoyaBaseBean<JoyaUserInfo>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaUserInfo> resp) {
                if (resp.httpRespOk()) {
                    JoyaUserInfo userInfo = resp.getData();
                    // A successful response without data leaves the session's user info unchanged.
                    if (userInfo == null) return;
                    UserSession.getInstance().setUserInfo(userInfo);
                } else {
                    // An invalid token prompts the user to log in again; other failures show the
                    // server's message as a toast.
                    if (resp.getCode() == JoyaErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        TipDialog.showReLoginDialog(JoyaVipCenterAct.this);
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

    /**
     * Builds one slide per entry of imageIds, taking the title and subtitle from the same index,
     * then attaches the list to the banner with a circle indicator and starts it.
     */
    public final void initBanner() {
        List<JoyaVipPrivilegeData> dataList = new ArrayList<>();
        for (int i = 0; i < imageIds.length; i++) {
            JoyaVipPrivilegeData vipPrivilegeData = new JoyaVipPrivilegeData();
            vipPrivilegeData.setImage(imageIds[i]);
            vipPrivilegeData.setTitle(titleIds[i]);
            vipPrivilegeData.setSubtitle(subtitleIds[i]);
            dataList.add(vipPrivilegeData);
        }

        Banner banner = findViewById(R.id.c0);
        banner.setAdapter(new VipBannerAdapter(dataList));
        // Registers this activity as the banner's lifecycle observer owner before the indicator is
        // configured.
        banner.addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this)).setIndicatorGravity(1);
        banner.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.by);
        initTitleBar();
        initVipList();
    }

    /**
     * onStart runs after onCreate and again on each return to the screen, so the user info fetch
     * and the banner setup repeat every time.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadUserInfo();
        initBanner();
    }
}
