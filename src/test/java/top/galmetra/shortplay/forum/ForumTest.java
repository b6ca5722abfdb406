/*
 * Exercises the forum screens end to end under Robolectric against the server from BackendRule,
 * signing in through MineTest.signIn and calling HttpUtil directly through MineTest.call to seed
 * posts or read a post's state. Public helpers open the activity named by a started intent, wait
 * for a list's row count, scroll a row into view and read a TextView; other tests can import them
 * statically. Screens are chained as a user moves through them: the feed opens a detail, and the
 * detail opens the player or the report screen. Results and deletions are checked by polling
 * through BackendRule.await until the lists reload.
 */
package top.galmetra.shortplay.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.galmetra.shortplay.mine.MineTest.call;
import static top.galmetra.shortplay.mine.MineTest.signIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Duration;
import java.util.List;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.PostPo;
import top.galmetra.shortplay.forum.components.VideoPickerDialog;
import top.galmetra.shortplay.mine.MineFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.video.VideoActivity;

/**
 * Forum jobs against the backend stand-in, signed in as Mia: the feed holds her post 2 "Reading list" (row 1) and
 * Leo's post 1 "Who else loved episode 2?" (row 2, drama 2, tags drama and romance) with Mia's remark "Me!".
 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    /**
     * A fresh backend for each test; its server object is also reached by reflection to seed extra
     * tags.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first makes a wrong navigation fail with a clear mismatch
        // instead of a later cast or setup error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent nextStarted() {
        // Reads from the application's shadow, so it sees starts from any activity or fragment;
        // each call removes the intent it returns, so a second call gets the next start or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the list holds count rows. */
    public static RecyclerView awaitRows(RecyclerView list, int count) throws InterruptedException {
        // The count must match exactly; an adapter that has grown past count never satisfies the
        // wait.
        BackendRule.await("rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; idling the main looper performs it, so the view
        // holder for an off-screen row exists before it is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row's "more" button; the sheet's only action, after checking its label. */
    private static View moreAction(View row, int label) {
        row.findViewById(R.id.btn_more).performClick();
        // The sheet is taken as the latest dialog shown, and its actions container must hold
        // exactly one child, so a menu offering both delete and report fails here.
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.actions);
        assertEquals(1, actions.getChildCount());
        // The label is compared with the app's string resource rather than a literal, so the test
        // follows the resource's current text.
        assertEquals(RuntimeEnvironment.getApplication().getString(label), ((TextView) actions.getChildAt(0)).getText().toString());
        return actions.getChildAt(0);
    }

    /**
     * Polls post 2's detail straight from the server up to 100 times, 20 ms apart, about two
     * seconds in all, until the raw JSON text contains "likeStatus":true or false; matching the
     * text means it relies on no space after the colon.
     */
    private static void awaitLiked(boolean liked) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            if (call(h -> HttpUtil.getPostDetail("2", h)).contains("\"likeStatus\":" + liked)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("likeStatus is not " + liked);
    }

    /**
     * Three rows: the row of tag chips at position 0, then the two seeded posts at 1 and 2.
     */
    private ForumDiscoveryActivity feed() throws InterruptedException {
        ForumDiscoveryActivity feed = Robolectric.buildActivity(ForumDiscoveryActivity.class).setup().get();
        awaitRows(feed.findViewById(R.id.posts), 3);
        return feed;
    }

    private PostDetailActivity leosPost() throws InterruptedException {
        // Row 2 is the other user's post; its detail has two rows, the post header and one remark.
        row(feed().findViewById(R.id.posts), 2).performClick();
        PostDetailActivity detail = open(PostDetailActivity.class, nextStarted());
        awaitRows(detail.findViewById(R.id.remarks), 2);
        return detail;
    }

    @Test
    public void feedFromMinesCommunityRowShowsTagChipsAndPosts() throws Exception {
        signIn("mia@example.com", "mia-pass");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // MineFragment is hosted in a bare FragmentActivity; commitNow attaches it synchronously,
        // so its community row exists before the click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        host.findViewById(R.id.layout_community).performClick();
        ForumDiscoveryActivity feed = open(ForumDiscoveryActivity.class, nextStarted());

        RecyclerView posts = awaitRows(feed.findViewById(R.id.posts), 3);
        assertEquals("Reading list", text(row(posts, 1), R.id.post_title));
        assertEquals("Who else loved episode 2?", text(row(posts, 2), R.id.post_title));
        // The tag chips are a nested list inside row 0; of its three tags, index 1 is labelled
        // Romance.
        RecyclerView tags = awaitRows(row(posts, 0).findViewById(R.id.tags), 3);
        assertEquals("Romance", text(row(tags, 1), R.id.tag_label));
    }

    /**
     * Eleven posts carry the tag "drama": the tag page shows ten, and scrolling to the end loads the eleventh; a next page
     * that failed is asked for again on the next scroll.
     */
    @Test
    public void tagChipOpensThatTagsPostsPageByPage() throws Exception {
        signIn("mia@example.com", "mia-pass");
        // Ten new posts tagged drama join the seeded one to make eleven; the feed below then holds
        // 11 rows, the tag row and ten posts.
        for (int i = 0; i < 10; i++) {
            PostPo post = new PostPo();
            post.setTitle("Drama night " + i);
            post.setTagValues("drama");
            call(h -> HttpUtil.publishPost(post, h));
        }
        ForumDiscoveryActivity feed = Robolectric.buildActivity(ForumDiscoveryActivity.class).setup().get();
        RecyclerView tags = awaitRows(row(awaitRows(feed.findViewById(R.id.posts), 11), 0).findViewById(R.id.tags), 3);
        row(tags, 0).performClick();
        ForumPostsActivity page = open(ForumPostsActivity.class, nextStarted());

        // The tag page's back button shows the tag's display name, Drama talk, not its raw value
        // drama.
        assertEquals("Drama talk", text(page.getWindow().getDecorView(), R.id.btn_back));
        RecyclerView posts = awaitRows(page.findViewById(R.id.posts), 10);
        // The eleventh row loads only after a failed request and a retry on the next scroll; the
        // seeded post lands last, at position 10, after the ten new ones.
        backend.failedPageComesOnTheNextScroll(posts, 11);
        assertEquals("Who else loved episode 2?", text(row(posts, 10), R.id.post_title));
    }

    /** Five tags, one cell wide: the ticked first tag's cell, reused for later tags, shows them unticked. */
    @Test
    public void tagTicksStayWithTheirTagsWhileScrolling() throws Exception {
        // Reaches into the server's private api object for its seeded tag list; deep copies of the
        // first tag with ids 4 and 5 and values t4 and t5 make five tags without changing the
        // original.
        List<ObjectNode> seeded = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "api"), "tags");
        for (int i = 4; i <= 5; i++) seeded.add(seeded.get(0).deepCopy().put("id", i).put("tagValue", "t" + i));
        CreateAPostActivity create = Robolectric.buildActivity(CreateAPostActivity.class).setup().get();
        RecyclerView tags = awaitRows(create.findViewById(R.id.tags_wrap), 5);

        row(tags, 0).performClick();
        // Each later tag is scrolled into view before it is read, so recycled cells are the ones
        // checked.
        for (int i = 1; i < 5; i++) assertFalse(((CheckBox) row(tags, i)).isChecked());
    }

    @Test
    public void likeThenUnlikeAPost() throws Exception {
        signIn("mia@example.com", "mia-pass");
        View cell = row(feed().findViewById(R.id.posts), 1);

        // The count changes on the click itself, before any reply; the main looper is then run 600
        // ms forward so work posted with a delay runs before the server is polled.
        cell.findViewById(R.id.btn_like).performClick();
        assertEquals("1", text(cell, R.id.btn_like));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitLiked(true);

        cell.findViewById(R.id.btn_like).performClick();
        assertEquals("0", text(cell, R.id.btn_like));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitLiked(false);
    }

    /** Leo's post opens with its header, Mia's remark, only "Report" in its menu, and its drama card opens the player. */
    @Test
    public void readAPostWithItsRemarksAndOpenItsDrama() throws Exception {
        signIn("mia@example.com", "mia-pass");
        PostDetailActivity detail = leosPost();
        RecyclerView remarks = detail.findViewById(R.id.remarks);

        // Row 0 is the post header and row 1 the remark.
        View header = row(remarks, 0);
        assertEquals("Who else loved episode 2?", text(header, R.id.post_title));
        assertEquals("Leo", text(header, R.id.user_nickname));
        assertEquals("Me!", text(row(remarks, 1), R.id.remark));
        // The menu is searched from the whole content view; only Report is offered because the
        // post belongs to the other user.
        moreAction(detail.findViewById(android.R.id.content), R.string.report).performClick();
        assertEquals(PostReportActivity.class.getName(), nextStarted().getComponent().getClassName());

        header.findViewById(R.id.short_drama).performClick();
        VideoActivity player = open(VideoActivity.class, nextStarted());
        // The player's title comes from the drama linked to the post.
        assertEquals("Midnight Contract", text(player.getWindow().getDecorView(), R.id.video_title));
    }

    /** Submit is offered only for a non-empty remark; whitespace runs collapse, and the new remark heads the list. */
    @Test
    public void commentOnAPost() throws Exception {
        signIn("mia@example.com", "mia-pass");
        PostDetailActivity detail = leosPost();
        EditText input = detail.findViewById(R.id.comment_input);
        View submit = detail.findViewById(R.id.btn_submit);

        input.requestFocus();
        // Focus alone makes submit visible, but it stays disabled while the input is empty.
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertFalse(submit.isEnabled());
        input.setText("Great \n\n  twist");
        submit.performClick();

        RecyclerView remarks = awaitRows(detail.findViewById(R.id.remarks), 3);
        // The new remark lands at row 1, just below the header and above the older remark, and the
        // input is cleared after sending.
        assertEquals("Great twist", text(row(remarks, 1), R.id.remark));
        assertEquals("", input.getText().toString());
    }

    /** A remark of spaces alone passes the screen's check; the server refuses it and the screen says so. */
    @Test
    public void blankRemarkIsRefusedWithTheServersMessage() throws Exception {
        signIn("mia@example.com", "mia-pass");
        PostDetailActivity detail = leosPost();
        EditText input = detail.findViewById(R.id.comment_input);
        input.requestFocus();
        input.setText("   ");
        detail.findViewById(R.id.btn_submit).performClick();

        BackendRule.await("no toast", () -> "Write a comment first".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal adds no row: the list still holds the header and the one older remark.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.remarks)).getAdapter().getItemCount());
    }

    @Test
    public void deleteOwnRemark() throws Exception {
        signIn("mia@example.com", "mia-pass");
        PostDetailActivity detail = leosPost();
        RecyclerView remarks = detail.findViewById(R.id.remarks);

        // The signed-in user's own remark at row 1 offers only Delete; confirming shows the dialog
        // whose text is checked next.
        moreAction(row(remarks, 1), R.string.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.delete_comment_tips), text(confirm.getWindow().getDecorView(), R.id.dialog_content));
        confirm.findViewById(R.id.btn_confirm).performClick();

        // Row 1 having a view type other than 0 means the remark row is gone; in its place a
        // placeholder shows the no_reviews text.
        BackendRule.await("remark still there", () -> remarks.getAdapter().getItemViewType(1) != 0);
        assertEquals(detail.getString(R.string.no_reviews), text(row(remarks, 1), R.id.ep_description));
        assertFalse(confirm.isShowing());
    }

    /** Mia's cell offers "Delete", Leo's "Report"; a confirmed delete reloads the feed without her post. */
    @Test
    public void deleteOwnPostFromTheFeed() throws Exception {
        signIn("mia@example.com", "mia-pass");
        RecyclerView posts = feed().findViewById(R.id.posts);
        // Row 2 is only checked to offer Report; the Delete action from row 1 is the one clicked.
        moreAction(row(posts, 2), R.string.report);
        moreAction(row(posts, 1), R.string.delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(posts.getContext().getString(R.string.delete_post_tips), text(confirm.getWindow().getDecorView(), R.id.dialog_content));
        confirm.findViewById(R.id.btn_confirm).performClick();

        // After the reload the feed holds the tag row and the other post, which moves up to row 1.
        awaitRows(posts, 2);
        assertEquals("Who else loved episode 2?", text(row(posts, 1), R.id.post_title));
    }

    /** Deleting her post from its detail screen closes it, and the open feed reloads on the screen's broadcast. */
    @Test
    public void deleteOwnPostFromItsDetailReloadsTheFeed() throws Exception {
        signIn("mia@example.com", "mia-pass");
        ForumDiscoveryActivity feed = feed();
        row(feed.findViewById(R.id.posts), 1).performClick();
        PostDetailActivity detail = open(PostDetailActivity.class, nextStarted());

        moreAction(detail.findViewById(android.R.id.content), R.string.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        BackendRule.await("detail still open", detail::isFinishing);
        // The feed is never touched here, so its drop to two rows comes only from the broadcast.
        awaitRows(feed.findViewById(R.id.posts), 2);
    }

    /** A report needs one reason or more; it is confirmed locally and the screen closes. */
    @Test
    public void reportAPost() throws Exception {
        signIn("mia@example.com", "mia-pass");
        moreAction(row(feed().findViewById(R.id.posts), 2), R.string.report).performClick();
        PostReportActivity report = open(PostReportActivity.class, nextStarted());
        View submit = report.findViewById(R.id.submit);

        assertFalse(submit.isEnabled());
        // Ticking the third reason is enough to enable submit; after 600 ms on the main looper the
        // success toast has appeared and the screen is finishing.
        row(report.findViewById(R.id.rules), 2).findViewById(R.id.checkbox).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(report.getString(R.string.report_success), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    /** On a small screen the reason cells are reused while scrolling: the first reason stays ticked, submit enabled. */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void reportReasonStaysTickedWhileScrolling() throws Exception {
        PostReportActivity report = Robolectric.buildActivity(PostReportActivity.class).setup().get();
        RecyclerView rules = report.findViewById(R.id.rules);
        row(rules, 0).findViewById(R.id.checkbox).performClick();
        for (int i = 1; i < 6; i++) row(rules, i);
        assertTrue(report.findViewById(R.id.submit).isEnabled());
        assertTrue(((CheckBox) row(rules, 0).findViewById(R.id.checkbox)).isChecked());
    }

    /**
     * Publish waits for a title of six characters or more, a tag and a drama (ticking the tag last enables it);
     * the published post heads the feed.
     */
    @Test
    public void createAPostWithATagAndADrama() throws Exception {
        signIn("mia@example.com", "mia-pass");
        ForumDiscoveryActivity feed = feed();
        feed.findViewById(R.id.post_create_btn).performClick();
        // The create screen is started for a result; that result is fed back by hand through
        // receiveResult below, and it is what makes the feed reload to four rows.
        Intent started = shadowOf(feed).getNextStartedActivityForResult().intent;
        CreateAPostActivity create = open(CreateAPostActivity.class, started);
        EditText title = create.findViewById(R.id.post_title);
        View publish = create.findViewById(R.id.publish_btn);

        title.setText("Finale tonight");
        create.findViewById(R.id.add_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog fragment found by its tag once the main looper has idled; picking
        // row 2 shows the drama info, but publish stays off until a tag is ticked.
        VideoPickerDialog picker = (VideoPickerDialog) create.getSupportFragmentManager().findFragmentByTag("VideoPickerDialog");
        row(awaitRows(picker.getDialog().findViewById(R.id.videos), 3), 2).performClick();
        assertEquals(View.VISIBLE, create.findViewById(R.id.short_drama_info).getVisibility());
        assertFalse(publish.isEnabled());

        row(awaitRows(create.findViewById(R.id.tags_wrap), 3), 1).performClick();
        assertTrue(publish.isEnabled());
        // Hello has five characters, one short of six, so publish turns off; restoring the longer
        // title turns it back on.
        title.setText("Hello");
        assertFalse(publish.isEnabled());
        title.setText("Finale tonight");
        publish.performClick();
        BackendRule.await("still open", create::isFinishing);

        shadowOf(feed).receiveResult(started, shadowOf(create).getResultCode(), null);
        RecyclerView posts = awaitRows(feed.findViewById(R.id.posts), 4);
        assertEquals("Finale tonight", text(row(posts, 1), R.id.post_title));
    }
}
