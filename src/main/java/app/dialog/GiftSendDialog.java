/*
 * Shows a bottom sheet of gifts, eight per grid page, lets the user pick one, and separately
 * offers a static sendGift that posts a gift to a recipient over the network. The constructor
 * inflates the views, reads the gift list from UserSession and builds one GiftGridAdapter per page
 * inside a ViewPager2, with a row of dots tracking the current page. Tapping a grid item records
 * selectedGift, and confirming hands it to GiftCallback.onGiftSelected and closes the sheet. The
 * callback also reports diamonds that are subtracted from the shown balance, and sendGift reports
 * a server-accepted gift through onGiftSent.
 */
package app.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.gift.JoyaGiftResource;
import com.torrorio.joya.base.model.gift.JoyaGiftSendBean;
import com.torrorio.joya.base.model.params.JoyaGiftParams;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.R;
import app.joya.api.MiscApi;
import app.core.DialogQueue;
import app.core.UserSession;
import app.chat.MessageSender;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import app.gift.list.GiftGridAdapter;
import app.gift.list.ViewListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

public class GiftSendDialog extends BottomSheetDialog {
    public GiftCallback listener;
    /**
     * Static, so it lasts for the process: only the first dialog built starts the download
     * service, and later instances skip it.
     */
    public static boolean showedSVAInit = false;
    public AppCompatActivity activity;
    public ViewPager2 viewPager2;
    /**
     * Index of the page whose dot is drawn as selected; the scroll callback in setupIndicators
     * reads it to reset that dot before marking the new one.
     */
    public int currentPage = 0;
    public int pageCount;
    /**
     * Last gift tapped on any page; a page change does not clear it, only another tap replaces it.
     */
    public JoyaGiftResource selectedGift;

    public List<JoyaGiftResource> gifts = new ArrayList<>();
    /**
     * One adapter per page, in the same order as the pager pages; null until setupPager runs and
     * empty when there are no gifts.
     */
    public GiftGridAdapter[] adapters;
    public TextView balanceText;
    public LinearLayout dotLayout;

    /**
     * Implemented by the host: getDiamonds is subtracted from the stored balance in
     * getAvailableBalance, onGiftSelected receives the confirmed pick, and onGiftSent fires only
     * after the server accepts a sendGift request.
     */
    public interface GiftCallback {

        void onGiftSent(JoyaGiftResource gift);

        void onGiftSelected(JoyaGiftResource gift);

        int getDiamonds();
    }

    /**
     * Both guards return before any request: too few diamonds opens the recharge dialog, and a
     * user whose total cost is still zero only gets the recharge_required tip. Example: a balance
     * of 50 and a 60-diamond gift stops at the first check. recipientId must be a decimal number,
     * because Long.parseLong throws on anything else before the request is built.
     */
    public static void sendGift(long availableDiamonds, Activity activity, String recipientId, JoyaGiftResource giftResource, GiftCallback listener, long channelId) {
        if(availableDiamonds < giftResource.getDiamond()){
            RechargeDialog.showIfAlive(activity, null);
            return;
        }

        if(UserSession.getInstance().getUserInfo().getTotalCost()==0){
            TipDialog.showTip(activity, R.string.recharge_required);
            return;
        }

        JoyaGiftParams sendGiftParams = new JoyaGiftParams();
        sendGiftParams.setGiftId(giftResource.getGiftId());
        sendGiftParams.setRecvId(Long.parseLong(recipientId));
        // Zero means no channel, so the field is left unset.
        if (channelId != 0) {
            sendGiftParams.setChannelId(channelId);
        }
        // The sign is an md5 of the recipient id, a fixed string and the gift id joined in that
        // order, so the same recipient and gift always give the same sign.
        sendGiftParams.setSign(JoyaUtils.md5(recipientId + "*SIGN_SALT*" + giftResource.getGiftId()));
        Observable<JoyaBaseBean<JoyaGiftSendBean>> sendGiftResult = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class).sendGift(sendGiftParams);
        subscribe(sendGiftResult, new DisposableObserver<JoyaBaseBean<JoyaGiftSendBean>>() {
            @Override
            public void onError(Throwable throwable) {
                // A failure only disposes the observer: no message is shown and no balance
                // changes.
                dispose();
            }

            @Override
            public void onNext(JoyaBaseBean<JoyaGiftSendBean> data) {
                // On success the session balance drops by the gift's diamond price, the gift name
                // is queued for display and a chat message carries the anchor income from the
                // response. A non-OK response only shows the server's message.
                if (data.httpRespOk()) {
                    JoyaGiftSendBean joyaGiftSendBean = data.getData();
                    UserSession.getInstance().deductBalance(giftResource.getDiamond());
                    DialogQueue.instance().enqueue(activity, giftResource.getName());
                    MessageSender.sendGiftMessage(recipientId, giftResource.getGiftId(), giftResource.getIconUrl(), joyaGiftSendBean.getAnchorIncome(),  giftResource.getName());
                    if (listener != null) {
                        listener.onGiftSent(giftResource);
                    }
                } else {
                    JoyaUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * The request runs on the io scheduler and the callbacks run on the main thread, because the
     * observers touch views, toasts and session state.
     */
    public static <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The views are built here, so the gift list and the balance reflect UserSession and the
     * listener as they are at construction time.
     */
    public GiftSendDialog(AppCompatActivity activity, GiftCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        if (!showedSVAInit) {
            JoyaUtils.startDownloadService(activity, null);
            showedSVAInit = true;
        }

        initViews();
    }

    public static GiftSendDialog showGiftDialog(AppCompatActivity activity, GiftCallback listener) {
        GiftSendDialog giftDialog = new GiftSendDialog(activity, listener);
        giftDialog.show();
        return giftDialog;
    }

    public final void initViews() {
        setContentView(R.layout.jy_dialog_gift);
        viewPager2 = findViewById(R.id.vp_gift);
        dotLayout = findViewById(R.id.dot_layout);
        balanceText = findViewById(R.id.txt_balance);
        balanceText.setOnClickListener(this::onBalanceClick);
        // The listener is assigned before initViews runs, so this first balance already subtracts
        // the diamonds it reports.
        balanceText.setText(String.valueOf(getAvailableBalance()));

        // 确认送礼按钮
        View confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // 充值按钮
        View rechargeButton = findViewById(R.id.btn_recharge);
        rechargeButton.setOnClickListener(this::onRechargeClick);

        // 帮助按钮
        View helpButton = findViewById(R.id.help);
        helpButton.setOnClickListener(this::onHelpClick);

        //初始化礼物
        gifts = UserSession.getInstance().getGiftResources();

        setupPager();

        // The subscription is tied to the activity's lifecycle rather than the dialog's, so it
        // stays live after dismiss; onSvgDownloaded therefore checks isShowing itself.
        LiveEventBus.get("jy_svg_down_load_success").observe(activity, this::onSvgDownloaded);

    }


    /**
     * Returns quietly if the layout lacks the pager or the dot row. Each page gets its own adapter
     * built from the full gift list plus its page index. Example: 17 gifts give ceil(17 / 8.0) = 3
     * pages, and 0 gifts give 0 pages and an empty pager.
     */
    public final void setupPager() {
        if (viewPager2 == null) return;
        if (dotLayout == null) return;
        // 每页8个
        int itemsPerPage = 8;
        // 计算总页数
        pageCount = (int) Math.ceil(gifts.size() * 1.0 / itemsPerPage);
        // 初始化适配器数组
        adapters = new GiftGridAdapter[pageCount];
        // 页面View集合
        List<View> pageViews = new ArrayList<>();

        // Any exception while building the pages is only printed; if it happens before setAdapter,
        // the pager shows no pages.
        try {
            // 创建每页的GridView
            for (int i = 0; i < pageCount; i++) {
                GiftGridAdapter adapter = new GiftGridAdapter(getContext(), gifts, i);
                GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.jy_item_gift_grid, viewPager2, false);
                ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                gridView.setLayoutParams(layoutParams);
                gridView.setAdapter(adapter);
                adapters[i] = adapter;
                adapter.setClickListener(new GiftGridAdapter.GiftClickListener() {

                    @Override
                    public void onGiftClick(JoyaGiftResource gift, int position) {
                        // The tap only highlights the item in this page's adapter; other pages are
                        // cleared when the page changes.
                        selectedGift = gift;
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                pageViews.add(gridView);
            }
            // ViewPager2适配器
            ViewListAdapter viewListAdapter = new ViewListAdapter(pageViews);
            viewPager2.setAdapter(viewListAdapter);

            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    //不管划到哪里，都要去掉所有页面的选中项
                    for (int i = 0; i < adapters.length; i++) {
                        adapters[i].setSelectedPosition(-1);
                        adapters[i].notifyDataSetChanged();
                    }
                }
            });

            // 初始化指示器
            setupIndicators();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 初始化指示器圆点
     */
    public void setupIndicators() {
        // Zero pages draws no dots, and one page hides the dot row because there is nothing to
        // switch between. Otherwise one dot is inflated per page and the first is marked, to match
        // page 0.
        if (pageCount == 0) return;
        if (pageCount == 1) {
            dotLayout.setVisibility(View.GONE);
            return;
        }
        View dotView;
        for (int i = 0; i < pageCount; i++) {
            dotView = LayoutInflater.from(getContext()).inflate(R.layout.jy_dot_item, null);
            dotLayout.addView(dotView);
        }
        dotLayout.getChildAt(0).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_selected);
        // position is the page at the left edge during a drag. The dot at currentPage is reset and
        // the dot at position is marked, so on a swipe from page 0 to page 1 the mark moves once
        // page 1 becomes that left page.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float percent, int offset) {
                super.onPageScrolled(position, percent, offset);
                dotLayout.getChildAt(currentPage).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_normal);
                dotLayout.getChildAt(position).findViewById(R.id.view_dot).setBackgroundResource(R.drawable.dot_selected);
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void dismiss() {
        // Clears listener and activity after closing, so no further callbacks reach the host and
        // getAvailableBalance then subtracts nothing.
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
        activity = null;
    }

    private void onBalanceClick(View view) {
        openRecharge();
    }

    private void onConfirmClick(View view) {
        confirmSelection();
    }

    /**
     * onGiftSelected is called before dismiss because dismiss clears the listener. With nothing
     * picked, only a toast is shown and the sheet stays open.
     */
    public final void confirmSelection() {
        if (selectedGift == null) {
            JoyaUtils.showResToast(R.string.select_gift_first);
            return;
        }

        if (listener != null) {
            listener.onGiftSelected(selectedGift);
        }

        dismiss();
    }

    private void onRechargeClick(View view) {
        openRecharge();
    }

    private void onHelpClick(View view) {
        openRecharge();
    }

    /**
     * 打开充值页面
     */
    public final void openRecharge() {

        // The balance, recharge and help buttons all land here.
        JoyaRouter.INSTANCE.openDiamondCenter();
    }

    /**
     * The stored balance minus the diamonds the listener reports, floored at zero. Example: a
     * balance of 100 with 30 reported gives 70; a balance of 20 with 30 reported gives 0 rather
     * than -10.
     */
    public final long getAvailableBalance() {
        long diamonds = listener != null ? listener.getDiamonds() : 0;
        long balance = DatabaseHelper.getUserInfo().getBalance() - diamonds;
        return balance < 0 ? 0 : balance;
    }

    /**
     * 刷新余额显示
     */
    public void refreshBalance() {
        // Does nothing if the balance view was never found.
        if (balanceText != null) {
            balanceText.setText(String.valueOf(getAvailableBalance()));
        }
    }

    /**
     * Redraws every page so the grids can pick up newly downloaded assets; it is skipped when the
     * sheet is hidden or no pages were built.
     */
    private void onSvgDownloaded(Object data) {
        if (isShowing()) {
            if (adapters == null) return;
            for (int i = 0; i < adapters.length; i++) {
                adapters[i].notifyDataSetChanged();
            }
        }
    }
}
