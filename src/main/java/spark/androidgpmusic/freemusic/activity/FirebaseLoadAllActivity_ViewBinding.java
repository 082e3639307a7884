/*
 * Fills FirebaseLoadAllActivity's seven view fields from views found by id and routes retry button
 * clicks to onViewClicked; unbind reverses both.
 */
package spark.androidgpmusic.freemusic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import spark.androidgpmusic.freemusic.R;

public class FirebaseLoadAllActivity_ViewBinding implements Unbinder {
    private FirebaseLoadAllActivity target;

    /**
     * Keeps the retry button so that unbind can remove its listener, which holds a reference to
     * the activity.
     */
    private View view7f09004f;

    public FirebaseLoadAllActivity_ViewBinding(final FirebaseLoadAllActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNetworkError = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'mNetworkError'", ImageView.class);
        target.mTextError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'mTextError'", TextView.class);
        // Looked up as a plain view first because it serves both the mBtnRetry field and the click
        // handler; castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'onViewClicked'");
        target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
        view7f09004f = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has
        // re-enabled it after the previous one, so a fast double tap is less likely to start two
        // loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mNetworkErrorLl = Utils.findRequiredViewAsType(source, R.id.network_error_ll, "field 'mNetworkErrorLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice.
        FirebaseLoadAllActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mNetworkError = null;
        target.mTextError = null;
        target.mBtnRetry = null;
        target.mNetworkErrorLl = null;

        // Removing the listener drops its reference to the activity before the stored view is
        // released.
        view7f09004f.setOnClickListener(null);
        view7f09004f = null;
    }
}
