/*
 * Binds user rows with nickname, gender and age, avatar and online state, and wires three tap
 * targets to JoyaRouter. The status icon starts a video call, the chat button opens a chat, and
 * the view held as callButton opens the user's profile page. All listeners are replaced on every
 * bind, so a recycled row acts on the user it currently shows.
 */
package app.ui.userlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.view.JoyaGenderAgeView;
import com.torrorio.joya.base.view.JoyaHeadImageView;
import com.torrorio.joya.base.view.JoyaOnlineView;

import app.joya.ui.JoyaRouter;
import me.drakeet.multitype.ItemViewBinder;

public class UserShowAdapter extends ItemViewBinder<JoyaUserShow, UserShowAdapter.UserShowHolder> {

    @Override
    public void onBindViewHolder(UserShowHolder holder, JoyaUserShow item) {
        Context mContext = holder.itemView.getContext();

        holder.nickname.setText(item.getNickName());
        holder.genderAge.setGenderAndAge(item.getGender(), item.getAge());
        holder.avatar.loadImageUrl(item.getAvatar());

        // The context is captured from the bound view, and the item's online value is passed
        // along, so the router receives the status as it was at bind time.
        holder.statusIcon.setOnClickListener(v -> {
            JoyaRouter.INSTANCE.startVideoCall(
                    mContext, item.getOnline(), item.getUid(),
                    item.getAvatar(), item.getNickName(), item.getAge()
            );
        });

        // Chat needs only uid, nickname and avatar; no context is passed.
        holder.chatButton.setOnClickListener(v -> JoyaRouter.INSTANCE.openChat(
                item.getUid(), item.getNickName(), item.getAvatar()
        ));

        // Passes the item's own online value to the profile page.
        holder.callButton.setOnClickListener(v -> {
            JoyaRouter.INSTANCE.openUserSelf(
                    item.getUid(), item.getOnline(), item.getAvatar(),
                    item.getNickName(), item.getCountryCode(), item.getAge()
            );
        });

        holder.onlineView.setOnline(item.getOnline());

        // Only the exact ONLINE value gets the animated icon; every other online value, including
        // unknown ones, falls back to the static image.
        if (item.getOnline() == JoyaOnlineEnum.ONLINE.getValue()) {
            JoyaImageLoadUtil.loadGif(
                    mContext,
                    holder.statusIcon,
                    R.mipmap.ew
            );
        } else {
            holder.statusIcon.setImageResource(R.mipmap.f4);
        }
    }

    @Override
    public UserShowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.d3, viewGroup, false);
        return new UserShowHolder(view);
    }

    public static class UserShowHolder extends RecyclerView.ViewHolder {
        public ImageView chatButton;
        public ImageView statusIcon;
        public JoyaHeadImageView avatar;
        public ConstraintLayout callButton;
        public TextView nickname;
        public JoyaGenderAgeView genderAge;
        public JoyaOnlineView onlineView;

        public UserShowHolder(View view) {
            super(view);
            chatButton = view.findViewById(R.id.l6);
            statusIcon = view.findViewById(R.id.k1);
            avatar = view.findViewById(R.id.ju);
            callButton = view.findViewById(R.id.ml);
            nickname = view.findViewById(R.id.z2);
            genderAge = view.findViewById(R.id.sl);
            onlineView = view.findViewById(R.id.cj);
        }
    }
}
