/*
 * Binds user show entries as square avatars, sized so six of them and their margins fit across the
 * screen width. Tapping an avatar calls JoyaRouter.openUserSelf with the bound item's uid, online
 * state, avatar, nickname, country code and age. The size and margins are computed once in the
 * constructor into a single LayoutParams that every bound avatar receives.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import app.core.AppConfig;
import com.torrorio.joya.base.init.util.ScreenUtil;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import me.drakeet.multitype.ItemViewBinder;

public class UserShowAdapter extends ItemViewBinder<JoyaUserShow, UserShowAdapter.UserShowHolder> {

    public final int avatarSize;
    public final LinearLayout.LayoutParams itemParams;

    public UserShowAdapter() {
        this.avatarSize = AppConfig.dpToPx(JoyaApp.appContext);
        int rightMargin = ScreenUtil.dpToPx(JoyaApp.appContext, 4);
        // Subtracts seven 4dp gaps and 30dp from the screen width and splits the rest into six,
        // with integer division truncating. For example, with a 1080 px screen at density 3, the
        // margin is 12 px and 30dp is 90 px, so (1080 - 84 - 90) / 6 = 151 px.
        int width = (JoyaApp.screenWidth - rightMargin * 7 - ScreenUtil.dpToPx(JoyaApp.appContext, 30)) / 6;
        // Width and height are equal, so each avatar is square. This one instance is handed to
        // every holder in onBindViewHolder.
        itemParams = new LinearLayout.LayoutParams(width, width);
        itemParams.rightMargin = rightMargin;
    }

    @NonNull
    @Override
    public UserShowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.et, parent, false);
        return new UserShowHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserShowHolder holder, @NonNull JoyaUserShow item) {
        Context context = holder.itemView.getContext();
        holder.avatar.setLayoutParams(itemParams);
        // The lambda captures the item of this bind, and rebinding replaces the listener, so a
        // recycled holder opens the user it currently shows.
        holder.avatar.setOnClickListener(v -> JoyaRouter.INSTANCE.openUserSelf(item.getUid(), item.getOnline(), item.getAvatar(), item.getNickName(), item.getCountryCode(), item.getAge()));
        JoyaImageLoadUtil.loadUrlCropped(context, JoyaUtils.resizeImageUrl(item.getAvatar(), avatarSize), holder.avatar);
    }

    public static class UserShowHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public UserShowHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ju);
        }
    }
}
