package top.galmetra.shortplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout of R.layout inflates in the app's theme, and every binding class binds its own layout
 * (no missing-id or wrong-type error). Plain Application for now: base.BaseApplication, which the
 * manifest names, is not on this branch yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {

    /**
     * Layouts that use a custom view class another branch writes (AutoHeightViewPager,
     * CustSwipeRefreshLayout, NestedWebView, PageFlipTextView, SimpleColorPickerView); their binding
     * classes are on the pom's exclude list for the same reason. The lead empties this set once those
     * classes have landed.
     */
    private static final Set<String> PENDING_CUSTOM_VIEWS = new HashSet<>(Arrays.asList(
            "fragment_home", "activity_browser", "activity_read_book", "dialog_read_setting"));

    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.MainTheme));

    @Test
    public void everyLayoutInflates() throws Exception {
        TreeMap<String, String> failed = new TreeMap<>();
        for (Field f : R.layout.class.getFields()) {
            if (PENDING_CUSTOM_VIEWS.contains(f.getName())) continue;
            try {
                assertNotNull(inflater.inflate(f.getInt(null), new FrameLayout(inflater.getContext()), false));
            } catch (RuntimeException e) {
                failed.put(f.getName(), String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        }
        assertEquals(new TreeMap<>(), failed);
    }

    @Test
    public void everyBindingBindsItsLayout() throws Exception {
        TreeMap<String, String> failed = new TreeMap<>();
        File dir = new File("src/main/java/top/galmetra/shortplay/databinding");
        for (String file : dir.list()) {
            String name = file.replace(".java", "");
            String layout = name.replace("Binding", "").replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            if (PENDING_CUSTOM_VIEWS.contains(layout)) continue;
            try {
                Class<?> c = Class.forName("top.galmetra.shortplay.databinding." + name);
                ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (ReflectiveOperationException | RuntimeException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.put(name, String.valueOf(cause));
            }
        }
        assertEquals(76, dir.list().length);
        assertEquals(new TreeMap<>(), failed);
    }
}
