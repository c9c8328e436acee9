/*
 * Screen for editing the user's interests. The current selection comes in through the intent. One
 * checkable item is built for each string in an array resource, and an item starts checked when
 * its string is in that selection. The adapter callback re-evaluates the save button, which is
 * enabled only when the selection is non-empty and differs from the original. Selections are
 * compared as strings joined with "#". Saving stores the string as a preference and posts it on
 * success. Going back asks for confirmation when something changed.
 */
package com.obrera.live.joya.act.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaPreferenceEnum;
import com.torrorio.joya.base.model.user.JoyaSettingInterest;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.torrorio.joya.base.view.JoyaTitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.joya.adapter.InterestSettingAdapter;
import app.joya.api.MiscApi;
import app.joya.ui.JoyaUtils;
import app.dialog.LoadingDialog;
import app.dialog.TipDialog;

import io.reactivex.observers.DisposableObserver;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * interest setting screen
 */
public class JoyaInterestAct extends JoyaBaseActivity {

    /**
     * Selection as passed in; it is never modified and is the baseline for isChanged. If the extra
     * is missing, getStringArrayListExtra returns null and initRecyclerView fails on contains().
     */
    public ArrayList<String> selectedInterests;
    public TextView rightText;
    public MultiTypeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);

        // 标题栏
        JoyaTitleBar titleBar = findViewById(R.id.w5);
        titleBar.setListener((view, index, text) -> {
            onTitleBarAction(view, index, text);
        });

        selectedInterests = getIntent().getStringArrayListExtra("joya_key_interest");
        initRecyclerView();

        // 右边文本按钮
        rightText = titleBar.getTitle_bar_right_text();
        // Starts disabled, because the untouched selection equals the original. rightText has to
        // be assigned before this call.
        setSaveEnabled(false);
    }

    private void onTitleBarAction(View view, int index, String text) {
        if (index == 2) {//返回键或者左上角的返回文本按钮
            confirmExit();

        } else if (index == 3) {//标题栏右侧保存文本按钮
            saveInterests();
        }
    }

    /**
     * 启动方法
     * starter method
     */
    public static void start(List<String> list) {
        // The list is copied into an ArrayList because putStringArrayListExtra needs one.
        // FLAG_ACTIVITY_NEW_TASK is needed because the start happens from the application context
        // rather than from an activity.
        ArrayList<String> newList = new ArrayList<>(list);
        JoyaApp.appContext.startActivity(new Intent(JoyaApp.appContext, JoyaInterestAct.class)
                .putStringArrayListExtra("joya_key_interest", newList)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }

    /**
     * 初始化recycleview控件
     * init recycleview component
     */
    public final void initRecyclerView() {
        String[] interests = getResources().getStringArray(R.array.b);

        List<Object> items = new ArrayList<>();
        for (int i = 0; i < interests.length; i++) {
            String string = interests[i];

            JoyaSettingInterest settingInterest = new JoyaSettingInterest();
            // Both icons are chosen by the position modulo 3, so they cycle in threes down the
            // list.
            settingInterest.setChooseIcon(getChooseIcon(i));
            settingInterest.setNormalIcon(getNormalIcon(i));
            settingInterest.setInterest(string);
            settingInterest.setCheck(selectedInterests.contains(string)); // 判断是否已经选择此兴趣

            items.add(settingInterest);
        }

        adapter = new MultiTypeAdapter(items);
        RecyclerView recyclerView = findViewById(R.id.ro);// 兴趣列表
        // Each time the adapter invokes this callback, the save button is recomputed from the
        // current checks.
        adapter.register(JoyaSettingInterest.class, new InterestSettingAdapter(
                () -> {
                    refreshSaveButton();

                }));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager(this));
    }

    /**
     * 创建流式布局
     */
    public final FlexboxLayoutManager createLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // 布局方式
        layoutManager.setFlexDirection(FlexDirection.ROW);
        // 换行方式
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        // 对齐方式
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        return layoutManager;
    }

    /**
     * 点击保存按钮保存兴趣
     */
    public final void saveInterests() {
        String interestStr = getSelectedInterestsString();

        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();

        String name = JoyaPreferenceEnum.CHAT_TOPIC.getName();
        // Stores the "#"-joined selection under the CHAT_TOPIC preference name.
        subscribeAndTrack(JoyaRetrofitUtil.getRetrofit().create(MiscApi.class).savePref(name, interestStr), new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onNext(JoyaBaseBean<Boolean> resp) {
                if (resp.httpRespOk()) {
                    // 保存成功后返回上个界面，并刷新兴趣列表
                    JoyaUtils.showResToast(R.string.ip);
                    // Listeners receive the same "#"-joined string that was saved.
                    LiveEventBus.get("jy_setting_interest_success").post(interestStr);
                    // The loading dialog is dismissed in onError() or onComplete, not here.
                    finish();

                }
                else {
                    // On a rejected save the screen stays open. The dialog is closed by
                    // onComplete.
                    JoyaUtils.showToast(resp.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                JoyaUtils.dismissDialog(loading);
            }

            @Override
            public void onComplete() {
                JoyaUtils.dismissDialog(loading);
            }
        });
    }

    public final void confirmExit() {
        final String interests = getSelectedInterestsString();

        if (isChanged(interests)) {// 弹框提示是否需要保存修改（有变化才弹框提示）
            // The positive button leaves without saving; the negative button saves.
            final TipDialog dialog = TipDialog.create(this);
            dialog.setTitle(R.string.eo);
            dialog.setContent(R.string.em);
            dialog.setPositiveText(R.string.en);
            dialog.setPositiveListener(this::onBackPressed);
            dialog.setNegativeText(R.string.io);
            dialog.setNegativeListener(this::saveInterests);
        }
        else {
            onBackPressed();
        }
    }

    /**
     * The original list is joined in intent order and compared as a string with the current one,
     * which is built in resource order. Example: original ["b","a"] and the same two checked give
     * "b#a" versus "a#b", which counts as changed.
     */
    public final boolean isChanged(String interestStr) {
        StringBuilder originStringBuilder = new StringBuilder();

        for (int i = 0; i < selectedInterests.size(); i++) {
            originStringBuilder.append(selectedInterests.get(i));

            originStringBuilder.append("#");
        }

        if (originStringBuilder.length() > 0) {
            // Example: ["a","b"] builds "a#b#", which becomes "a#b". An empty list stays "".
            originStringBuilder.deleteCharAt(originStringBuilder.length() - 1);//去掉末尾的#
        }

        return !originStringBuilder.toString().equals(interestStr);
    }

    public final void refreshSaveButton() {
        String interestStr = getSelectedInterestsString();
        boolean enable;

        // An empty selection can never be saved, even when it differs from the original.
        if (TextUtils.isEmpty(interestStr)) {
            enable = false;

        }
        else {
            enable = isChanged(interestStr);
        }

        setSaveEnabled(enable);
    }

    public final void setSaveEnabled(boolean enable) {
        // A disabled button is shown at 40% opacity.
        rightText.setAlpha(enable ? 1 : 0.4F);
        rightText.setEnabled(enable);
    }

    /**
     * get current selected interests
     * 以#分隔
     */
    public final String getSelectedInterestsString() {
        // The cast holds because initRecyclerView fills the adapter with JoyaSettingInterest items
        // only.
        List<JoyaSettingInterest> interestItems = (List<JoyaSettingInterest>) adapter.getItems();//拿到兴趣数据列表

        StringBuilder sb = new StringBuilder();
        for (JoyaSettingInterest item : interestItems) {// 拼接好选中的兴趣数据
            if (item.isCheck()) {
                sb.append(item.getInterest());

                sb.append("#");
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);//去掉末尾的#
        }

        return sb.toString();
    }

    public final int getChooseIcon(int index) {
        int id2 = R.drawable.hk;

        // Index 0 maps to hm, 1 keeps the default hk, 2 maps to ho. For example, index 4 gives 4 %
        // 3 = 1, so hk. getNormalIcon uses the same positions, so the two icons of an item belong
        // together.
        switch (index % 3) {
            case 0:
                id2 = R.drawable.hm;
                break;
            case 1:
                break;
            case 2:
                id2 = R.drawable.ho;
                break;

        }

        return id2;
    }

    public final int getNormalIcon(int index) {
        int id = R.drawable.hl;

        switch (index % 3) {
            case 0:
                id = R.drawable.hn;
                break;
            case 1:
                break;
            case 2:
                id = R.drawable.hp;
                break;
        }

        return id;
    }
}
