/*
 * Inflates a recharge tip overlay and wires three child views: an image that shows an animated GIF
 * and, when tapped, hides the overlay and notifies the listener; a second view that only hides it;
 * and a third whose empty handler just absorbs taps.
 */
package com.obrera.live.joya.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

public class JoyaRechargeTipsView extends ConstraintLayout {

    public OnHideListener listener;

    public JoyaRechargeTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoyaRechargeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.c5, this, true);
        initViews();
    }

    public final void initViews() {
        ImageView iv = findViewById(R.id.lg);
        iv.setOnClickListener(this::dismissWithCallback);
        // Elevation is in pixels and lifts the overlay above siblings that have less.
        setElevation(34);
        findViewById(R.id.k8).setOnClickListener(this::dismiss);
        findViewById(R.id.fk).setOnClickListener(v -> {
        });
        JoyaImageLoadUtil.loadGif(getContext(), iv, R.mipmap.ay);
    }

    private void dismiss(View v) {
        setVisibility(GONE);
    }

    private void dismissWithCallback(View v) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Sets the dismiss listener, replacing any earlier one; null is allowed and simply skips the
     * callback.
     */
    public void setFilter(OnHideListener listener) {
        this.listener = listener;
    }

    public interface OnHideListener {
        void onDismiss();
    }
}
