/*
 * Binds the user cards of a grid. Each card shows the nickname, the online status as text, colour
 * and background, the charge per minute, an avatar loaded at the card width, a call icon and, in
 * some regions, a country flag. The card size is computed once in the constructor from the screen
 * width, a dp padding and the column count, and one shared layout params object is applied to
 * every card. Tapping the avatar opens the profile and notifies the listener, if one is set.
 * Tapping the call icon starts a video call and notifies the listener only when the router reports
 * success.
 */
package app.ui.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.UserSession;
import app.joya.ui.JoyaRouter;
import app.joya.ui.JoyaUtils;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.enums.common.JoyaOnlineEnum;
import com.torrorio.joya.base.model.home.JoyaUserShow;
import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * User sheet display
 */
public class UserShowAdapter extends ItemViewBinder<JoyaUserShow, UserShowAdapter.UserShowHolder> {

  /**
   * Captured once when the adapter is created, so a later region change needs a new adapter; it
   * must be non-null, because bindCountryFlag calls equals on it.
   */
  public final String region = UserSession.getInstance().getCountryInfo().getRegion();
  public final int itemWidth;
  public final RelativeLayout.LayoutParams itemLayoutParams;
  public UserShowClickListener clickListener;

  public UserShowAdapter(Context context, int bottomTabHeight) {
    // The dp value 10 + bottomTabHeight is converted to pixels and subtracted from the screen
    // width before dividing by the column count. For example, a 1080px screen, 60px of padding and
    // a GRID_NUM of 2 give cards 510px wide and 510*132/100 = 673px tall.
    int padding = JoyaUtils.dpToPx(context, 10 + bottomTabHeight);
    itemWidth = (JoyaApp.screenWidth - padding) / JoyaUserShow.GRID_NUM;
    int itemHeight = itemWidth * 132 / 100;
    // One params instance is shared by every card's photo container, so changing it would resize
    // all of them.
    itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
  }

  private void onProfileClick(JoyaUserShow userShow, View v) {
    // Opens the profile using the fields shown on the card; the listener is then notified whatever
    // the router does.
    JoyaRouter.INSTANCE.openUserSelf(
        userShow.getUid(),
        userShow.getOnline(),
        userShow.getAvatar(),
        userShow.getNickName(),
        userShow.getCountryCode(),
        userShow.getAge()
    );

    if (clickListener != null) {
      clickListener.onShowClick();
    }
  }

  private void onAvatarClick(Context context, JoyaUserShow userShow, View v) {
    // Only a true result from the router notifies the listener.
    boolean result = JoyaRouter.INSTANCE.startVideoCall(
        context,
        userShow.getOnline(),
        userShow.getUid(),
        userShow.getAvatar(),
        userShow.getNickName(),
        userShow.getAge()
    );

    //Start successfully
    if (result && clickListener != null) {
      clickListener.onShowClick();
    }
  }

  public final void bindCountryFlag(Context context, String code, View flagContainer, ImageView flagView, TextView nameText) {
    //Only the "all" and "es" regions show the country flag; other regions hide it.
    if (region.equals("all") || region.equals("es")) {
      flagContainer.setVisibility(View.VISIBLE);
      //loading flag
      String country = TextUtils.isEmpty(code) ? "" : code;
      int flagRes;
      int nameRes;
      switch (country) {
        case "VNM":
          flagRes = R.drawable.flag_vietnam;
          nameRes = R.string.country_vietnam;
          break;
        case "PHL":
          flagRes = R.drawable.flag_philippines;
          nameRes = R.string.country_philippines;
          break;
        case "THA":
          flagRes = R.drawable.flag_thailand;
          nameRes = R.string.country_thailand;
          break;
        case "ESP":
          flagRes = R.drawable.flag_spain;
          nameRes = R.string.country_spain;
          break;
        case "ARG":
          flagRes = R.drawable.flag_argentina;
          nameRes = R.string.country_argentina;
          break;
        case "COL":
          flagRes = R.drawable.flag_colombia;
          nameRes = R.string.country_colombia;
          break;
        case "VEN":
          flagRes = R.drawable.flag_venezuela;
          nameRes = R.string.country_venezuela;
          break;
        case "PER":
          flagRes = R.drawable.flag_peru;
          nameRes = R.string.country_peru;
          break;
        case "USA":
          flagRes = R.drawable.flag_usa;
          nameRes = R.string.country_usa;
          break;
        default:
          // Missing or unlisted codes show Spain in the "es" region and the USA in the "all"
          // region; for example, the code "MEX" in "es" shows the Spanish flag.
          if (region.equals("es")) {
            flagRes = R.drawable.flag_spain;
            nameRes = R.string.country_spain;
          } else {
            flagRes = R.drawable.flag_usa;
            nameRes = R.string.country_usa;
          }
          break;
      }
      JoyaImageLoadUtil.loadResourceCropped(context, flagRes, flagView);
      nameText.setText(nameRes);
    } else {
      // INVISIBLE keeps the container's space, so cards keep the same layout in every region.
      flagContainer.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onBindViewHolder(UserShowHolder holder, JoyaUserShow userShow) {
    Context context = holder.itemView.getContext();
    //user name
    holder.nameText.setText(userShow.getNickName());
    //Online state
    JoyaOnlineEnum onlineState = JoyaOnlineEnum.valueOf(userShow.getOnline());
    // Any state other than ONLINE or BUSY is shown as offline.
    if (onlineState == JoyaOnlineEnum.ONLINE) {
      holder.statusText.setText(R.string.status_online);
      holder.statusText.setTextColor(context.getResources().getColor(R.color.status_online));
      holder.statusBackground.setBackground(ContextCompat.getDrawable(context, R.dimen.bg_status_online));
    } else if (onlineState == JoyaOnlineEnum.BUSY) {
      holder.statusText.setText(R.string.status_busy);
      holder.statusText.setTextColor(context.getResources().getColor(R.color.status_busy));
      holder.statusBackground.setBackground(ContextCompat.getDrawable(context, R.dimen.bg_status_busy));
    } else {
      holder.statusText.setText(R.string.status_offline);
      holder.statusText.setTextColor(context.getResources().getColor(R.color.status_offline));
      holder.statusBackground.setBackground(ContextCompat.getDrawable(context, R.dimen.bg_status_offline));
    }

    //钻石/分钟
    holder.chargeText.setText(String.valueOf(userShow.getChargePerMin()));

    //头像大小
    holder.photoContainer.setLayoutParams(itemLayoutParams);
    //头像
    String photoUrl = JoyaUtils.resizeImageUrl(userShow.getAvatar(), itemWidth);
    // The URL is built from the avatar and itemWidth, the card width in pixels.
    JoyaImageLoadUtil.loadUrlDefault(context, photoUrl, holder.avatarView);
    //点击事件
    holder.avatarView.setOnClickListener(v -> onProfileClick(userShow, v));

    //通话状态icon
    if (onlineState == JoyaOnlineEnum.ONLINE) {
      // Online users get an animated call icon and everyone else gets a static one.
      JoyaImageLoadUtil.loadGif(context, holder.statusIcon, R.drawable.ic_call_online);
    } else {
      holder.statusIcon.setImageResource(R.drawable.ic_call_offline);
    }
    // Uses the row's own context to start the call.
    holder.statusIcon.setOnClickListener(v -> onAvatarClick(context, userShow, v));

    //Country flag
    bindCountryFlag(context, userShow.getCountryCode(), holder.countryContainer, holder.flagView, holder.countryNameText);
  }

  @NonNull
  @Override
  public UserShowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View itemView = inflater.inflate(R.layout.item_user_show, parent, false);
    return new UserShowHolder(itemView);
  }

  /**
   * Not chained, unlike the other binders here, and the listener may stay null.
   */
  public void setClickListener(UserShowClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public interface UserShowClickListener {
    void onShowClick();
  }

  public static class UserShowHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public ImageView statusIcon;
    public TextView chargeText;

    public View photoContainer;
    public View statusBackground;
    public TextView statusText;

    public TextView nameText;

    public View countryContainer;
    public ImageView flagView;
    public TextView countryNameText;

    public UserShowHolder(View itemView) {
      super(itemView);
      avatarView = itemView.findViewById(R.id.iv_avatar);
      statusIcon = itemView.findViewById(R.id.iv_call);
      chargeText = itemView.findViewById(R.id.tv_charge);
      photoContainer = itemView.findViewById(R.id.layout_photo);
      statusBackground = itemView.findViewById(R.id.view_status);
      statusText = itemView.findViewById(R.id.tv_status);
      nameText = itemView.findViewById(R.id.tv_nickname);
      countryContainer = itemView.findViewById(R.id.layout_country);
      flagView = itemView.findViewById(R.id.iv_flag);
      countryNameText = itemView.findViewById(R.id.tv_country);
    }
  }
}
