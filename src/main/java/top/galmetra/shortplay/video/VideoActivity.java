/*
 * Plays the episodes of one drama in a vertical RecyclerView that snaps one row at a time, with
 * one ExoPlayer per visited position. initData reads the starting episode from the intent and
 * loadEpisodes fetches the list; DetailHandler fills mVideos and starts the first episode through
 * playWhenAttached, and after that each scroll that comes to rest calls playVideo.
 * mCurrentPosition and mCurrentItemView name the current row for the seek-bar loop, the loading
 * indicator, pause, resume and progress saving. Unlocking runs requestUnlock, then
 * ValidationHandler, then ConsumeHandler, whose BROADCAST_VIDEO_CONSUME is among the actions
 * ControlReceiver listens for and leads to a refresh.
 */
package top.galmetra.shortplay.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.po.QueryVideosPo;
import top.galmetra.shortplay.data.po.SaveHistoryPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.data.vo.VideoDetail;
import top.galmetra.shortplay.databinding.ActivityVideoBinding;
import top.galmetra.shortplay.mine.RefillActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.adapter.VideoAdapter;
import top.galmetra.shortplay.video.dialog.UnlockDialog;

/**
 * The player of one drama: its episodes in a vertical pager, played like the Discover feed. A
 * locked episode is unlocked with coins (at once with auto-unlock, else after UnlockDialog).
 */
public class VideoActivity extends BindViewActivity {
    /**
     * Extra key shared by the start intent (the episode) and the broadcasts this screen reads,
     * which carry an episode or a long id.
     */
    private static final String EXTRA_DEFAULT = "EXTRA_DEFAULT";

    private ActivityVideoBinding binding;
    private BaseVideo mVideo;
    private final List<BaseVideo> mVideos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    /**
     * Players keyed by adapter position, in creation order; a position that already has one is
     * resumed instead of rebuilt, and all are released in onDestroy.
     */
    private final LinkedHashMap<Integer, ExoPlayer> mPlayerMaps = new LinkedHashMap<>();
    /**
     * -1 until the first playVideo; the seek-bar loop, pause, resume and saveProgress all find no
     * player there.
     */
    private int mCurrentPosition = -1;
    private View mCurrentItemView;
    /**
     * True while the seek thumb is held: buffering then shows no loading indicator and the
     * controls are not hidden.
     */
    private boolean isSeeking = false;
    /**
     * False from a touch down on the row until up or cancel, so the 200 ms loop stops writing the
     * bar while the user drags it; onResume sets it back.
     */
    private boolean threadState = true;
    private ControlReceiver controlReceiver;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Every 200 ms the current row's seek bar and time labels follow the player. */
    private final Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
            if (threadState && player != null && mCurrentItemView != null) {
                // Player milliseconds become whole seconds, the unit of the seek bar; Math.max
                // keeps a negative result at 0.
                int duration = Math.max((int) (player.getDuration() / 1000), 0);
                int curSec = Math.max((int) (player.getCurrentPosition() / 1000), 0);
                SeekBar seekBar = mCurrentItemView.findViewById(R.id.seek);
                seekBar.setMax(duration);
                seekBar.setProgress(curSec);
                ((TextView) mCurrentItemView.findViewById(R.id.txt_current)).setText(formatTime(curSec));
                ((TextView) mCurrentItemView.findViewById(R.id.txt_total)).setText(formatTime(duration));
            }
            // Reposted on every run, whatever the state, so the loop lasts from initData until
            // onDestroy removes all callbacks.
            handler.postDelayed(this, 200);
        }
    };

    public static void start(Context context, BaseVideo video) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra(EXTRA_DEFAULT, video);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * All callbacks act on the current row and its player; none reads the position argument.
     */
    private final VideoAdapter.OnVideoSeekBarChangeListener onVideoSeekBarChangeListener =
            new VideoAdapter.OnVideoSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int position) {
                    ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
                    if (fromUser && player != null) {
                        // Progress is in seconds, so 75 becomes a seek to 75,000 ms; changes not
                        // made by the user are ignored.
                        player.seekTo(progress * 1000L);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar, int position) {
                    isSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar, int position) {
                    isSeeking = false;
                    // The indicator stays until the player reports STATE_READY after the seek.
                    setLoading(true);
                }

                @Override
                public void onTouch(int action, int position) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        threadState = false;
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        threadState = true;
                    }
                }

                @Override
                public void onShowAction(int position) {
                    // Controls hide themselves 2 s after being shown, through hideAction.
                    handler.postDelayed(hideAction, 2000);
                }

                @Override
                public void onHideAction(int position) {
                    // While the thumb is held nothing is hidden.
                    if (isSeeking) {
                        return;
                    }
                    if (mCurrentItemView != null) {
                        mCurrentItemView.findViewById(R.id.front_cover).setVisibility(View.GONE);
                        mCurrentItemView.findViewById(R.id.layout_action).setVisibility(View.INVISIBLE);
                    }
                    // Drops a pending auto-hide, as the row is already hidden.
                    handler.removeCallbacks(hideAction);
                }
            };

    /**
     * Looks up mCurrentPosition when it runs, not when it is posted.
     */
    private final Runnable hideAction = () -> onVideoSeekBarChangeListener.onHideAction(mCurrentPosition);

    @Override
    protected ViewBinding getLayout() {
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        super.initView();
        binding.layoutVideo.getRoot().setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoAdapter = new VideoAdapter(this, VideoType.DETAIL, mVideos);
        videoAdapter.setOnVideoSeekBarChangeListener(onVideoSeekBarChangeListener);
        binding.listVideo.setLayoutManager(layoutManager);
        // No item animator, so the notifyItemChanged calls in playVideo and pauseVideo redraw a
        // row without a change animation.
        binding.listVideo.setItemAnimator(null);
        binding.listVideo.setAdapter(videoAdapter);
        // One row per fling; the scroll listener relies on findSnapView to pick the current row.
        snapHelper.attachToRecyclerView(binding.listVideo);
    }

    @Override
    protected void initData() {
        super.initData();
        mVideo = (BaseVideo) getIntent().getSerializableExtra(EXTRA_DEFAULT);
        // Without a drama id there is nothing to load, so the screen closes.
        if (mVideo == null || mVideo.getVideoId() == null) {
            finish();
            return;
        }
        binding.videoTitle.setText(mVideo.getVideoName());
        loadEpisodes(false);
        handler.post(updateSeekBar);
    }

    @Override
    protected void addListener() {
        super.addListener();
        binding.btnBack.setOnClickListener(v -> finish());
        binding.listVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View itemView = snapHelper.findSnapView(layoutManager);
                    // A row that isn't found gives -1, which playVideo ignores.
                    playVideo(itemView, itemView == null ? -1 : recyclerView.getChildAdapterPosition(itemView));
                }
            }
        });
        controlReceiver = new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_PLAY_VIDEO");
        filter.addAction("BROADCAST_PAUSE_VIDEO");
        filter.addAction("BROADCAST_PLAY_NUMBER");
        filter.addAction("BROADCAST_VIDEO_CONSUME");
        filter.addAction("BROADCAST_COMMENT_SUCCEED");
        // The receiver stays registered until onDestroy.
        Utils.registerBroadcast(this, controlReceiver, filter);
    }

    /** refresh: only pay status and URLs are taken over, e.g. after an unlock. */
    private void loadEpisodes(boolean refresh) {
        QueryVideosPo po = new QueryVideosPo();
        po.setVideoId(mVideo.getVideoId());
        // 999 per page, so the whole list comes in one request.
        po.setPageSize(999);
        HttpUtil.getVideoDetail(new DetailHandler(refresh), po.toParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        threadState = true;
        resumeVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing, so the position sent is the one reached.
        saveProgress();
        pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the seek-bar loop and any pending hideAction before the players go.
        handler.removeCallbacksAndMessages(null);
        for (ExoPlayer player : mPlayerMaps.values()) {
            player.stop();
            player.release();
        }
        mPlayerMaps.clear();
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
            controlReceiver = null;
        }
    }

    /** Plays the episode at position once its row is on screen. */
    private void playWhenAttached(int position) {
        // A row already laid out plays at once; otherwise a one-shot listener waits for it and
        // scrollToPosition brings it in.
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            playVideo(view, position);
            return;
        }
        BaseVideo video = mVideos.get(position);
        binding.listVideo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Rows are matched by a tag equal to the episode; the listener removes itself on
                // the first match.
                if (video.equals(view.getTag())) {
                    binding.listVideo.removeOnChildAttachStateChangeListener(this);
                    // Posted: the row attaches during layout, when the adapter can't be notified.
                    view.post(() -> playVideo(view, position));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        binding.listVideo.scrollToPosition(position);
    }

    /**
     * Makes position the current episode: the one left is saved and paused, a locked episode goes
     * to the unlock, and a playable one gets (or reuses) its player.
     */
    private void playVideo(View itemView, int position) {
        if (itemView == null || position < 0 || position >= mVideos.size()) {
            return;
        }
        // Reselecting the current row, as on a refresh or a second snap, neither saves and pauses
        // it nor asks again for an unlock.
        boolean same = position == mCurrentPosition;
        if (!same) {
            saveProgress();
            pauseVideo();
        }
        // Updated before the lock check, so a locked row also becomes the current row.
        mCurrentItemView = itemView;
        mCurrentPosition = position;
        BaseVideo video = mVideos.get(position);
        if (!video.isCanPlay()) {
            if (!same) {
                requestUnlock(video);
            }
            return;
        }
        // Marks this row as playing in the adapter and redraws it.
        videoAdapter.setPlayingPos(position);
        videoAdapter.notifyItemChanged(position);
        ExoPlayer player = mPlayerMaps.get(position);
        if (player != null) {
            player.setPlayWhenReady(true);
            return;
        }
        // No URL, no player: the row stays current but silent.
        if (StringUtils.isEmpty(video.getNumberUrl())) {
            return;
        }
        player = new ExoPlayer.Builder(this).build();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(video.getNumberUrl())));
        player.prepare();
        mPlayerMaps.put(position, player);
        Utils.procPlayers(mPlayerMaps);
        ExoPlayer finalPlayer = player;
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Events from a row that is no longer current are ignored; position is the one
                // captured when this player was made.
                if (position != mCurrentPosition) {
                    return;
                }
                if (playbackState == Player.STATE_BUFFERING && !isSeeking) {
                    setLoading(true);
                } else if (playbackState == Player.STATE_READY) {
                    onVideoSeekBarChangeListener.onHideAction(position);
                    setLoading(false);
                } else if (playbackState == Player.STATE_ENDED) {
                    // The end is saved as "100" with the full length in seconds, then the next
                    // episode is scrolled in; on the last episode, for example index 4 of 5,
                    // nothing moves.
                    saveHistory(video, "100", (int) (finalPlayer.getDuration() / 1000));
                    if (position + 1 < mVideos.size()) {
                        binding.listVideo.smoothScrollToPosition(position + 1);
                    }
                }
            }
        });
        PlayerView playerView = itemView.findViewById(R.id.player_view);
        playerView.setPlayer(player);
        // Loading shows until STATE_READY; a "0" progress records the start.
        setLoading(true);
        player.setPlayWhenReady(true);
        saveHistory(video, "0", 0);
    }

    private void resumeVideo() {
        // Does nothing before the first player exists.
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);
        videoAdapter.setPlayingPos(mCurrentPosition);
        videoAdapter.notifyItemChanged(mCurrentPosition);
    }

    private void pauseVideo() {
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
        // -1 clears the adapter's playing mark.
        videoAdapter.setPlayingPos(-1);
        videoAdapter.notifyItemChanged(mCurrentPosition);
    }

    /** Saves how far the current episode got, e.g. 30 s of 120 s as "25.0". */
    private void saveProgress() {
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        // An unknown or zero duration is skipped, avoiding a division by zero.
        if (player == null || player.getDuration() <= 0) {
            return;
        }
        // The percent goes out as Java prints the double: 40 s of 120 s gives "33.33333333333333".
        double percent = (double) player.getCurrentPosition() / player.getDuration() * 100;
        saveHistory(mVideos.get(mCurrentPosition), String.valueOf(percent), (int) (player.getCurrentPosition() / 1000));
    }

    private void saveHistory(BaseVideo video, String progress, int finishSec) {
        SaveHistoryPo po = new SaveHistoryPo();
        // History is keyed by the episode's numberId.
        po.setVideoDetailId(video.getNumberId());
        po.setProgress(progress);
        po.setFinishSec(finishSec);
        HttpUtil.saveHistory(po);
    }

    private void setLoading(boolean loading) {
        if (mCurrentItemView == null) {
            return;
        }
        // Loading swaps the seek bar for the spinner in the current row.
        mCurrentItemView.findViewById(R.id.seek).setVisibility(loading ? View.GONE : View.VISIBLE);
        mCurrentItemView.findViewById(R.id.seek_loading_bar).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private static String formatTime(int seconds) {
        // 125 s splits into minutes 2 and seconds 5, each passed to Utils.joinTime; minutes aren't
        // capped, so 3725 s gives 62.
        return Utils.joinTime(seconds / 60) + ":" + Utils.joinTime(seconds % 60);
    }

    private void requestUnlock(BaseVideo video) {
        // With auto-unlock stored, the dialog is skipped and validation starts at once.
        if (SPUtils.getAutoUnlock(this)) {
            unlock(video);
            return;
        }
        UnlockDialog dialog = new UnlockDialog(this, video);
        dialog.setOnConfirmListener(v -> unlock(video));
        dialog.show();
    }

    private void unlock(BaseVideo video) {
        // Each outcome handled below ends the loading with BROADCAST_PAY_ERROR or
        // BROADCAST_PAY_DONE.
        Utils.fastBroadcast(this, "BROADCAST_PAY_LOADING");
        HttpUtil.payValidation(new ValidationHandler(video), video.getNumberId());
    }

    /** Too few coins (a refusal with a message) opens the refill screen. */
    class ValidationHandler extends NetworkHandler {
        private final BaseVideo video;

        ValidationHandler(BaseVideo video) {
            this.video = video;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 0 or no object is a failure: no object gives a generic error toast, while an
            // object is a refusal and opens the refill screen.
            if (msg.what == 0 || msg.obj == null) {
                if (msg.obj == null) {
                    Utils.showToast(VideoActivity.this, R.string.error);
                } else {
                    RefillActivity.start(VideoActivity.this);
                }
                Utils.fastBroadcast(VideoActivity.this, "BROADCAST_PAY_ERROR");
                return;
            }
            // Validation passed, so the charge is requested next, chained through ConsumeHandler.
            HttpUtil.payConsume(new ConsumeHandler(video), video.getNumberId());
        }
    }

    /** On success the stored balance drops by the price (not below 0) and the episode is played. */
    class ConsumeHandler extends NetworkHandler {
        private final BaseVideo video;

        ConsumeHandler(BaseVideo video) {
            this.video = video;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 || msg.obj == null) {
                Utils.showToast(VideoActivity.this, msg.obj == null ? getString(R.string.error) : msg.obj.toString());
                Utils.fastBroadcast(VideoActivity.this, "BROADCAST_PAY_ERROR");
                return;
            }
            User user = SPUtils.getUser(VideoActivity.this);
            // Only a cached user with a balance is adjusted; 50 coins at a price of 60 store 0,
            // and a null price changes nothing.
            if (user != null && user.getDCoins() != null) {
                int species = video.getSpecies() == null ? 0 : video.getSpecies();
                user.setDCoins(Math.max(user.getDCoins() - species, 0));
                SPUtils.setUser(VideoActivity.this, user);
            }
            // ControlReceiver handles this action by marking the episode paid and reloading the
            // list.
            Intent intent = new Intent("BROADCAST_VIDEO_CONSUME");
            intent.putExtra(EXTRA_DEFAULT, video.getNumberId());
            sendBroadcast(intent);
            Utils.fastBroadcast(VideoActivity.this, "BROADCAST_COINS_CHANGED");
            Utils.fastBroadcast(VideoActivity.this, "BROADCAST_PAY_DONE");
        }
    }

    /**
     * Handles both loads: the first fills mVideos and starts playback, a refresh merges into the
     * rows already shown. Failures show the server's message or a generic error.
     */
    class DetailHandler extends NetworkHandler {
        private final boolean refresh;

        DetailHandler(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 || msg.obj == null) {
                Utils.showToast(VideoActivity.this, msg.obj == null ? getString(R.string.error) : msg.obj.toString());
                return;
            }
            VideoDetail detail = JsonUtils.readValue(msg.obj.toString(), VideoDetail.class);
            // No detail or no episodes leaves the screen as it is.
            if (detail == null || detail.getVideoDetailList() == null
                    || CollectionUtils.isEmpty(detail.getVideoDetailList().getVideos())) {
                return;
            }
            List<BaseVideo> videos = detail.getVideoDetailList().getVideos();
            if (refresh) {
                videos.forEach(videoAdapter::update);
                // If the current episode is now playable, mCurrentPosition is reset to -1 so
                // playVideo treats it as new: saving and pausing at -1 find no player, and its
                // player is then resumed or built.
                if (mCurrentPosition >= 0 && mCurrentItemView != null && mVideos.get(mCurrentPosition).isCanPlay()) {
                    int position = mCurrentPosition;
                    mCurrentPosition = -1;
                    playVideo(mCurrentItemView, position);
                }
                return;
            }
            // The title from the intent wins; the detail's name fills in when it is empty.
            String name = StringUtils.isEmpty(mVideo.getVideoName()) ? detail.getVideoName() : mVideo.getVideoName();
            binding.videoTitle.setText(name);
            // Episodes get the drama fields from the intent and detail, so each row carries the
            // drama's id, name, count, introduction and image.
            for (BaseVideo v : videos) {
                v.setVideoId(mVideo.getVideoId());
                v.setVideoName(name);
                v.setVideoSum(detail.getVideoSum());
                v.setVideoIntroduction(mVideo.getVideoIntroduction());
                v.setVideoImg(mVideo.getVideoImg());
            }
            mVideos.addAll(videos);
            videoAdapter.notifyDataSetChanged();
            // Starts at the intent's episode found by equals; when it isn't in the list, indexOf's
            // -1 becomes 0, the first episode.
            playWhenAttached(Math.max(mVideos.indexOf(mVideo), 0));
        }
    }

    class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "BROADCAST_PLAY_VIDEO":
                    resumeVideo();
                    break;
                case "BROADCAST_PAUSE_VIDEO":
                    pauseVideo();
                    break;
                case "BROADCAST_PLAY_NUMBER":
                    // The sent episode is located by equals; one not in this drama is ignored.
                    int index = mVideos.indexOf(intent.getSerializableExtra(EXTRA_DEFAULT));
                    if (index >= 0) {
                        playWhenAttached(index);
                    }
                    break;
                case "BROADCAST_VIDEO_CONSUME":
                    long numberId = intent.getLongExtra(EXTRA_DEFAULT, 0L);
                    for (BaseVideo video : mVideos) {
                        // Each episode with that numberId is marked paid locally, then a refresh
                        // brings its URL.
                        if (video.getNumberId() != null && video.getNumberId() == numberId) {
                            video.setUserPayStatus("Y");
                        }
                    }
                    loadEpisodes(true);
                    break;
                case "BROADCAST_COMMENT_SUCCEED":
                    videoAdapter.addComment(intent.getLongExtra(EXTRA_DEFAULT, 0L));
                    break;
                default:
                    break;
            }
        }
    }
}
