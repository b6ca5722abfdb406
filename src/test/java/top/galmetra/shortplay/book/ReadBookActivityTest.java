package top.galmetra.shortplay.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BaseApplication;
import top.galmetra.shortplay.book.helpers.ConfigHelper;
import top.galmetra.shortplay.component.LoadingDialog;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.mine.HistoryActivity;
import top.galmetra.shortplay.mine.RefillActivity;
import top.galmetra.shortplay.mine.WalletActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;

/** The reader against the backend stand-in: pages and chapters, menus, position, chapter list, unlock, settings, history. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The reply's payload of one request sent through HttpUtil. */
    static Object send(Consumer<Handler> request) throws InterruptedException {
        // String.valueOf turns the payload into text even when it is null, giving "null", so
        // callers can always call toString on the result.
        return String.valueOf(BackendRule.send(request).obj);
    }

    /** Signs in as the sign-in screens do (HttpUtil.signIn, the token stored), then stores the user as MainActivity does. */
    static void signIn(String email, String password) throws InterruptedException {
        SigninPo po = new SigninPo();
        po.setEmail(email);
        po.setPassword(password);
        // The sign-in reply's payload is the token itself, stored as the sign-in screens store it.
        SPUtils.setToken(BaseApplication.SELF, send(h -> HttpUtil.signIn(h, po)).toString());
        storeUser();
    }

    /** Stores the user with the server's balance, as MainActivity and MineFragment do. */
    static User storeUser() throws InterruptedException {
        // The user-info reply is JSON; it is parsed into User and saved, so code that reads the
        // user from SPUtils sees the server's current coins.
        User user = JsonUtils.readValue(send(HttpUtil::getUserInfo).toString(), User.class);
        SPUtils.setUser(BaseApplication.SELF, user);
        return user;
    }

    static <T extends android.app.Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded intent is checked against the class and then used to build and set up that
        // activity, consuming the recorded start.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap at x; the clock moves on after it, so the next tap is not taken as a double tap. */
    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up come at the same point, y 20, 50 ms apart, which the view reads as a single
        // short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ReadBookActivity openReader(Intent intent) throws InterruptedException {
        // The caller's intent gets the reader as its target, so both a bare intent with extras and
        // a link intent work.
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ReadBookActivity.class)).setup().get();
        // Either a page number or, for a locked chapter that has no pages, the unlock panel shows
        // that the chapter is in.
        TextView miniTitle = reader.findViewById(R.id.mini_title);
        // Once the book's info is in, the mini title starts with the book's name.
        BackendRule.await("no chapter", () -> (!pageNumber(reader).isEmpty() || reader.findViewById(R.id.unlock_wrap).getVisibility() == View.VISIBLE)
                && !miniTitle.getText().toString().startsWith("Chapter"));
        return reader;
    }

    /** The toolbar shows the chapter's headword once a chapter follows the book's info. */
    private static String title(ReadBookActivity reader) {
        CharSequence title = ((Toolbar) reader.findViewById(R.id.toolbar)).getTitle();
        // A toolbar with no title yet reads as an empty string, so startsWith checks never see
        // null.
        return title == null ? "" : title.toString();
    }

    /** Utils.showLoading keeps one LoadingDialog at a time. */
    private static boolean spinnerShows() {
        // Only a LoadingDialog still showing counts; one shown earlier and dismissed does not.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    private static String pageNumber(ReadBookActivity reader) {
        return ((TextView) reader.findViewById(R.id.page_number)).getText().toString();
    }

    /** Turns pages until the chapter opens; a chapter past the last page comes from the server. */
    private static void readOnTo(ReadBookActivity reader, String chapter) throws InterruptedException {
        // At most 40 turns are made; each sleeps 50 ms so a chapter fetched from the server can
        // come back before the looper is idled.
        for (int i = 0; i < 40 && !title(reader).startsWith(chapter); i++) {
            turn(reader, true);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(title(reader).startsWith(chapter));
    }

    private static void turn(ReadBookActivity reader, boolean forward) {
        View page = reader.findViewById(R.id.book_content);
        // A forward turn taps 5 pixels inside the right edge, and a back turn taps at x 5 on the
        // left.
        tap(page, forward ? page.getWidth() - 5 : 5);
    }

    @Test
    public void pagesTurnIntoTheNextAndPreviousChapterAndTheMiddleTogglesTheMenus() throws Exception {
        signIn("mia@example.com", "mia-pass");
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L));
        // The page number reads as current/total, so "1/" means the first page.
        BackendRule.await("not on the first page: " + pageNumber(reader), () -> pageNumber(reader).startsWith("1/"));
        turn(reader, true);
        assertTrue(pageNumber(reader).startsWith("2/"));
        readOnTo(reader, "Chapter 2");
        assertEquals("Chapter 2: The Name", title(reader));
        assertTrue(pageNumber(reader).startsWith("1/"));

        turn(reader, false); // back past the first page: the previous chapter (cached), on its last page
        assertEquals("Chapter 1: The Letter", title(reader));
        String[] page = pageNumber(reader).split("/");
        // Equal halves, for example 4/4, mean the reader landed on the chapter's last page.
        assertEquals(page[1], page[0]);

        View book = reader.findViewById(R.id.book_content), appBar = reader.findViewById(R.id.appbar);
        // A tap in the middle, away from both edges, shows the top and bottom menus instead of
        // turning a page.
        tap(book, book.getWidth() / 2f);
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.read_action_bottom).getVisibility());
        turn(reader, false); // no page turns while the menus show
        assertEquals(page[0] + "/" + page[1], pageNumber(reader));
        tap(book, book.getWidth() / 2f);
        appBar.getAnimation().getTransformation(0, new Transformation()); // nothing draws here: run the exit animation
        appBar.getAnimation().getTransformation(10000, new Transformation());
        assertEquals(View.GONE, appBar.getVisibility());
    }

    @Test
    public void theReadingPositionIsResumedFromTheNovelHistory() throws Exception {
        signIn("mia@example.com", "mia-pass");
        // Chapter 102 is the book's second chapter, as the history row's title shows below.
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L).putExtra("chapterId", 102L));
        turn(reader, true);
        String position = pageNumber(reader);
        assertTrue(position.startsWith("2/"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the save is debounced
        // Finishing after the debounced save leaves the history as the only source of the
        // position.
        reader.finish();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.findViewById(R.id.books).performClick();
        // The read button only exists once the history reply's row is bound.
        BackendRule.await("no history row", () -> history.findViewById(R.id.btn_read) != null);
        assertEquals("Chapter 2: The Name", ((TextView) history.findViewById(R.id.book_chapter)).getText().toString());
        history.findViewById(R.id.btn_read).performClick();

        ReadBookActivity resumed = openReader(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The reopened reader must show the same current/total as when it was left.
        assertEquals(position, pageNumber(resumed));
    }

    /** Taps a row of the shown chapter list once the catalogue is in it. */
    private static void pick(ReadBookActivity reader, int row) throws InterruptedException {
        RecyclerView list = reader.chapterListDialog.findViewById(R.id.list);
        // The wait needs all three chapters in the adapter and a view holder for the wanted row,
        // which only exists after the layout each poll forces.
        BackendRule.await("empty list", () -> { // laid out here, as nothing draws the dialog
            list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 320, 400);
            return list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(row) != null;
        });
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** A link to a chapter the server no longer has: its message shows, and a chapter picked from the list opened by the link still opens. */
    @Test
    public void aChapterPickedAfterTheFirstChapterFailedOpens() throws Exception {
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shortplay://read?id=1&sId=199&open=1"))
                .setClass(RuntimeEnvironment.getApplication(), ReadBookActivity.class)).setup().get();
        BackendRule.await("no message", () -> "No such chapter".equals(ShadowToast.getTextOfLatestToast()) && reader.chapterListDialog.isShowing());
        pick(reader, 0);
        BackendRule.await("not opened", () -> title(reader).equals("Chapter 1: The Letter"));
    }

    /** Once the catalogue is in, the free chapter next to the one shown is fetched ahead: it opens with no network. */
    @Test
    public void theFreeChapterNextToTheOneShownIsFetchedAhead() throws Exception {
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L).putExtra("chapterId", 102L));
        // The reader's catalogue field is non-null once the catalogue has arrived.
        BackendRule.await("no catalogue", () -> ReflectionHelpers.getField(reader, "catalogue") != null);
        ((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(reader, "bookHelper"), "chapterCached")).clear();
        // With the cache cleared just above, chapter 1 must be fetched now. Chapter 2 can then
        // only be present later through the fetch ahead made while chapter 1 shows.
        turn(reader, false); // back into chapter 1, fetched now
        BackendRule.await("chapter 1 not shown", () -> title(reader).startsWith("Chapter 1"));
        // From here every request fails, so reading on into chapter 2 proves it was already held.
        backend.offline();
        readOnTo(reader, "Chapter 2");
    }

    /** The list is opened from the menus; after the pick they hide, and one centre tap brings them back. */
    @Test
    public void aChapterPickedFromTheReadersListOpens() throws Exception {
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L));
        View book = reader.findViewById(R.id.book_content), appBar = reader.findViewById(R.id.appbar);
        tap(book, book.getWidth() / 2f);
        // Each poll clicks the menus button unless the list already shows; performClick returns
        // true when a click listener ran, which also ends the wait.
        BackendRule.await("no catalogue", () -> reader.chapterListDialog.isShowing() || reader.findViewById(R.id.menus).performClick());
        // Row 1 is the second chapter, whose title is awaited next.
        pick(reader, 1);
        BackendRule.await("not opened", () -> title(reader).equals("Chapter 2: The Name"));
        assertFalse(reader.chapterListDialog.isShowing());
        appBar.getAnimation().getTransformation(0, new Transformation()); // the menus' exit animation
        appBar.getAnimation().getTransformation(10000, new Transformation());
        assertEquals(View.GONE, appBar.getVisibility());
        tap(book, book.getWidth() / 2f);
        assertEquals(View.VISIBLE, appBar.getVisibility());
    }

    @Test
    public void aPaidChapterIsRefusedWhileCoinsAreShortThenOpensOnceBought() throws Exception {
        signIn("mia@example.com", "mia-pass");
        // Chapter 103 is paid and the freshly signed-in user has no coins, so the unlock panel
        // shows instead of pages.
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L).putExtra("chapterId", 103L));
        View unlock = reader.findViewById(R.id.unlock_wrap), book = reader.findViewById(R.id.book_content), appBar = reader.findViewById(R.id.appbar);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        // The first centre tap shows the menus and the second hides them again.
        tap(book, book.getWidth() / 2f);
        tap(book, book.getWidth() / 2f);
        appBar.getAnimation().getTransformation(0, new Transformation()); // the menus' exit animation
        appBar.getAnimation().getTransformation(10000, new Transformation());
        turn(reader, false); // a locked chapter still turns no page once the menus are gone
        // The loading flag, still false, shows that the back turn started no chapter load.
        assertFalse((boolean) ReflectionHelpers.getField(reader, "loading"));
        assertEquals(View.VISIBLE, unlock.getVisibility());
        reader.findViewById(R.id.buy_btn).performClick();
        started(RefillActivity.class); // 0 coins: off to top up

        reader.findViewById(R.id.my_wallet).performClick();
        started(WalletActivity.class);
        // Redeeming READ30 adds coins on the server, and storeUser saves the new balance where the
        // reader reads it.
        send(h -> HttpUtil.redeemWithCode("READ30", h));
        storeUser();

        reader.findViewById(R.id.buy_btn).performClick();
        BackendRule.await("still locked", () -> unlock.getVisibility() == View.GONE);
        // The balance left after the purchase is 15 coins, and the opened chapter has three pages.
        assertEquals(Integer.valueOf(15), SPUtils.getUser(reader).getDCoins());
        assertTrue(pageNumber(reader).endsWith("/3"));
    }

    @Test
    public void autoUnlockBuysTheNextPaidChapter() throws Exception {
        signIn("mia@example.com", "mia-pass");
        send(h -> HttpUtil.redeemWithCode("READ30", h));
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 1L).putExtra("chapterId", 101L));
        ((android.widget.CheckBox) reader.findViewById(R.id.auto_buy_book_switch)).setChecked(true);
        // With the auto-buy switch turned on just above, reading on needs no tap on the buy
        // button.
        readOnTo(reader, "Chapter 2");
        int coins = 30;
        // The server's balance is polled up to 50 times through storeUser, because the automatic
        // purchase finishes in the background. A balance of 15 coins means one purchase went
        // through.
        for (int i = 0; i < 50 && coins != 15; i++) coins = storeUser().getDCoins(); // bought as chapter 2 opened
        assertEquals(15, coins);
        readOnTo(reader, "Chapter 3");
        // With the chapter already bought, chapter 3 opens without the unlock panel.
        assertEquals(View.GONE, reader.findViewById(R.id.unlock_wrap).getVisibility());
    }

    @Test
    public void settingsAreAppliedAndKept() throws Exception {
        ReadBookActivity reader = openReader(new Intent().putExtra("bookId", 2L));
        reader.findViewById(R.id.setting).performClick();
        View text = reader.readSettingDialog.findViewById(R.id.text_color), bg = reader.readSettingDialog.findViewById(R.id.background_color);
        // Idling lets the settings dialog lay out, so the taps below have widths to aim at.
        shadowOf(Looper.getMainLooper()).idle();
        // With five equal swatches, 0.5 of the width falls in the third (index 2), and 0.9 falls
        // in the fifth (index 4), as the asserts below expect.
        tap(text, text.getWidth() * 0.5f); // the middle of five swatches
        tap(bg, bg.getWidth() * 0.9f); // the last of five
        int[] textColors = reader.getResources().getIntArray(R.array.textColors), bgs = reader.getResources().getIntArray(R.array.backgroundColors);
        ConfigHelper config = ConfigHelper.getInstance();
        assertEquals(textColors[2], config.getTextColor());
        assertEquals(textColors[2], ((TextView) reader.findViewById(R.id.page_number)).getCurrentTextColor());
        assertEquals(bgs[4], config.getBookBg());

        // Up to nine clicks are made, stopping at the first toast; ending at index 8 with a toast
        // means 8 is the largest font size index.
        for (int i = 0; i < 9 && ShadowToast.getTextOfLatestToast() == null; i++) reader.readSettingDialog.findViewById(R.id.font_size_add).performClick();
        assertEquals("已达到最大字号", ShadowToast.getTextOfLatestToast()); // past the largest size
        assertEquals(8, config.getFontSizeIndex());
        reader.readSettingDialog.findViewById(R.id.line_height_loose).performClick();
        reader.readSettingDialog.findViewById(R.id.typeface_2).performClick();
        // The loose line height is index 2, and the second typeface button is index 1.
        assertEquals(2, config.getLineHeightIndex());
        assertEquals(1, config.getTypefaceIndex());

        View brightness = reader.readSettingDialog.findViewById(R.id.brightness);
        // A tap at three quarters of the brightness bar should set the window's screenBrightness
        // strictly between 0.6 and 0.9.
        tap(brightness, brightness.getWidth() * 0.75f);
        float level = reader.getWindow().getAttributes().screenBrightness;
        assertTrue(level > 0.6f && level < 0.9f);
    }

    @Test
    public void aLinkToAnUnknownBookShowsTheServersMessageAndDropsTheSpinner() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shortplay://read?id=9"));
        // The link resolves to the reader through the manifest, before the test builds the reader
        // from it directly.
        assertEquals(ReadBookActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(ReadBookActivity.class, link.setClass(RuntimeEnvironment.getApplication(), ReadBookActivity.class)).setup();
        BackendRule.await("no message", () -> "No such book".equals(ShadowToast.getTextOfLatestToast()));
        // The loading spinner must be gone once the failure message has shown.
        assertFalse(spinnerShows());
    }
}
