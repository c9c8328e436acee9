/*
 * Callback for loading conversations: onSuccess gets the list and onError a RongIMClient error
 * code, both with a load time.
 */
package app.core;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 会话列表回调
 */
public interface ConversationListCallback {
	void onSuccess(List<Conversation> conversationInfoList, long loadTime);

	void onError(RongIMClient.ErrorCode e, long loadTime);
}
