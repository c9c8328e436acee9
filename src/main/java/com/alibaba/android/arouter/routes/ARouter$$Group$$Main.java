/*
 * Adds the Main group's one route, pointing the main path at JoyaMainActivity as an activity
 * destination.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.main.JoyaMainActivity;

import java.util.Map;

public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ARouter$$Root$$app registers this class under "Main", which matches the first segment of
    // this key.
    atlas.put("/Main/ActivityUrl_Main", RouteMeta.build(RouteType.ACTIVITY, JoyaMainActivity.class, "/main/activityurl_main", "main", null, -1, Integer.MIN_VALUE));
  }
}
