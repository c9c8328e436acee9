/*
 * Thin wrappers that send named analytics events to FlurryAgent, many with a string map of
 * parameters. Many add the current user's uid read from UserSession, whose getUserInfo loads from
 * DatabaseHelper on first use. Numbers and Long ids become strings through String.valueOf. The
 * video page event is timed and is closed by endVideoPageEnter with the same event name.
 */
package app.core;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryEvents {
    // 进入 CallIn 页面（来电页面）
    public static void logCallInPageEnter(){
        Map<String, String> _Event = new HashMap<>();
        // getUserInfo must return a user here, because getUid is called on the result without a
        // check.
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("CallIn_Page_Enter", _Event);
    }
    // 在 CallIn 页面点击 Hangup（挂断）
    public static void logCallInHangup(){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("CallIn_Hangup_Click", _Event);
    }
    // 在 CallIn 页面点击 Answer （接听）
    public static void logCallInAnswer(int type){
        Map<String, String> _Event = new HashMap<>();
        // type is sent as its decimal string, for example 2 becomes "2".
        _Event.put("type", String.valueOf(type));
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("CallIn_Answer_Click", _Event);
    }

    // 进入 CallOut 页面("呼出"页面）
    public static void logCallOutPageEnter(){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("CallOut_Page_Enter", _Event);
    }
    // 在 CallOut 页面点击 Hangup（挂断）
    public static void logCallOutHangup(){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("CallOut_Hangup_Click", _Event);
    }
    // 点击电话弹窗中的 Call(拨打电话）
    public static void logCallPopClick(Long host){
        Map<String, String> _Event = new HashMap<>();
        // A null host is sent as the text "null", because String.valueOf takes the Object overload
        // for a Long.
        _Event.put("host", String.valueOf(host));
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("Call_Pop_Click", _Event);
    }

    // 点击主页列表项
    public static void logMainListClick(Long host){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("host", String.valueOf(host));
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("Main_List_Click", _Event);
    }

    // 进入车库页面
    public static void logCarportPageEnter(){
        // No parameters are attached, so this event carries neither a user nor a type.
        FlurryAgent.logEvent("Carport_Page_Enter");
    }
    // 在车库页面点击支付
    public static void logCarportPayClick(int type){
        // Unlike the call events, this one carries only the type and no user uid.
        Map<String, String> _Event = new HashMap<>();
        _Event.put("type", String.valueOf(type));
        FlurryAgent.logEvent("Carport_Pay_Click", _Event);
    }

	// 点击Video通话结束
    public static void logVideoHangupClick(int type,Long host){
        Map<String, String> _Event = new HashMap<>();
        // Call end events carry three parameters: the hangup type, the host id and the user uid.
        _Event.put("type", String.valueOf(type));
        _Event.put("host", String.valueOf(host));
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        FlurryAgent.logEvent("Video_Hangup_Click", _Event);
    }
	// 进入通话页面（计时事件）
    public static void logVideoPageEnter(Long host){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("host", String.valueOf(host));
        _Event.put("user", String.valueOf(UserSession.getInstance().getUserInfo().getUid()));
        // The true argument starts a timed event, whose duration runs until endTimedEvent is
        // called with the same name.
        FlurryAgent.logEvent("Video_Page_Enter", _Event, true);
    }
    // 结束通话页面计时事件
    public static void endVideoPageEnter(){
        // Must use the exact name passed in logVideoPageEnter, or the timed event stays open.
        FlurryAgent.endTimedEvent("Video_Page_Enter");
    }

    // 点击主页钻石按钮
    public static void logMainDiamondClick(){
        FlurryAgent.logEvent("Main_Diamond_Click");
    }

    // Tap on the home screen's recharge tips
    public static void logRechargeTipsClicked(){
        // Logs with no parameters, like the other page and button events in this group.
        FlurryAgent.logEvent("Recharge_Tips_Click");
    }

    // 进入 Msg 页面(消息页面）
    public static void logMessagePageEnter(){
        FlurryAgent.logEvent("Message_Page_Enter");
    }

    // 点击个人信息页面钻石购买按钮
    public static void logUserInfoDiamondClick(){
        FlurryAgent.logEvent("UserInfo_Diamond_Click");
    }
    // 点击个人信息页面 VIP 会员按钮
    public static void logUserInfoVipClick(){
        FlurryAgent.logEvent("UserInfo_VIP_Click");
    }
    // 点击钻石充值
    public static void logDiamondPayClick(String productId){
        Map<String, String> _Event = new HashMap<>();
        // productId is passed as given, with no conversion or check.
        _Event.put("productId", productId);
        FlurryAgent.logEvent("Diamond_Pay_Click", _Event);
    }
    // 点击 VIP 会员充值
    public static void logVipPayClick(String productId){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("productId", productId);
        // Same productId-only shape as the diamond payment event; the event name tells VIP
        // purchases apart.
        FlurryAgent.logEvent("VIP_Pay_Click", _Event);
    }

    // 点击转盘 Play
    public static void logSpinStartClick(){
        FlurryAgent.logEvent("Spin_Start_Click");
    }
    // 聊天页面点击 VIP 充值
    public static void logChatPayVipClick(String productId){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("productId", productId);
        FlurryAgent.logEvent("Chat_PayVIP_Click", _Event);
    }
    // 点击主页钻石充值
    public static void logMainPayDiamondClick(String productId){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("productId", productId);
        // Home-screen diamond payments are logged under their own name, separate from
        // Diamond_Pay_Click.
        FlurryAgent.logEvent("Main_PayDiamond_Click", _Event);
    }

    // 点击弹窗充值
    public static void logPopPayClick(String productId){
        Map<String, String> _Event = new HashMap<>();
        _Event.put("productId", productId);
        // The popup payment event likewise holds only productId.
        FlurryAgent.logEvent("Pop_Pay_Click", _Event);
    }
}
