/*
 * Shows lyrics for a track, either read from a local subtitle-style text file or fetched over
 * HTTP. newInstance stores artist and title, and onCreate copies them into fields. The view opens
 * on a choice screen leading to a file picker or to a search form whose edits keep artist and
 * title current. The search runs on an OkHttp worker thread and posts results back through runUI.
 * isHome decides whether the back arrow closes the dialog or returns to the choice screen.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.sp.SuperSp;

public class LyricsDialog extends DialogFragment {
    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.text_lyrics) TextView textLyrics;
    @BindView(R.id.input_artist) EditText inputArtist;
    @BindView(R.id.input_title) EditText inputTitle;
    @BindView(R.id.search_group) LinearLayout searchGroup;
    @BindView(R.id.btn_search) ImageView btnSearch;
    @BindView(R.id.choose_local) LinearLayout chooseLocal;
    @BindView(R.id.search_online) LinearLayout searchOnline;
    @BindView(R.id.choose_root) LinearLayout chooseRoot;
    @BindView(R.id.back_arrow) ImageView backArrow;

    /**
     * Overwritten in onCreate from the arguments and later by each edit in the search form; both
     * feed the query built in startloadLyrics.
     */
    String artist = "";
    String title = "";
    /**
     * True only while the choice screen shows; the search form and any shown lyrics set it false.
     */
    boolean isHome = true;

    public LyricsDialog() {
    }

    public static LyricsDialog newInstance(String artist, String title) {
        LyricsDialog f = new LyricsDialog();

        Bundle args = new Bundle();
        args.putString("ARG_ARTIST", artist);
        args.putString("ARG_TITLE", title);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialog);
        // getString gives null for a missing key, and showSearchUI calls title.length(), so
        // newInstance needs a non-null title.
        artist = getArguments().getString("ARG_ARTIST");
        title = getArguments().getString("ARG_TITLE");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the window's current width and sets only the height; this runs on every resume, so
        // the height is reapplied each time.
        int width = getDialog().getWindow().getAttributes().width;
        int height = getResources().getDimensionPixelSize(R.dimen.dialog_height);
        getDialog().getWindow().setLayout(width, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lyrics_layout, container, false);

        // Views must be bound before initView, which uses them at once.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        chooseRoot.setVisibility(View.VISIBLE);
        searchGroup.setVisibility(View.GONE);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From the choice screen back closes the dialog; elsewhere it hides the lyrics,
                // spinner and form and shows the choice screen again.
                if (isHome) {
                    dismiss();
                } else {
                    isHome = true;
                    chooseRoot.setVisibility(View.VISIBLE);
                    textLyrics.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    searchGroup.setVisibility(View.GONE);
                }
            }
        });

        chooseLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any MIME type is allowed; request code 123 ties the chooser's result to the
                // check in onActivityResult.
                Intent intent = new Intent().setType("*/*").setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select a file"), 123);
            }
        });

        searchOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHome = false;
                showSearchUI();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the screen unchanged.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            Uri myUri = data.getData();
            StringBuilder resultBuilder = new StringBuilder();
            try (InputStream inputStream = getActivity().getContentResolver().openInputStream(myUri);
                 BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream))) {
                String inputStr;
                // Skip subtitle index lines and timing lines, keep only the text
                while ((inputStr = streamReader.readLine()) != null) {
                    // Example: the lines "1", "00:00:01,000 --> 00:00:04,000", "Hello there", ""
                    // give "Hello there\n\n"; a lyric line made only of digits is dropped too.
                    if (!Pattern.matches("\\d+", inputStr))
                        if (!inputStr.contains("-->")) {
                            resultBuilder.append(inputStr);
                            resultBuilder.append('\n');
                        }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A read error still reaches here, showing whatever text was gathered before it.
            isHome = false;
            chooseRoot.setVisibility(View.GONE);
            textLyrics.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            searchGroup.setVisibility(View.GONE);
            textLyrics.setText(resultBuilder.toString());
        }
    }

    private void showSearchUI() {
        chooseRoot.setVisibility(View.GONE);
        textLyrics.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        searchGroup.setVisibility(View.VISIBLE);
        inputArtist.setText(artist);
        inputTitle.setText(title);
        // Puts the cursor at the end of the pre-filled title.
        inputTitle.setSelection(title.length());

        // Each visit to the search form adds another pair of watchers; all write the same two
        // fields.
        inputArtist.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                artist = s.toString();
            }
        });
        inputTitle.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                title = s.toString();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startloadLyrics();
            }
        });
    }

    private void startloadLyrics() {
        // While the request is in flight only the spinner shows.
        hideKeyboard(getActivity());
        textLyrics.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        searchGroup.setVisibility(View.GONE);
        OkHttpClient client = new OkHttpClient();
        // The raw text is kept if encoding fails. Example: "A & B" encodes to "A+%26+B", so the
        // ampersand cannot split the query string.
        String encodedArtist = artist;
        String encodedTitle = title;
        try {
            encodedArtist = URLEncoder.encode(artist, "UTF-8");
            encodedTitle = URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the stored server address plus "lyrics" when one is set, otherwise a fixed lyrics
        // endpoint; plain concatenation means the stored address must end with a slash.
        String url = (SuperSp.getServerAddress() != null ? SuperSp.getServerAddress() + "lyrics" : "https://makeitpersonal.co/lyrics") + "?artist=" + encodedArtist + "&title=" + encodedTitle;

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();

        // enqueue returns at once and the callbacks run on OkHttp's worker thread, so every view
        // change goes through runUI.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runUI(new Runnable() {
                    @Override
                    public void run() {
                        // The form returns with the previous entries so the search can be retried.
                        progress.setVisibility(View.GONE);
                        searchGroup.setVisibility(View.VISIBLE);
                        ToastUtil.showMessage(textLyrics.getResources().getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the worker thread; only the view updates run on the UI
                // thread.
                final String lyrics = response.body().string();
                runUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            textLyrics.setVisibility(View.VISIBLE);
                            progress.setVisibility(View.GONE);
                            searchGroup.setVisibility(View.GONE);
                            // The body is shown as plain text whatever the HTTP status, so an
                            // error response would appear here as is.
                            textLyrics.setText(lyrics);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts work only while the fragment has an activity; after detach getActivity() is null and
     * the update is dropped.
     */
    private void runUI(Runnable runnable) {
        try {
            if (getActivity() != null) {
                getActivity().runOnUiThread(runnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both fields' window tokens are used so the keyboard closes whichever field had focus; any
     * failure, such as a null activity, is printed and ignored.
     */
    public void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputArtist.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(inputTitle.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
