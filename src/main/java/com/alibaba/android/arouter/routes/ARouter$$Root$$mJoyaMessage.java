/*
 * Index for the mJoyaMessage module holding one group, MessageChatAct, whose class supplies the
 * chat activity route when loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mJoyaMessage implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("MessageChatAct", ARouter$$Group$$MessageChatAct.class);
  }
}
