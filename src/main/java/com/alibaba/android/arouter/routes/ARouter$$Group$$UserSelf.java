/*
 * Loads the UserSelf group, whose only route opens JoyaUserIntroAct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.JoyaUserIntroAct;

import java.util.Map;

public class ARouter$$Group$$UserSelf implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The destination class name differs from the group name; callers reach it through the key
    // "/UserSelf/ActivityUrl_UserSelf".
    atlas.put("/UserSelf/ActivityUrl_UserSelf", RouteMeta.build(RouteType.ACTIVITY, JoyaUserIntroAct.class, "/userself/activityurl_userself", "userself", null, -1, Integer.MIN_VALUE));
  }
}
