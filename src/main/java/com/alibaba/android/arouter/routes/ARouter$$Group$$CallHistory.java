/*
 * Registers one activity route, pointing the CallHistory path at JoyaCallHistoryAct whenever the
 * router fills in the CallHistory group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obrera.live.joya.act.JoyaCallHistoryAct;

import java.util.Map;

public class ARouter$$Group$$CallHistory implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The atlas key keeps mixed case, while the metadata inside carries the lowercase path and
    // group; null means no declared parameter types.
    atlas.put("/CallHistory/ActivityUrl_CallHistory", RouteMeta.build(RouteType.ACTIVITY, JoyaCallHistoryAct.class, "/callhistory/activityurl_callhistory", "callhistory", null, -1, Integer.MIN_VALUE));
  }
}
