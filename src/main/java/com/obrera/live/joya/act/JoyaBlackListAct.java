/*
 * A blocked-users list: BlacklistViewModel loads entries, the activity keeps them in blacklists,
 * and rebuildList turns them into the itemList shown by a MultiTypeAdapter. Three LiveData
 * observers drive the screen: results are appended, a true loading value stops the swipe spinner,
 * and an unblocked id removes its entry. A swipe or the empty view's action clears blacklists
 * before reloading, so a new result does not duplicate the old one.
 */
package com.obrera.live.joya.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.model.common.JoyaEmptyViewBean;
import com.torrorio.joya.base.model.common.JoyaFooterTips;
import com.torrorio.joya.base.model.common.JoyaPlaceholderBean;
import com.torrorio.joya.base.model.user.JoyaBlackListInfo;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.core.AppConfig;
import app.storage.DatabaseHelper;
import app.joya.ui.JoyaDiffCallback;
import app.joya.ui.JoyaUtils;
import app.ui.adapter2.EmptyViewAdapter;
import app.ui.adapter2.FooterAdapter;
import app.ui.adapter2.PlaceholderAdapter;
import app.live.main.feature.ViewIds;
import com.module.app.main.user.blacklist.BlacklistViewModel;
import app.ui.userlist.BlackListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public final class JoyaBlackListAct extends JoyaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
   /**
    * Shared instance, so callers can open this screen with launcher.start().
    */
   public static final JoyaBlackListAct.Launcher launcher = new JoyaBlackListAct.Launcher();
   /**
    * Results are appended here and only onRefresh clears the list, so a load without a prior clear
    * adds to the entries already present.
    */
   public final List<JoyaBlackListInfo> blacklists = new ArrayList<>();
   public final JoyaEmptyViewBean emptyBean = new JoyaEmptyViewBean();
   public final JoyaPlaceholderBean placeholderBean = new JoyaPlaceholderBean(5);
   public final JoyaFooterTips footerBean = new JoyaFooterTips();
   public BlacklistViewModel blackViewModel;
   public MultiTypeAdapter jyAdapter;
   /**
    * Backing list given to the adapter; rebuildList refills this same instance rather than
    * replacing it.
    */
   public final Items itemList = new Items();
   public HashMap viewCache;

   public final LinearLayoutManager createLayoutManager() {
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      layoutManager.setOrientation(1);
      return layoutManager;
   }

   /**
    * Example: two entries give four items (placeholder, both entries, footer). No entries give
    * only the empty bean, so the placeholder and footer never appear with an empty list.
    */
   public final void rebuildList() {
      Items newItems = new Items();
      if (this.blacklists.isEmpty()) {
         newItems.add(this.emptyBean);
      } else {
         newItems.add(this.placeholderBean);
         newItems.addAll(this.blacklists);
         newItems.add(this.footerBean);
      }

      // The diff compares against the old contents, so itemList must be cleared and refilled only
      // after this call.
      JoyaDiffCallback.calculateDiff(this.itemList, newItems, this.jyAdapter);
      this.itemList.clear();
      this.itemList.addAll(newItems);
   }

   /**
    * Posting defers setRefreshing(true) to the view's message queue instead of applying it during
    * this call.
    */
   public final void startRefreshing() {
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(ViewIds.swipe_refresh);
      refreshLayout.post(new StartRefreshRunnable(refreshLayout));
   }

   public final void stopRefreshing() {
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(ViewIds.swipe_refresh);
      refreshLayout.post(new StopRefreshRunnable(refreshLayout));
   }

   // Looks a view up once and keeps it for later calls.
   public View _$_findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      // A null lookup is stored as well, but get then returns null again, so ids missing from the
      // layout are looked up on every call.
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bb);
      ViewModel model = this.getViewModel(BlacklistViewModel.class);
      this.blackViewModel = (BlacklistViewModel)model;
      ((JoyaTitleBar)this._$_findCachedViewById(ViewIds.title_bar)).setListener(new
         JoyaTitleBar.OnTitleBarClickListener() {
            @Override
            public final void onTitleBarClick(View view, int buttonType, String value) {
               if (buttonType == 2) {
                  JoyaBlackListAct.this.onBackPressed();
               }

            }
         });
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this._$_findCachedViewById(ViewIds.swipe_refresh);
      refreshLayout.setColorSchemeColors(AppConfig.getAccentColor());
      // This activity is the listener, so a swipe calls onRefresh.
      refreshLayout.setOnRefreshListener(this);
      MultiTypeAdapter adapter = new MultiTypeAdapter(this.itemList);
      this.jyAdapter = adapter;
      adapter.register(JoyaPlaceholderBean.class, new PlaceholderAdapter());
      BlackListAdapter blackListAdapter = new BlackListAdapter();
      // An unblock tap only asks the ViewModel. The row leaves the list later, when the unblock-id
      // observer receives that id.
      blackListAdapter.setListener(new BlackListAdapter.UnblockListener() {
         @Override
         public final void onUnblock(long jyUserId) {
            BlacklistViewModel viewModel = JoyaBlackListAct.this.blackViewModel;
            if (viewModel != null) {
               viewModel.unblockUser(jyUserId);
            }
         }
      });
      adapter.register(JoyaBlackListInfo.class, blackListAdapter);
      adapter.register(JoyaFooterTips.class, new FooterAdapter());
      // The empty view's action takes the same path as a swipe: clear, then reload.
      adapter.register(JoyaEmptyViewBean.class, new EmptyViewAdapter(new EmptyViewAdapter.EmptyActionListener() {
         @Override
         public final void onClick() {
            JoyaBlackListAct.this.onRefresh();
         }
      }));

      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ViewIds.recycler_view);
      recyclerView.setLayoutManager(this.createLayoutManager());
      recyclerView.setAdapter(this.jyAdapter);
      // The spinner is shown before the load started at the end of onCreate, and the loading
      // observer stops it.
      this.startRefreshing();
      BlacklistViewModel viewModel = this.blackViewModel;

      viewModel.getBlacklistLiveData().observe(this, new Observer<JoyaBlackListResult>() {
         @Override
         public final void onChanged(JoyaBlackListResult it) {
            Collection jyBlackList = it.getBlacklists();
            // An empty result adds nothing but still triggers a rebuild, which shows the empty
            // view when blacklists is empty.
            if (!jyBlackList.isEmpty()) {
               JoyaBlackListAct.this.blacklists.addAll(jyBlackList);
            }

            JoyaBlackListAct.this.rebuildList();
         }
      });
      viewModel.getLoadingLiveData().observe(this, new Observer<Boolean>() {
         @Override
         public final void onChanged(Boolean it) {
            if (Boolean.TRUE.equals(it)) {
               JoyaBlackListAct.this.stopRefreshing();
            }

         }
      });
      viewModel.getUnblockIdLiveData().observe(this, new Observer<Long>() {
         @Override
         public final void onChanged(Long it) {
            // The loop returns right after removing an entry, so the iterator is never advanced
            // after the list changes. Only the first entry with a matching id is removed, and an
            // unknown id changes nothing.
            Iterator<JoyaBlackListInfo> iterator = JoyaBlackListAct.this.blacklists.iterator();

            while(true) {
               if (!iterator.hasNext()) {
                  return;
               }

               JoyaBlackListInfo info = iterator.next();
               if (info.getBlackUid().equals(it)) {
                  JoyaUtils.showResToast(R.string.hb);
                  // The user is also dropped through DatabaseHelper.removeViolationUser before the
                  // in-memory list is updated.
                  DatabaseHelper.removeViolationUser(it);
                  JoyaBlackListAct.this.blacklists.remove(info);
                  JoyaBlackListAct.this.rebuildList();
                  return;
               }
            }
         }
      });
      viewModel.loadBlacklist();
   }

   @Override
   public void onRefresh() {
      // Clearing first makes the next result repopulate from scratch instead of appending to the
      // old entries.
      this.blacklists.clear();
      BlacklistViewModel viewModel = this.blackViewModel;
      viewModel.loadBlacklist();
   }

   public static final class Launcher {
      public Launcher() {
      }

      public final void start() {
         JoyaApp.appContext.startActivity((new Intent(JoyaApp.appContext, JoyaBlackListAct.class)).addFlags(268435456));
      }
   }
}
