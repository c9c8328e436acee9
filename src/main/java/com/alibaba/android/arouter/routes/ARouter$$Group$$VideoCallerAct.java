/*
 * Registers the caller-side video route for JoyaVideoCallerAct within the VideoCallerAct group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrorio.joya.video.act.JoyaVideoCallerAct;

import java.util.Map;

public class ARouter$$Group$$VideoCallerAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE match every other route in these groups, so no entry
    // carries a distinct priority or extra value.
    atlas.put("/VideoCallerAct/ActivityUrl_VideoCallerAct", RouteMeta.build(RouteType.ACTIVITY, JoyaVideoCallerAct.class, "/videocalleract/activityurl_videocalleract", "videocalleract", null, -1, Integer.MIN_VALUE));
  }
}
