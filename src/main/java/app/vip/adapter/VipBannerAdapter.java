/*
 * Fills a banner with VIP privileges. Each page inflates a layout with an image, a title and a
 * subtitle and fills them from a JoyaVipPrivilegeData item, whose image is set as a drawable
 * resource id. The subtitle is hidden when the session's country region is exactly "ru" and shown
 * with the item's text otherwise.
 */
package app.vip.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrera.live.joya.R;
import com.torrorio.joya.base.model.vip.JoyaVipPrivilegeData;
import com.youth.banner.adapter.BannerAdapter;

import app.core.UserSession;

import java.util.List;

public class VipBannerAdapter extends BannerAdapter<JoyaVipPrivilegeData, VipBannerAdapter.VipBannerHolder> {

    public VipBannerAdapter(List<JoyaVipPrivilegeData> list) {
        super(list);
    }

    @Override
    public VipBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eq, parent, false);
        return new VipBannerHolder(view);
    }

    @Override
    public void onBindView(VipBannerHolder holder, JoyaVipPrivilegeData data, int position, int size) {
        holder.image.setImageResource(data.getImage());
        holder.title.setText(data.getTitle());
        // The region is read from UserSession on every bind, so a change takes effect as pages
        // rebind. TextUtils.equals accepts null, so a null region counts as not "ru" and the
        // subtitle is shown.
        if (TextUtils.equals(UserSession.getInstance().getCountryInfo().getRegion(), "ru")) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are reused, and a subtitle hidden
            // in one bind would otherwise stay hidden.
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(data.getSubtitle());
        }
    }

    public class VipBannerHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView subtitle;

        public VipBannerHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.jk);
            title = itemView.findViewById(R.id.a0i);
            subtitle = itemView.findViewById(R.id.a08);
        }
    }
}
