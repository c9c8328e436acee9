/*
 * Gathers the styleable array and two attribute indexes for reading the window's XML attributes
 * with obtainStyledAttributes; each index is a position within attributes.
 */
package com.torrorio.joya.video.view;

import com.obrera.live.joya.R;

/** Holds resource ids of the draggable small video window. */
public final class DragLayoutStyleable {
    public static final int[] attributes = R.styleable.JoyaDragSmallFrameLayout;
    public static final int snapToEdgeIndex = R.styleable.JoyaDragSmallFrameLayout_drag_auto_snap;
    public static final int draggableIndex = R.styleable.JoyaDragSmallFrameLayout_drag_draggable;
}
