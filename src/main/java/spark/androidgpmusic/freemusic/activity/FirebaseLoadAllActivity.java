/*
 * Lists playlists read from Firestore for a category passed in the intent. onCreate sets the
 * toolbar title and the Storage root and calls loadData, which queries that category's collection.
 * On success the documents become PlaylistBeans in mPlaylistBeanList, and initRecyclerView builds
 * a grid sized for the category, whose adapter reads that list. Thumbnails load either from a URL
 * or through storageRef, and tapping an item opens TopListActivity. Failures and empty results
 * show an error block, whose retry button runs loadData again.
 */
package spark.androidgpmusic.freemusic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.util.CountryUtil;
import spark.androidgpmusic.freemusic.util.ImageUtil;
import spark.androidgpmusic.freemusic.view.GridSpacingItemDecoration;

public class FirebaseLoadAllActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.network_error)
    ImageView mNetworkError;

    @BindView(R.id.text_error)
    TextView mTextError;

    @BindView(R.id.btn_retry)
    Button mBtnRetry;

    @BindView(R.id.network_error_ll)
    LinearLayout mNetworkErrorLl;

    /**
     * storageRef is the bucket root; item holders resolve relative thumbnail names against it, so
     * it is set before loadData is first called.
     */
    private FirebaseStorage storage;
    private StorageReference storageRef;

    /**
     * Category chosen by the caller through the "type_name" extra. It picks the collection, column
     * count, item layout and title handling, and is read without a null check, so the extra must
     * be present.
     */
    String type_name;
    /**
     * Filled only by a successful load and read by the adapter by position.
     */
    private List<PlaylistBean> mPlaylistBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres);
        ButterKnife.bind(this);
        type_name = getIntent().getStringExtra("type_name");
        // Any value other than "Genres", including "Top World", gets the title "Top Charts".
        String title = type_name.equals("Genres") ? "Genres" : "Top Charts";
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationIcon(R.drawable.g1);
        getSupportActionBar().setTitle(title);

        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();

        loadData();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        CollectionReference playlistsRef = null;
        if (type_name.equals("Genres")) {
            playlistsRef = db.collection("music_db_201905").document("genres").collection("playlist_list");
        } else if (type_name.equals("Top World")) {
            playlistsRef = db.collection("music_db_201905").document("country_topvideo").collection("playlist_list");
        }
        // Any other type names no collection, and gets the error view as an empty one does.
        if (playlistsRef == null) {
            handleError();
            return;
        }
        // Firestore sorts by title before applying the limit, so this returns the first 100
        // documents in title order. Documents without a title field are left out of an orderBy
        // query.
        playlistsRef.limit(100).orderBy("title")
                .get()//send request to firestore
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {//on success, listen for task complete
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots.getDocuments().size() == 0) {
                            handleError();
                            return;
                        }
                        //get all docs from the collection, and loop over them
                        for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                            // Each document's fields are mapped onto PlaylistBean by name; the
                            // beans are appended in query order, which is the order the list
                            // shows.
                            PlaylistBean playlistBean = document.toObject(PlaylistBean.class);
                            mPlaylistBeanList.add(playlistBean);
                        }
                        // The progress bar is hidden only here and in handleError, so it stays up
                        // while the request is pending.
                        mProgressBar.setVisibility(View.GONE);
                        initRecyclerView();
                    }
                })//failure
                .addOnFailureListener(new OnFailureListener() {//do when the data retrieve fail
                    @Override
                    public void onFailure(Exception e) {
                        handleError();
                    }
                });

    }

    /**
     * Genres gets three columns and Top World two, each with global_item_margin spacing; any other
     * type falls back to a vertical list. GridLayoutManager extends LinearLayoutManager, which
     * lets one variable hold either.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager;
        if (type_name.equals("Genres")) {
            layoutManager = new GridLayoutManager(this, 3);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        } else if (type_name.equals("Top World")) {
            layoutManager = new GridLayoutManager(this, 2);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelOffset(R.dimen.global_item_margin), true));
        } else {
            layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        GenresItemAdapter genresItemAdapter = new GenresItemAdapter();
        mRecyclerView.setAdapter(genresItemAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Adapter over mPlaylistBeanList whose item layout depends on type_name. Each layout must
     * contain views with the ids root, iv_cover and tv_title, because the holder looks them up by
     * those ids.
     */
    private class GenresItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        //return view ViewHolder
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView;
            if (type_name.equals("Genres")) {
                itemView = LayoutInflater.from(FirebaseLoadAllActivity.this).
                        inflate(R.layout.home_grid_item, parent, false);
            } else if (type_name.equals("Top World")) {
                itemView = LayoutInflater.from(FirebaseLoadAllActivity.this).
                        inflate(R.layout.country_item_playlist, parent, false);
            } else {
                itemView = LayoutInflater.from(FirebaseLoadAllActivity.this).inflate(R.layout.artist_item_simple, parent, false);
            }
            return new GenresItemHolder(itemView);
        }

        /**
         * Bind data to corresponding ViewHolder
         *
         * @param holder   ViewHolder in creation
         * @param position position item in dataSource
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder creates only GenresItemHolder, so this check always passes.
            if (holder instanceof GenresItemHolder) {
                ((GenresItemHolder) holder).bindData(mPlaylistBeanList.get(position));
            }
        }

        /**
         * @return Available items in data source
         */
        @Override
        public int getItemCount() {
            return mPlaylistBeanList.size();
        }

        private class GenresItemHolder extends RecyclerView.ViewHolder {
            View root;
            ImageView cover;
            TextView titleView;
            /**
             * The bean currently bound. The click listener reads it at click time, so a recycled
             * holder opens the playlist it shows now, not the one it first showed.
             */
            PlaylistBean mPlaylistBean;

            /**
             * Constructor
             *
             * @param view View to be assigned to ViewHolder
             */
            public GenresItemHolder(View view) {
                super(view);

                root = view.findViewById(R.id.root);
                cover = view.findViewById(R.id.iv_cover);
                titleView = view.findViewById(R.id.tv_title);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopListActivity.actionStart(FirebaseLoadAllActivity.this, mPlaylistBean);
                        // On some clicks, as decided by AdUtil.randomBoolean(40), an
                        // interstitial is shown after TopListActivity is started.
                        if (AdUtil.randomBoolean(40)) {
                            AdmobInterstitialSingleton admobInterstitialSingleton = AdmobInterstitialSingleton.getInstance(FirebaseLoadAllActivity.this);
                            admobInterstitialSingleton.showInterstitial();
                        }
                    }
                });

            }


            /**
             * Bind context to ViewHolder
             *
             * @param playlistBean contextData
             */
            public void bindData(PlaylistBean playlistBean) {
                mPlaylistBean = playlistBean;
                String thumbnail = playlistBean.getThumbnail();
                // A thumbnail containing "http" anywhere is loaded as a URL. Anything else is
                // taken as a file name in Firebase Storage: every ".png" is replaced by ".webp",
                // and the name is appended to "music/image" with no separator, so "/pop.png"
                // becomes "music/image/pop.webp".
                if (thumbnail.contains("http")) {

                    ImageUtil.loadImage(getApplicationContext(), thumbnail, cover);

                } else {
                    String imgName = thumbnail.replace(".png", ".webp");
                    StorageReference spaceRef = storageRef.child("music/image" + imgName);
                    ImageUtil.loadImage(getApplicationContext(), spaceRef, cover);
                }

                String title = playlistBean.getTitle();
                // For Top World the title holds a country code, which is shown as a country name.
                // An empty or null lookup falls back to the raw title, and a final result of
                // exactly "GLOBAL" is shown as "Global".
                if (type_name.equals("Top World")) {
                    title = CountryUtil.getCountryNameByCode(title);
                    if (TextUtils.isEmpty(title)) {
                        title = playlistBean.getTitle();
                    }
                    if(title.equals("GLOBAL")){
                        title="Global";
                    }
                }
                titleView.setText(title);


            }
        }

    }

    /**
     * Also used for an empty result and for an unknown type, so the error block looks the same in
     * all three cases.
     */
    private void handleError() {
        mProgressBar.setVisibility(View.GONE);
        mNetworkErrorLl.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress bar and hides the error block again before loadData repeats the same
     * query.
     */
    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        mProgressBar.setVisibility(View.VISIBLE);
        mNetworkErrorLl.setVisibility(View.GONE);
        loadData();
    }
}
