/*
 * Binds a list of videos to full-screen player pages in a RecyclerView, one row per video, showing
 * name, introduction, like, favourite and comment counts and a cover image. Like and favourite
 * taps send a request through HttpUtil, change the shared video object at once and rebind that
 * row. Play, pause and the comment dialog do not touch a player here; they send broadcasts whose
 * names depend on mVideoType. playingPos, shared with the host through its getter and setter,
 * decides which row shows the pause icon. Seek bar touches and the showing or hiding of the action
 * layer are passed to OnVideoSeekBarChangeListener with the row position.
 */
package top.galmetra.shortplay.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppSettings;
import top.galmetra.shortplay.data.enums.LikeType;
import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.po.LikePo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.dialog.CommentDialog;
import top.galmetra.shortplay.video.dialog.NumberDialog;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.DiscoverHolder> {

    private Context mContext;
    /**
     * 视频类型
     */
    private VideoType mVideoType;
    /**
     * Holds the same list object passed to the constructor, so update, addComment, likeIt and
     * favorIt change entries the caller and NumberDialog also see. getItemCount treats null as an
     * empty list.
     */
    private List<BaseVideo> mVideos;
    /**
     * 正在播放的Position
     */
    private Integer playingPos = 0;
    /**
     * Optional; every call on it is guarded by a null check.
     */
    private OnVideoSeekBarChangeListener onVideoSeekBarChangeListener;
    /**
     * Time of the last accepted like tap, shared by all rows; taps within 300 ms of it are
     * dropped. favorTime does the same for favourites.
     */
    private long likeTime = 0L;
    private long favorTime = 0L;

    public VideoAdapter(Context context, VideoType videoType, List<BaseVideo> videos) {
        this.mContext = context;
        this.mVideoType = videoType;
        this.mVideos = videos;
    }

    /**
     * Finds the first entry equal to the given video by BaseVideo.equals, copies only its pay
     * status and episode URL onto that entry and rebinds that row. If nothing matches nothing
     * changes; any exception is printed and swallowed.
     */
    public void update(BaseVideo video) {
        try {
            for (int i = 0; i < mVideos.size(); i++) {
                BaseVideo v = mVideos.get(i);
                if (v.equals(video)) {
                    v.setUserPayStatus(video.getUserPayStatus());
                    v.setNumberUrl(video.getNumberUrl());
                    notifyItemChanged(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by episode id rather than equals and adds one to the comment count, treating a
     * missing count as 0. For example a count of 4 becomes 5 and the row is rebound; only the
     * first match is changed.
     */
    public void addComment(Long videoDetailId) {
        if (videoDetailId == null || CollectionUtils.isEmpty(mVideos)) {
            return;
        }
        for (int i = 0; i < mVideos.size(); i++) {
            BaseVideo video = mVideos.get(i);
            if (videoDetailId.equals(video.getNumberId())) {
                video.setRemarkNum(video.getRemarkNum() != null ? video.getRemarkNum() + 1 : 1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Passes the whole list and the video type so the dialog can work with every episode, not only
     * the selected one.
     */
    public void openNumDialog(BaseVideo video) {
        NumberDialog dialog = new NumberDialog(mContext, mVideoType, video, mVideos);
        dialog.show();
    }

    /**
     * Uses playingPos as an index, so it needs playingPos to name an existing row; the control
     * button sets it to -1 while paused.
     */
    public void openNumDialog() {
        BaseVideo video = mVideos.get(playingPos);
        openNumDialog(video);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Every listener captures the position given to this bind. State changes call
     * notifyItemChanged, so the row is bound again and the listeners pick up fresh values.
     */
    @Override
    public void onBindViewHolder(DiscoverHolder holder, final int position) {
        BaseVideo video = mVideos.get(position);
        // A null entry skips all binding, so the recycled holder keeps its earlier views and
        // listeners.
        if (video == null) {
            return;
        }

        holder.itemView.setTag(video);

        holder.videoName.setText(video.getVideoName());
        holder.videoDesc.setText(video.getVideoIntroduction());
        // A missing count shows "0"; other counts are formatted by StringUtils.toNumString.
        holder.btnLike.setText(video.getIsLikeNumber() == null ? "0" : StringUtils.toNumString(video.getIsLikeNumber()));
        holder.btnFav.setText(video.getIsSubscribeNumber() == null ? "0" : StringUtils.toNumString(video.getIsSubscribeNumber()));
        holder.btnComment.setText(video.getRemarkNum() != null ? StringUtils.toNumString(video.getRemarkNum()) : "0");

        // Icons follow the "Y"/"N" flags read through Utils.isYes, the same flags likeIt and
        // favorIt write.
        holder.btnLike.setCompoundDrawablesWithIntrinsicBounds(0, Utils.isYes(video.getIsLike()) ? R.mipmap.icon_dianzan_clicked : R.mipmap.icon_dianzan_unclicked, 0, 0);
        holder.btnFav.setCompoundDrawablesWithIntrinsicBounds(0, Utils.isYes(video.getIsSubscribe()) ? R.mipmap.ico_shoucang_clicked : R.mipmap.ico_shoucang_unclicked, 0, 0);

        // Hiding uses INVISIBLE, so the layer keeps its space; a tap on the player view makes it
        // visible again.
        holder.layoutAction.setOnClickListener(view -> {
            if (holder.layoutAction.getVisibility() == View.VISIBLE) {
                holder.layoutAction.setVisibility(View.INVISIBLE);
                if (onVideoSeekBarChangeListener != null) {
                    onVideoSeekBarChangeListener.onHideAction(position);
                }
            }
        });

        Utils.getGlideNoPlaceholder(mContext).load(video.getFrontCover()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.frontCover);

        holder.playerView.setOnClickListener(view -> {
            holder.layoutAction.setVisibility(View.VISIBLE);
            if (onVideoSeekBarChangeListener != null) {
                onVideoSeekBarChangeListener.onShowAction(position);
            }
        });

        holder.btnLike.setOnClickListener(v -> likeIt(position));

        holder.btnFav.setOnClickListener(v -> favorIt(position));

        // The matching pause broadcast is sent before the dialog opens and the play broadcast when
        // it closes. DETAIL uses the VIDEO names and any other type uses the DISCOVER names.
        holder.btnComment.setOnClickListener(v -> {
            if (mVideoType == VideoType.DETAIL) {
                Utils.fastBroadcast(mContext, "BROADCAST_PAUSE_VIDEO");
            } else {
                Utils.fastBroadcast(mContext, "BROADCAST_PAUSE_DISCOVER");
            }

            CommentDialog dialog = new CommentDialog(mContext, video.getNumberId());
            dialog.show();

            dialog.setOnCloseListener(dialogInterface -> {
                if (mVideoType == VideoType.DETAIL) {
                    Utils.fastBroadcast(mContext, "BROADCAST_PLAY_VIDEO");
                } else {
                    Utils.fastBroadcast(mContext, "BROADCAST_PLAY_DISCOVER");
                }
            });
        });

        holder.btnList.setOnClickListener(v -> openNumDialog(video));

        if (isPlaying(position)) {
            holder.btnControl.setBackgroundResource(R.drawable.sel_btn_pause);
        } else {
            holder.btnControl.setBackgroundResource(R.drawable.sel_btn_play);
        }

        // mVideoType is fixed for the adapter, so a holder never needs this undone for another
        // type.
        if (mVideoType == VideoType.DISCOVER) {
            holder.layoutSeek.setPadding(0, 0, 0, 0);

            holder.txtCurrent.setVisibility(View.GONE);
            holder.txtTotal.setVisibility(View.GONE);
        }

        // The broadcast is chosen from the state before the toggle, then playingPos flips. With
        // playingPos 2, tapping row 2 sends pause and sets -1; tapping it again sends play and
        // sets 2. Only this row is rebound.
        holder.btnControl.setOnClickListener(view -> {
            if (mVideoType == VideoType.DETAIL) {
                Utils.fastBroadcast(mContext, isPlaying(position) ? "BROADCAST_PAUSE_VIDEO" : "BROADCAST_PLAY_VIDEO");
            } else {
                Utils.fastBroadcast(mContext, isPlaying(position) ? "BROADCAST_PAUSE_DISCOVER" : "BROADCAST_PLAY_DISCOVER");
            }

            if (isPlaying(position)) {
                playingPos = -1;
            } else {
                playingPos = position;
            }
            notifyItemChanged(position);
        });

        // 扩大进度条的触摸区域，转发给进度条
        holder.layoutSeek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A touch is accepted if it lies within 10 dp above or below the bar's hit rect
                // and inside its left and right edges. It is copied with x made relative to the
                // bar and y set to the bar's vertical middle. For example, if the hit rect is left
                // 40, top 500, bottom 540 and 10 dp is 30 px, a touch at (140, 480) passes and
                // reaches the bar as (100, 520).
                Rect rect = new Rect();
                holder.seekBar.getHitRect(rect);
                if (event.getY() < rect.top - Utils.dp2px(10.0) || event.getY() > rect.bottom + Utils.dp2px(10.0)) {
                    return false;
                }
                if (event.getX() < rect.left || event.getX() > rect.right) {
                    return false;
                }
                MotionEvent ev = MotionEvent.obtain(
                        event.getDownTime(), event.getEventTime(),
                        event.getAction(),
                        event.getX() - rect.left,
                        rect.top + rect.height() / 2f,
                        event.getMetaState()
                );
                boolean handled = holder.seekBar.onTouchEvent(ev);
                // Events from MotionEvent.obtain come from a pool and are given back once the bar
                // has used the copy. Returning the bar's result lets touches it ignores fall
                // through.
                ev.recycle();
                return handled;
            }
        });

        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onVideoSeekBarChangeListener != null) {
                    onVideoSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser, position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (onVideoSeekBarChangeListener != null) {
                    onVideoSeekBarChangeListener.onStartTrackingTouch(seekBar, position);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onVideoSeekBarChangeListener != null) {
                    onVideoSeekBarChangeListener.onStopTrackingTouch(seekBar, position);
                }
            }
        });

        // Only reports the action and returns false, so the bar still handles the touch itself.
        holder.seekBar.setOnTouchListener((v, event) -> {
            if (onVideoSeekBarChangeListener != null) {
                onVideoSeekBarChangeListener.onTouch(event.getAction(), position);
            }
            return false;
        });
    }

    private boolean isPlaying(int position) {
        return playingPos == position;
    }

    /**
     * The request goes out first with null as its first argument, and the local flag and count
     * change at once without waiting for a reply. A missing count becomes 1 when liked.
     */
    private void likeIt(Integer position) {
        if (System.currentTimeMillis() - likeTime <= 300) {
            return;
        }
        likeTime = System.currentTimeMillis();

        BaseVideo video = mVideos.get(position);

        LikePo po = new LikePo();
        po.setType(LikeType.LIKE.getCode());
        po.setVideoId(video.getVideoId());
        po.setVideoDetailId(video.getNumberId());

        if (Utils.isYes(video.getIsLike())) {
            HttpUtil.delLike(null, po);
            video.setIsLike("N");
            // The count never goes below 0, so a liked video showing 0 (or no count) stays at 0 when
            // unliked.
            video.setIsLikeNumber(video.getIsLikeNumber() != null && video.getIsLikeNumber() > 0 ? video.getIsLikeNumber() - 1 : 0);
        } else {
            HttpUtil.like(null, po);
            video.setIsLike("Y");
            video.setIsLikeNumber(video.getIsLikeNumber() != null ? video.getIsLikeNumber() + 1 : 1);
        }

        notifyItemChanged(position);
    }

    /**
     * Same flow as likeIt, using the favourite type code and the subscribe fields; it shares like
     * and delLike with likes, and the type code tells them apart. The count stops at 0 on removal.
     */
    private void favorIt(Integer position) {
        if (System.currentTimeMillis() - favorTime <= 300) {
            return;
        }
        favorTime = System.currentTimeMillis();

        BaseVideo video = mVideos.get(position);

        LikePo po = new LikePo();
        po.setType(LikeType.FAVR.getCode());
        po.setVideoId(video.getVideoId());
        po.setVideoDetailId(video.getNumberId());

        if (Utils.isYes(video.getIsSubscribe())) {
            HttpUtil.delLike(null, po);
            video.setIsSubscribe("N");
            video.setIsSubscribeNumber(video.getIsSubscribeNumber() != null && video.getIsSubscribeNumber() > 0 ? video.getIsSubscribeNumber() - 1 : 0);
        } else {
            HttpUtil.like(null, po);
            video.setIsSubscribe("Y");
            video.setIsSubscribeNumber(video.getIsSubscribeNumber() != null ? video.getIsSubscribeNumber() + 1 : 1);
        }

        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        if (mVideos == null) {
            return 0;
        }
        return mVideos.size();
    }

    /**
     * The layout is inflated without a parent, so its root layout params are not applied.
     * MATCH_PARENT is therefore set here so each item fills the RecyclerView as one page.
     */
    @Override
    public DiscoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_video_player, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new DiscoverHolder(v);
    }

    /**
     * Looks up every child view once per holder so binding does not search the layout again.
     */
    public static class DiscoverHolder extends RecyclerView.ViewHolder {

        public View layoutRoot;
        public View layoutAction; // 操作按钮
        public TextView btnLike; // 点赞按钮
        public TextView btnFav; // 收藏按钮
        public TextView btnComment; // 评论按钮
        public View btnControl; // 暂停播放按钮
        public TextView videoName;
        public TextView videoDesc;
        public View btnList; // 剧集按钮
        public PlayerView playerView;
        public ImageView frontCover; // 封面
        public TextView idText;
        public View layoutSeek; // seekbar布局
        public SeekBar seekBar; // 进度条
        public TextView txtCurrent; // 当前时间
        public TextView txtTotal; // 总时间

        public DiscoverHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            layoutAction = itemView.findViewById(R.id.layout_action);
            btnLike = itemView.findViewById(R.id.btn_like);
            btnFav = itemView.findViewById(R.id.btn_fav);
            btnComment = itemView.findViewById(R.id.btn_comment);
            btnControl = itemView.findViewById(R.id.btn_control);
            videoName = itemView.findViewById(R.id.video_name);
            videoDesc = itemView.findViewById(R.id.video_desc);
            btnList = itemView.findViewById(R.id.btn_list);
            playerView = itemView.findViewById(R.id.player_view);
            frontCover = itemView.findViewById(R.id.front_cover);
            idText = itemView.findViewById(R.id.id);
            layoutSeek = itemView.findViewById(R.id.layout_seek);
            seekBar = itemView.findViewById(R.id.seek);
            txtCurrent = itemView.findViewById(R.id.txt_current);
            txtTotal = itemView.findViewById(R.id.txt_total);

            // Comment visibility is read from the app config when the holder is created; holders
            // made earlier keep their setting.
            AppSettings appSettings = SPUtils.getAppConfig();
            btnComment.setVisibility(appSettings.isRemarkState() ? View.VISIBLE : View.GONE);

            // The built-in controller is off because the row supplies its own buttons and seek
            // bar. A transparent shutter and kept content on reset leave the cover or last frame
            // visible instead of black, and the screen stays on while this view is shown.
            playerView.setUseController(false);
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            playerView.setKeepContentOnPlayerReset(true);
            playerView.setKeepScreenOn(true);
        }
    }

    public Integer getPlayingPos() {
        return playingPos;
    }

    /**
     * Does not rebind any row; the caller must notify the changed rows for the icons to follow.
     */
    public void setPlayingPos(Integer playingPos) {
        this.playingPos = playingPos;
    }

    public void setOnVideoSeekBarChangeListener(OnVideoSeekBarChangeListener onVideoSeekBarChangeListener) {
        this.onVideoSeekBarChangeListener = onVideoSeekBarChangeListener;
    }

    /**
     * Each method also receives the adapter position of the row the event came from, as captured
     * at bind time.
     */
    public interface OnVideoSeekBarChangeListener {

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int position);

        void onStartTrackingTouch(SeekBar seekBar, int position);

        void onStopTrackingTouch(SeekBar seekBar, int position);

        void onTouch(int action, int position);

        void onShowAction(int position);

        void onHideAction(int position);
    }
}
