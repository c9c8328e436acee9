/*
 * Screen that shows call records under a title bar: button type 2 finishes it, and a
 * CallRecordFragment is added to container f0 only when none with this class's tag exists. The
 * @Route path lets ARouter open it by that path.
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
import app.ui.profile.CallRecordFragment;

import java.util.HashMap;

@Route(path = "/CallHistory/ActivityUrl_CallHistory")
public final class JoyaCallHistoryAct extends JoyaBaseActivity {
   public HashMap _$_findViewCache;

   /**
    * Lazy id-to-view cache. Ids absent from the layout cache null and are looked up again on every
    * call.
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
    * Runs from onCreate after setContentView, so title_bar and f0 already exist when this looks
    * them up.
    */
   public final void initTitleBar() {
      JoyaTitleBar titleBar = (JoyaTitleBar)this._$_findCachedViewById(ViewIds.title_bar);
      TextView centerText = titleBar.getTitle_bar_center_text();
      centerText.setText(this.getString(R.string.hh));
      ((JoyaTitleBar)this._$_findCachedViewById(ViewIds.title_bar)).setListener(new JoyaTitleBar.OnTitleBarClickListener() {
         @Override
         public final void onTitleBarClick(View view, int buttonType, String value) {
            if (buttonType == 2) {
               JoyaCallHistoryAct.this.finish();
            }

         }
      });
      FragmentManager fragmentManager = this.getSupportFragmentManager();
      // FragmentManager restores added fragments when the activity is recreated, so this tag check
      // stops a second CallRecordFragment being stacked on the restored one.
      if (fragmentManager.findFragmentByTag(JoyaCallHistoryAct.class.getSimpleName()) == null) {
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         transaction.add(R.id.f0, CallRecordFragment.newInstance(), JoyaCallHistoryAct.class.getSimpleName());
         transaction.commit();
      }
   }
}
