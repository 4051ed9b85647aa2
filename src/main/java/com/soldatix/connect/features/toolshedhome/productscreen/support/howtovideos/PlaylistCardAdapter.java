/*
 * Feeds a list of VideoDetails into RecyclerView cards, each showing a title and a Picasso-loaded
 * thumbnail. A tap on a card is forwarded to ItemClickListener with that card's video. The list is
 * held by reference and its size drives getItemCount, so onBindViewHolder only sees positions
 * inside it. Each card's thumbnail height is set once, when its view is inflated, from the screen
 * width.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.VideoDetails;
import com.soldatix.connect.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlaylistCardAdapter extends RecyclerView.Adapter<PlaylistCardAdapter.ViewHolder> {
    /**
     * List of videos present in the playlist.
     */
    private List<VideoDetails> mPlaylistVideos;
    /**
     * Listener notified when a video card is clicked.
     */
    private ItemClickListener mItemClickListener;

    /**
     * Constructor; stores the videos and the click listener.
     *
     * @param playlistVideos     List of video items to be displayed.
     * @param itemClickListener  Listener to notify when user clicks on an item.
     */
    public PlaylistCardAdapter(List<VideoDetails> playlistVideos, ItemClickListener itemClickListener) {
        mPlaylistVideos = playlistVideos;
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_video_card, parent, false);
        // The thumbnail height is 0.53 of the screen width minus 16dp on each side. For example, a
        // 1080 px screen where 16dp is 48 px gives (1080 - 96) * 0.53 = 521.52, which is truncated
        // to 521 px.
        int imageWidth = CommonUtils.getScreenWidthInPixels();
        ImageView thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
        int imageHeight = (int) ((imageWidth - (CommonUtils.getPixelsFromDp(16) * 2)) * 0.53f);
        thumbnail.getLayoutParams().height = imageHeight;
        // requestLayout is needed because the height was changed on layout params the view already
        // holds.
        thumbnail.requestLayout();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // With an empty list getItemCount is 0, and this return also keeps get(position) from
        // throwing.
        if(mPlaylistVideos.isEmpty()) {
            return;
        }

        final VideoDetails video = mPlaylistVideos.get(position);
        holder.mTitleText.setText(video.getTitle());
        // Picasso loads the thumbnail asynchronously with the holder's context. The click listener
        // below goes on the thumbnail's parent, so a tap anywhere in that container reports the
        // video bound at this position.
        Picasso.with(holder.mContext).load(video.getThumbUrl()).into(holder.mThumbnailImage);

        ((View)holder.mThumbnailImage.getParent()).setOnClickListener(v -> mItemClickListener.onItemClick(video));
    }

    @Override
    public int getItemCount() {
        return mPlaylistVideos.size();
    }

    /**
     * Converts an ISO 8601 duration such as "PT4M13S" into "4:13".
     */
    private String parseDuration(final String isoDuration) {
        boolean hasSeconds = (isoDuration.indexOf('S') > 0);
        boolean hasMinutes = (isoDuration.indexOf('M') > 0);

        String duration = (hasSeconds) ? isoDuration.substring(2, isoDuration.length() - 1) : isoDuration.substring(2, isoDuration.length());

        String minutes = "0";
        String seconds = "00";

        if (hasMinutes && hasSeconds) {
            String[] split = duration.split("M");
            minutes = split[0];
            seconds = split[1];
        } else if (hasMinutes) {
            minutes = duration.substring(0, duration.indexOf('M'));
            seconds = "00";
        } else if (hasSeconds) {
            minutes = "0";
            seconds = duration;
        }

        return minutes + ":" + ((seconds.length() == 1) ? "0" + seconds : seconds);
    }

    /**
     * View holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_title)
        TextView mTitleText;
        @BindView(R.id.video_thumbnail)
        ImageView mThumbnailImage;
        @BindView(R.id.video_duration_text)
        TextView mDurationText;
        /**
         * The item view's context, kept so onBindViewHolder can hand it to Picasso.
         */
        public final Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();

        }
    }

    public interface ItemClickListener {
        void onItemClick(VideoDetails video);
    }
}
