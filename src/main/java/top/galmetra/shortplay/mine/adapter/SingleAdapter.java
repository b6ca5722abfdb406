/*
 * Lists favorited videos and lets each one be unfavored in place. onBindViewHolder fills a card
 * and wires two taps: the card opens VideoActivity, and the button calls cancelFavor. cancelFavor
 * sends the request through HttpUtil with a CancelHandler bound to that video. On a successful
 * reply the handler removes the video from the shared list and refreshes the whole adapter, while
 * a failure only shows a toast. Divider lines are set on each row so that only rows other than the
 * last show the half line.
 */
package top.galmetra.shortplay.mine.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.GlideRoundTransform;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.holder.VideoItemHolder;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;

public class SingleAdapter extends RecyclerView.Adapter<VideoItemHolder> {
    private Context mContext;
    private List<BaseVideo> mVideos;

    public SingleAdapter(Context context, List<BaseVideo> videos) {
        mContext = context;
        mVideos = videos;
    }

    @Override
    public void onBindViewHolder(VideoItemHolder holder, int position) {
        BaseVideo video = mVideos.get(position);
        if (video == null) return;

        // A new rounding option with the value 10 is built on every bind and applied to the cover
        // load.
        RequestOptions myOptions = new RequestOptions().transform(new GlideRoundTransform(mContext, 10));
        Utils.getGlide(mContext).load(video.getVideoImg()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(myOptions).into(holder.imageView);
        holder.index.setVisibility(View.GONE);
        holder.name.setText(video.getVideoName());
        holder.desc.setText(video.getVideoIntroduction());
        holder.btnPlay.setText(Utils.getString(R.string.btn_favored));
        holder.numbers.setText(Utils.isYes(video.getIsComplete())
                ? Utils.getString(R.string.completed, video.getVideoSum())
                : Utils.getString(R.string.updating, video.getVideoSum()));
        holder.numbers.setVisibility(View.VISIBLE);
        // The full-width line is always hidden. The half line separates rows and is dropped under
        // the last one, so in a list of five only position 4 hides it.
        holder.lineFull.setVisibility(View.GONE);
        if (position == mVideos.size() - 1) {
            holder.lineHalf.setVisibility(View.GONE);
        } else {
            holder.lineHalf.setVisibility(View.VISIBLE);
        }
        holder.btnPlay.setOnClickListener((v) -> {
            // Each tap sends its own request. The row stays visible until a successful reply
            // removes it.
            cancelFavor(video);
        });

        holder.itemView.setOnClickListener((v) -> {
            VideoActivity.start(mContext, video);
        });
    }

    private void cancelFavor(BaseVideo video) {
        // The server's answer arrives as a Message on the handler and is read in its
        // handleMessage.
        HttpUtil.cancelFavor(new CancelHandler(video), video.getVideoId());
    }

    @Override
    public int getItemCount() {
        if (mVideos == null) return 0;
        return mVideos.size();
    }

    @Override
    public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_popular, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        return new VideoItemHolder(v);
    }

    // Removes the item from the list once the server confirms the unfavor
    class CancelHandler extends NetworkHandler {
        private final BaseVideo video;

        public CancelHandler(BaseVideo video) {
            this.video = video;
        }

        @Override
        public void handleMessage(Message msg) {
            // The base handler processes the message first, before this reply is examined.
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A what of 0 or a missing obj counts as failure. When obj is present its text is
                // shown; otherwise the generic error string is shown.
                if (msg.what == 0 || obj == null) {
                    if (obj == null) {
                        Utils.showToast(mContext, R.string.error);
                    } else {
                        Utils.showToast(mContext, obj.toString());
                    }
                    return;
                }
                // Removed by object, so an earlier removal can't shift it onto another row.
                mVideos.remove(video);
                // A full refresh rebinds the remaining rows, so the last-row divider and captured
                // positions match the shorter list.
                notifyDataSetChanged();
            } catch (Exception e) {
                // Any exception raised while handling is printed and swallowed, so the handler
                // never throws.
                e.printStackTrace();
            }
        }
    }
}
