/*
 * Bottom sheet that shows the play queue held by LocalQueueLab and lets the user jump to, remove
 * or clear songs. setupDialog sets the layout, finds the list and clear-all views, then calls
 * initView, which stores the list from getQueues() in mQueue and attaches PlayingListAdapter.
 * Tapping a row makes that song current and starts LocalPlayingService; the delete icon removes a
 * song unless it is the current one; the current song shows an animated icon. A
 * BottomSheetBehavior read by reflection keeps the sheet expanded whenever the user drags it.
 */
package spark.androidgpmusic.freemusic.localmusic.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.local.Song;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalPlayingService;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalQueueLab;

public class PlaylistDialog extends BottomSheetDialogFragment {


    RecyclerView recyclerview;
    RelativeLayout clearAll;


    PlayingListAdapter adapter;
    /**
     * Starts as an empty list; initView replaces it with the list from getQueues() before the
     * adapter is created.
     */
    List<Song> mQueue = new ArrayList<>();

    public static PlaylistDialog newInstance() {
        PlaylistDialog playlistDialog = new PlaylistDialog();
        return playlistDialog;
    }

    /**
     * Needs recyclerview and clearAll found first; setupDialog calls it only after both lookups.
     */
    private void initView() {

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is redrawn from mQueue after the queue is cleared.
                LocalQueueLab.getQueueLab().clearQueues();
                adapter.notifyDataSetChanged();
            }
        });
        mQueue = LocalQueueLab.getQueueLab().getQueues();
        // The adapter has no list of its own; it reads the dialog's mQueue on every count and
        // bind.
        adapter = new PlayingListAdapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    private class PlayingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public PlayingListAdapter(){

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.playing_list_song_item,parent, false);
            return new PlayingListHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PlayingListHolder){
                ((PlayingListHolder) holder).bindData(position);
            }
        }

        @Override
        public int getItemCount() {
            return mQueue.size();
        }

        class PlayingListHolder extends RecyclerView.ViewHolder {

            /**
             * Song shown by this holder, reset by bindData so the click handlers act on the row's
             * current song.
             */
            Song song_item;
            TextView title;
            TextView des;
            ViewGroup rl_content;
            ImageView iv_delete;
            ImageView iv_anim;

            public PlayingListHolder(View itemView) {
                super(itemView);

                title = itemView.findViewById(R.id.title);
                des = itemView.findViewById(R.id.desc);
                // The layout's more icon acts as the delete button for this row.
                iv_delete = itemView.findViewById(R.id.iv_more);
                iv_anim = itemView.findViewById(R.id.iv_anim);
                rl_content = itemView.findViewById(R.id.rl_content);
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the current song first; the Intent started next is the same for
                        // every row, so the choice travels only through LocalQueueLab.
                        LocalQueueLab.getQueueLab().setCurrentSong(song_item);

                        // From Android O on, startForegroundService is required to start a service
                        // while the app may be in the background.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            getActivity().startForegroundService(new Intent(getActivity(), LocalPlayingService.class));
                        } else {
                            getActivity().startService(new Intent(getActivity(), LocalPlayingService.class));
                        }
                        // Rebinds all rows so the animated icon moves to the new current song.
                        adapter.notifyDataSetChanged();
                    }
                });

                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Songs are matched by path here; getCurrentSong() must be non-null or
                        // this call throws.
                        if (LocalQueueLab.getQueueLab().getCurrentSong().getPath().equals(
                                song_item.getPath())){
                            // the song that is currently playing is not removed
                        }else {
                            // The song is removed from both mQueue and the lab, then every row is
                            // redrawn.
                            mQueue.remove(song_item);
                            LocalQueueLab.getQueueLab().delete(song_item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            public void bindData(int position) {
                song_item = mQueue.get(position);
                title.setText(song_item.getName());
                des.setText(song_item.getSinger());
                // A song counts as current here by id, whereas deletion compares paths.
                if (mQueue.get(position).getId() == LocalQueueLab.getQueueLab().getCurrentSong().getId()) {
                    iv_anim.setVisibility(View.VISIBLE);
                    ((Animatable) iv_anim.getDrawable()).start();
                }else {
                    // Hidden explicitly because holders are recycled and may still show the marker
                    // from an earlier row.
                    iv_anim.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void setupDialog(Dialog dialog,int style) {
        // BottomSheetDialogFragment supplies a BottomSheetDialog, so the cast holds for dialogs it
        // creates.
        final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)dialog;
        bottomSheetDialog.setContentView(R.layout.bottom_playlist_dialog);
        recyclerview = bottomSheetDialog.findViewById(R.id.recyclerview);
        clearAll = bottomSheetDialog.findViewById(R.id.clear_all);
        initView();
        try {
            // the dialog's behavior is private, so it is read by reflection
            Field behaviorF = bottomSheetDialog.getClass().getDeclaredField("behavior");
            // Without this, get() throws IllegalAccessException.
            behaviorF.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorF.get(bottomSheetDialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // A drag is turned back into the expanded state, so the sheet does not
                    // collapse or hide by dragging.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        } catch (NoSuchFieldException e) {
            // On either failure the stack trace is printed and the sheet keeps its default drag
            // behavior.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
