/*
 * Binds a list of BaseVideo items into video cells showing a Glide-loaded cover, the name, an
 * episode-count line and the introduction. The list is held exactly as passed in, and a null list
 * counts as zero items. Taps go to an optional OnClickItemListener with the holder and the video
 * bound at that time. Each row's divider is shown except on the last row.
 */
package top.galmetra.shortplay.forum.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.databinding.VideoCellBinding;
import top.galmetra.shortplay.util.Utils;

public class BaseVideoAdapter extends RecyclerView.Adapter<BaseVideoAdapter.BaseVideoHolder> {
    private OnClickItemListener onClickItemListener;
    private List<BaseVideo> mList;

    public BaseVideoAdapter(List<BaseVideo> list) {
        mList = list;
    }

    @NonNull
    @Override
    public BaseVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoCellBinding inflate = VideoCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BaseVideoHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVideoHolder holder, int position) {
        BaseVideo video = mList.get(position);
        holder.setValues(video);
        // The listener field is read at tap time, so a listener set after binding still gets taps;
        // the lambda captures this bind's video.
        holder.itemView.setOnClickListener((v) -> {
            if (onClickItemListener != null) {
                onClickItemListener.onClickItem(holder, video);
            }
        });
        // With three videos, positions 0 and 1 show the divider and position 2 hides it.
        holder.setBorderVisibility(position != mList.size() - 1);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class BaseVideoHolder extends RecyclerView.ViewHolder {
        private final VideoCellBinding inflate;

        public BaseVideoHolder(VideoCellBinding inflate) {
            super(inflate.getRoot());
            this.inflate = inflate;
        }

        public void setValues(BaseVideo video) {
            // A null entry returns early and leaves the cell as it was.
            if (video == null) return;
            Glide.with(inflate.getRoot())
                    .load(video.getVideoImg())
                    .placeholder(R.mipmap.placeholder)
                    .centerCrop()
                    .into(inflate.shortDramaCover);
            inflate.shortDramaName.setText(video.getVideoName());
            // Fills the total_s_episodes format with the video's episode count.
            inflate.shortDramaNum.setText(Utils.getString(R.string.total_s_episodes, video.getVideoSum()));
            inflate.shortDramaDesc.setText(video.getVideoIntroduction());
        }

        public void setBorderVisibility(boolean visibility) {
            inflate.solid.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(@NonNull BaseVideoHolder holder, BaseVideo video);
    }
}
