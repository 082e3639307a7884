/*
 * Shows a two-column grid of playlists. The first page comes in the launching Intent and further
 * pages are read from Firestore as the user scrolls. The row after the last playlist is the
 * adapter's loading row and spans both columns. When that row is visible and no load is running,
 * loadData requests the next ten documents ordered by rank, after the last rank held. The flags
 * isLoading and hasResult, shared between the scroll listener and the query callback, prevent
 * overlapping or needless loads.
 */
package spark.androidgpmusic.freemusic.home;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.BaseActivity;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.LoadingAdapter;
import spark.androidgpmusic.freemusic.adapter.holder.LoadingHolder;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.view.LoadingGrid;

public class LoadAllActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Replaced in onCreate by the list from the Intent and then appended to by each page. The
     * adapter and the span lookup both read this same list.
     */
    private ArrayList<HomePlaylist> mDataList = new ArrayList<>();
    String mTitle;
    LoadingAdapter<HomePlaylist> mLoadingAdapter;
    /**
     * Intent extra keys: this one for the first page of playlists, the next for the toolbar title.
     */
    private static String PARAM_PLAYLIST_LIST = "PLAY_LIST";
    private static String PARAM_TITLE = "BAR_TITLE";
    /**
     * isLoading blocks a second request while one is running; hasResult turns false once a short
     * page shows there is no more data.
     */
    boolean isLoading = false, hasResult = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_all_playlist);
        ButterKnife.bind(this);
        mDataList = getIntent().getParcelableArrayListExtra(PARAM_PLAYLIST_LIST);
        mTitle = getIntent().getStringExtra(PARAM_TITLE);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(mTitle);

        int layoutRes;
        // Titles containing "Activities" use a different item layout; all other titles share the
        // standard grid item.
        if (mTitle.contains("Activities")) {
            layoutRes = R.layout.home_grid_new_item;
        } else {
            layoutRes = R.layout.home_grid_item;
        }
        (mLoadingAdapter = new LoadingAdapter<>(this, mRecyclerView, new ItemListener<HomePlaylist>() {
            @Override
            public void onItemClick(HomePlaylist item) {


            }

            @Override
            public void onMoreItemClick(HomePlaylist item) {

            }

            @Override
            public void onFavoriteClick(boolean favorited, HomePlaylist item) {

            }

            @Override
            public void onLoadingClick(LoadState loadingSate) {

            }
        })).setItemLayoutId(layoutRes);
        mLoadingAdapter.setDataList(mDataList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position just past the data is the loading row, which spans both columns,
                // while each playlist takes one. With 6 playlists, position 6 gets span 2 and
                // positions 0 to 5 get span 1.
                if (position == mDataList.size()) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setAdapter(mLoadingAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LoadingGrid(2,
                getResources().getDimensionPixelOffset(R.dimen.home_item_margin), true));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                int lastVisibleItemPosition = ((LinearLayoutManager)
                        recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                RecyclerView.ViewHolder lastViewHolder = mRecyclerView.findViewHolderForAdapterPosition(lastVisibleItemPosition);
                // Only a visible loading row with no load running triggers anything. When
                // hasResult is false, the row is switched to the no-result state instead, and the
                // state check avoids setting it again on every scroll event.
                if (lastViewHolder instanceof LoadingHolder && !isLoading) {
                    if (hasResult) {
                        loadData();
                    } else {
                        if(mLoadingAdapter.getLoadingSate()!= LoadState.NO_RESULT) {
                            mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                        }
                    }
                }
            }
        });
    }

    private void loadData() {   
        isLoading = true;
        FirebaseFirestore fireStore = FirebaseFirestore.getInstance();
        if (fireStore == null) {
            return;
        }
        // With no data held, the query starts after rank 1. Otherwise it starts after the rank of
        // the last item held, so pages continue in rank order.
        Integer startRank = 1;
        if (mDataList != null && mDataList.size() != 0) {
            startRank = mDataList.get(mDataList.size() - 1).getRank();
        }
        // Requests up to ten documents ordered by rank, starting after startRank, under the
        // document named by the toolbar title.
        fireStore.collection("null")
                .document(mTitle)
                .collection("null")
                .limit(10)//每页size
                .orderBy("rank")
                .startAfter(startRank)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // Fewer than ten documents marks this page as the last. A page of 7
                            // sets hasResult to false, yet all 7 are still appended below.
                            if(task.getResult().getDocuments().size()<10)
                            {
                                hasResult = false;
                                if(mLoadingAdapter.getLoadingSate()!= LoadState.NO_RESULT) {
                                    mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }
                            for (DocumentSnapshot document : task.getResult()) {
                                HomePlaylist playlist = document.toObject(HomePlaylist.class);
                                mDataList.add(playlist);
                            }
                            // The whole list is handed back; notifyDataSetChanged rebinds every
                            // row, the loading row included.
                            mLoadingAdapter.setDataList(mDataList);
                            mLoadingAdapter.notifyDataSetChanged();

                        } else {
                            Log.d("LoadAllActivity", "Error getting documents: " + task.getException());
                        }
                        // Cleared after both success and failure, so scrolling to the loading row
                        // again retries a failed page.
                        isLoading = false;
                    }
                });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes the activity and returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
