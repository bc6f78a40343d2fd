/*
 * Binds a list of learning videos to RecyclerView rows. Each row shows the name, the date added,
 * an expandable description, a rating, watched and favourite icons, a review button and a YouTube
 * thumbnail. The list is handed in through setChildVideoData and is read both by binding and by
 * the holder's click handler, so it must be set before rows are laid out. Binding asks the
 * thumbnail view to initialize; on success the holder stores the loader and passes it the video
 * id, and a loaded thumbnail reveals the thumbnail and its overlay. The play button starts the
 * standalone YouTube player, and the expand button toggles the description.
 */
package sydazo.parentalvalues.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Models.LearningVideosModel;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentVideosListAdapter extends RecyclerView.Adapter<FragmentVideosListAdapter.ViewHolder> {

    /**
     * Used for drawables and the review dialog helper, and cast to Activity when the play button
     * launches the player, so it has to be an Activity.
     */
    private Context ctx;
    private List<LearningVideosModel> learningVideosModelList;
    MyUtils myUtils;

    public FragmentVideosListAdapter(Context context) {
        ctx = context;
        myUtils = new MyUtils(ctx);
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must refresh the adapter
     * after giving it a new list. getItemCount dereferences this list, so it must be set before
     * the RecyclerView asks for a count.
     */
    public void setChildVideoData(List<LearningVideosModel> list) {
        learningVideosModelList = list;
    }

    @Override
    public FragmentVideosListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videos_fragment_listitem, parent, false);
        return new FragmentVideosListAdapter.ViewHolder(v);
    }

    /**
     * Context.getDrawable(int) needs API 21, which is why the method is annotated for Lollipop.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final FragmentVideosListAdapter.ViewHolder holder, final int position) {

        // Rows are reused, so the not-watched branch clears the background rather than leaving the
        // seen icon from an earlier item.
        if (learningVideosModelList.get(position).isIs_watched()) {
            holder.video_status_iv.setBackground(ctx.getDrawable(R.drawable.icon_radio_seen));
        } else {
            holder.video_status_iv.setBackground(null);
        }

        // The filled heart is set on every row, whatever the item holds.
        holder.fave_iv.setBackground(ctx.getDrawable(R.drawable.icon_heart_filled));
        holder.video_name_tv.setText(learningVideosModelList.get(position).getVideo_name());
        holder.video_added_date_tv.setText(learningVideosModelList.get(position).getAdded_date());
        holder.expandableTextView.setText(learningVideosModelList.get(position).getVideo_description());
        // getVideo_rating must be an integer string, or parseInt throws NumberFormatException.
        holder.raing_bar.setRating(Integer.parseInt(learningVideosModelList.get(position).getVideo_rating()));

        holder.child_review_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the same fixed title and text for every row.
                myUtils.showDailog("Child Review","Awesome Video...");

            }
        });
        // Built on each bind so it can close over this holder. When an image arrives it shows the
        // thumbnail view and the overlay laid over it; on error it leaves them as they are.
        final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                youTubeThumbnailView.setVisibility(View.VISIBLE);
                holder.relativeLayoutOverYouTubeThumbnailView.setVisibility(View.VISIBLE);
            }
        };
        // The callback runs when initialization completes and reads the list at the position
        // captured at bind time. The loader of this row's previous bind is released first.
        if (holder.youTubeThumbnailLoader != null) {
            holder.youTubeThumbnailLoader.release();
            holder.youTubeThumbnailLoader = null;
        }
        // Initialization completes asynchronously. If it fails, the holder keeps no loader and
        // nothing more is shown.
        holder.youTubeThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                // Kept in the holder so the next bind of this row can release it before creating
                // another.
                holder.youTubeThumbnailLoader = youTubeThumbnailLoader;
                // the video id is the part of the URL after the first '='
                youTubeThumbnailLoader.setVideo(learningVideosModelList.get(position).getVideo_url().substring(learningVideosModelList.get(position).getVideo_url().indexOf("=") + 1));
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        // With an overshoot interpolator, the expand and collapse animation briefly passes its end
        // size before it settles.
        holder.expandableTextView.setInterpolator(new OvershootInterpolator());

    }

    @Override
    public int getItemCount() {
        return learningVideosModelList.size();
    }

    /**
     * Looks up the row's views once per inflated layout and handles taps on the play and expand
     * buttons through one onClick that switches on the view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView video_name_tv, video_added_date_tv;
        ImageView video_status_iv, fave_iv;
        ImageView playButton;
        Button child_review_btn;
        protected RelativeLayout relativeLayoutOverYouTubeThumbnailView;
        YouTubeThumbnailView youTubeThumbnailView;
        /**
         * Null until the thumbnail view's initialization succeeds; onBindViewHolder sets it and
         * releases it.
         */
        YouTubeThumbnailLoader youTubeThumbnailLoader;
        RatingBar raing_bar;
        ExpandableTextView expandableTextView;
        ImageButton expand_collapse;

        public ViewHolder(View itemView) {
            super(itemView);
            video_name_tv = itemView.findViewById(R.id.video_name_tv);
            video_added_date_tv = itemView.findViewById(R.id.video_added_date_tv);

            raing_bar = itemView.findViewById(R.id.raing_bar);
            expandableTextView = itemView.findViewById(R.id.expandableTextView);
            expand_collapse = itemView.findViewById(R.id.expand_collapse);
            expand_collapse.setOnClickListener(this);
            fave_iv = itemView.findViewById(R.id.fave_iv);
            video_status_iv = itemView.findViewById(R.id.video_status_iv);
            child_review_btn = itemView.findViewById(R.id.child_review_btn);
            playButton = (ImageView) itemView.findViewById(R.id.btnYoutube_player);
            playButton.setOnClickListener(this);

            relativeLayoutOverYouTubeThumbnailView = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_over_youtube_thumbnail);

            youTubeThumbnailView = (YouTubeThumbnailView) itemView.findViewById(R.id.youtube_thumbnail);


        }

        @Override
        public void onClick(View view) {


            // Read at tap time rather than at bind time, so the row's current place in the list is
            // used.
            final int position = getAdapterPosition();

            switch (view.getId()) {

                case R.id.btnYoutube_player:
                    // The id is taken as in binding, so "watch?v=abc123" gives "abc123". A URL
                    // with no '=' gives indexOf -1, so substring(0) passes the whole URL. The
                    // remaining arguments start playback 100 ms in, autoplay it and turn lightbox
                    // mode off.
                    Intent intent = YouTubeStandalonePlayer.createVideoIntent((Activity) ctx, "YOUR_YOUTUBE_API_KEY", learningVideosModelList.get(position).getVideo_url().substring(learningVideosModelList.get(position).getVideo_url().indexOf("=") + 1), 100, true, false);
                    ctx.startActivity(intent);
                    break;

                case R.id.expand_collapse:
                    // Toggles on the view's current state, so repeated taps alternate between
                    // expanding and collapsing.
                    if (expandableTextView.isExpanded()) {
                        expandableTextView.collapse();
                    } else {
                        expandableTextView.expand();
                    }
                    break;
            }
        }
    }

}
