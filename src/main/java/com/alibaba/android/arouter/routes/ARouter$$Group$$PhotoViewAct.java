/*
 * Contributes a single activity route that sends the PhotoViewAct path to JoyaPhotoViewAct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.JoyaPhotoViewAct;

import java.util.Map;

public class ARouter$$Group$$PhotoViewAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The second argument is the destination class; the path and group passed after it are
    // lowercase forms of the key and group name.
    atlas.put("/PhotoViewAct/ActivityUrl_PhotoViewAct", RouteMeta.build(RouteType.ACTIVITY, JoyaPhotoViewAct.class, "/photoviewact/activityurl_photoviewact", "photoviewact", null, -1, Integer.MIN_VALUE));
  }
}
