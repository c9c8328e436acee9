/*
 * Registers the VIP center activity route so the router resolves the VipCenterAct path to
 * JoyaVipCenterAct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.product.JoyaVipCenterAct;

import java.util.Map;

public class ARouter$$Group$$VipCenterAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The metadata group is "vipcenteract", while ARouter$$Root$$app registers this class under
    // "VipCenterAct".
    atlas.put("/VipCenterAct/ActivityUrl_VipCenterAct", RouteMeta.build(RouteType.ACTIVITY, JoyaVipCenterAct.class, "/vipcenteract/activityurl_vipcenteract", "vipcenteract", null, -1, Integer.MIN_VALUE));
  }
}
