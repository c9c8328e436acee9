/*
 * Supplies the chat route for the MessageChatAct group, linking it to JoyaMessageChatAct;
 * ARouter$$Root$$mJoyaMessage names this group, not the app root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torrorio.joya.message.act.JoyaMessageChatAct;

import java.util.Map;

public class ARouter$$Group$$MessageChatAct implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Activity type, null parameter types, priority -1 and extra Integer.MIN_VALUE, the same
    // metadata shape as the other groups.
    atlas.put("/MessageChatAct/ActivityUrl_MessageChatAct", RouteMeta.build(RouteType.ACTIVITY, JoyaMessageChatAct.class, "/messagechatact/activityurl_messagechatact", "messagechatact", null, -1, Integer.MIN_VALUE));
  }
}
