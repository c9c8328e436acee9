/*
 * Wraps a chat item view and delegates its position and recycling queries to the
 * ChatMessageAdapter holder that frames it.
 */
package com.torrorio.joya.message.baseb;

import android.view.View;

import app.chat.base.ChatMessageAdapter;

public class JoyaContentHolderBean {
    public final View itemView;

    public ChatMessageAdapter.ChatMessageHolder frameHolder;

    public JoyaContentHolderBean(View itemView) {
        this.itemView = itemView;
    }

    public ChatMessageAdapter.ChatMessageHolder getParent() {
        return frameHolder;
    }

    /**
     * frameHolder must be assigned before this or any other final delegate here is called, because
     * each one dereferences getParent() directly.
     */
    public final int getLayoutPosition() {
        return getParent().getLayoutPosition();
    }

    /**
     * Forwards to getBindingAdapterPosition, the position within the binding adapter.
     */
    public final int getAdapterPosition() {
        return getParent().getBindingAdapterPosition();
    }

    public final int getOldPosition() {
        return getParent().getOldPosition();
    }

    public final boolean isRecyclable() {
        return getParent().isRecyclable();
    }

    public final void setIsRecyclable(boolean recyclable) {
        getParent().setIsRecyclable(recyclable);
    }
}
