// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog, called under its shrunk name g.i.a.e.r.a;
// a subclass of it.
package g.i.a.e.r;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The material bottom-sheet dialog. */
public class a extends BottomSheetDialog {

    public a(Context context) {
        super(context);
    }

    public a(Context context, int theme) {
        super(context, theme);
    }
}
