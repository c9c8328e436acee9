/*
 * Presents two VIP membership offers over a looping background video, with a five-page swipe
 * banner and a row of indicator dots, and hands the tapped offer to a listener. onCreate sets the
 * layout, then initViews binds the widgets, starts the video and builds the pager. bindProducts
 * then fills both offers from the first two session VIP products and wires the buy and close
 * buttons. currentPage is shared between the pager callback and the dot row, so the old dot can be
 * reset. Every dismissal releases all player videos, and each buy handler dismisses before
 * notifying the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.view.jz.JZMediaSystemAssertFolder;
import com.torrorio.joya.base.view.jz.JzStdAssert;

import app.R;
import app.core.UserSession;
import app.joya.ui.JoyaUtils;
import app.ui.adapter2.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipCenterDialog2 extends Dialog {

    /**
     * Kept for the string-resource lookups in bindProducts.
     */
    public final Context context;
    /**
     * The first and second entries of the session's VIP list; both stay null until bindProducts
     * runs.
     */
    public JoyaProductInfo vipOneProduct = null, vipTwoProduct;

    public TextView vipOneTitleView;
    public TextView vipTwoTitleView;

    public TextView vipOnePriceView;
    public TextView vipTwoPriceView;


    public TextView vipOneBonusView;
    public TextView vipTwoBonusView;

    public View vipOneBuyButton;
    public View vipTwoBuyButton;

    public ImageView closeButton;

    public String backgroundVideo = "joya_dialog_vip_center_bg.mp4";
    /**
     * Index of the highlighted dot. It starts at 0 to match the dot that setupPager highlights
     * first.
     */
    public int currentPage = 0;

    /**
     * The listener is set before show(), because the buy handlers call it without a null check.
     */
    public static void showVipCenter(Activity context, OnProductSelectListener listener) {
        VipCenterDialog2 dialog = new VipCenterDialog2(context);
        dialog.setListener(listener);
        dialog.show();
    }

    public VipCenterDialog2(Context context) {
        super(context, R.style.dialog_vip);
        this.context = context;
    }

    /**
     * Needs initViews to have run, since every view written here is a field set there. It also
     * needs at least two VIP products; a shorter list throws IndexOutOfBoundsException at get(1).
     */
    public final void bindProducts() {
        List<JoyaProductInfo> products = UserSession.getInstance().getProductInfo().getVipMembers();
        vipOneProduct = products.get(0);
        vipTwoProduct = products.get(1);

        String price = "";
        String localPrice = vipOneProduct.getLocalPrice();
        // A non-empty localized price is shown unchanged; otherwise the currency symbol is
        // prepended to formatMoney's rendering of the current price.
        if (TextUtils.isEmpty(localPrice)) {
            String cy = JoyaUtils.getCurrencySymbol(vipOneProduct.getCurrency());
            price = cy + JoyaUtils.formatMoney(vipOneProduct.getCurrentPrice());
        } else {
            price = localPrice;
        }
        // title
        vipOneTitleView.setText(vipOneProduct.getTitle());
        vipOnePriceView.setText(String.valueOf(price));
        // The product's bonus, turned into text, fills the argument of the diamond_reward_diamond
        // string resource.
        vipOneBonusView.setText(context.getString(R.string.diamond_reward_diamond, String.valueOf(vipOneProduct.getBonus())));
        vipOneBuyButton.setOnClickListener(this::onVipOneClick);

        // Reset before the second offer, whose price is derived by the same rule from
        // vipTwoProduct.
        price = "";
        localPrice = vipTwoProduct.getLocalPrice();
        if (TextUtils.isEmpty(localPrice)) {
            String cy = JoyaUtils.getCurrencySymbol(vipTwoProduct.getCurrency());
            price = cy + JoyaUtils.formatMoney(vipTwoProduct.getCurrentPrice());
        } else {
            price = localPrice;
        }
        vipTwoTitleView.setText(vipTwoProduct.getTitle());
        vipTwoPriceView.setText(String.valueOf(price));
        vipTwoBonusView.setText(context.getString(R.string.diamond_reward_diamond, String.valueOf(vipTwoProduct.getBonus())));
        vipTwoBuyButton.setOnClickListener(this::onVipTwoClick);

        closeButton.setOnClickListener(this::onCloseClick);
    }

    // ui event.
    private void onVipOneClick(View v) {
        // Dismissing first stops and releases the background video before the listener receives
        // the product.
        dismiss();
        listener.onProductSelected(vipOneProduct);
    }

    private void onVipTwoClick(View v) {
        dismiss();
        listener.onProductSelected(vipTwoProduct);
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }

    // view binding
    public final void initViews() {
        vipOneTitleView = findViewById(R.id.vip_one_title);
        vipTwoTitleView = findViewById(R.id.vip_two_title);

        vipOnePriceView = findViewById(R.id.vip_one_price);
        vipTwoPriceView = findViewById(R.id.vip_two_price);

        vipOneBonusView = findViewById(R.id.vip_one_bonus);
        vipTwoBonusView = findViewById(R.id.vip_two_bonus);

        vipOneBuyButton = findViewById(R.id.vip_one_buy_button);
        vipTwoBuyButton = findViewById(R.id.vip_two_buy_button);

        closeButton = findViewById(R.id.close_btn);

        JzStdAssert player = findViewById(R.id.video_player);
        // The player is set up with the field's file name and the JZMediaSystemAssertFolder engine
        // class; the video then repeats through both the looping flag and the onComplete restart.
        player.setUp(backgroundVideo, "", 0, JZMediaSystemAssertFolder.class);
        Jzvd.setVideoImageDisplayType(2);
        player.jzDataSource.looping = true;
        player.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onPause() {
            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onComplete() {
                // repeat play;
                player.startVideo();
            }
        });

        // post defers startVideo until the current main-thread work, including onCreate, has
        // finished.
        player.post(player::startVideo);

        // The pager is built last in initViews, after the content view and the player are ready.
        setupPager();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including both buy paths, so no video keeps playing once the
        // dialog is gone.
        Jzvd.releaseAllVideos();
    }

    // event
    public interface OnProductSelectListener {
        void onProductSelected(JoyaProductInfo product);
    }

    public OnProductSelectListener listener;

    public void setListener(OnProductSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must exist before initViews, whose lookups search it.
        setContentView(R.layout.dialog_vip_pay_center);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initViews();
        bindProducts();

        // Sizing is applied after the views are bound, so the window wraps the fully built layout.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds five banner pages, all from the same layout, adds one indicator dot per page, and
     * marks the first dot as current.
     */
    public final void setupPager() {
        ViewPager vpPager = findViewById(R.id.vp_banner);
        LinearLayout point_layout = findViewById(R.id.point_layout);
        ArrayList<View> views = new ArrayList<>();
        views.add(getLayoutInflater().inflate(R.layout.fragment_banner_bg1, null));
        views.add(getLayoutInflater().inflate(R.layout.fragment_banner_bg1, null));
        views.add(getLayoutInflater().inflate(R.layout.fragment_banner_bg1, null));
        views.add(getLayoutInflater().inflate(R.layout.fragment_banner_bg1, null));
        views.add(getLayoutInflater().inflate(R.layout.fragment_banner_bg1, null));
        // The dot count follows views.size(), so adding or removing a page keeps the dots in step.
        for (int i = 0; i < views.size(); i++) {
            View linearLayoutView = LayoutInflater.from(getContext()).inflate(R.layout.view_point, null);
            point_layout.addView(linearLayoutView);
        }
        // Highlights dot 0 before any scroll, which matches the initial currentPage of 0.
        point_layout.getChildAt(0).findViewById(R.id.view_point).setBackgroundResource(R.drawable.dot_cur);
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(views);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a drag, with position set to the leftmost
                // visible page. Each call resets the previous dot and highlights that position.
                // Example: swiping from page 1 toward page 2 keeps position 1 until page 2
                // settles, while swiping back from 2 toward 1 switches to 1 as soon as the drag
                // starts.
                point_layout.getChildAt(currentPage).findViewById(R.id.view_point).setBackgroundResource(R.drawable.dot_normal);
                point_layout.getChildAt(position).findViewById(R.id.view_point).setBackgroundResource(R.drawable.dot_cur);
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The adapter is attached after the listener, so scroll callbacks from the start update
        // the dots.
        vpPager.setAdapter(pagerAdapter);
    }


}
