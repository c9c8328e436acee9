/*
 * Registers the splash route, making JoyaSplashActivity reachable through the router by path
 * rather than by class reference.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.splash.JoyaSplashActivity;

import java.util.Map;

public class ARouter$$Group$$Splash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name "splash" inside the metadata is lowercase, while the root map and this key
    // use "Splash".
    atlas.put("/Splash/ActivityUrl_Splash", RouteMeta.build(RouteType.ACTIVITY, JoyaSplashActivity.class, "/splash/activityurl_splash", "splash", null, -1, Integer.MIN_VALUE));
  }
}
