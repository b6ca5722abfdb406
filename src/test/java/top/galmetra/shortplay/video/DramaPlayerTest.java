package top.galmetra.shortplay.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import backend.BackendServer;
import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.po.SaveCommentPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.mine.RefillActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.video.dialog.UnlockDialog;
import top.galmetra.shortplay.video.dialog.UnlockVideoDialog;

/** The drama player (VideoActivity) against the backend stand-in: drama 1 has six episodes, 1-2 free, 30 coins each after. */
@RunWith(RobolectricTestRunner.class)
public class DramaPlayerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static BaseVideo episode(long videoId, Long numberId) {
        BaseVideo video = new BaseVideo();
        video.setVideoId(videoId);
        video.setNumberId(numberId);
        return video;
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static String preparedUrl(VideoActivity player, int position) {
        ExoPlayer p = ((Map<Integer, ExoPlayer>) field(player, "mPlayerMaps")).get(position);
        return p == null ? null : p.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    @SuppressWarnings("unchecked")
    private static List<BaseVideo> episodes(VideoActivity player) {
        return (List<BaseVideo>) field(player, "mVideos");
    }

    private static VideoActivity build(BaseVideo video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("EXTRA_DEFAULT", video);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    private static VideoActivity open(BaseVideo video) throws Exception {
        VideoActivity player = build(video);
        BackendRule.await("episodes not loaded", () -> ((RecyclerView) player.findViewById(R.id.list_video)).getAdapter().getItemCount() > 0);
        return player;
    }

    /** Opens the player as open does, and pauses the episode it starts (at position) before it plays: see pauseOnceMade. */
    private static VideoActivity openPaused(BaseVideo video, int position) throws Exception {
        holdTheClock();
        VideoActivity player = build(video);
        pauseOnceMade(player, position);
        return player;
    }

    private static View row(VideoActivity player, int position) {
        return ((RecyclerView) player.findViewById(R.id.list_video)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Holds back frames, and with them the looper's clock, which each frame moves on, until pauseOnceMade moves it: an
     * episode plays on that clock and, its sound taken at once here, ends within a few frames of being loaded.
     */
    private static void holdTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * After holdTheClock and what starts the episode at position: moves the clock on a frame at a time until that
     * episode's player is made, and pauses it there, before it can play, as the app's pause broadcast does; the intent
     * is handed to the player's receiver, since one sent waits behind the next frame, by which time the episode may
     * have played out. Unpaused, it ends and the player moves on to the next one, its row gone from under the reads.
     */
    private static void pauseOnceMade(VideoActivity player, int position) throws InterruptedException {
        BackendRule.await("episode not started", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            return preparedUrl(player, position) != null;
        });
        ((BroadcastReceiver) field(player, "controlReceiver")).onReceive(player, new Intent("BROADCAST_PAUSE_VIDEO"));
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the frame held back
    }

    /** Runs one HttpUtil request and returns its reply's obj. */
    private static Object call(Consumer<Handler> request) throws InterruptedException {
        return BackendRule.send(request).obj;
    }

    private static boolean started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().equals(screen.getName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next != null;
    }

    /** A comment and its reply are read, an empty comment is not sent, a reply is posted and counted on its episode (with the home screen behind). */
    @Test
    public void commentsAreReadPostedAndCounted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BackendRule.await("no user stored", () -> SPUtils.getUser(main) != null);
        VideoActivity player = openPaused(episode(1, 101L), 0);

        int count = episodes(player).get(0).getRemarkNum();
        row(player, 0).findViewById(R.id.btn_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.list_comments);
        BackendRule.await("comments not loaded", () -> list.getAdapter().getItemCount() == 1);
        View comment = list.getChildAt(0);
        comment.findViewById(R.id.btn_list).performClick();
        assertEquals(1, ((ViewGroup) comment.findViewById(R.id.layout_replies)).getChildCount());

        comments.findViewById(R.id.btn_send).performClick(); // empty: nothing is sent
        comment.findViewById(R.id.btn_reply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) comments.findViewById(R.id.layout_input).findViewById(R.id.content)).setText("Loved it");
        comments.findViewById(R.id.btn_send).performClick();
        BackendRule.await("count not raised", () -> episodes(player).get(0).getRemarkNum() == count + 1);
        String thread = (String) call(h -> HttpUtil.getComments(h, "videoDetailId=101&pageNum=1&pageSize=10"));
        assertTrue(thread, thread.contains("\"pid\":1,\"remark\":\"Loved it\""));
    }

    /** With no user stored the comments open; a comment page that fails is asked for again by the next scroll to the bottom. */
    @Test
    public void commentsOpenWithoutUserAndAFailedPageLoadsOnTheNextScroll() throws Exception {
        for (int i = 0; i < 10; i++) {
            SaveCommentPo po = new SaveCommentPo();
            po.setVideoDetailId(101L);
            po.setRemark("Comment " + i);
            call(h -> HttpUtil.saveComment(h, po));
        }
        VideoActivity player = openPaused(episode(1, 101L), 0);
        row(player, 0).findViewById(R.id.btn_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        RecyclerView list = comments.findViewById(R.id.list_comments);
        BackendRule.await("first page not loaded", () -> list.getAdapter().getItemCount() == 10);

        backend.failedPageComesOnTheNextScroll(list, 11);
    }

    /** Un-liking and un-favouring an episode whose counts are missing shows 0. */
    @Test
    public void missingCountsUnlikeToZero() throws Exception {
        VideoActivity player = openPaused(episode(1, 101L), 0);
        BaseVideo first = episodes(player).get(0);
        first.setIsLike("Y");
        first.setIsLikeNumber(null);
        first.setIsSubscribe("Y");
        first.setIsSubscribeNumber(null);
        row(player, 0).findViewById(R.id.btn_like).performClick();
        row(player, 0).findViewById(R.id.btn_fav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((TextView) row(player, 0).findViewById(R.id.btn_like)).getText().toString());
        assertEquals("0", ((TextView) row(player, 0).findViewById(R.id.btn_fav)).getText().toString());
    }

    /** The remark switch the app fetches at start reaches the player: off hides the comment button. */
    @Test
    public void remarkSwitchOffHidesTheCommentButton() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        Files.writeString(data, Files.readString(Path.of("stubs/backend/data.json")).replace("\"remarkState\": true", "\"remarkState\": false"));
        System.setProperty("backend.data", data.toString());
        BackendServer switchedOff = BackendServer.start(0);
        System.clearProperty("backend.data");
        try {
            AppConfig.HOST = switchedOff.host();
            RuntimeEnvironment.getApplication().onCreate();
            BackendRule.await("switch not fetched", () -> !SPUtils.getAppConfig().isRemarkState());
            assertEquals(View.GONE, row(openPaused(episode(1, 101L), 0), 0).findViewById(R.id.btn_comment).getVisibility());
        } finally {
            switchedOff.stop();
        }
    }

    /** An episode that plays to its end hands on to the next one. */
    @Test
    public void anEpisodesEndMovesOnToTheNext() throws Exception {
        VideoActivity player = open(episode(1, null));
        BackendRule.await("episode 1 not prepared", () -> "/media/101.wav".equals(preparedUrl(player, 0)));
        BackendRule.await("episode 2 not prepared after the end of 1", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the smooth scroll run
            return "/media/102.wav".equals(preparedUrl(player, 1));
        });
    }

    /** The picker plays a free episode in place, offers coins for a locked one, and its close button closes it. */
    @Test
    public void episodePickerPlaysAFreeEpisodeAndOffersCoinsForALockedOne() throws Exception {
        VideoActivity player = openPaused(episode(1, 102L), 1);
        BackendRule.await("episode 2 not prepared", () -> "/media/102.wav".equals(preparedUrl(player, 1)));

        ViewPager pages = pickerPages(player);
        holdTheClock();
        ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pauseOnceMade(player, 0);
        BackendRule.await("episode 1 not prepared", () -> "/media/101.wav".equals(preparedUrl(player, 0)));

        pages = pickerPages(player);
        Dialog picker = ShadowDialog.getLatestDialog();
        // the playing cell's holder, rebound to another episode, drops the playing animation
        RecyclerView grid = (RecyclerView) pages.getChildAt(0);
        RecyclerView.ViewHolder playing = grid.findViewHolderForAdapterPosition((int) field(player, "mCurrentPosition"));
        grid.getAdapter().bindViewHolder(playing, 4);
        assertNull(((ImageView) playing.itemView.findViewById(R.id.playing)).getDrawable());
        ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(picker.isShowing());
        UnlockVideoDialog coins = (UnlockVideoDialog) ShadowDialog.getLatestDialog();
        BackendRule.await("coin packages not listed", () -> ((RecyclerView) coins.findViewById(R.id.products)).getAdapter().getItemCount() == 2);
        assertNull(preparedUrl(player, 3));

        pickerPages(player);
        picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_close).performClick();
        assertFalse(picker.isShowing());
    }

    private static ViewPager pickerPages(VideoActivity player) {
        ((View) field(player, "mCurrentItemView")).findViewById(R.id.btn_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.number_pager);
    }

    /** Manual unlock: refused while coins are short (the refill screen opens); with redeemed coins it unlocks, plays and is saved in history. */
    @Test
    public void lockedEpisodeIsRefusedWithoutCoinsAndPlaysOnceUnlocked() throws Exception {
        SPUtils.setAutoUnlock(RuntimeEnvironment.getApplication(), false);
        VideoActivity player = open(episode(1, 103L));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDialog);

        unlock.findViewById(R.id.btn_confirm).performClick();
        BackendRule.await("refill not opened", () -> started(RefillActivity.class));
        assertNull(preparedUrl(player, 2));

        call(h -> HttpUtil.redeemWithCode("GIFT50", h));
        unlock.findViewById(R.id.btn_confirm).performClick();
        BackendRule.await("unlocked episode not prepared", () -> "/media/103.wav".equals(preparedUrl(player, 2)));
        assertFalse(unlock.isShowing());
        assertTrue(String.valueOf(call(HttpUtil::getUserInfo)).contains("\"dcoins\":20"));
        assertTrue(String.valueOf(call(h -> HttpUtil.getHistoryList(h, "pageNum=1&pageSize=10"))).contains("\"numberId\":103"));
    }

    /** Auto-unlock: no dialog; too few coins open the refill screen, enough coins unlock and play at once. */
    @Test
    public void autoUnlockSpendsCoinsWithoutAsking() throws Exception {
        VideoActivity refused = open(episode(1, 104L));
        BackendRule.await("refill not opened", () -> started(RefillActivity.class));
        assertNull(preparedUrl(refused, 3));

        call(h -> HttpUtil.redeemWithCode("GIFT50", h));
        VideoActivity player = open(episode(1, 104L));
        BackendRule.await("unlocked episode not prepared", () -> "/media/104.wav".equals(preparedUrl(player, 3)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UnlockDialog);
    }
}
