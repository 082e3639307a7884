/*
 * Loads a channel's playlists page by page through a Retrofit service with RxJava, appends each
 * page to one list and shows that list in a RecyclerView through a LoadingAdapter. onCreateView
 * resets the paging state, builds the service and requests the first page. Each response stores
 * the next page token, adds its playlists and refreshes the list. When the scroll listener sees
 * the loading row on screen and no request is pending, it asks for the page named by the stored
 * token, or marks the list finished once that token is the no-more-pages marker.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.activity.TopListActivity;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.LoadingAdapter;
import spark.androidgpmusic.freemusic.adapter.holder.LoadingHolder;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.home.HomePlaylist;
import spark.androidgpmusic.freemusic.module.ChannelPlaylistModule;
import spark.androidgpmusic.freemusic.retrofit.YConfig;
import spark.androidgpmusic.freemusic.retrofit.YService;
import spark.androidgpmusic.freemusic.retrofit.YUtils;

public class SearchResultForChannel extends Fragment {

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    LoadingAdapter<HomePlaylist> mLoadingAdapter;

    Retrofit retrofit;
    YService mYService;

    private List<HomePlaylist> mDataList = new ArrayList<>();
    String mChannelId;
    /**
     * Empty means the first page. After each response it holds the next token or
     * YConfig.NO_MORE_PAGE.
     */
    private String mCurrentPageToken = "";
    /**
     * True from the start of a request until its data arrives, so scrolling past the loading row
     * cannot start a second request for the same page.
     */
    private boolean isLoading;
    /**
     * Only the latest subscription is kept, and it is the one onDestroyView disposes.
     */
    private Disposable mDisposable;

    public SearchResultForChannel() {
        // Required empty public constructor
    }

    public static SearchResultForChannel newInstance(String channelId) {
        SearchResultForChannel fragment = new SearchResultForChannel();
        Bundle args = new Bundle();
        args.putString("ARG_CHANNEL_ID", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelId = getArguments().getString("ARG_CHANNEL_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        ButterKnife.bind(this, view);

        // mDataList, the page token and the adapter live as long as the fragment, not its view, so
        // they are reset each time the view is built.
        mDataList.clear();
        mCurrentPageToken = "";
        mLoadingAdapter = null;

        // The Gson converter parses responses into ChannelPlaylistModule, and the RxJava2 call
        // adapter lets listChannelPlaylist return an Observable. The service is rebuilt each time
        // the view is built.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(YUtils.getBaseUrl());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        mYService = retrofit.create(YService.class);
        loadAllResult(mChannelId);

        return view;
    }

    /**
     * Continues from mCurrentPageToken rather than restarting, so each call fetches the next page.
     * After the reset in onCreateView the token is empty and the first page is fetched.
     */
    public void loadAllResult(String channelId) {
        this.mChannelId = channelId;
        // Set before the request so the scroll listener sees a pending load at once.
        isLoading = true;
        reqPlaylistByChannel(channelId, mCurrentPageToken);
    }

    void reqPlaylistByChannel(String channelId, String pageToken) {
        Observable<ChannelPlaylistModule> channelPlaylists = mYService.listChannelPlaylist("playlists",
                YConfig.getChannelPlaylistOptionMap(channelId, pageToken));
        // The network call and the mapping run on an io thread, and results arrive on the main
        // thread so onNext can touch the views.
        channelPlaylists
                .subscribeOn(Schedulers.io())
                .map(new Function<ChannelPlaylistModule, List<HomePlaylist>>() {
                    @Override
                    public List<HomePlaylist> apply(ChannelPlaylistModule channelPlaylistModule) throws Exception {
                        // Updated on the io thread before onNext runs, so by the time the list
                        // grows the token already names the next page. A null token marks the last
                        // page and becomes NO_MORE_PAGE, which stops further requests.
                        mCurrentPageToken = channelPlaylistModule.getNextPageToken();
                        if (mCurrentPageToken == null) {
                            mCurrentPageToken = YConfig.NO_MORE_PAGE;
                        }
                        return YUtils.convertToHomePlaylist(channelPlaylistModule);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<HomePlaylist>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(List<HomePlaylist> homePlaylists) {
                        // Pages are appended in arrival order, and clearing isLoading here lets
                        // the scroll listener request more.
                        mDataList.addAll(homePlaylists);
                        isLoading = false;
                        initRecyclerView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // isLoading is not cleared on this path, so the scroll listener makes no
                        // new request after a failure.
                        loadingErrorPrompt(e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("SearchPlaylist", "onComplete: ");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView requests the first page again, so the request for the old view is dropped.
        if (mDisposable != null) mDisposable.dispose();
    }

    private void initRecyclerView() {
        // The first page of each view creates the adapter and attaches the scroll listener once.
        // Later pages just hand the grown list back.
        if (mLoadingAdapter == null) {
            // Tapping a playlist opens it in TopListActivity; the other callbacks do nothing.
            mLoadingAdapter = new LoadingAdapter<>(getContext(), mRvContent, new ItemListener<HomePlaylist>() {
                @Override
                public void onItemClick(HomePlaylist item) {
                    TopListActivity.actionStart(getContext(), item);
                }

                @Override
                public void onMoreItemClick(HomePlaylist item) {

                }

                @Override
                public void onFavoriteClick(boolean addFavoriteSuccess, HomePlaylist item) {

                }

                @Override
                public void onLoadingClick(LoadState loadingState) {

                }
            });

            mLoadingAdapter.setItemLayoutId(R.layout.playlist_item_playlist);
            // The adapter is given mDataList itself, the same list that later pages are appended
            // to.
            mLoadingAdapter.setDataList(mDataList);
            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.VERTICAL);
            if (mRvContent != null) {
                mRvContent.setAdapter(mLoadingAdapter);
                mRvContent.setLayoutManager(manager);
                mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // The cast holds because this listener is only added together with the
                        // LinearLayoutManager set just above.
                        final int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        // A LoadingHolder at the last visible position means the loading row is on
                        // screen. With a stored token the next page is requested, and once the
                        // token is NO_MORE_PAGE the row is set to NO_RESULT instead. This check
                        // runs on every scroll event, which is why isLoading guards it.
                        if (mRvContent.findViewHolderForAdapterPosition(lastVisibleItem) instanceof LoadingHolder) {
                            if (!isLoading) {
                                if (!YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
                                    loadAllResult(mChannelId);
                                } else {
                                    mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                                }
                            }
                        }
                    }
                });
            }

        } else {
            if (mLoadingAdapter != null) {
                mLoadingAdapter.setDataList(mDataList);
            }
        }
        // The progress bar is hidden after any successful page, including the first.
        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
    }

    private void loadingErrorPrompt(final Throwable throwable) {
        // With no activity, for example after the fragment is detached, the failure is not shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception raised while showing the prompt is printed rather than
                    // propagated.
                    try {
                        Snackbar.make(mRvContent, R.string.network_failed, Snackbar.LENGTH_SHORT).show();
                        // The loading row is put in the FAILED state, and the progress bar is
                        // hidden as it is after a successful page.
                        if (mLoadingAdapter != null) mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                        if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
