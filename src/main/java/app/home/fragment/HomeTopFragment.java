/*
 * Extends the live tabs fragment by showing an extra container and an animated GIF button. When
 * JoyaUtils.isClickAllowed permits a tap, it logs a diamond-click event and asks
 * DiamondRechargeHelper to show the first-recharge offer if needed.
 */
package app.home.fragment;

import android.view.View;
import android.widget.ImageView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.core.DiamondRechargeHelper;
import app.core.FlurryEvents;
import app.joya.ui.JoyaUtils;

public class HomeTopFragment extends LiveTabsFragment {

    public ImageView floatButton;

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.rl).setVisibility(View.VISIBLE);
        floatButton = view.findViewById(R.id.lg);
        JoyaImageLoadUtil.loadGif(getActivity(), floatButton, R.mipmap.ay);
        floatButton.setOnClickListener(this::onEntryClick);
    }

    private void onEntryClick(View v) {
        // When the guard refuses, the tap neither logs the event nor shows the offer.
        if (!JoyaUtils.isClickAllowed()) return;
        FlurryEvents.logMainDiamondClick();
        DiamondRechargeHelper.showFirstRechargeIfNeeded(getActivity(), true);
    }
}
