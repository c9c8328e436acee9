/*
 * Builds each chat row in code as a horizontal LinearLayout with an avatar, a content frame and a
 * status slot holding a progress bar and an error mark. The order of these children and the
 * gravity follow isSelf. The subclass inflates the content holder into the frame, and the holder
 * is linked back to the ChatMessageHolder through frameHolder. Every bind first hides both send
 * marks and sets the avatar from portrait, then passes the message to bindContent with the holder
 * cast to H.
 */
package app.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torrorio.joya.base.tools.img.JoyaImageLoadUtil;
import com.torrorio.joya.message.baseb.JoyaContentHolderBean;

import app.joya.ui.JoyaUtils;
import io.rong.imlib.model.Message;
import me.drakeet.multitype.ItemViewBinder;

/**
 * Chat row binder. It builds the frame of a row (the sender's avatar, a frame the subclass fills
 * with its content view, a send progress bar and a send-error mark), links the content holder to
 * it through {@link JoyaContentHolderBean#frameHolder} and hands the message to
 * {@link #bindContent}. Own messages sit on the right with the avatar last, received ones on the
 * left with the avatar first.
 *
 * @param <H> the content holder the subclass creates
 */
public abstract class ChatMessageAdapter<H extends JoyaContentHolderBean>
        extends ItemViewBinder<Message, ChatMessageAdapter.ChatMessageHolder> {

    /**
     * Uid of the user whose rows this binder shows.
     */
    public final String userId;
    /**
     * Avatar URL shown beside each row; empty shows none.
     */
    public final String portrait;
    /**
     * Fixed for the binder: true puts rows at the end with the status slot first and the avatar
     * last, false gives the reverse.
     */
    public final boolean isSelf;

    public ChatMessageAdapter(String userId, String portrait, boolean isSelf) {
        this.userId = userId;
        this.portrait = portrait;
        this.isSelf = isSelf;
    }

    /**
     * Inflates the content view of a row; parent is the frame it is added to.
     */
    public abstract JoyaContentHolderBean createContentHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void bindContent(H holder, Message message);

    @Override
    public ChatMessageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        // 8dp serves both as the row's padding and as the content frame's side margins.
        int pad = JoyaUtils.dpToPx(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        // TOP keeps the avatar and the marks at the top of a tall message.
        row.setGravity((isSelf ? Gravity.END : Gravity.START) | Gravity.TOP);
        row.setPadding(pad, pad, pad, pad);

        int avatarSize = JoyaUtils.dpToPx(context, 40);
        ImageView avatar = new ImageView(context);
        avatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
        FrameLayout content = new FrameLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(pad, 0, pad, 0);
        content.setLayoutParams(contentParams);
        // The progress bar and the error mark share one 20dp size and are stacked in one status
        // frame, so only one of them should be visible at a time.
        int markSize = JoyaUtils.dpToPx(context, 20);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(markSize, markSize));
        ImageView sendError = new ImageView(context);
        sendError.setLayoutParams(new LinearLayout.LayoutParams(markSize, markSize));
        sendError.setImageResource(android.R.drawable.ic_dialog_alert);
        FrameLayout status = new FrameLayout(context);
        status.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        status.addView(progressBar);
        status.addView(sendError);

        // The status slot always sits on the inner side of the content, away from the avatar.
        if (isSelf) {
            row.addView(status);
            row.addView(content);
            row.addView(avatar);
        } else {
            row.addView(avatar);
            row.addView(content);
            row.addView(status);
        }
        // The content frame is passed as parent, so the subclass can inflate with its
        // LayoutParams; the view is added here, so the subclass must not attach it itself.
        JoyaContentHolderBean contentHolder = createContentHolder(inflater, content);
        content.addView(contentHolder.itemView);
        ChatMessageHolder holder = new ChatMessageHolder(row, avatar, progressBar, sendError, contentHolder);
        // Back-link that lets content code reach the avatar and send marks of its own row.
        contentHolder.frameHolder = holder;
        return holder;
    }

    /**
     * Clears the send marks left by an earlier bind, shows the avatar and binds the content.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ChatMessageHolder holder, Message message) {
        // Rows are reused, so marks shown for an earlier message are hidden and its retry click is
        // dropped before binding the next one.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressBar.clearAnimation();
        holder.messageSendError.setVisibility(View.GONE);
        holder.messageSendError.setOnClickListener(null);
        // portrait belongs to the binder, not to the message, so every row of one binder shows the
        // same avatar or none.
        if (TextUtils.isEmpty(portrait)) {
            holder.avatar.setVisibility(View.GONE);
        } else {
            holder.avatar.setVisibility(View.VISIBLE);
            JoyaImageLoadUtil.loadUrlCircle(holder.itemView.getContext(), portrait, holder.avatar);
        }
        // The cast is unchecked; it holds only if createContentHolder returns an H, otherwise a
        // ClassCastException is thrown when bindContent uses it.
        bindContent((H) holder.contentHolder, message);
    }

    /**
     * The frame of a chat row; the content holder reaches it as its frameHolder.
     */
    public static class ChatMessageHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final View progressBar;
        public final View messageSendError;
        public final JoyaContentHolderBean contentHolder;

        public ChatMessageHolder(View itemView, ImageView avatar, View progressBar, View messageSendError,
                                 JoyaContentHolderBean contentHolder) {
            super(itemView);
            this.avatar = avatar;
            this.progressBar = progressBar;
            this.messageSendError = messageSendError;
            this.contentHolder = contentHolder;
        }

        /**
         * Position in the adapter that bound this row (RecyclerView 1.1 names it getAdapterPosition).
         */
        public final int getBindingAdapterPosition() {
            // Returns NO_POSITION while the row is not bound to a position.
            return getAdapterPosition();
        }
    }
}
