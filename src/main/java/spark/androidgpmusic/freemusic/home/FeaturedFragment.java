/*
 * Shows the featured home feed, a JSON document in Firebase Storage that Gson parses into a
 * DiscoverModule. loadData picks the source: a cached copy in SuperSp when one exists and is under
 * seven days old, otherwise a download. A successful download is stored back in the cache together
 * with the current time. Both paths end in initView, which binds the model to FeaturedAdapter and
 * routes its clicks to other activities, sometimes followed by an interstitial ad. fetchData does
 * nothing here; loading starts from onCreateView.
 */
package spark.androidgpmusic.freemusic.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.FirebaseLoadAllActivity;
import spark.androidgpmusic.freemusic.activity.TopListActivity;
import spark.androidgpmusic.freemusic.adapter.FeaturedAdapter;
import spark.androidgpmusic.freemusic.admediation.AdmobInterstitialSingleton;
import spark.androidgpmusic.freemusic.fragment.BaseFragment;
import spark.androidgpmusic.freemusic.module.DiscoverModule;
import spark.androidgpmusic.freemusic.module.PlaylistBean;
import spark.androidgpmusic.freemusic.admediation.AdUtil;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class FeaturedFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    Unbinder unbinder;
    /**
     * Reference to the feed file, set again on each server load.
     */
    private StorageReference mJsonRef;
    /**
     * The parsed feed; either load path writes it and initView reads it.
     */
    private DiscoverModule mDiscoverModule;
    private FirebaseStorage storage;

    @Override
    public void fetchData() {
    }

    public static FeaturedFragment newInstance() {
        return new FeaturedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadData();
        return view;
    }

    private void loadData() {
        // Create a storage reference from our app
        storage = FirebaseStorage.getInstance();


        // With no cached string, the server is the only source.
        if (SuperSp.getFireStorageCache(getContext()) == null) {
            loadFromServer();
        } else {
            long now = System.currentTimeMillis();
            long cacheTime = SuperSp.getFireStorageCacheTime(getContext());
            // Age of the cache in milliseconds. A cache time in the future gives a negative span,
            // which counts as fresh.
            long span = now - cacheTime;
            // The limit is 7*24*60*60*1000 = 604,800,000 ms. That product fits in an int, so it
            // does not overflow before being compared with the long span.
            if (span >= 7 * 24 * 60 * 60 * 1000) { // cache older than 7 days: reload from server
                loadFromServer();
            } else {
                loadFromCache();
            }
        }

    }

    private void loadFromServer() {
        // Passing Long.MAX_VALUE as the size limit lets getBytes accept a file of any size, and
        // the whole file is held in memory.
        mJsonRef = storage.getReference().child("music/home/discover.json");
        mJsonRef.getBytes(Long.MAX_VALUE).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                String jsonString = null;
                try {
                    // The same decoded string goes to Gson and, once it parsed, to the cache.
                    jsonString = new String(bytes, "UTF-8");
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    mDiscoverModule = gson.fromJson(jsonString,
                            new TypeToken<DiscoverModule>() {
                            }.getType());

                    //update cache
                    SuperSp.setFireStorageCacheTime(getContext(), System.currentTimeMillis());
                    SuperSp.setFireStorageCache(getContext(), jsonString);
                    // The download can finish after the fragment has left its activity. The cache
                    // is still updated, but initView runs only while the fragment is added.
                    if (isAdded()) {
                        initView();
                    }
                } catch (Exception e) {
                    // A failure to decode, parse or store hides the spinner and leaves the feed
                    // empty. The cache is written only after fromJson succeeds, because the two
                    // SuperSp calls follow it.
                    e.printStackTrace();
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The view may be gone when the failure comes late.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Parses the cached string with the same Gson setup as a download, then binds it only if the
     * fragment is added.
     */
    private void loadFromCache() {
        String jsonString = SuperSp.getFireStorageCache(getContext());
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        mDiscoverModule = gson.fromJson(jsonString,
                new TypeToken<DiscoverModule>() {
                }.getType());
        if (isAdded()) {
            initView();
        }
    }

    /**
     * Each caller checks isAdded before calling this. It uses mProgressBar and mRvContent
     * directly.
     */
    private void initView() {
        mProgressBar.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        featuredAdapter = new FeaturedAdapter(getContext(), mDiscoverModule, new IHomeListener() {
            @Override
            public void onViewAllClick(String title) {
                // Only "Top World" and "Genres" open a screen: FirebaseLoadAllActivity, with the
                // title passed as type_name. Any other title opens nothing.
                if (title.equals("Top World")) {//Top World
                    Intent intent = new Intent(getContext(), FirebaseLoadAllActivity.class);
                    intent.putExtra("type_name", "Top World");
                    startActivity(intent);
                } else if (title.equals("Mood")) {

                } else if (title.equals("Top Charts")) {

                } else if (title.equals("Genres")) {
                    Intent intent = new Intent(getContext(), FirebaseLoadAllActivity.class);
                    intent.putExtra("type_name", "Genres");
                    startActivity(intent);
                }

                // Runs after the title checks whatever title was clicked; AdUtil.randomBoolean(40)
                // decides whether an interstitial is shown.
                if (AdUtil.randomBoolean(40)) {
                    AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                }
            }

            @Override
            public void onPlaylistItemClick(PlaylistBean playlistBean) {
                if ("genres".equals(playlistBean.getType())) {
                    TopListActivity.actionStart(getContext(), playlistBean);
                } else {
                    TopListActivity.actionStart(getContext(), playlistBean);
                }
                if (AdUtil.randomBoolean(40)) {
                    AdmobInterstitialSingleton.getInstance(getActivity()).showInterstitial();
                }
            }
        });
        // The adapter is set before the layout manager; RecyclerView lays out rows only once both
        // are present.
        mRvContent.setAdapter(featuredAdapter);
        mRvContent.setLayoutManager(layoutManager);
    }

    /**
     * Holds the adapter that initView builds.
     */
    FeaturedAdapter featuredAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the late Storage callbacks check
        // mProgressBar for null.
        unbinder.unbind();
    }
}
