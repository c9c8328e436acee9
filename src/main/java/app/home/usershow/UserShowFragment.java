/*
 * Binds one user-show card. It builds a media list of the avatar plus up to three media items, and
 * that list feeds both a horizontal thumbnail strip and an image banner that stay in step through
 * page selection. It also sets the online status, name and age, and wires the follow, chat and
 * video-call buttons. setUserShow must run before the view is built, because initView returns
 * early without it, and setVisible set beforehand decides whether the banner starts stopped.
 * startBanner, stopBanner and updateFollowStatus tolerate a view that doesn't exist yet by
 * checking the view fields for null.
 */
package app.home.usershow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.obrera.live.joya.view.JoyaBannerRectangleIndicator;
import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.enums.common.JoyaFollowEnum;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.model.user.JoyaUserMedia;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.base.utils.JoyaRetrofitUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import app.home.adapter.UserMediaAdapter;
import app.joya.api.UserShowApi;
import app.core.SoundEffectPlayer;
import app.core.UserSession;
import app.joya.ui.BaseFragment;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;
import me.drakeet.multitype.MultiTypeAdapter;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class UserShowFragment extends BaseFragment {

    /**
     * Stays null until initView passes its userShow check, which is why startBanner and stopBanner
     * test it before use.
     */
    public Banner banner;

    public ImageView followButton;

    /**
     * Read only once, inside initView, so changing it later neither starts nor stops the banner;
     * startBanner and stopBanner do that.
     */
    public boolean visible = false;

    /**
     * The model for the whole card, read without a null check by the click handlers and by
     * followUser.
     */
    public JoyaUserShow userShow;

    @Override
    public int getLayoutId() {
        return R.layout.cf;
    }

    @Override
    public void initView(View view) {

        // Without a model nothing is bound, and banner and followButton stay null.
        if (userShow == null) {
            return;
        }

        // Position 0 is always the avatar, wrapped as a media entry, so both the banner and the
        // strip begin with it.
        final List<JoyaUserMedia> medias = new ArrayList<>();
        JoyaUserMedia media = new JoyaUserMedia();
        media.setResUrl(userShow.getAvatar());
        medias.add(media);

        //media list
        int newCount = 0;
        if (!JoyaUtils.isListEmpty(userShow.getMedia())) {
            newCount = userShow.getMedia().size();
        }
        // Walks every media entry but keeps only indices 0 to 2. For example, 5 media items give
        // the avatar plus the first three, 4 entries in all; 2 items give 3.
        for (int i = 0; i < newCount; i++) {
            if (i <= 2) {
                medias.add(userShow.getMedia().get(i));
            }
        }

        View statusDot = view.findViewById(R.id.a1n);
        TextView statusText = view.findViewById(R.id.za);

        // Only ONLINE and BUSY get their own dot, text and color, and any other state falls to the
        // third style.
        JoyaOnlineEnum onlineEnum = JoyaOnlineEnum.valueOf(userShow.getOnline());
        if (onlineEnum == JoyaOnlineEnum.ONLINE) {
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.i2));
            statusText.setText(R.string.jp);
            statusText.setTextColor(getContext().getResources().getColor(R.color.ft));
        } else if (onlineEnum == JoyaOnlineEnum.BUSY) {
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.i0));
            statusText.setText(R.string.jl);
            statusText.setTextColor(getContext().getResources().getColor(R.color.ey));
        } else {
            statusDot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.i1));
            statusText.setText(R.string.jo);
            statusText.setTextColor(getContext().getResources().getColor(R.color.fs));
        }

        final TextView userName = view.findViewById(R.id.z2);
        userName.setText(userShow.getNickName());

        final TextView age = view.findViewById(R.id.yf);
        age.setText(String.valueOf(userShow.getAge()));

        ///media list
        final RecyclerView imgRecyclerView = view.findViewById(R.id.sm);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        imgRecyclerView.setLayoutManager(layoutManager);

        // The one medias list backs both the strip adapter and the banner adapter, so banner page
        // i and strip item i always show the same entry.
        final MultiTypeAdapter mediaAdapter = new MultiTypeAdapter(medias);
        final UserMediaAdapter userMediaAdapter = new UserMediaAdapter();
        mediaAdapter.register(JoyaUserMedia.class, userMediaAdapter);
        imgRecyclerView.setAdapter(mediaAdapter);

        ///media img
        banner = view.findViewById(R.id.c0);
        JoyaBannerRectangleIndicator rectangleIndicator = view.findViewById(R.id.jb);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (userMediaAdapter != null && mediaAdapter != null) {
                    userMediaAdapter.setSelectedPosition(position);
                    mediaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        banner.setIndicator(rectangleIndicator, false);
        banner.setAdapter(new BannerImageAdapter<JoyaUserMedia>(medias) {
            @Override
            public void onBindView(BannerImageHolder holder, JoyaUserMedia data, int position, int size) {
                // setOnClickListener replaces any earlier listener, so rebinding a recycled holder
                // never stacks click handlers.
                holder.imageView.setOnClickListener(vm -> onImageClick(vm));
                // Each URL is resized to the screen width before the circular image load.
                String imageUrlWithWidth = JoyaUtils.resizeImageUrl(data.getResUrl(), JoyaApp.screenWidth);
                JoyaImageLoadUtil.loadUrlCircle(holder.imageView.getContext(), imageUrlWithWidth, holder.imageView);
            }

            private void onImageClick(View view) {
                // Every banner page opens the same user's page, whichever image was tapped.
                JoyaRouter.INSTANCE.openUserSelf(userShow.getUid(),
                        userShow.getOnline(),
                        userShow.getAvatar(),
                        userShow.getNickName(),
                        userShow.getCountryCode(),
                        userShow.getAge());
            }
        });

        if (!visible) {
            // The stop is queued with post, so it runs after the rest of this setup code has
            // returned rather than part-way through it.
            banner.post(banner::stop);
        }

        followButton = view.findViewById(R.id.d5);
        // The fh icon goes with any value other than UNFOLLOW's, and the fi icon goes with
        // UNFOLLOW's value; followUser and updateFollowStatus use the same mapping, so the button
        // and the stored state stay in agreement.
        followButton.setImageResource(userShow.getFollowed() == JoyaFollowEnum.UNFOLLOW.getValue() ? R.mipmap.fi : R.mipmap.fh);
        // The click captures the root view so it can look up the label icon when tapped.
        followButton.setOnClickListener(vm -> onFollowClick(view, vm));

        final View jumpProfile = view.findViewById(R.id.d2);
        jumpProfile.setOnClickListener(vm -> onProfileClick(vm));
        ImageView makeCall = view.findViewById(R.id.dm);
        makeCall.setOnClickListener(vm -> onOnlineClick(vm));
        // The call button shows an animated GIF only for an online user and a still image
        // otherwise.
        if (onlineEnum == JoyaOnlineEnum.ONLINE) {
            JoyaImageLoadUtil.loadGif(getContext(), makeCall, R.mipmap.ew);
        } else {
            makeCall.setImageResource(R.mipmap.f4);
        }
    }

    /**
     * Looks up the kn label icon on each click and passes it, with followButton, to followUser,
     * which changes both icons on success.
     */
    private void onFollowClick(View root, View view) {
        ImageView labelIcon = root.findViewById(R.id.kn);
        followUser(followButton, labelIcon);
    }

    /**
     * A tap on the profile area opens a chat with this user, using the uid, nickname and avatar.
     */
    private void onProfileClick(View view) {
        JoyaRouter.INSTANCE.openChat(userShow.getUid(),
                userShow.getNickName(),
                userShow.getAvatar()
        );
    }

    /**
     * Passes the user's online state to the router together with the uid, avatar, nickname and
     * age.
     */
    private void onOnlineClick(View view) {
        JoyaRouter.INSTANCE.startVideoCall(
                getContext(),
                userShow.getOnline(),
                userShow.getUid(),
                userShow.getAvatar(),
                userShow.getNickName(),
                userShow.getAge()
        );
    }

    /**
     * Empty because the card fetches nothing; all its content comes from the model given to
     * setUserShow.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public JoyaUserShow getUserShow() {
        return userShow;
    }

    /**
     * Sends a FOLLOW update for this card's user and, on success, plays a sound, updates the
     * stored state and the icons, and broadcasts the uid.
     */
    public final void followUser(final ImageView thumbView, final ImageView labelIcon) {
        // The card of the signed-in user never sends a request.
        if (userShow.getUid() == UserSession.getInstance().getUserInfo().getUid()) {
            return;
        }

        // Returns when the stored state already equals UNFOLLOW's value, so the request goes out
        // only for other values.
        if (userShow.getFollowed() == JoyaFollowEnum.UNFOLLOW.getValue()) {
            return;
        }

        Observable<JoyaBaseBean<Boolean>> observable = JoyaRetrofitUtil
                .getRetrofit()
                .create(UserShowApi.class)
                .updateFollow(userShow.getUid(), JoyaFollowEnum.FOLLOW.getValue());

        subscribe(observable, new DisposableObserver<JoyaBaseBean<Boolean>>() {
            @Override
            public void onNext(JoyaBaseBean<Boolean> result) {
                // When the server reports failure, its message is shown and the state and icons
                // stay as they were.
                if (result.httpRespOk()) {
                    SoundEffectPlayer.getInstance().play(getContext());
                    // After success the stored value becomes UNFOLLOW's, so a second tap stops at
                    // the check above and sends no second request.
                    userShow.setFollowed(JoyaFollowEnum.UNFOLLOW.getValue());
                    thumbView.setImageResource(R.mipmap.fi);

                    JoyaImageLoadUtil.loadGif(getContext(), labelIcon, R.mipmap.fg);

                    // After 1000 ms the label is hidden and reset to aq, so the follow GIF plays
                    // for about one second.
                    labelIcon.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            labelIcon.setVisibility(View.INVISIBLE);
                            labelIcon.setImageResource(R.mipmap.aq);
                        }
                    }, 1000);

                    // Posts the uid on the "jy_recomm_frg_follow_success" key of LiveEventBus, so
                    // any observer of that key hears of the follow.
                    LiveEventBus.get("jy_recomm_frg_follow_success")
                            .post(userShow.getUid());
                } else {
                    JoyaUtils.showToast(result.getMsg());
                }
            }

            // A network failure is ignored, leaving the icons and the stored state unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Only stores the flag, which takes effect the next time initView runs.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setUserShow(JoyaUserShow userShow) {
        this.userShow = userShow;
    }

    /**
     * Does nothing until initView has created the banner.
     */
    public void startBanner() {
        if (banner != null) {
            banner.start();
        }
    }

    public void stopBanner() {
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * Stores the state, and sets the icon once the view exists, without any request, so a page
     * whose view is created later binds the new state.
     */
    public void updateFollowStatus(int followed) {
        // setUserShow must be called first, because userShow is used here without a null check.
        userShow.setFollowed(followed);
        if (followButton == null) {
            return;
        }
        followButton.setImageResource(followed == JoyaFollowEnum.UNFOLLOW.getValue() ? R.mipmap.fi : R.mipmap.fh);
    }
}
