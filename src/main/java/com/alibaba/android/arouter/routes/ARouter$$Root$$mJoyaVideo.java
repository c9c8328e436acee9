/*
 * Indexes the four video-call route groups of the mJoyaVideo module, pairing each group name with
 * the class whose loadInto adds that group's single activity route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mJoyaVideo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // All four keys are distinct, so the order of these puts does not change the result.
    routes.put("VideoCalleeAct", ARouter$$Group$$VideoCalleeAct.class);
    routes.put("VideoCallerAct", ARouter$$Group$$VideoCallerAct.class);
    routes.put("VideoChatAct", ARouter$$Group$$VideoChatAct.class);
    routes.put("VideoMockAct", ARouter$$Group$$VideoMockAct.class);
  }
}
