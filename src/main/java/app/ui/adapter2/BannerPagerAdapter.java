/*
 * Feeds a ViewPager a fixed list of page views built by the caller. Each page gets its icon, title
 * and, outside the "ru" region, its subtitle from three parallel resource arrays indexed by
 * position. instantiateItem attaches the stored view and returns that same view as the page key,
 * which isViewFromObject matches by identity. destroyItem detaches the view so it can be attached
 * again later. The page count comes from the list, so a list longer than five would index past the
 * arrays.
 */
package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.R;
import app.core.UserSession;

import java.util.ArrayList;

/**
 * banner
 */
public class BannerPagerAdapter extends PagerAdapter {

  public final ArrayList<View> pages;

  /**
   * Icons, titles and subtitles are parallel arrays: entry i of each belongs to page i.
   */
  public final int[] icons = {
      R.drawable.banner_icon_1,
      R.drawable.banner_icon_2,
      R.drawable.banner_icon_3,
      R.drawable.banner_icon_4,
      R.drawable.banner_icon_5};

  public final int[] titles = {
      R.string.banner_title_1,
      R.string.banner_title_2,
      R.string.banner_title_3,
      R.string.banner_title_4,
      R.string.banner_title_5};

  public final int[] subtitles = {
      R.string.banner_subtitle_1,
      R.string.banner_subtitle_2,
      R.string.banner_subtitle_3,
      R.string.banner_subtitle_4,
      R.string.banner_subtitle_5};


  public BannerPagerAdapter(ArrayList<View> pages) {
    this.pages = pages;
  }


  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView(pages.get(position));
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View page = pages.get(position);

    ImageView iconView = page.findViewById(R.id.iv_banner);
    iconView.setImageResource(icons[position]);

    TextView titleText = page.findViewById(R.id.tv_banner_title);
    titleText.setText(titles[position]);

    // The region is read on every instantiation, so a page created after a region change uses the
    // new subtitle visibility.
    String region = UserSession.getInstance().getCountryInfo().getRegion();
    if (TextUtils.equals(region, "ru")) {
      page.findViewById(R.id.tv_banner_subtitle).setVisibility(View.GONE);
    } else {
      page.findViewById(R.id.tv_banner_subtitle).setVisibility(View.VISIBLE);
      TextView subtitleText = page.findViewById(R.id.tv_banner_subtitle);
      subtitleText.setText(subtitles[position]);
    }
    // The view is attached here and detached in destroyItem, so a position must be destroyed
    // before it is instantiated again, because a view cannot have two parents.
    container.addView(page);
    return page;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }
}
