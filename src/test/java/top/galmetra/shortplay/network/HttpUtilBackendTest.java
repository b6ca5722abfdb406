/*
 * Tests that call HttpUtil directly against the BackendRule backend, with no screen involved.
 * send() passes each request a Handler and returns the Message posted to it. In that Message, what
 * is 1 for success and 0 for failure, and obj holds the reply, parsed here through JsonUtils.
 * Sign-in puts a token in obj, which is stored with SPUtils so that the next call, getUserInfo, is
 * made as that user. The coin test follows one balance: 0, plus 10 from check-in, a refused
 * 15-coin unlock, plus 50 from a code, and finally 45.
 */
package top.galmetra.shortplay.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.data.po.BookListQueryPo;
import top.galmetra.shortplay.data.po.CheckinPo;
import top.galmetra.shortplay.data.po.PostPo;
import top.galmetra.shortplay.data.po.PostsQueryPo;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.data.vo.BookIntroduction;
import top.galmetra.shortplay.data.vo.ChapterDetails;
import top.galmetra.shortplay.data.vo.PostDetails;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.data.vo.Welfare;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;

/** The app's own HttpUtil against the backend stand-in (stubs/backend), started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilBackendTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Hands the request a Handler and returns the Message that BackendRule.send gives back for it.
     */
    private Message send(Consumer<Handler> request) throws InterruptedException {
        return BackendRule.send(request);
    }

    private Message signIn(String email, String password) throws InterruptedException {
        SigninPo po = new SigninPo();
        po.setEmail(email);
        po.setPassword(password);
        return send(h -> HttpUtil.signIn(h, po));
    }

    @Test
    public void emailSignInGivesTheTokenOfThatUser() throws Exception {
        // A wrong password is refused with what 0. No token is produced, so nothing is stored.
        assertEquals(0, signIn("mia@example.com", "wrong").what);
        Message reply = signIn("mia@example.com", "mia-pass");
        assertEquals(1, reply.what);
        // Without storing the token here, the getUserInfo call below would not be made as Mia.
        SPUtils.setToken(BaseApplication.SELF, (String) reply.obj);

        User user = JsonUtils.readValue(send(HttpUtil::getUserInfo).obj, User.class);
        assertEquals("Mia", user.getUserName());
        assertEquals(Integer.valueOf(0), user.getDCoins());
    }

    /** A download whose file cannot be written (its folder is missing) reaches the handler as a failure. */
    @Test
    public void aDownloadThatCannotBeSavedFails() throws Exception {
        // The target folder doesn't exist, so the file can't be written. The failure arrives as
        // what 0 rather than as a thrown exception.
        assertEquals(0, send(h -> HttpUtil.download(backend.server.host() + "media/101.wav", "/missing-folder/101.wav", h)).what);
    }

    @Test
    public void listsArePagedBareArrays() throws Exception {
        // Lists come back as bare JSON arrays, read with readList. This query yields exactly one
        // book.
        List<BookIntroduction> page = JsonUtils.readList(send(h -> HttpUtil.getBookList(new BookListQueryPo(2, 1), h)).obj, BookIntroduction.class);
        assertEquals(1, page.size());
        assertEquals("Iron Crown", page.get(0).getBookName());
    }

    @Test
    public void aPostIsLikedAndOnlyItsAuthorDeletesIt() throws Exception {
        PostPo po = new PostPo();
        po.setTitle("First night");
        po.setContent("Loved it");
        po.setTagValues("drama");
        assertEquals(1, send(h -> HttpUtil.publishPost(po, h)).what);
        // The test expects the post it just published to come first in the default query.
        PostDetails mine = JsonUtils.readList(send(h -> HttpUtil.getPosts(new PostsQueryPo(), h)).obj, PostDetails.class).get(0);
        assertEquals("First night", mine.getTitle());

        // The like reply is not checked. Its effect is read back through getPostDetail instead.
        send(h -> HttpUtil.likePost(mine.getid().toString(), h));
        PostDetails liked = JsonUtils.readValue(send(h -> HttpUtil.getPostDetail(mine.getid().toString(), h)).obj, PostDetails.class);
        assertTrue(liked.getLikeStatus());
        assertEquals(Long.valueOf(1), liked.getLikeCount());

        // Post "1" belongs to another seeded user, so deleting it fails with what 0. The author's
        // own delete succeeds.
        assertEquals(0, send(h -> HttpUtil.deletePost("1", h)).what); // a seeded post by another user
        assertEquals(1, send(h -> HttpUtil.deletePost(mine.getid().toString(), h)).what);
    }

    @Test
    public void checkInAddsCoinsAndUnlockingNeedsEnough() throws Exception {
        Welfare before = JsonUtils.readValue(send(HttpUtil::getWelfareList).obj, Welfare.class);
        assertEquals(Integer.valueOf(0), before.getBalance());
        assertEquals(1, send(h -> HttpUtil.checkin(h, new CheckinPo(1, 10))).what);
        // The same check-in again is refused with what 0, and the balance stays at 10.
        assertEquals(0, send(h -> HttpUtil.checkin(h, new CheckinPo(1, 10))).what);
        assertEquals(Integer.valueOf(10), JsonUtils.readValue(send(HttpUtil::getWelfareList).obj, Welfare.class).getBalance());

        // Chapter 103 costs 15 and only 10 coins are held. The refusal's obj mentions coins.
        Message refused = send(h -> HttpUtil.unlockChapter("103", h)); // costs 15
        assertEquals(0, refused.what);
        assertTrue(refused.obj.toString().contains("coins"));

        assertEquals(1, send(h -> HttpUtil.redeemWithCode("GIFT50", h)).what);
        ChapterDetails chapter = JsonUtils.readValue(send(h -> HttpUtil.unlockChapter("103", h)).obj, ChapterDetails.class);
        assertTrue(chapter.getContent().startsWith("The ferry"));
        // The balance is 10 + 50 - 15 = 45.
        assertEquals(Integer.valueOf(45), JsonUtils.readValue(send(HttpUtil::getUserInfo).obj, User.class).getDCoins());
    }
}
