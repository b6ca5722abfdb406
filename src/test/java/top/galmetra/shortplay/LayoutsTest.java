/*
 * Both tests walk a whole set by reflection: the layout ids of R.layout, and the binding classes
 * found as source files. Each failure goes into a map sorted by name instead of stopping the test,
 * so one run reports every broken entry. Comparing that map with an empty one prints them all.
 */
package top.galmetra.shortplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import java.lang.reflect.Field;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every layout of R.layout inflates in the app's theme, and every binding class binds its own layout
 * (no missing-id or wrong-type error).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {


    /**
     * The theme wrapper lets theme attributes in the layouts resolve as they do in the app.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.MainTheme));

    @Test
    public void everyLayoutInflates() throws Exception {
        TreeMap<String, String> failed = new TreeMap<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // A parent is given so the root's layout params resolve, and attachToRoot is false
                // so nothing is added to it.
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
            try {
                Class<?> c = Class.forName("top.galmetra.shortplay.databinding." + name);
                ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Reflection wraps an error thrown inside inflate, so its cause is the one worth
                // reporting.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failed.put(name, String.valueOf(cause));
            }
        }
        // The exact count fails the test whenever a binding file is added or removed without
        // updating this number.
        assertEquals(76, dir.list().length);
        assertEquals(new TreeMap<>(), failed);
    }
}
