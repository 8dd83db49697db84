/*
 * Stand-in for AutoGridView (com.liyi.grid, albert-lii), which no registry serves: a nine-grid of
 * the adapter's cells, like photo posts: one cell is shown large, four as 2 x 2, others three to a
 * row, square cells, at most setRow(...) rows; a tap reports the cell's position.
 */
package com.liyi.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class AutoGridView extends ViewGroup {

    private static final int COLUMNS = 3;

    private int row = 3;
    private final int spacing;
    private BaseAdapter adapter;
    private OnItemClickListener listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public AutoGridView(Context context) {
        this(context, null);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /** The most rows shown. */
    public void setRow(int row) {
        this.row = row;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), row * COLUMNS);
        for (int i = 0; i < count; i++) {
            final int position = i;
            View cell = adapter.getView(i, null, this);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, v);
                    }
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : COLUMNS;
    }

    private int cellSize(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (getChildCount() == 1) {
            return available * 2 / 3;
        }
        return (available - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, resolveSize(getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
            return;
        }
        int size = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (count + columns() - 1) / columns();
        int height = rows * size + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int size = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < count; i++) {
            int left = getPaddingLeft() + (i % columns) * (size + spacing);
            int top = getPaddingTop() + (i / columns) * (size + spacing);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(int position, View view);
    }
}
