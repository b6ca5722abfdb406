/*
 * Shows one page of episode cells. Each cell has an episode number or a trailer label, a running
 * animation on the playing episode, and a lock or unlock icon. Tapping an open cell either
 * broadcasts the choice to the detail screen or starts VideoActivity, then informs the
 * NumberListener. Tapping a locked cell opens UnlockVideoDialog. ValidationHandler and
 * ConsumeHandler chain a pay check into a consume request. On success the locally stored coin
 * balance is lowered and broadcasts announce the consumed episode, the coin change and the end of
 * payment. Each failure path broadcasts BROADCAST_PAY_ERROR.
 */
package top.galmetra.shortplay.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.mine.RefillActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.video.dialog.NumberDialog;
import top.galmetra.shortplay.video.dialog.UnlockVideoDialog;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberHolder> {

    private Context mContext;
    /**
     * Decides in selectVideo whether a pick is broadcast or opens VideoActivity.
     */
    private VideoType mVideoType;

    private List<BaseVideo> mVideos;

    /**
     * Optional. Every use is null-checked.
     */
    private NumberDialog.NumberListener numberListener;

    public NumberAdapter(Context context, VideoType videoType, List<BaseVideo> videos) {
        this.mContext = context;
        this.mVideoType = videoType;
        this.mVideos = videos;
    }

    @NonNull
    @Override
    public NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no parent given, the XML root's layout params are lost, so full-width params are
        // set below.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_video_number, null);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);

        NumberHolder holder = new NumberHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, int position) {
        BaseVideo video = mVideos.get(position);
        if (video == null) {
            return;
        }

        String numberLabel;
        if (video.isTrailer()) {
            numberLabel = Utils.getString(R.string.trailer);
        } else {
            numberLabel = String.valueOf(video.getNumber());
        }
        holder.number.setText(numberLabel);

        holder.layoutItem.setBackgroundResource(video.getPlaying() ? R.drawable.bg_video_item_color : R.drawable.bg_video_item_gray);

        if (video.getPlaying()) {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_video_item_color);
            // Each bind to a playing episode loads a new AnimationDrawable from anim_playing and
            // starts it. The cast holds as long as that resource is an animation-list.
            holder.playing.setImageDrawable(mContext.getResources().getDrawable(R.drawable.anim_playing));
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.playing.getDrawable();
            animationDrawable.start();
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_video_item_gray);
            holder.playing.clearAnimation();
            // A recycled cell may still hold the running animation of the playing episode.
            holder.playing.setImageDrawable(null);
        }

        // A cell is locked when the pay status is not yes per Utils.isYes and the status is
        // non-null and non-zero. Example: status 1 and unpaid is locked, while status 0 is open
        // whatever the pay status.
        if (!Utils.isYes(video.getUserPayStatus()) && video.getStatus() != null && video.getStatus() != 0) {
            holder.lock.setImageDrawable(mContext.getDrawable(R.mipmap.ico_suo));
            holder.itemView.setOnClickListener(v -> {
                UnlockVideoDialog dialog = new UnlockVideoDialog(mContext, video);
                dialog.show();

                // After the unlock dialog is shown, the listener is asked to dismiss its own
                // dialog.
                if (numberListener != null) {
                    numberListener.onDismissDialog();
                }
            });
        } else {
            holder.lock.setImageDrawable(mContext.getDrawable(R.mipmap.ico_jiesuo));
            holder.itemView.setOnClickListener(v -> selectVideo(video));
        }
    }

    private void selectVideo(BaseVideo video) {
        Utils.i("select number:" + video.getNumber());

        // On the detail screen the chosen BaseVideo travels as EXTRA_DEFAULT in a broadcast. For
        // putExtra to accept it, BaseVideo has to be Serializable or Parcelable.
        if (mVideoType == VideoType.DETAIL) {
            Intent intent = new Intent();
            intent.setAction("BROADCAST_PLAY_NUMBER");
            intent.putExtra("EXTRA_DEFAULT", video);
            mContext.sendBroadcast(intent);
        } else {
            VideoActivity.start(mContext, video);
        }

        if (numberListener != null) {
            numberListener.onNumberSelected(video.getNumberId());
        }
    }

    /**
     * Broadcasts a loading signal, then asks the server to validate payment. ValidationHandler
     * moves on to payConsume when validation succeeds.
     */
    private void payValidation(BaseVideo video) {
        Utils.fastBroadcast(mContext, "BROADCAST_PAY_LOADING");
        HttpUtil.payValidation(new ValidationHandler(video), video.getNumberId());
    }

    private void payConsume(BaseVideo video) {
        HttpUtil.payConsume(new ConsumeHandler(video), video.getNumberId());
    }

    @Override
    public int getItemCount() {
        if (mVideos == null) {
            return 0;
        }
        return mVideos.size();
    }

    class NumberHolder extends RecyclerView.ViewHolder {
        View layoutItem = null;
        ImageView lock = null;
        ImageView playing = null;
        TextView number = null;

        public NumberHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            number = itemView.findViewById(R.id.number);
            lock = itemView.findViewById(R.id.lock);
            playing = itemView.findViewById(R.id.playing);
        }
    }

    class ValidationHandler extends NetworkHandler {

        private BaseVideo video;

        public ValidationHandler(BaseVideo video) {
            this.video = video;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                Object obj = msg.obj;
                // A failure is a what of 0 or a null obj. A null obj shows a generic error toast,
                // while a what of 0 with an obj opens RefillActivity. Both then broadcast the pay
                // error.
                if (msg.what == 0 || obj == null) {
                    if (obj == null) {
                        Utils.showToast(mContext, R.string.error);
                    } else {
                        RefillActivity.start(mContext);
                    }
                    Utils.fastBroadcast(mContext, "BROADCAST_PAY_ERROR");
                    return;
                }

                payConsume(video);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.fastBroadcast(mContext, "BROADCAST_PAY_ERROR");
            }
        }
    }

    class ConsumeHandler extends NetworkHandler {

        private BaseVideo video;

        public ConsumeHandler(BaseVideo video) {
            this.video = video;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                // A null obj shows a generic error toast. Otherwise the obj's text is shown as the
                // toast.
                if (msg.what == 0 || obj == null) {
                    if (obj == null) {
                        Utils.showToast(mContext, R.string.error);
                    } else {
                        Utils.showToast(mContext, obj.toString());
                    }
                    Utils.fastBroadcast(mContext, "BROADCAST_PAY_ERROR");
                    return;
                }

                if (numberListener != null) {
                    numberListener.onVideoConsume(video.getNumberId());
                }

                // The stored balance is lowered by the episode's price and clamped at zero.
                // Example: 30 coins and a price of 50 give -20, which is stored as 0.
                // SPUtils.getUser must return a user, or the catch below reports a pay error.
                User user = SPUtils.getUser(mContext);
                user.setDCoins(user.getDCoins() - video.getSpecies());
                if (user.getDCoins() < 0) {
                    user.setDCoins(0);
                }
                SPUtils.setUser(mContext, user);

                // The broadcasts go out in this order: the consumed episode id first, then the
                // coin change, then the end of payment.
                Intent intent = new Intent();
                intent.setAction("BROADCAST_VIDEO_CONSUME");
                intent.putExtra("EXTRA_DEFAULT", video.getNumberId());
                mContext.sendBroadcast(intent);

                Utils.fastBroadcast(mContext, "BROADCAST_COINS_CHANGED");
                Utils.fastBroadcast(mContext, "BROADCAST_PAY_DONE");
            } catch (Exception e) {
                Utils.fastBroadcast(mContext, "BROADCAST_PAY_ERROR");
                e.printStackTrace();
            }
        }
    }

    public NumberDialog.NumberListener getNumberListener() {
        return numberListener;
    }

    public void setNumberListener(NumberDialog.NumberListener numberListener) {
        this.numberListener = numberListener;
    }
}
