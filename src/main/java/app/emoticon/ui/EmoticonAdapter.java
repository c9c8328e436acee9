/*
 * Grid adapter that shows each integer item as the emoji character for that code point, one per
 * item_emoticon cell; items pass through processItem unchanged and partial payload updates do
 * nothing.
 */
package app.emoticon.ui;

import android.content.Context;
import android.os.Bundle;

import app.chat.base.BaseListAdapter;
import app.chat.base.BaseViewHolder;
import app.chat.helper.EmojiUtil;

import app.LayoutIds;
import app.ViewIds;

import java.util.List;

public class EmoticonAdapter extends BaseListAdapter<Integer> {

    public EmoticonAdapter(final Context context, final List<Integer> items) {
        super(context, items, LayoutIds.item_emoticon);
    }

    @Override
    public Integer processItem(final Integer integer) {
        return integer;
    }

    @Override
    public void bindPayload(final BaseViewHolder holder, final Bundle payload) {
    }


    @Override
    public void bindItem(final BaseViewHolder holder, final Integer item, final int position) {
        // Zero-valued padding items are bound too, as the string for code point 0.
        holder.setText(ViewIds.emoticon_text, EmojiUtil.fromCodePoint(item));
    }

}
