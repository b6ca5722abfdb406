/*
 * Lists watch history as video rows, or as a single empty-state row once setEmpty(true) has been
 * called. The isEmpty flag drives getItemCount, getItemViewType and onCreateViewHolder together.
 * While it is set, the count is one and position 0 gets TYPE_EMPTY, which builds a VideoItemHolder
 * from EmptyBinding. Normal rows are filled by VideoItemHolder.setValues, which is told whether
 * the next entry starts a new day and whether the row is last.
 */
package top.galmetra.shortplay.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.databinding.EmptyBinding;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.StringUtils;

public class HistoryAdapter extends RecyclerView.Adapter<VideoItemHolder> {
    private final List<BaseVideo> mVideos;
    private boolean isEmpty = false;
    /**
     * The base getItemViewType returns 0 for normal rows, so any other value keeps the empty-state
     * row apart.
     */
    private final int TYPE_EMPTY = 1002;

    public HistoryAdapter(List<BaseVideo> videos) {
        mVideos = videos;
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        // A null or empty list binds nothing, which covers the lone empty-state row in that case.
        if (CollectionUtils.isEmpty(mVideos)) return;
        BaseVideo video = mVideos.get(position);

        if (video == null) return;
        // With four videos, position 3 passes true as the last-row flag and false for nextDay,
        // because no item follows it.
        holder.setValues(video, nextDay(position), position == mVideos.size() - 1);
    }

    // True when the following item starts a new day group
    private boolean nextDay(int position) {
        try {
            // Past the end of the list this get throws, and the catch below turns that into false.
            BaseVideo video = mVideos.get(position + 1);
            return !StringUtils.isEmpty(video.getDay());
        } catch (Exception ex) {
        }
        return false;
    }

    @Override
    public int getItemCount() {
        if (isEmpty) return 1;
        if (mVideos == null) return 0;
        return mVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty && position == 0) return TYPE_EMPTY;
        return super.getItemViewType(position);
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_EMPTY == viewType) {
            EmptyBinding inflate = EmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new VideoItemHolder(inflate);
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new VideoItemHolder(v);
    }

    public void setEmpty(boolean b) {
        this.isEmpty = b;
        // A full refresh is needed because the count switches between one and the list size.
        notifyDataSetChanged();
    }
}
