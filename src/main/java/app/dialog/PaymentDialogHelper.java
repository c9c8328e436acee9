/*
 * Builds a bottom-sheet payment chooser for one product, loads the payment channels for the
 * selected country from the server, and starts an order when a channel is tapped.
 * showPaymentDialog fills the header and wires up the channel list, but the sheet is shown only
 * once loadPaymentChannels returns a non-empty list; a failed load dismisses and drops it. A
 * country popup reloads the channels for another country. Dismissal runs resetState, which nulls
 * the views and fields, resets the static debounce time and cancels pending loads.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.call.JoyaCountryBean;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentChannel;
import com.torrorio.joya.base.model.paymsg.JoyaPaymentChannelVo;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;

import app.R;
import app.joya.api.MiscApi;
import app.core.UserSession;
import app.billing.OrderCreator;
import app.joya.ui.JoyaCountryHelper;
import app.joya.ui.JoyaUtils;
import app.ui.adapter2.CountryAdapter;
import app.ui.adapter2.PaymentChannelAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PaymentDialogHelper {
    /**
     * Holds every load's observer so that resetState can cancel requests still in flight when the
     * sheet closes.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public BottomSheetDialog dialog;
    public String countryCode;
    /**
     * Static, so the two-second guard applies across all instances, not just this one.
     */
    public static long lastShowTime;
    public ImageView iconView;
    public TextView amountText, balanceText;
    public RecyclerView recyclerView;
    public JoyaProductInfo product;
    public Items channels;
    public MultiTypeAdapter adapter;
    public Activity activity;
    public boolean vipMode;

    /**
     * 创建实例
     */
    public synchronized static PaymentDialogHelper create() {
        return new PaymentDialogHelper();
    }

    /**
     * retry(2) resubscribes up to twice on error, so onError fires only after three failed
     * attempts. subscribeWith returns the same observer, which is then tracked for cancellation.
     */
    public final <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * 显示充值对话框
     */
    public void show(Activity activity, JoyaProductInfo product, boolean vipMode) {
        showPaymentDialog(activity, product, vipMode, 0);
    }

    /**
     * 显示充值对话框
     */
    public void showPaymentDialog(Activity activity, JoyaProductInfo product, boolean vipMode, int baseBonus) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: a call at 10 000 ms after one at 8 500 ms is dropped, since 1 500 < 2 000.
        // resetState sets lastShowTime to 0, so reopening right after a dismiss is allowed.
        if (currentTime - lastShowTime < 2000) {//防止显示多个
            return;
        }
        lastShowTime = currentTime;

        this.activity = activity;
        this.vipMode = vipMode;
        this.product = product;
        // The sheet is built here but not shown; loadPaymentChannels shows it once channels
        // arrive.
        this.dialog = new FixedHeightBottomSheetDialog(activity);
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.jy_dialog_payment, null);
        dialog.setContentView(dialog_view);
        iconView = dialog.findViewById(R.id.iv_product_icon);
        balanceText = dialog.findViewById(R.id.txt_country);
        amountText = dialog.findViewById(R.id.txt_amount);
        recyclerView = dialog.findViewById(R.id.recycler_view);
        // The country label, held in balanceText, starts with the saved country's local name and
        // is replaced after each successful load.
        balanceText.setText(JoyaCountryHelper.getInstance().getSelectedCountry().getLocalName());
        iconView.setImageResource(vipMode ? R.mipmap.ic_payment_vip : R.mipmap.ic_payment_gold);
        TextView title_textView = dialog.findViewById(R.id.txt_title);
        int title_id;
        // VIP products show their title, and diamond products show their diamond count.
        if (vipMode) {
            amountText.setText(product.getTitle());
            title_id = R.string.payment_vip_title;
        } else {
            amountText.setText(String.valueOf(product.getDiamond()));
            title_id = R.string.payment_diamond_title;
        }
        title_textView.setText(title_id);

        dialog.findViewById(R.id.txt_country).setOnClickListener(this::onCountryClick);
        channels = new Items();
        adapter = new MultiTypeAdapter(channels);
        // baseBonus goes to the channel row binder; show always passes 0.
        PaymentChannelAdapter paymentAdapter = new PaymentChannelAdapter(baseBonus);
        paymentAdapter.setClickListener((channelId, localPrice) -> {
            onPaymentSelected(activity, product, channelId, localPrice);
        });
        adapter.register(JoyaPaymentChannel.class, paymentAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Any dismissal, including the one after a channel is picked, clears all state through
        // resetState.
        dialog.setOnDismissListener(this::resetState);

        JoyaCountryBean defaultCountry = JoyaCountryHelper.getInstance().getSelectedCountry();
        loadPaymentChannels(defaultCountry);
    }

    /**
     * The order starts before the dismiss, because dismissing runs resetState, which clears
     * countryCode and activity.
     */
    private void onPaymentSelected(Activity activity, JoyaProductInfo product, String channelId, String localPrice) {
        startPayment(activity, product, channelId, localPrice);

        dialog.dismiss();
    }

    // 创建订单并调用支付
    public void startPayment(Activity activity, JoyaProductInfo product, String channelId, String localPrice) {
        // countryCode is the country whose channels loaded last, so the order matches the listed
        // channels.
        OrderCreator.createInstance().createOrder(activity, product, channelId, localPrice, countryCode);
    }

    /**
     * product must be set, because the request uses its id; vipMode is sent as 1 or 0.
     */
    public final void loadPaymentChannels(JoyaCountryBean country) {
        Observable<JoyaBaseBean<JoyaPaymentChannelVo>> call = JoyaRetrofitUtil.getRetrofit().create(MiscApi.class)
                .loadPaymentChannel(country.getName(), product.getProductId(), vipMode ? 1 : 0);
        subscribe(call, new DisposableObserver<JoyaBaseBean<JoyaPaymentChannelVo>>() {
            @Override
            public void onNext(JoyaBaseBean<JoyaPaymentChannelVo> joyaBaseBean) {
                if (joyaBaseBean.httpRespOk()) {
                    JoyaPaymentChannelVo joyaPaymentChannelVo = joyaBaseBean.getData();

                    //万一回调回来时对话框已经被关掉了
                    if (dialog != null && joyaPaymentChannelVo != null && !JoyaUtils.isListEmpty(joyaPaymentChannelVo.getChannels())) {
                        countryCode = country.getName();
                        getBalanceText().setText(country.getLocalName());
                        String google_local_price = null;
                        UserSession userSession = UserSession.getInstance();
                        // The local price for the one channel id checked below is copied from the
                        // session's product list. vipMode picks the VIP list or the diamond list,
                        // and the product is matched by id; if no entry matches, that channel's
                        // price is set to null.
                        JoyaProductInfoVo joyaProductInfoVo = userSession.getProductInfo();
                        List<JoyaProductInfo> productInfos;
                        //显示的列表不同
                        if (vipMode) {
                            productInfos = joyaProductInfoVo.getVipMembers();
                        } else {
                            productInfos = joyaProductInfoVo.getDiamonds();
                        }
                        for (JoyaProductInfo joyaProductInfo : productInfos) {
                            if (TextUtils.equals(joyaProductInfo.getProductId(), product.getProductId())) {
                                google_local_price = joyaProductInfo.getLocalPrice();
                                break;
                            }
                        }
                        for (JoyaPaymentChannel channel : joyaPaymentChannelVo.getChannels()) {
                            if (TextUtils.equals(channel.getChannelId(), "google")) {//手动设置google的语地化价
                                channel.setLocalPrice(google_local_price);
                            }
                        }
                        // The list is refilled in place, so the adapter registered in
                        // showPaymentDialog keeps working for later country reloads.
                        channels.clear();
                        channels.addAll(joyaPaymentChannelVo.getChannels());
                        adapter.notifyDataSetChanged();

                        // Only the first successful load shows the sheet; later reloads just
                        // refresh the list.
                        if (!dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                            dialog.show();
                        }
                    }
                } else {
                    // A non-OK response closes and drops the sheet.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only after the retries in subscribe are used up.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void resetState(DialogInterface dialog) {
        this.dialog = null;
        this.iconView = null;
        this.amountText = null;
        this.balanceText = null;
        this.recyclerView = null;
        this.product = null;
        this.countryCode = null;
        this.channels = null;
        this.adapter = null;
        this.activity = null;
        // Zeroing the static time lets the next showPaymentDialog through at once, and clearing
        // disposables cancels loads still running.
        lastShowTime = 0;
        disposables.clear();
    }

    /**
     * Position of the last country picked in the popup, used to mark it the next time the popup
     * opens; resetState leaves it as it is.
     */
    public int selectedCountryIndex = 0;

    private void onCountryClick(View v) {
        showCountryPopup();
    }

    /**
     * The popup is anchored just below the country label, offset 10 dp each way. The country list
     * is fetched fresh on every open, and the binder is told the current pick by the name at
     * selectedCountryIndex.
     */
    public final void showCountryPopup() {
        if (dialog == null) return;
        int margin = JoyaUtils.dpToPx(activity, 10);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.jy_popup_country, null);
        PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(getBalanceText(), margin, -margin);

        Items channels = new Items();
        List<JoyaCountryBean> items = JoyaCountryHelper.getInstance().getCountryList();
        channels.addAll(items);
        MultiTypeAdapter adapter = new MultiTypeAdapter(channels);
        CountryAdapter binder = new CountryAdapter();
        binder.setClickListener((position, item) -> {
            onCountrySelected(popup, position, item);
        }, items.get(selectedCountryIndex).getName());
        adapter.register(JoyaCountryBean.class, binder);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager(activity));
        recyclerView.stopScroll();
    }

    /**
     * A new manager is made per call, since each popup builds its own RecyclerView.
     */
    public final FlexboxLayoutManager createLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        return layoutManager;
    }

    /**
     * Only the popup closes. The sheet stays open and reloads its channels for the picked country,
     * and the label and countryCode change only when that load succeeds.
     */
    private void onCountrySelected(PopupWindow popup, int position, JoyaCountryBean item) {
        this.selectedCountryIndex = position;
        JoyaCountryBean country = JoyaCountryHelper.getInstance().getCountryByName(item.getName());
        loadPaymentChannels(country);
        popup.dismiss();
    }

    /**
     * Finds the country label again if the field was cleared; dialog must be non-null.
     */
    public final TextView getBalanceText() {
        if (balanceText == null) {
            balanceText = dialog.findViewById(R.id.txt_country);
        }
        return balanceText;
    }
}
