/*
 * Shows videos as cards, each inflated from the item_popular layout and held in a VideoItemHolder.
 * onCreateViewHolder builds a full-width card, and onBindViewHolder fills it from the BaseVideo at
 * that position with the cover, title, introduction and episode count. A tap on the card opens
 * VideoActivity for that video. The adapter keeps the caller's list reference and only reads from
 * it.
 */
package top.galmetra.shortplay.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class AlbumAdapter extends RecyclerView.Adapter<VideoItemHolder> {
    private Context mContext;
    private List<BaseVideo> mVideos;

    public AlbumAdapter(Context context, List<BaseVideo> videos) {
        mContext = context;
        mVideos = videos;
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's own root params are not applied. The params set
        // next make the card span the full width and fit its height to its content.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_popular, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new VideoItemHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        BaseVideo video = mVideos.get(position);
        if (video == null) return;

        // The cover is loaded with every disk cache level kept and corners rounded through Utils
        // with the value 10.
        Utils.getGlide(mContext).load(video.getVideoImg()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(Utils.getRoundedCorners(10)).into(holder.imageView);
        holder.index.setVisibility(View.GONE);
        holder.name.setText(video.getVideoName());
        holder.desc.setText(video.getVideoIntroduction());
        holder.btnPlay.setText(Utils.getString(R.string.btn_favored));

        // A finished series gets the completed string and any other gets the updating string. Both
        // are formatted with the episode total, so a getVideoSum() of 12 ends up in whichever
        // format applies.
        holder.numbers.setText(Utils.isYes(video.getIsComplete())
                ? Utils.getString(R.string.completed, video.getVideoSum())
                : Utils.getString(R.string.updating, video.getVideoSum()));
        holder.numbers.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener((v) -> {
            VideoActivity.start(mContext, video);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (mVideos == null) return 0;
        return mVideos.size();
    }
}
