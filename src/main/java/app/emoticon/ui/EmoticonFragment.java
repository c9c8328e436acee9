/*
 * Fragment that shows a seven-column grid of emoji from the Emoticons block and reports taps to
 * its host activity. newInstance stores a type in the arguments, onCreate reads it back, onAttach
 * takes the host as the listener, and onCreateView builds the grid once and returns that same view
 * afterwards. A tap looks up the code point at the tapped position and passes the type and emoji
 * string to the listener.
 */
package app.emoticon.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.base.BaseListAdapter;
import app.chat.base.BaseViewHolder;
import app.chat.helper.EmojiUtil;

import app.LayoutIds;
import app.ViewIds;

import java.util.List;

public class EmoticonFragment extends Fragment {
    /**
     * Bundle key for the type; newInstance and onCreate must use the same key.
     */
    private static final String ARG_EMOTICON_TYPE = "emoticonType";

    public View rootView;

    public OnEmoticonSelectedListener listener;

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    public int emoticonType;

    public List<Integer> items;

    public EmoticonFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EmoticonFragment.
     */
    public static EmoticonFragment newInstance(int type) {
        EmoticonFragment fragment = new EmoticonFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_EMOTICON_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setupGrid(RecyclerView recyclerView) {
        // getEmojiCodePoints builds a new list on each call, so the padding added below changes
        // only this fragment's list.
        items = EmojiUtil.getEmojiCodePoints();

        // Empty (zero) cells padding the grid; clicks on them are ignored.
        for (int i = 0; i < 20; i++) {
            items.add(0);
        }

        BaseListAdapter<Integer> adapter = new EmoticonAdapter(getContext(), items);
        adapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Positions index the same list the adapter holds: 80 emoji followed by 20 zeros,
                // 100 items in all.
                int codePoint = items.get(position);

                if (codePoint == 0) {
                    return;
                }

                // listener is the host set in onAttach; onDetach sets it back to null.
                listener.onEmoticonSelected(emoticonType, EmojiUtil.fromCodePoint(codePoint));
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EmoticonFragment.OnEmoticonSelectedListener) {
            listener = (EmoticonFragment.OnEmoticonSelectedListener) context;
        } else {
            // A host without OnEmoticonSelectedListener fails at attach time rather than at the
            // first tap.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            emoticonType = getArguments().getInt(ARG_EMOTICON_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_emoticon, container, false);
            RecyclerView recyclerView = rootView.findViewById(ViewIds.emoticon_list);
            // With 100 items, seven columns give 14 full rows and a last row of 2 cells.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            setupGrid(recyclerView);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referencing the host once detached.
        listener = null;
    }

    public interface OnEmoticonSelectedListener {

        void onEmoticonSelected(int emoticonType, String emoticon);
    }
}
