package spark.androidgpmusic.freemusic.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid spacing of GridSpacingItemDecoration for a list that ends in a full-width loading
 * row: that row gets no offsets.
 */
public class LoadingGrid extends GridSpacingItemDecoration {
    private final int spanCount;

    public LoadingGrid(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setOffsets(outRect, parent.getChildAdapterPosition(view), lp.getSpanIndex());
    }
}
