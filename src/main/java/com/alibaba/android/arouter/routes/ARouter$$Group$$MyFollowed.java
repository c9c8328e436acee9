/*
 * Maps the MyFollowed path to JoyaFollowedAct in the route atlas whenever the router loads this
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.JoyaFollowedAct;

import java.util.Map;

public class ARouter$$Group$$MyFollowed implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any earlier entry under the same key, so another group adding this exact
    // path would overwrite it.
    atlas.put("/MyFollowed/ActivityUrl_MyFollowed", RouteMeta.build(RouteType.ACTIVITY, JoyaFollowedAct.class, "/myfollowed/activityurl_myfollowed", "myfollowed", null, -1, Integer.MIN_VALUE));
  }
}
