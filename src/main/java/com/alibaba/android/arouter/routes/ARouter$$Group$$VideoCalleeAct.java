/*
 * Adds the callee-side video route, sending the VideoCalleeAct path to JoyaVideoCalleeAct;
 * ARouter$$Root$$mJoyaVideo is the root that names this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrorio.joya.video.act.JoyaVideoCalleeAct;

import java.util.Map;

public class ARouter$$Group$$VideoCalleeAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null is passed for parameter types, so the metadata declares no typed parameters for this
    // route.
    atlas.put("/VideoCalleeAct/ActivityUrl_VideoCalleeAct", RouteMeta.build(RouteType.ACTIVITY, JoyaVideoCalleeAct.class, "/videocalleeact/activityurl_videocalleeact", "videocalleeact", null, -1, Integer.MIN_VALUE));
  }
}
