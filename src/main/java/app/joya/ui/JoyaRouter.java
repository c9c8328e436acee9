/*
 * Starts the app's screens through ARouter paths, packing each screen's inputs into named extras.
 * The single INSTANCE holds no state. Every method builds a route, adds its extras and
 * FLAG_ACTIVITY_NEW_TASK, and calls navigation() with no Context. The path strings and extra keys
 * are the contract with the target screens, which must read the same keys; startVideoCall is the
 * only method that checks anything first and reports whether it navigated.
 */
package app.joya.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrorio.joya.base.model.msg.JoyaMockVideoMsg;

import app.core.FlurryEvents;
import app.core.JsonUtil;

import java.util.ArrayList;

public final class JoyaRouter {

      public static final JoyaRouter INSTANCE = new JoyaRouter();

      private JoyaRouter() {
      }

      public final void openDiamondCenter() {
            // navigation() gets no Context here, so the launch does not come from an Activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context.
            ARouter.getInstance()
                    .build("/DiamondCenterAct/ActivityUrl_DiamondCenterAct")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      public final void openVipCenter() {
            ARouter.getInstance()
                    .build("/VipCenterAct/ActivityUrl_VipCenterAct")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      public final void openCallHistory() {
            ARouter.getInstance()
                    .build("/CallHistory/ActivityUrl_CallHistory")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      public final void openMyFollowed() {
            ARouter.getInstance()
                    .build("/MyFollowed/ActivityUrl_MyFollowed")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      /**
       * The url travels under the key "MainActivity_UserId" and the title under
       * "MainActivity_Title", so the web screen has to read the url from that key.
       */
      public final void openWeb(String title, String url) {
            ARouter.getInstance()
                    .build("/Web/ActivityUrl_Web")
                    .withString("MainActivity_Title", title)
                    .withString("MainActivity_UserId", url)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      /**
       * The numeric id is sent as a string, for example 42 becomes "42", so the chat screen
       * receives the user id as text.
       */
      public final void openChat(long id, String nikeName, String portrait) {
            ARouter.getInstance()
                    .build("/MessageChatAct/ActivityUrl_MessageChatAct")
                    .withString("jy_msgChat_uid", String.valueOf(id))
                    .withString("jy_msgChat_nickName", nikeName)
                    .withString("jy_msgChat_portrait", portrait)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      /**
       * images goes as a String ArrayList extra, which is why the parameter is an ArrayList rather
       * than any List.
       */
      public final void openPhotoView(ArrayList<String> images, int index, long uid) {
            ARouter.getInstance()
                    .build("/PhotoViewAct/ActivityUrl_PhotoViewAct")
                    .withInt("jy_image_index", index)
                    .withStringArrayList("jy_images", images)
                    .withLong("jy_uid", uid)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      /**
       * age and onLine are int extras and viewedId a long, and typed extras are looked up by type
       * as well as key, so the receiver must read them with the same types.
       */
      public final void openUserSelf(long viewedId, int onLine, String avatar, String nickName, String country, int age) {
            ARouter.getInstance()
                    .build("/UserSelf/ActivityUrl_UserSelf")
                    .withString("jy_user_avatar", avatar)
                    .withString("jy_user_country", country)
                    .withString("jy_user_nickName", nickName)
                    .withInt("jy_user_onLine", onLine)
                    .withInt("jy_user_age", age)
                    .withLong("jy_user_viewedId", viewedId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      /**
       * Parameter names differ from keys: callId goes under "jy_chat_channelId", ak under
       * "jy_chat_token", id under "jy_chat_viewedId", head under "jy_chat_avatar" and isFree under
       * "jy_chat_isCaller".
       */
      public final void openVideoChat(boolean aib, long callId, String ak, long id, String head, String nickName, boolean isFree) {
            ARouter.getInstance()
                    .build("/VideoChatAct/ActivityUrl_VideoChatAct")
                    .withBoolean("jy_chat_isAib", aib)
                    .withString("jy_chat_avatar", head)
                    .withString("jy_chat_token", ak)
                    .withString("jy_chat_nickName", nickName)
                    .withLong("jy_chat_channelId", callId)
                    .withLong("jy_chat_viewedId", id)
                    .withBoolean("jy_chat_isCaller", isFree)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }

      public final boolean startVideoCall(Context context, int onLine, long id, String head, String nickName, int age) {
            // checkCanCall also uses the shared one-second click throttle and shows its own toast
            // or dialog on refusal, so a false return needs no further message from the caller.
            if (!JoyaUtils.checkCanCall(context, id, onLine)) {
                  return false;
            }
            // Logged only after the check passes, so refused attempts are not counted.
            FlurryEvents.logCallPopClick(id);
            ARouter.getInstance()
                    .build("/VideoCallerAct/ActivityUrl_VideoCallerAct")
                    .withInt("jy_caller_onLine", onLine)
                    .withInt("jy_callee_age", age)
                    .withLong("jy_caller_calleeId", id)
                    .withString("jy_caller_calleeAvatar", head)
                    .withString("jy_caller_calleeNickName", nickName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
            // True means the route was requested, not that the call screen opened or a call
            // connected.
            return true;
      }

      public final void openVideoMock(JoyaMockVideoMsg mockVideoMsg) {
            // The message crosses as a JSON string, so the mock screen must parse it back into
            // JoyaMockVideoMsg.
            ARouter.getInstance()
                    .build("/VideoMockAct/ActivityUrl_VideoMockAct")
                    .withString("mockVideoData", JsonUtil.getInstance().toJson(mockVideoMsg))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
      }
}
