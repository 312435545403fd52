// Stand-in for zhy's TagFlowLayout (library not served): a FlowLayout filled with one view per
// item of its TagAdapter. A tap on a tag goes to the OnTagClickListener; when that does not
// consume it (returns false, or no listener), the tag's selection is toggled and the
// OnSelectListener gets the selected positions.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final Set<Integer> selectedPositions = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the tags with the adapter's views; the selection starts empty.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        selectedPositions.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, position, adapter.getItem(position));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tagView, position);
                }
            });
            addView(tagView);
        }
    }

    private void onTagTapped(View tagView, int position) {
        // In this stub a true return skips the selection toggle; the library toggles the selection
        // before calling the listener, whatever it returns.
        if (onTagClickListener != null && onTagClickListener.onTagClick(tagView, position, this)) {
            return;
        }
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        tagView.setSelected(selectedPositions.contains(position));
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
