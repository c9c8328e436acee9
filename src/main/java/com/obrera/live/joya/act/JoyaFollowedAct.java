/*
 * Screen that hosts a UserShowListFragment under a title bar titled with string h2. Button type 2
 * finishes it, and the @Route path lets ARouter open it by that path.
 */
package com.obrera.live.joya.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obrera.live.joya.R;
import com.torrorio.joya.base.base.JoyaBaseActivity;
import com.torrorio.joya.base.view.JoyaTitleBar;

import app.live.main.feature.ViewIds;
import app.home.list.UserShowListFragment;

import java.util.HashMap;

@Route(path = "/MyFollowed/ActivityUrl_MyFollowed")
public final class JoyaFollowedAct extends JoyaBaseActivity {
   public HashMap _$_findViewCache;

   /**
    * Lazy id-to-view cache. A null lookup is stored but reads back as null, so a missing id is
    * searched again on every call.
    */
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap<>();
      }

      View cached = (View)this._$_findViewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.bc);
      this.initTitleBar();
   }

   /**
    * Must run after setContentView, because title_bar and container f0 come from layout bc.
    */
   public final void initTitleBar() {
      JoyaTitleBar titleBar = (JoyaTitleBar)this._$_findCachedViewById(ViewIds.title_bar);
      TextView centerText = titleBar.getTitle_bar_center_text();
      centerText.setText(this.getString(R.string.h2));
      ((JoyaTitleBar)this._$_findCachedViewById(ViewIds.title_bar)).setListener(new JoyaTitleBar.OnTitleBarClickListener() {
         @Override
         public final void onTitleBarClick(View view, int buttonType, String value) {
            if (buttonType == 2) {
               JoyaFollowedAct.this.finish();
            }

         }
      });
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // Fragments added earlier are restored by FragmentManager when the activity is recreated, so
      // finding the tag skips adding a duplicate UserShowListFragment.
      if (fragmentManager.findFragmentByTag(JoyaFollowedAct.class.getSimpleName()) != null) {
         return;
      }
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.f0, new UserShowListFragment(), JoyaFollowedAct.class.getSimpleName());
      transaction.commit();
   }
}
