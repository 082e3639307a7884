/*
 * Binds a vertical list of local music rows, all with one layout, where item_type decides the data
 * and the behavior. Types 0 and 4 read songList and start playback on tap; types 1 and 2 read
 * itemList name and count pairs and open the folder's or artist's songs. Each holder keeps its row
 * position and name from bindData, and the click handlers use them to pick the song or to look up
 * the group in LocalModule. A song tap loads all of songList into LocalQueueLab, marks the tapped
 * song current, then starts LocalPlayingActivity. Menu actions are passed to ILocalListener, which
 * may be null.
 */
package spark.androidgpmusic.freemusic.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.images.Artwork;

import spark.androidgpmusic.freemusic.R;
import spark.androidgpmusic.freemusic.localmusic.localdb.LocalModule;
import spark.androidgpmusic.freemusic.localmusic.localutil.LocalMusicUtils;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalPlayingActivity;
import spark.androidgpmusic.freemusic.localmusic.playing.LocalQueueLab;
import spark.androidgpmusic.freemusic.util.ImageUtil;
import spark.androidgpmusic.freemusic.view.LetterTileProvider;

public class LocalSongsAdapter extends RecyclerView.Adapter<LocalSongsAdapter.ItemHolder> {
    /**
     * Menu callbacks: the adapter itself does no database work, and updating the list after a
     * change is left to the implementer.
     */
    public interface ILocalListener {
        void onSongAddToPlaylist(Song song);

        void onSongDelete(Song song);

        void onSongDeleteFromPlaylist(Song song);
    }

    Context context;
    List<Song> songList;
    /**
     * Only one of songList and itemList is read for a given type, so the other may be null, as the
     * callers here pass it.
     */
    List<TempItem> itemList;
    // 0 and 4 show songList (4 = songs of a playlist), 1 = folders, 2 = artists
    int item_type = 0;

    ILocalListener localListener;
    /**
     * Used only for artist rows; TITLE_SIZE gives the tile width and height in pixels, taken from
     * a dimension resource.
     */
    private LetterTileProvider tileProvider;
    private int TITLE_SIZE;

    public LocalSongsAdapter(Context context, int type, List<Song> songs, List<TempItem> tempItems, ILocalListener listener) {
        this.context = context;
        item_type = type;
        this.songList = songs;
        this.itemList = tempItems;
        localListener = listener;
        tileProvider = new LetterTileProvider(context);
        TITLE_SIZE = context.getResources().getDimensionPixelSize(R.dimen.letter_circle_tile_size);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.local_music_item, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Every type other than 0 and 4 binds from itemList, with the item's count shown as the
        // description.
        if (item_type == 0 || item_type == 4) {
            holder.bindData(songList.get(position).name, songList.get(position).singer, position);
        } else {
            holder.bindData(itemList.get(position).name, itemList.get(position).numbers, position);
        }
    }

    @Override
    public int getItemCount() {
        // Must choose the same list as onBindViewHolder so each bound position is in range of the
        // list that is read.
        if (item_type == 0 || item_type == 4) {
            return songList.size();
        }
        return itemList.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView des;
        TextView tv_rank;
        ImageView cover;
        RelativeLayout rl_content;
        ImageView iv_more;

        /**
         * Set on each bindData call, so a reused holder's clicks act on the row it last showed.
         */
        int position;

        /**
         * For types 1 and 2 this is the key looked up in the LocalModule folder and artist maps.
         */
        String name;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            des = itemView.findViewById(R.id.desc);
            cover = itemView.findViewById(R.id.cover);
            iv_more = itemView.findViewById(R.id.iv_more);
            rl_content = itemView.findViewById(R.id.rl_content);
            rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick();
                }
            });
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClick();
                }
            });
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 0 offers add to playlist and delete, and type 4 offers only removal
                    // from the playlist; types 1 and 2 hide this button below.
                    if (item_type == 0) {
                        PopupMenu menu = new PopupMenu(context, iv_more);
                        menu.getMenuInflater().inflate(R.menu.local_folder_song, menu.getMenu());
                        menu.show();
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.add_to_playlist) {
                                    if (localListener != null) {
                                        localListener.onSongAddToPlaylist(songList.get(position));
                                    }
                                } else if (item.getItemId() == R.id.delete) {
                                    if (localListener != null) {
                                        localListener.onSongDelete(songList.get(position));
                                    }
                                }
                                // Reports the click as handled for every item, even when no
                                // listener is set.
                                return true;
                            }
                        });
                    }

                    if (item_type == 4) {
                        PopupMenu menu = new PopupMenu(context, iv_more);
                        menu.getMenuInflater().inflate(R.menu.playlist_menu, menu.getMenu());
                        menu.show();
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.getItemId() == R.id.delete_from_playlist) {
                                    if (localListener != null) {
                                        localListener.onSongDeleteFromPlaylist(songList.get(position));
                                    }
                                }
                                return true;
                            }
                        });
                    }
                }
            });
            // item_type is fixed for the adapter, so hiding the button once in the constructor
            // holds each time the holder is reused.
            if (item_type == 1 || item_type == 2) {
                iv_more.setVisibility(View.GONE);
            }
        }

        private void itemClick() {
            if (item_type == 0 || item_type == 4) {
                Song song = songList.get(position);
                // Queues the whole list, not just the rest after the tapped song: tapping row 3 of
                // 10 queues all 10 and makes row 3 current.
                LocalQueueLab.getQueueLab().addMusicListToQueue(songList);
                LocalQueueLab.getQueueLab().setCurrentSong(song);
                context.startActivity(new Intent(context, LocalPlayingActivity.class));
            }
            if (item_type == 1) {
                // The display name is the map key, so names in itemList must match keys of the
                // LocalModule map.
                ArrayList<Song> list = LocalModule.getInstance().getFolderMap().get(name);
                SubSongsActivity.actionStart(context, list, name);
            }
            if (item_type == 2) {
                ArrayList<Song> list = LocalModule.getInstance().getArtistMap().get(name);
                // The artist's songs are looked up by the same name shown in the row, from the
                // LocalModule artist map.
                SubSongsActivity.actionStart(context, list, name);
            }
        }

        public void bindData(String tempName, String desc, int positon) {
            name = tempName;
            title.setText(tempName);
            des.setText(desc);
            this.position = positon;
            // Shows the zero-based position, so the first row reads 0.
            tv_rank.setText(positon + "");
            if (item_type == 0 || item_type == 4) {
                Song song = songList.get(position);
                String path = song.getPath();
                // For .m4a files, artwork is read from the embedded tag via jaudiotagger on the
                // binding thread. Other paths, and .m4a files without embedded artwork, load the
                // album art URI from the album id.
                if (path != null && path.endsWith(".m4a")) {
                    try {
                        AudioFile audioFile = AudioFileIO.read(new File(path));
                        Tag tag = audioFile.getTag();
                        Artwork artwork = tag.getFirstArtwork();
                        if (artwork != null) {
                            byte[] binaryData = artwork.getBinaryData();
                            // The embedded image bytes go straight to ImageUtil; no album id
                            // lookup is made in this case.
                            ImageUtil.loadImage(context, binaryData, cover);
                        } else {
                            ImageUtil.loadImage(context, LocalMusicUtils.getSongImageUri(song.getAlbumId()), cover);
                        }
                    } catch (CannotReadException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (TagException e) {
                        e.printStackTrace();
                    } catch (ReadOnlyFileException e) {
                        e.printStackTrace();
                    } catch (InvalidAudioFrameException e) {
                        e.printStackTrace();
                    }
                } else {
                    ImageUtil.loadImage(context, LocalMusicUtils.getSongImageUri(song.getAlbumId()), cover);
                }
            } else if (item_type == 1) {
                cover.setImageResource(R.drawable.ic_floder);
            } else if (item_type == 2) {
                // The tile shows the first character of the name, so "Adele" gives an "A" tile; it
                // is set as the background, not the image.
                Bitmap letterTile = tileProvider.getLetterTile(tempName, tempName.substring(0, 1), TITLE_SIZE, TITLE_SIZE);
                cover.setBackground(new BitmapDrawable(context.getResources(), letterTile));
            } else {
                // Any type other than 0, 1, 2 and 4 gets the album placeholder image.
                cover.setImageResource(R.drawable.new_album_large);
            }
        }
    }
}
