/*
 * A Runnable that turns on the spinner of the SwipeRefreshLayout it holds; JoyaBlackListAct posts
 * it to that layout.
 */
package com.obrera.live.joya.act;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StartRefreshRunnable implements Runnable {
    public final SwipeRefreshLayout layout;

    public StartRefreshRunnable(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }

    @Override
    public final void run() {
        this.layout.setRefreshing(true);
    }
}
