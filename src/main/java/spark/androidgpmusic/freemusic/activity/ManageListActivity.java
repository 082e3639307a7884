/*
 * Lists the folders returned by DBHelper.getFoldersToManage() as checkable rows and keeps the
 * chosen ones in mSelected. loadFolders is the one step that reads the database and resets the
 * screen. onCreate calls it once, and delete calls it again after removing folders, so the list,
 * the selection and the empty-state view stay in step. Select all and row taps change only
 * mSelected and the row checks.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.Folder;

/**
 * The folders the user may delete (all but Favorites and History). Rows are selected by a tap;
 * select all marks every row, delete removes the marked folders with their tracks.
 */
public class ManageListActivity extends BaseActivity {
    @BindView(R.id.rv_playlist)
    RecyclerView mRvPlaylist;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.ll_delete)
    LinearLayout mLlDelete;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_nothing)
    LinearLayout mLlNothing;

    List<Folder> mFolders;
    /**
     * Folder does not override equals or hashCode, so membership is by instance. Select all adds
     * the very objects held in mFolders, which is why the selection is cleared whenever mFolders
     * is reloaded.
     */
    Set<Folder> mSelected = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.g1);
        mToolbar.setTitle(R.string.manage_playlists);
        setSupportActionBar(mToolbar);
        mRvPlaylist.setLayoutManager(new LinearLayoutManager(this));
        loadFolders();
    }

    void loadFolders() {
        mFolders = DBHelper.getFoldersToManage();
        // Instances from the previous load would never match the freshly loaded ones, and some may
        // name folders already deleted.
        mSelected.clear();
        mRvPlaylist.setAdapter(new ManageAdapter());
        // An empty list shows the placeholder in place of the list.
        mLlNothing.setVisibility(mFolders.isEmpty() ? View.VISIBLE : View.GONE);
        mRvPlaylist.setVisibility(mFolders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * With nothing selected no folder is deleted, but the list is still reloaded.
     */
    void onMLlDeleteClicked() {
        for (Folder folder : mSelected) {
            DBHelper.deleteFolder(folder);
        }
        loadFolders();
    }

    void onMLlSelectAllClicked() {
        mSelected.addAll(mFolders);
        // Every row must be rebound because onBindViewHolder sets each check from mSelected.
        mRvPlaylist.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class ManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ManageListActivity.this)
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Folder folder = mFolders.get(position);
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(folder.getFolder_name());
            // Rows are recycled, so the check is reset from mSelected on each bind rather than
            // kept from a previous folder.
            row.setChecked(mSelected.contains(folder));
            row.setOnClickListener(v -> {
                // Toggles membership: remove returns false for an unselected folder, which is then
                // added. The first tap checks the row and the second unchecks it.
                if (!mSelected.remove(folder)) {
                    mSelected.add(folder);
                }
                row.setChecked(mSelected.contains(folder));
            });
        }

        @Override
        public int getItemCount() {
            return mFolders.size();
        }
    }
}
