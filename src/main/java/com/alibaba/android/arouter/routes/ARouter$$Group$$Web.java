/*
 * Adds the Web group's single activity route, targeting JoyaWebViewAct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.JoyaWebViewAct;

import java.util.Map;

public class ARouter$$Group$$Web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The metadata declares no parameter types (null), so nothing here lists what extras the
    // activity reads.
    atlas.put("/Web/ActivityUrl_Web", RouteMeta.build(RouteType.ACTIVITY, JoyaWebViewAct.class, "/web/activityurl_web", "web", null, -1, Integer.MIN_VALUE));
  }
}
