/*
 * Checks MainActivity's tab shell. The tests cover the number of tab pages, the pager's locked
 * swiping, the mapping from each radio button to a page index, and the static start helper. That
 * helper brings the activity to the front from another screen and switches its tab through a
 * receiver. Each test builds its own activity with setup(), which runs the lifecycle up to
 * resumed.
 */
package top.galmetra.shortplay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.TabPager;
import top.galmetra.shortplay.util.SPUtils;

/** The app's shell: MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsFourTabsAndSwitchesAmongThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager_tab);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, main.getCurrentTab());
        assertFalse(((TabPager) pager).isScroll()); // the tabs switch by their buttons, not by swiping
        // the visitor's user arrives from personalCenter
        BackendRule.await("no user stored", () -> SPUtils.getUser(main) != null);

        // buttons and pages are paired by index. btn_home comes last, so the loop also proves the
        // switch from page 3 back to page 0.
        int[] buttons = {R.id.btn_discover, R.id.btn_books, R.id.btn_mine, R.id.btn_home};
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) main.findViewById(buttons[i])).performClick();
            assertEquals(pages[i], main.getCurrentTab());
        }
    }

    /** Another screen asks for a tab: MainActivity comes to the front and its receiver switches the tab. */
    @Test
    public void startFromAnotherScreenSwitchesTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A plain Activity built for the purpose is the caller, and btn_mine's id names the tab to
        // open.
        MainActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), R.id.btn_mine);
        // Idling the main looper runs the work queued by start, including the delivery to
        // MainActivity's receiver; without it the tab would still read 0.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The launch is looked up on the application's shadow rather than the caller activity's.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Index 3 matches btn_mine's entry in the pages array of the first test.
        assertEquals(3, main.getCurrentTab());
        assertTrue(((RadioButton) main.findViewById(R.id.btn_mine)).isChecked());
    }
}
