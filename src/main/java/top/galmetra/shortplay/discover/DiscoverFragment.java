/*
 * Shows a vertical, one-video-per-screen feed of discover items that are fetched page by page with
 * HttpUtil.getDiscover, and plays each item with its own ExoPlayer. loadData requests a page,
 * DiscoverHandler appends the reply to two parallel lists and builds or notifies the adapter, and
 * an idle scroll snaps to one item and calls playVideo. playVideo pauses the outgoing player,
 * reuses or creates the target's player, preloads a neighbour, and posts watch history on start,
 * on leave and on end. The fields mCurrentPosition, mCurrentItemView and mPlayerMaps are shared by
 * the seek bar listener, the polling thread with its handler, and the broadcast receiver that
 * resumes, pauses or counts comments. onResume triggers the first load only when the main
 * activity's tab 1 is showing.
 */
package top.galmetra.shortplay.discover;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.enums.VideoType;
import top.galmetra.shortplay.data.po.PagePo;
import top.galmetra.shortplay.data.po.SaveHistoryPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.Discover;
import top.galmetra.shortplay.data.vo.DiscoverVideo;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.TranslationUtils;
import top.galmetra.shortplay.util.Utils;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.video.adapter.VideoAdapter;

/**
 * Holds the feed state across view recreation: the players and item lists are kept until
 * onDestroy, while the receiver and polling thread are set up again in each onCreateView.
 */
public class DiscoverFragment extends Fragment {

    private SwipeRefreshLayout layoutRefresh;
    /**
     * Makes each fling settle on exactly one item, and later finds that centred item when
     * scrolling stops.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    private RecyclerView videosView;

    /**
     * A null page makes the next loadData start a fresh PagePo; otherwise loadData bumps the page
     * number by one.
     */
    private PagePo page = null;
    // The page before a refresh, taken back when the refresh fails or brings nothing.
    private PagePo prevPage = null;
    /**
     * mDiscovers and mVideos are filled and cleared together, so an adapter position also indexes
     * mDiscovers, which playVideo and cacheNext read for URLs and ids.
     */
    private final List<Discover> mDiscovers = new ArrayList<>();
    private final List<BaseVideo> mVideos = new ArrayList<>();
    private VideoAdapter videoAdapter;
    /**
     * Set by loadData and cleared by DiscoverHandler, so at most one page request is in flight and
     * repeated scroll-to-bottom events are dropped.
     */
    private Boolean loading = false;

    /**
     * One player per adapter position that has been played, kept in insertion order and handed to
     * Utils.procPlayers with mItemViews after each insert.
     */
    private final LinkedHashMap<Integer, ExoPlayer> mPlayerMaps = new LinkedHashMap<>();
    private final HashMap<Integer, MediaSource> mMediaSource = new HashMap<>();
    /**
     * Item view per played position, kept in step with mPlayerMaps.
     */
    private final HashMap<Integer, View> mItemViews = new HashMap<>();

    /**
     * -1 means nothing has played since the last reset; the listener, handlers and receiver all
     * act on this position rather than on the position they are passed.
     */
    private int mCurrentPosition = -1;
    private View mCurrentItemView;

    /**
     * True while the user drags the seek bar; it stops the buffering indicator and suppresses
     * hiding the action layer during the drag.
     */
    private boolean isSeeking = false;

    /**
     * Set when a video ends and VideoActivity opens, so further STATE_ENDED events are ignored;
     * onResume clears it.
     */
    private boolean isLeave = false;

    // 缓存下一个
    private Integer cachedPos = -1;
    /**
     * Preloaded player for cachedPos, built and prepared by cacheNext; playVideo adopts it when
     * the user lands on that position.
     */
    private ExoPlayer cachedPlayer = null;
    private MediaSource cachedMediaSource = null;

    ControlReceiver controlReceiver = null;

    /**
     * The pos argument of each callback is ignored; every action targets mCurrentPosition and
     * mCurrentItemView.
     */
    VideoAdapter.OnVideoSeekBarChangeListener onVideoSeekBarChangeListener =
            new VideoAdapter.OnVideoSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser,
                                              int pos) {
                    // updateSeekbarHandler's setProgress calls also arrive here with fromUser
                    // false; seeking on those would pull the player back every 200 ms.
                    if (!fromUser) {
                        return;
                    }

                    ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
                    if (player == null) {
                        return;
                    }
                    // The bar counts whole seconds, since its max is set from duration / 1000, so
                    // progress 42 seeks to 42000 ms.
                    player.seekTo(progress * 1000);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar, int pos) {
                    isSeeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar, int pos) {
                    isSeeking = false;
                    // The loading bar replaces the seek bar until the player reports STATE_READY
                    // after the seek.
                    setLoading(true);
                }

                @Override
                public void onTouch(int action, int pos) {
                    // Polling pauses while a finger is down, so the handler does not move the
                    // thumb under the user's touch.
                    if (action == MotionEvent.ACTION_DOWN) {
                        threadState = false;
                    } else if (action == MotionEvent.ACTION_UP || action== MotionEvent.ACTION_CANCEL) {
                        threadState = true;
                    }
                }

                @Override
                public void onHideAction(int pos) {
                    if (isSeeking) {
                        return;
                    }
                    Utils.i("hide action view, pos:" + mCurrentPosition + ", mCurrentItemView:" + (mCurrentItemView != null));
                    if (null != mCurrentItemView) {
                        mCurrentItemView.findViewById(R.id.front_cover).setVisibility(View.GONE);
                        mCurrentItemView.findViewById(R.id.layout_action).setVisibility(View.INVISIBLE);
                    }
                    // Cancels any pending auto-hide so a later one does not fire twice.
                    autoHideActionHandler.removeCallbacks(runnable);
                }

                @Override
                public void onShowAction(int pos) {
                    Utils.i("show action view, pos:" + mCurrentPosition + ", mCurrentItemView:" + (mCurrentItemView != null));
                    // After 2000 ms the runnable sends message 0 to autoHideActionHandler, which
                    // hides the action layer if an item is still current.
                    autoHideActionHandler.postDelayed(runnable, 2000);
                }
            };

    /**
     * Posted with a delay by onShowAction and removed by onHideAction; it only forwards to the
     * handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            autoHideActionHandler.sendEmptyMessage(0);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the hide itself goes through onHideAction, so the isSeeking check still applies.
     */
    private Handler autoHideActionHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                if (mCurrentItemView == null) {
                    return;
                }
                onVideoSeekBarChangeListener.onHideAction(mCurrentPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks for a seek bar refresh every 200 ms while threadState is set and a page is current.
     * Exceptions are logged and the loop carries on; an interrupt ends it. Views are only touched
     * in updateSeekbarHandler.
     */
    class SeekBarThread extends Thread {
        @Override
        public void run() {
            // Each round checks the gate, posts at most one message, then sleeps 200 ms, even
            // after an exception.
            while(!isInterrupted()) {
                try {
                    if (threadState) {
                        if (mCurrentItemView != null && mCurrentPosition >= 0) {
                            // Only a message is sent; every view and player read happens in
                            // updateSeekbarHandler on its looper.
                            updateSeekbarHandler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupt flag when it throws, so it is set
                        // again here; without that, isInterrupted() would stay false and the loop
                        // would not end.
                        interrupt();
                    }
                }
            }
        }
    }

    /**
     * Gate for the polling thread: false while the bar is touched and after onPause, and true
     * again on touch release or onResume.
     */
    private Boolean threadState = true;
    private SeekBarThread seekBarThread;
    Handler updateSeekbarHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
                if (player == null) {
                    return;
                }
                // The casts apply before the division, so values are whole seconds: 95400 ms gives
                // 95 and 12800 ms gives 12. Negative results, as from an unknown duration, are
                // clamped to 0 so the bar never gets a negative max.
                int duration = (int) player.getDuration() / 1000;
                int curSec = (int) player.getCurrentPosition() / 1000;
                if (curSec < 0) {
                    curSec = 0;
                }
                if (duration < 0) {
                    duration = 0;
                }
                SeekBar seekbar = mCurrentItemView.findViewById(R.id.seek);
                seekbar.setMax(duration);
                seekbar.setProgress(curSec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        videosView = view.findViewById(R.id.list_discover);

        // Attaches the snapping to the list; the idle scroll listener in setDiscoverViews later
        // asks it for the snapped view.
        snapHelper.attachToRecyclerView(videosView);

        SimpleItemAnimator animator
                = (SimpleItemAnimator) videosView.getItemAnimator();
        if (animator == null) {
            throw new AssertionError();
        }
        animator.setSupportsChangeAnimations(false);
        // With no item animator, the notifyItemChanged calls made on each play and pause rebind
        // the item in place with no animation.
        videosView.setItemAnimator(null);

        videosView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on every scroll event near the bottom; loadData's loading flag drops the
                // extra calls until the reply arrives.
                if (Utils.isSlideToBottom(recyclerView)) {
                    Utils.i("load more discovers");
                    loadData();
                }
            }
        });

        layoutRefresh = view.findViewById(R.id.layout_refresh);
        layoutRefresh.setOnRefreshListener(
                () -> {
                    Utils.i("refresh discovers");
                    // A pull while a page is loading is dropped: that page's reply would be taken
                    // for the refresh's.
                    if (loading) {
                        layoutRefresh.setRefreshing(false);
                        return;
                    }
                    // Only the page counter is reset here; the old list stays on screen until a
                    // non-empty reply arrives and DiscoverHandler calls resetViews.
                    prepareRefresh();
                    loadData();
                }
        );

        // Both the receiver and the polling thread are created per view; onDestroyView interrupts
        // the thread.
        registerReceiver();
        startUpdateSeekBarThread();

        return view;
    }

    // 刷新数据前调用
    private void prepareRefresh() {
        // Kept so stepBack can restore the counter if the refresh fails or returns nothing.
        prevPage = page;
        page = null;
    }

    /**
     * After a failed or empty load the page number steps back. A refresh goes back to the page it
     * replaced, as it keeps the old list, so paging goes on after that list's last page.
     */
    private void stepBack() {
        // The refresh indicator is still spinning here, because DiscoverHandler stops it only in
        // its finally block after stepBack. If a refresh fails while the list is on page 3, page
        // goes back to page 3, so the next scroll loads page 4.
        if (layoutRefresh.isRefreshing()) {
            page = prevPage;
        } else {
            // page is never null here, because loadData set it before the request; a failed page 4
            // request returns the counter to 3 so page 4 is retried.
            page.setPageNum(page.getPageNum() - 1);
        }
    }

    /**
     * Runs only when refreshed data has arrived. Clearing the adapter makes setDiscoverViews build
     * a new one for the new list.
     */
    private void resetViews() {
        mDiscovers.clear();
        mVideos.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        videoAdapter = null;

        mCurrentPosition = -1;
        mCurrentItemView = null;

        // releaseCached must run while mPlayerMaps is still full: it skips a preload that
        // playVideo adopted, which releasePlayers then releases exactly once.
        releaseCached();
        releasePlayers();
    }

    private void loadData() {
        // A request is already pending; this call is dropped without changing the page number.
        if (loading) {
            return;
        }
        loading = true;
        if (page == null) {
            page = new PagePo();
        } else {
            page.setPageNum(page.getPageNum() + 1);
        }
        // A new handler per request; it clears loading and updates page on failure.
        HttpUtil.getDiscover(new DiscoverHandler(), page.toParams());
    }

    private void setDiscoverViews() {
        // The first successful load creates the layout manager, adapter, snap-play listener and
        // seek listener; later loads only notify the existing adapter.
        if (videoAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                    LinearLayoutManager.VERTICAL, false);
            videoAdapter = new VideoAdapter(getContext(), VideoType.DISCOVER,
                    mVideos);
            videosView.setLayoutManager(layoutManager);
            videosView.setAdapter(videoAdapter);
            videosView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                 int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // When scrolling stops, the snapped item's adapter position is found and
                    // played; with no snapped view the position is -1, which playVideo ignores.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        View itemView = snapHelper.findSnapView(layoutManager);
                        int position = itemView == null ? -1 : videosView.getChildAdapterPosition(itemView);
                        playVideo(itemView, position);
                    }
                }
            });
            videoAdapter.setOnVideoSeekBarChangeListener(onVideoSeekBarChangeListener);
        } else {
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // ControlReceiver receives this action and calls pauseVideo on the current player.
        if (getContext() != null) {
            Utils.fastBroadcast(getContext(), "BROADCAST_PAUSE_DISCOVER");
        }
        // Seek bar polling stops until onResume sets it again.
        threadState = false;
        // The preload is cleared; the next playVideo calls cacheNext to build a new one.
        cachedPos = -1;
        cachedMediaSource = null;
        if (cachedPlayer != null) {
            cachedPlayer.stop();
            cachedPlayer.release();
            cachedPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLeave = false;
        MainActivity mainActivity = ((MainActivity) getActivity());
        // When another tab is showing, the fragment loads nothing and leaves polling off.
        if (null != mainActivity && mainActivity.getCurrentTab() != 1) {
            return;
        }

        Utils.i("DiscoverFragment:onResume");
        // Only the first visible resume triggers a load; later resumes keep the loaded list.
        if (page == null) {
            loadData();
        }
        threadState = true; // 重新开启进度条监听
        if (getContext() != null) {
            // ControlReceiver turns this into resumeVideo for the current position.
            Utils.fastBroadcast(getContext(), "BROADCAST_PLAY_DISCOVER");
        }
    }

    public void playFirst() {
        try {
            // Assumes the first attached child is adapter position 0; any exception is only
            // logged.
            View itemView = videosView.getChildAt(0);
            playVideo(itemView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for item 0's view to attach, matches it by comparing the view's tag with the list's
     * first video, then plays it and removes the listener so it runs once.
     */
    public void refreshPlayFirst() {
        try {
            final int position = 0;
            // Throws on an empty list; the exception is caught below and nothing is scheduled.
            BaseVideo video = mVideos.get(position);
            videosView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    if (video.getNumberId() == null) {
                        return;
                    }

                    BaseVideo v = (BaseVideo) view.getTag();
                    if (video.equals(v)) {
                        Utils.i("onChildViewAttachedToWindow:" + view.getTag());

                        playVideo(view, position);
                        videosView.removeOnChildAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resumeVideo() {
        // Nothing is current or nothing has played yet.
        if (CollectionUtils.isEmpty(mPlayerMaps) || mCurrentPosition < 0) {
            return;
        }
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(true);

        // 状态更新
        try {
            // The adapter marks this position as playing and rebinds it.
            videoAdapter.setPlayingPos(mCurrentPosition);
            videoAdapter.notifyItemChanged(mCurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseVideo() {
        if (CollectionUtils.isEmpty(mPlayerMaps) || mCurrentPosition < 0) {
            return;
        }
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);

        // 状态更新
        try {
            // -1 tells the adapter that no item is playing.
            videoAdapter.setPlayingPos(-1);
            videoAdapter.notifyItemChanged(mCurrentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves history for the outgoing current video and pauses its player; with no current position
     * the map lookup returns null and nothing happens.
     */
    private void pausePrev() {
        ExoPlayer player = mPlayerMaps.get(mCurrentPosition);
        if (player == null) {
            return;
        }

        try {
            DiscoverVideo prevVideo = mDiscovers.get(mCurrentPosition).getVideoLikeDetailList()
                    .get(0);
            // Percent watched: 30000 ms of 120000 ms gives 25.0, sent as the string "25.0".
            double per = ((double)player.getCurrentPosition() / (double)player.getDuration()) * 100;

            SaveHistoryPo savePo = new SaveHistoryPo();
            savePo.setVideoDetailId(prevVideo.getNumberId());
            savePo.setProgress(String.valueOf(per));
            // The cast applies before the division, so 30000 ms gives 30 seconds.
            savePo.setFinishSec((int) player.getCurrentPosition() / 1000);
            HttpUtil.saveHistory(savePo);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.i("save history error:" + mCurrentPosition);
        }

        // The player is paused even when saving history threw.
        player.setPlayWhenReady(false);
    }

    private void playVideo(View itemView, int position) {
        Utils.i("play pos:" + position);
        if (position == -1 || CollectionUtils.isEmpty(mDiscovers)) {
            return;
        }
        Utils.i("play pos:begin" + position);

        // This must run before mCurrentPosition changes, because pausePrev reads the old position.
        pausePrev();

        int nextPos;
        // The neighbour to preload follows the scroll direction. From 5 to 4 it preloads 3, from 5
        // to 6 it preloads 7, and on the first play at 0 (current -1) it preloads 1. Playing the
        // same position again preloads the one above.
        if (mCurrentPosition != -1 && position - mCurrentPosition <= 0) {
            nextPos = position - 1;
        } else {
            nextPos = position + 1;
        }

        mCurrentItemView = itemView;
        mCurrentPosition = position;

        // Each discover item plays the first entry of its detail list.
        DiscoverVideo video = mDiscovers.get(position).getVideoLikeDetailList().get(0);

        //更新状态
        try {
            videoAdapter.setPlayingPos(position);
            videoAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            // If the adapter refuses the change right now, the same update is posted to run later
            // on the item view's queue.
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    videoAdapter.setPlayingPos(position);
                    videoAdapter.notifyItemChanged(position);
                }
            });
        }

        ExoPlayer player = mPlayerMaps.get(position);
        Utils.i("player maps:" + (player != null) + ", pos:" + position + ", url:" + video.getNumberUrl());
        // A position played before keeps its player and listener; it only resumes, with no new
        // listener and no start-of-play history.
        if (player != null) {
            Utils.i("state:" + player.getPlaybackState());
            player.setPlayWhenReady(true);
            return;
        }

        MediaSource mediaSource = null;
        // Adopts the preloaded player; it is already prepared and may already be ready.
        if (position == cachedPos) {
            player = cachedPlayer;
            mediaSource = cachedMediaSource;
            Utils.i("player cached:" + (player != null) + ", pos:" + position + ", url:" + video.getNumberUrl());
        } else {
            // Otherwise a player is built and prepared from the item's URL.
            Uri uri = Uri.parse(video.getNumberUrl());
            player = new ExoPlayer.Builder(getContext()).build();
            player.setMediaItem(MediaItem.fromUri(uri));
            player.prepare();
            Utils.i("player new:" + (player != null) + ", pos:" + position + ", url:" + video.getNumberUrl());
        }

        mPlayerMaps.put(position, player);
        mItemViews.put(position, itemView);
        mMediaSource.put(position, mediaSource);

        // Both maps are handed to Utils.procPlayers after each insert.
        Utils.procPlayers(mPlayerMaps, mItemViews);

        // Called after the current player is stored, so cacheNext skips any position that already
        // owns a player.
        cacheNext(nextPos);

        ExoPlayer finalPlayer = player;
        // Added once per player, because replays of this position return early above.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Utils.i("onPlayerStateChanged:" + playbackState + ", pos:" + position);

                // Buffering shows the loading bar, except while the user drags, when
                // onStopTrackingTouch shows it instead.
                if (playbackState == Player.STATE_BUFFERING) {
                    if (!isSeeking) {
                        setLoading(true);
                    }
                }

                if (playbackState == Player.STATE_READY) {
                    onVideoSeekBarChangeListener.onHideAction(position);
                    setLoading(false);
                }

                // At the end, 100% history is saved, the player is rewound and paused, and the
                // video opens in VideoActivity. isLeave blocks repeat handling until onResume.
                if (playbackState == Player.STATE_ENDED) {
                    if (isLeave) {
                        return;
                    }
                    try {
                        SaveHistoryPo savePo = new SaveHistoryPo();
                        savePo.setVideoDetailId(video.getNumberId());
                        savePo.setProgress("100");
                        // The cast applies before the division, so a 95400 ms duration is saved as
                        // 95 seconds.
                        savePo.setFinishSec((int) finalPlayer.getDuration() / 1000);
                        HttpUtil.saveHistory(savePo);

                        isLeave = true;
                        finalPlayer.seekTo(0);
                        finalPlayer.setPlayWhenReady(false);
                        // The DiscoverVideo becomes a BaseVideo by a JSON round trip, matching
                        // fields by name.
                        BaseVideo now = JsonUtils.readValue(JsonUtils.toString(video), BaseVideo.class);
                        VideoActivity.start(getContext(), now);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Utils.i("onPlayerError:" + error.toString() + ", msg:" + error.getMessage() + ", pos:" + position);
            }
        });

        // Binds the player to the current item's surface; the item view passed in must contain
        // player_view.
        PlayerView playerView = itemView.findViewById(R.id.player_view);
        playerView.setPlayer(player);

        // The loading bar is shown until the listener sees STATE_READY. A preloaded player may be
        // ready already, and then the listener hears no change.
        if (player.getPlaybackState() == Player.STATE_READY) {
            onVideoSeekBarChangeListener.onHideAction(position);
            setLoading(false);
        } else {
            setLoading(true);
        }

        player.setPlayWhenReady(true);

        // A start-of-play record with progress 0 is sent on every first play of a position.
        SaveHistoryPo savePo = new SaveHistoryPo();
        savePo.setVideoDetailId(video.getNumberId());
        savePo.setProgress("0");
        savePo.setFinishSec(0);
        HttpUtil.saveHistory(savePo);
    }

    /**
     * The parameter shadows the loading field; it only swaps the current item's seek bar and
     * loading bar. Each true call starts a new endless 500 ms scaleX animation from 0 to 1.
     */
    public void setLoading(boolean loading) {
        if (null != mCurrentItemView) {
            SeekBar seekBar = mCurrentItemView.findViewById(R.id.seek);
            LinearLayout seekLoadingBar = mCurrentItemView.findViewById(R.id.seek_loading_bar);
            TextView seekLoadingProgress = mCurrentItemView.findViewById(R.id.loading_progress);
            if (loading) {
                seekBar.setVisibility(View.GONE);
                seekLoadingBar.setVisibility(View.VISIBLE);
                // 横向缩放动画
                ObjectAnimator ani = ObjectAnimator.ofFloat(seekLoadingProgress, "scaleX", 0.0f,
                        1.0f);
                //设置动画时间为0.5秒
                ani.setDuration(500);
                //设置动画重复的次数为无限次
                ani.setRepeatCount(ValueAnimator.INFINITE);
                //开始播放动画
                ani.start();
            } else {
                seekBar.setVisibility(View.VISIBLE);
                seekLoadingBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any failure clears the cache. For example, at the top nextPos is -1, so mDiscovers.get
     * throws and no preload is kept; past the last loaded item the same happens.
     */
    private void cacheNext(Integer position) {
        try {
            ExoPlayer player = mPlayerMaps.get(position);
            if (player != null) {
                Utils.i("cache next: cached");
                return;
            }
            // The previous preload is dropped first unless playVideo adopted it.
            releaseCached();
            DiscoverVideo video = mDiscovers.get(position).getVideoLikeDetailList().get(0);
            Uri uri = Uri.parse(video.getNumberUrl());
            player = new ExoPlayer.Builder(getContext()).build();
            player.setMediaItem(MediaItem.fromUri(uri));
            player.prepare();
            cachedPos = position;
            cachedPlayer = player;
            cachedMediaSource = null;

            Utils.i("cache next succeed:" + position);
        } catch (Exception e) {
            Utils.i("cache next error:" + position);
            e.printStackTrace();
            cachedPos = -1;
            cachedPlayer = null;
            cachedMediaSource = null;
        }
    }


    /**
     * The preloaded player is released unless playVideo adopted it (then it is in mPlayerMaps),
     * and the cache is cleared.
     */
    private void releaseCached() {
        // A preload adopted by playVideo sits in mPlayerMaps, and releasePlayers releases it.
        if (cachedPlayer != null && !mPlayerMaps.containsValue(cachedPlayer)) {
            cachedPlayer.stop();
            cachedPlayer.release();
        }
        cachedPos = -1;
        cachedPlayer = null;
        cachedMediaSource = null;
    }

    /**
     * Handles the response to loadData. loading is cleared first, so even a failing response lets
     * the next request through. The refresh indicator is stopped in the finally block on every
     * path.
     */
    class DiscoverHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                // Cleared before any check, so a failing or empty reply still lets the next
                // request through.
                loading = false;
                Object data = msg.obj;
                // A what of 0 or a missing body counts as failure; a body is shown as the toast
                // text, otherwise the generic error string.
                if (msg.what == 0 || data == null) {
                    if (data == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), data.toString());
                    }

                    stepBack();
                    return;
                }

                List<Discover> discovers = JsonUtils.readList(data.toString(), Discover.class);
                // An empty page steps the counter back, so the next scroll asks for the same page
                // number again.
                if (CollectionUtils.isEmpty(discovers)) {
                    stepBack();
                    return;
                }

                // A refresh swaps the list only now, after non-empty data arrived; resetViews also
                // releases every player.
                if (layoutRefresh.isRefreshing()) {
                    resetViews();
                }

                List<BaseVideo> videos = TranslationUtils.translate(discovers);

                // Both lists grow by one item per discover, so indices stay aligned.
                mDiscovers.addAll(discovers);
                mVideos.addAll(videos);

                setDiscoverViews();
                // Page 1 means a fresh list, so its first item starts playing once its view
                // attaches.
                if (page.getPageNum() == 1) {
                    refreshPlayFirst();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, after stepBack has already read the refreshing state.
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    private void registerReceiver() {
        if (getContext() == null) {
            return;
        }
        // Covers all three actions that ControlReceiver handles; registration goes through
        // Utils.registerBroadcast.
        controlReceiver = new ControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_PLAY_DISCOVER");
        intentFilter.addAction("BROADCAST_PAUSE_DISCOVER");
        intentFilter.addAction("BROADCAST_COMMENT_SUCCEED");
        Utils.registerBroadcast(getContext(), controlReceiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (controlReceiver != null && getContext() != null) {
            // Cleared so a second call does nothing.
            getContext().unregisterReceiver(controlReceiver);
            controlReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a new polling thread for its new view.
        seekBarThread.interrupt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Players outlive view recreation and are released only when the fragment itself is
        // destroyed.
        releasePlayers();
        unregisterReceiver();
    }

    private void releasePlayers() {
        if (!CollectionUtils.isEmpty(mPlayerMaps)) {
            // Stops and releases every mapped player, including an adopted preload, then empties
            // the map.
            mPlayerMaps.values().forEach(p -> {
                p.stop();
                p.release();
            });
            mPlayerMaps.clear();
        }

        if (!CollectionUtils.isEmpty(mItemViews)) {
            mItemViews.clear();
        }
    }

    class ControlReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every broadcast this receiver is registered for carries an action.
            if (null == action) {
                throw new AssertionError();
            }
            switch (action) {
                case "BROADCAST_PLAY_DISCOVER":
                    resumeVideo();
                    break;
                case "BROADCAST_PAUSE_DISCOVER":
                    pauseVideo();
                    break;
                case "BROADCAST_COMMENT_SUCCEED":
                    // A missing extra gives 0. Before the feed first loads there is no adapter.
                    Long videoDetailId = intent.getLongExtra("EXTRA_DEFAULT", 0L);
                    if (videoAdapter != null) {
                        // Increments the comment count for the item whose detail id matches, as
                        // far as the adapter applies it.
                        videoAdapter.addComment(videoDetailId);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each view gets its own polling thread, ended in onDestroyView. onPause only silences it
     * through threadState.
     */
    private void startUpdateSeekBarThread() {
        // A fresh thread each time, because an interrupted thread cannot be restarted.
        seekBarThread = new SeekBarThread();
        seekBarThread.start();
    }
}
