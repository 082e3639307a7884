/*
 * A generic paged search list. Subclasses supply the search type, the row layout and the
 * conversion from a SearchListModule to rows, and they handle row taps. loadPage calls the
 * YService search endpoint with the query, the type and the current page token on an io thread,
 * advances the token there, and appends the converted rows on the main thread. A scroll listener
 * asks for the next page when the LoadingHolder footer is the last visible row and no load is in
 * flight. Once the token marks the end, the footer shows NO_RESULT instead.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.adapter.LoadState;
import spark.androidgpmusic.freemusic.adapter.LoadingAdapter;
import spark.androidgpmusic.freemusic.adapter.holder.LoadingHolder;
import spark.androidgpmusic.freemusic.adapter.listener.ItemListener;
import spark.androidgpmusic.freemusic.module.SearchListModule;
import spark.androidgpmusic.freemusic.retrofit.YConfig;
import spark.androidgpmusic.freemusic.retrofit.YService;
import spark.androidgpmusic.freemusic.retrofit.YUtils;

/**
 * A tab of SearchResult: the results of one search type for the query, a page at a time as the
 * footer scrolls into view. The tab handles the taps on its rows.
 */
public abstract class SearchPage<T> extends Fragment implements ItemListener<T> {

    private ProgressBar mProgressBar;
    private RecyclerView mRvContent;
    private LoadingAdapter<T> mLoadingAdapter;
    private YService mYService;
    /**
     * Visible to subclasses so they can queue every loaded result; it grows by one page with each
     * successful load.
     */
    List<T> mDataList = new ArrayList<>();
    private String mQuery;
    /** Empty for the first page, then the next token, or YConfig.NO_MORE_PAGE after the last. */
    private String mCurrentPageToken = "";
    /**
     * onScrolled fires on every scroll event, so this flag keeps requests to one at a time;
     * success and failure both clear it.
     */
    private boolean isLoading;

    /**
     * Generic, so each subclass's newInstance returns its own type.
     */
    static <F extends SearchPage<?>> F withQuery(F fragment, String query) {
        Bundle args = new Bundle();
        args.putString("ARG_QUERY", query);
        fragment.setArguments(args);
        return fragment;
    }

    /** The search type asked for, e.g. "video". */
    abstract String getSearchType();

    abstract int getItemLayoutId();

    abstract List<T> convert(SearchListModule module);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQuery = getArguments().getString("ARG_QUERY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searc_result, container, false);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mRvContent = view.findViewById(R.id.rv_content);
        // A Retrofit service is built for each view, aimed at the YUtils base URL, with Gson
        // parsing and RxJava2 call adapters.
        mYService = new Retrofit.Builder().baseUrl(YUtils.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(YService.class);
        mLoadingAdapter = new LoadingAdapter<>(getContext(), mRvContent, this);
        mLoadingAdapter.setItemLayoutId(getItemLayoutId());
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mLoadingAdapter);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because a LinearLayoutManager is set on this list a few lines
                // below.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (recyclerView.findViewHolderForAdapterPosition(lastVisibleItem) instanceof LoadingHolder && !isLoading) {
                    if (!YConfig.NO_MORE_PAGE.equals(mCurrentPageToken)) {
                        loadPage();
                    } else {
                        // After the last page, reaching the footer only switches it to the
                        // no-result state and makes no request.
                        mLoadingAdapter.setLoadingSate(LoadState.NO_RESULT);
                    }
                }
            }
        });
        // A new view gets a new adapter, so the results are fetched again from the first page.
        mDataList.clear();
        mCurrentPageToken = "";
        loadPage();
        return view;
    }

    @Override
    public void onLoadingClick(LoadState loadState) {
        // Only the FAILED footer retries; taps in any other state are ignored.
        if (loadState == LoadState.FAILED) loadPage();
    }

    private void loadPage() {
        isLoading = true;
        mLoadingAdapter.setLoadingSate(LoadState.LOADING);
        // The token is read when the call is built, so each request carries the one left by the
        // previous page, starting from the empty first-page value.
        mYService.listSearch("search", YConfig.getSearchOptionMap(mQuery, getSearchType(), mCurrentPageToken))
                .subscribeOn(Schedulers.io())
                .map(module -> {
                    // Set on the io thread before the rows reach the main thread; a null next
                    // token becomes NO_MORE_PAGE, so a one-page result is marked finished after
                    // its first load.
                    mCurrentPageToken = module.getNextPageToken() == null ? YConfig.NO_MORE_PAGE : module.getNextPageToken();
                    return convert(module);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // New rows are appended, and the whole accumulated list is handed to the
                    // adapter again.
                    mDataList.addAll(items);
                    isLoading = false;
                    mLoadingAdapter.setDataList(mDataList);
                    mProgressBar.setVisibility(View.GONE);
                }, throwable -> {
                    isLoading = false;
                    // If the request itself failed, the map step never ran, so the token is
                    // unchanged and a retry from the footer asks for the same page.
                    mLoadingAdapter.setLoadingSate(LoadState.FAILED);
                    mProgressBar.setVisibility(View.GONE);
                });
    }
}
