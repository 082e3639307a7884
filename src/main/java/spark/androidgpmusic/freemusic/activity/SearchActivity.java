/*
 * Hosts a SearchFragment2 built from the search_key extra and gives it the first chance to handle
 * back presses. The fragment is added only when the container is empty, so after re-creation the
 * restored fragment is reused.
 */
package spark.androidgpmusic.freemusic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.fragment.SearchFragment2;

public class SearchActivity extends BaseActivity {
    private SearchFragment2 mSearch;

    public static void actionStart(Context context, String key) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        String searchkey = getIntent().getStringExtra("search_key");
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager restores the existing fragment, and
        // creating one only when none is found avoids stacking duplicates.
        if (fragment == null) {
            fragment = mSearch = SearchFragment2.newInstance(searchkey);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
        mSearch = (SearchFragment2) fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearch = null;
    }

    /**
     * If the fragment returns false, is already gone after onDestroy, or throws, the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        try {
                if (mSearch == null || !mSearch.onBackPressed()) {
                    super.onBackPressed();
                }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

}
