/*
 * Shows a bottom sheet of actions for one MusicBean: play it now, delete it, add it to a playlist,
 * or open its lyrics. newInstance packs the bean and a delete flag into the arguments. onCreate
 * reads the bean back, onAttach picks who hears delete clicks, and onCreateView binds the rows and
 * shows or hides delete from the flag. Each action handler closes the sheet after its work, and
 * onDestroyView releases the bindings made in onCreateView.
 */
package spark.androidgpmusic.freemusic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.module.MusicBean;
import spark.androidgpmusic.freemusic.player.YTService;

public class BottomPlayMoreDialog extends BottomSheetDialogFragment {

    private MusicBean mMusicBean;
    /**
     * Receiver of delete clicks, chosen in onAttach; it stays null when neither the parent
     * fragment nor the host context implements Listener.
     */
    private Listener mListener;
    @BindView(R.id.ll_play_now) LinearLayout mLlPlayNow;
    @BindView(R.id.ll_delete) LinearLayout mLlDelete;
    @BindView(R.id.ll_add_playlist) LinearLayout mLlAddPlaylist;
    Unbinder unbinder;

    /**
     * The keys "canDelete" and "video" must match those read in onCreate and onCreateView.
     */
    public static BottomPlayMoreDialog newInstance(MusicBean musicBean, boolean canDelete) {
        BottomPlayMoreDialog fragment = new BottomPlayMoreDialog();
        Bundle arg = new Bundle();
        arg.putBoolean("canDelete", canDelete);
        arg.putParcelable("video", musicBean);
        fragment.setArguments(arg);
        return fragment;
    }

    public interface Listener {
        void onDeleteClick(MusicBean video);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMusicBean = getArguments().getParcelable("video");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment, when present, wins: if it exists but is not a Listener, the context
        // is never checked.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof Listener) {
                mListener = (Listener) fragment;
            }
        } else if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.player_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, root);
        // With canDelete false the delete row is GONE, so its handler cannot be reached from the
        // sheet.
        mLlDelete.setVisibility(getArguments().getBoolean("canDelete") ? View.VISIBLE : View.GONE);
        // This row is wired by hand, not through a bound field; the lyrics dialog goes on the
        // activity's fragment manager, then this sheet closes.
        root.findViewById(R.id.ll_lyrics).setOnClickListener(v -> {
            LyricsDialog.newInstance(mMusicBean.getChannelTitle(), mMusicBean.getTitle()).show(getActivity().getSupportFragmentManager(), "lyrics");
            dismiss();
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.ll_play_now) public void onMLlPlayNowClicked() {
        YTService.start(getContext(), mMusicBean);
        dismiss();
    }

    @OnClick(R.id.ll_delete) public void onMLlDeleteClicked() {
        mListener.onDeleteClick(mMusicBean);
        dismiss();
    }

    @OnClick(R.id.ll_add_playlist) public void onMLlAddPlaylistClicked() {
        try {
            // Uses the activity's framework fragment manager; any exception while showing is
            // printed, and the sheet is dismissed either way.
            AddToPlaylistDialog.newInstance(mMusicBean).show(getActivity().getFragmentManager(), "add");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }
}
