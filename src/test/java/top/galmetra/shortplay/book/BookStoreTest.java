package top.galmetra.shortplay.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.mine.WalletTest;
import top.galmetra.shortplay.network.HttpUtil;

/** The Books tab (store, ad card, bookshelf), book details and the catalogue against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private BooksFragment openBooksTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BooksFragment books = new BooksFragment();
        // commitNow adds the fragment before returning, so its views exist for the idle below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, books).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // the pager adds its pages
        return books;
    }

    private static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Each call consumes one recorded start, so calls must follow the order in which the
        // screens were started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theStoreListsBooksAndTheAdCardOpensItsLink() throws Exception {
        BooksFragment books = openBooksTab();
        View library = books.bookLibraryFragment.getView();
        RecyclerView list = library.findViewById(R.id.books_list);
        BackendRule.await("no books", () -> list.getChildCount() == 2);
        assertEquals("A. Lane·Completed", text(list.getChildAt(0), R.id.book_other));
        assertEquals(View.GONE, library.findViewById(R.id.empty).getVisibility());
        list.getChildAt(1).performClick();
        // The second row opens the details screen with the book's id, 2, in the bookIntroduction
        // extra; -1 would mean the extra is missing.
        assertEquals(2L, nextStarted(BookDetailsActivity.class).getLongExtra("bookIntroduction", -1));

        View ad = books.getView().findViewById(R.id.ad_home_section_01);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick(); // the ad's scheme is a book link, which the manifest gives to the details screen
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("shortplay://book?id=2", link.getDataString());
        // resolveActivity matches the link against the manifest's intent filters, showing that the
        // link reaches BookDetailsActivity without starting it.
        assertEquals(BookDetailsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }

    @Test
    public void aBookCollectedFromItsLinkFillsTheShelfAndLeavesItWhenRemoved() throws Exception {
        ReadBookActivityTest.signIn("leo@example.com", "leo-pass");
        BooksFragment books = openBooksTab();
        books.getView().findViewById(R.id.bookshelf).performClick();
        View shelf = books.bookshelfFragment.getView(), empty = shelf.findViewById(R.id.empty);
        // A visible empty view means the new user's shelf has loaded empty, so the row that
        // appears later can only come from the collect click.
        BackendRule.await("no empty shelf", () -> empty.getVisibility() == View.VISIBLE);

        // The id "two" is not a number: the screen must close during setup rather than crash.
        assertTrue(Robolectric.buildActivity(BookDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shortplay://book?id=two"))
                .setClass(RuntimeEnvironment.getApplication(), BookDetailsActivity.class)).setup().get().isFinishing()); // no such id: closed, no crash
        BookDetailsActivity details;
        synchronized (ReflectionHelpers.getField(backend.server, "api")) { // the stand-in answers once the first look is taken
            details = Robolectric.buildActivity(BookDetailsActivity.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("shortplay://book?id=2")).setClass(RuntimeEnvironment.getApplication(), BookDetailsActivity.class)).setup().get();
            assertFalse(details.findViewById(R.id.read_btn).isShown()); // nothing that needs the book before it arrives
            assertFalse(details.findViewById(R.id.uncollected).isShown());
        }
        BackendRule.await("no preview", () -> text(details.getWindow().getDecorView(), R.id.chapter_name).equals("Chapter 1: Sparks"));
        assertEquals("Iron Crown", text(details.getWindow().getDecorView(), R.id.book_name));
        assertTrue(text(details.getWindow().getDecorView(), R.id.book_status).startsWith("2 chapters"));
        assertTrue(details.findViewById(R.id.read_btn).isShown());

        details.findViewById(R.id.uncollected).performClick();
        assertEquals("Added to bookshelf", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the request is debounced
        RecyclerView list = shelf.findViewById(R.id.books_list);
        BackendRule.await("shelf not reloaded", () -> list.getChildCount() == 1 && empty.getVisibility() == View.GONE);
        assertEquals("Iron Crown", text(list.getChildAt(0), R.id.book_name));
        list.getChildAt(0).performClick();
        // A shelf row opens the reader with chapter 201 in the chapterId extra.
        assertEquals(201L, nextStarted(ReadBookActivity.class).getLongExtra("chapterId", -1));

        // After collecting, the collected button is the one shown, and clicking it removes the
        // book again.
        details.findViewById(R.id.collected).performClick();
        assertEquals("Removed from bookshelf", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BackendRule.await("still on the shelf", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainInTheStoreShelfAndCatalogue() throws Exception {
        // The reseed copies the second book as ids 3 to 17, making 17 books. It also repeats the
        // first book's first chapter until that book has 31 chapters.
        WalletTest.reseed(backend, data -> {
            ArrayNode seeded = data.withArray("books"), chapters = seeded.get(0).withArray("chapters");
            for (int id = 3; id <= 17; id++) seeded.add(((ObjectNode) seeded.get(1).deepCopy()).put("id", id));
            while (chapters.size() < 31) chapters.add(chapters.get(0));
        });
        ReadBookActivityTest.signIn("leo@example.com", "leo-pass");
        // Books 1 to 16 go onto the signed-in user's shelf, one more than the first page holds.
        for (int id = 1; id <= 16; id++) {
            String book = String.valueOf(id);
            ReadBookActivityTest.send(h -> HttpUtil.addBookToShelf(book, h));
        }
        BooksFragment books = openBooksTab();
        RecyclerView store = books.bookLibraryFragment.getView().findViewById(R.id.books_list);
        BackendRule.await("no books", () -> store.getAdapter().getItemCount() == 15);
        // The store's first page shows 15 of the 17 books, so the retried page adds the last 2 and
        // the list reaches 17.
        backend.failedPageComesOnTheNextScroll(store, 17);
        books.getView().findViewById(R.id.bookshelf).performClick();
        RecyclerView shelf = books.bookshelfFragment.getView().findViewById(R.id.books_list);
        BackendRule.await("empty shelf", () -> shelf.getAdapter().getItemCount() == 15);
        // Likewise the shelf goes from 15 to 16 rows, and the catalogue below goes from 30 to 31
        // chapters with its larger page.
        backend.failedPageComesOnTheNextScroll(shelf, 16);

        // start() records the intent on the application; nextStarted takes it so Robolectric can
        // build the catalogue from it.
        BookCatalogueActivity.start(books.requireActivity(), 1L);
        RecyclerView chapters = Robolectric.buildActivity(BookCatalogueActivity.class, nextStarted(BookCatalogueActivity.class)).setup().get().findViewById(R.id.list);
        BackendRule.await("no chapters", () -> chapters.getAdapter().getItemCount() == 30);
        backend.failedPageComesOnTheNextScroll(chapters, 31);
    }

    @Test
    public void theCatalogueShowsLockedChaptersAndOpensOne() throws Exception {
        // The details screen is opened for book 1 through the bookIntroduction extra, not through
        // a link.
        BookDetailsActivity details = Robolectric.buildActivity(BookDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookDetailsActivity.class).putExtra("bookIntroduction", 1L)).setup().get();
        details.findViewById(R.id.catalogue).performClick();
        BookCatalogueActivity catalogue = Robolectric.buildActivity(BookCatalogueActivity.class, nextStarted(BookCatalogueActivity.class)).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.list);
        BackendRule.await("no chapters", () -> list.getChildCount() == 3);
        assertEquals(View.GONE, catalogue.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.lock).getVisibility());
        // Of the three chapters, the second row has no lock and the third shows one.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.lock).getVisibility());
        list.getChildAt(1).performClick();
        // Opening the unlocked second row passes its chapter id, 102, to the reader.
        assertEquals(102L, nextStarted(ReadBookActivity.class).getLongExtra("chapterId", -1));
    }
}
