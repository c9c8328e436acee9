/*
 * Maps the VideoChatAct path to JoyaVideoViewAct, one of four groups listed by the mJoyaVideo
 * root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrorio.joya.video.act.JoyaVideoViewAct;

import java.util.Map;

public class ARouter$$Group$$VideoChatAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group and path are named for chat while the destination is JoyaVideoViewAct; callers
    // must use this key, not the class name.
    atlas.put("/VideoChatAct/ActivityUrl_VideoChatAct", RouteMeta.build(RouteType.ACTIVITY, JoyaVideoViewAct.class, "/videochatact/activityurl_videochatact", "videochatact", null, -1, Integer.MIN_VALUE));
  }
}
