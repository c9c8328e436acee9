/*
 * Indexes the app module's nine route groups, mapping each group name to the class whose loadInto
 * adds that group's routes. The router keeps this index and loads a group's class when a path in
 * that group is needed, so route tables fill in one group at a time.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key equals the first path segment of the routes its group adds, e.g. "CallHistory" for
    // "/CallHistory/ActivityUrl_CallHistory".
    routes.put("CallHistory", ARouter$$Group$$CallHistory.class);
    routes.put("DiamondCenterAct", ARouter$$Group$$DiamondCenterAct.class);
    routes.put("Main", ARouter$$Group$$Main.class);
    routes.put("MyFollowed", ARouter$$Group$$MyFollowed.class);
    routes.put("PhotoViewAct", ARouter$$Group$$PhotoViewAct.class);
    routes.put("Splash", ARouter$$Group$$Splash.class);
    routes.put("UserSelf", ARouter$$Group$$UserSelf.class);
    routes.put("VipCenterAct", ARouter$$Group$$VipCenterAct.class);
    routes.put("Web", ARouter$$Group$$Web.class);
  }
}
