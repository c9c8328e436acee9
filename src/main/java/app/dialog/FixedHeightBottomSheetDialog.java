/*
 * Bottom sheet that measures its content on the first show and uses that height as the sheet's
 * peek height. The static shown flag is shared by all instances: any show sets it true and any
 * dismiss sets it false.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.IdRes;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FixedHeightBottomSheetDialog extends BottomSheetDialog {

  public int contentHeight = 0;
  public static boolean shown;

  public FixedHeightBottomSheetDialog(Context context) {
    super(context);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    shown = false;
  }

  @Override
  public void show() {
    super.show();
    shown = true;
    // Measure the content once and use its height as the sheet's peek height.
    if (contentHeight == 0) {
      View root = findViewById(IdRes.sheet_content);
      // A measure spec of 0 is UNSPECIFIED, so the view reports its natural height without parent
      // limits.
      root.measure(0, 0);
      int measuredHeight = root.getMeasuredHeight();
      this.contentHeight = measuredHeight;
      BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) findViewById(IdRes.bottom_sheet_frame));
      behavior.setPeekHeight(measuredHeight);
    }
  }
}
