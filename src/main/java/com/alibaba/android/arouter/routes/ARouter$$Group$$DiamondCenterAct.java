/*
 * Fills the DiamondCenterAct route group with its single entry, so a request for that path
 * resolves to the JoyaDiamondCenterAct activity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.product.JoyaDiamondCenterAct;

import java.util.Map;

public class ARouter$$Group$$DiamondCenterAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Built as an ACTIVITY route with no parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE; map lookups match the key string exactly as written.
    atlas.put("/DiamondCenterAct/ActivityUrl_DiamondCenterAct", RouteMeta.build(RouteType.ACTIVITY, JoyaDiamondCenterAct.class, "/diamondcenteract/activityurl_diamondcenteract", "diamondcenteract", null, -1, Integer.MIN_VALUE));
  }
}
