/*
 * Drives search from a single EditText. Every text change calls showRecords. Empty text shows the
 * stored history, and any other text fires an OkHttp suggestion request whose reply is applied on
 * the UI thread only if the box still holds the same text. search saves the query to history, logs
 * it, hides the list and puts a new SearchResult in result_container. onBackPressed undoes the
 * last two of those steps. RecordAdapter serves both lists, and its isHistory flag decides whether
 * a row can be deleted.
 */
package spark.androidgpmusic.freemusic.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.database.local.DBHelper;
import spark.androidgpmusic.freemusic.database.local.bean.SearchRecord;
import spark.androidgpmusic.freemusic.sp.SuperSp;
import spark.androidgpmusic.freemusic.util.FirebaseUtil;
import spark.androidgpmusic.freemusic.util.SearchUtil;

/**
 * Search box over a list: the search history while the box is empty (a tap searches again, the
 * cross removes it), suggestions while typing. A search shows SearchResult over the list; back
 * closes it first.
 */
public class SearchFragment2 extends Fragment {

    private EditText mEtSearch;
    private RecyclerView mRvRecords;
    /**
     * Optional starting query from newInstance; when it is not empty, the view opens with it typed
     * in and already searched.
     */
    private String mKey;

    public static SearchFragment2 newInstance(String key) {
        SearchFragment2 fragment = new SearchFragment2();
        Bundle args = new Bundle();
        args.putString("search_key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKey = getArguments().getString("search_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search2, container, false);
        mEtSearch = view.findViewById(R.id.et_search);
        mRvRecords = view.findViewById(R.id.rv_records);
        mRvRecords.setLayoutManager(new LinearLayoutManager(getContext()));
        // The history shows straight away, before the text watcher is attached.
        showRecords("");
        // Every editor action searches, whatever actionId is, and returning true consumes it;
        // search itself ignores blank text.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            search(mEtSearch.getText().toString());
            return true;
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every keystroke, so each change can start its own suggestion
                // request; clearing the box brings the history back.
                showRecords(s.toString());
            }
        });
        if (!TextUtils.isEmpty(mKey)) {
            // The watcher is already attached, so this setText also starts a suggestion request
            // for mKey alongside the search.
            mEtSearch.setText(mKey);
            search(mKey);
        }
        return view;
    }

    /**
     * True when results were showing and are now closed.
     */
    public boolean onBackPressed() {
        // Results exist only in this child container, so finding none means the back press belongs
        // to the caller.
        Fragment result = getChildFragmentManager().findFragmentById(R.id.result_container);
        if (result == null) {
            return false;
        }
        // Removing the result fragment leaves the list hidden, so it is made visible again here
        // with whatever adapter it last had.
        getChildFragmentManager().beginTransaction().remove(result).commit();
        mRvRecords.setVisibility(View.VISIBLE);
        return true;
    }

    private void search(String query) {
        // Blank input such as "  " stops here, so nothing is saved or shown; otherwise the
        // untrimmed text is what gets saved and searched.
        if (TextUtils.isEmpty(query.trim())) return;
        DBHelper.saveSearchRecord(query);
        FirebaseUtil.addSearchEvent(query);
        mRvRecords.setVisibility(View.GONE);
        // replace keeps one SearchResult in the container, so repeated searches don't pile up.
        getChildFragmentManager().beginTransaction().replace(R.id.result_container, SearchResult.newInstance(query)).commit();
    }

    /**
     * The history, newest first, for an empty box; otherwise the suggestions of the server that
     * SuperSp names (without one there is no suggestion host, and the list stays as it is).
     */
    private void showRecords(String text) {
        if (text.isEmpty()) {
            List<String> records = new ArrayList<>();
            // The records are reversed after reading, so the last one the query returns is shown
            // first; records a, b, c are listed as c, b, a.
            for (SearchRecord record : DBHelper.getAllSearchRecords()) {
                records.add(record.getRecord());
            }
            Collections.reverse(records);
            mRvRecords.setAdapter(new RecordAdapter(records, true));
            return;
        }
        String server = SuperSp.getServerAddress();
        if (server == null) return;
        // The typed text is URL-encoded into q, so for example "a b" is sent as q=a%20b.
        Request request = new Request.Builder().url(server + "complete/search?q=" + Uri.encode(text)).build();
        // A new client is made for each request; a failure is ignored and the current list stays.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on OkHttp's background thread, so the adapter change is posted to the
                // view's thread.
                List<String> suggestions = SearchUtil.getSearchResultList(response.body().string());
                mRvRecords.post(() -> {
                    // A reply for text that has since changed is dropped.
                    if (text.equals(mEtSearch.getText().toString())) {
                        mRvRecords.setAdapter(new RecordAdapter(suggestions, false));
                    }
                });
            }
        });
    }

    /**
     * One adapter for both history and suggestions; tapping a row copies its text into the box and
     * searches it.
     */
    class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> mRecords;
        private boolean isHistory;

        RecordAdapter(List<String> records, boolean isHistory) {
            mRecords = records;
            this.isHistory = isHistory;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.search_record_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String record = mRecords.get(position);
            TextView text = holder.itemView.findViewById(R.id.tv_record);
            text.setText(record);
            text.setOnClickListener(v -> {
                // setText also passes through the text watcher, which refreshes the list before
                // search hides it.
                mEtSearch.setText(record);
                search(record);
            });
            View delete = holder.itemView.findViewById(R.id.record_delete);
            // Only history rows show the delete cross; suggestion rows hide it.
            delete.setVisibility(isHistory ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(v -> {
                DBHelper.deleteSearchRecord(record);
                // The history is always reloaded here, even if the box is not empty at that
                // moment.
                showRecords("");
            });
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }
}
