/*
 * Provides the VideoMockAct route group, whose one entry points at JoyaMockCalleeAct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrorio.joya.video.act.JoyaMockCalleeAct;

import java.util.Map;

public class ARouter$$Group$$VideoMockAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the metadata path differ only in case; the map lookup uses the key exactly as
    // written here.
    atlas.put("/VideoMockAct/ActivityUrl_VideoMockAct", RouteMeta.build(RouteType.ACTIVITY, JoyaMockCalleeAct.class, "/videomockact/activityurl_videomockact", "videomockact", null, -1, Integer.MIN_VALUE));
  }
}
