package top.galmetra.shortplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * Plain JUnit (no Robolectric): every field of the hand-written R must have exactly the value that aapt
 * gave that resource in the compiled table (target/aapt/R.txt, written by aapt --output-text-symbols).
 * A name that only R.java declares, with nothing in src/main/res, is not in the table and is passed over.
 */
public class RIdsTest {

    @Test
    public void handWrittenRMatchesCompiledResourceTable() throws Exception {
        Path rTxt = Paths.get(System.getProperty("aapt.rtxt", "target/aapt/R.txt"));
        Map<String, String> table = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // "int anim bottom_in 0x7f01000c" | "int[] styleable X { 0x7f0403b3, 0x... }" | "int styleable X_y 0"
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) table.put(p[1] + "/" + p[2], p[3].trim());
        }
        List<String> bad = new ArrayList<>();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                String key = type.getSimpleName() + "/" + f.getName();
                String expected;
                if (f.getType() == int[].class) {
                    StringBuilder sb = new StringBuilder("{ ");
                    int[] v = (int[]) f.get(null);
                    for (int i = 0; i < v.length; i++) sb.append(i > 0 ? ", " : "").append(String.format("0x%08x", v[i]));
                    expected = sb.append(" }").toString();
                } else if (type.getSimpleName().equals("styleable")) {
                    expected = Integer.toString(f.getInt(null));
                } else {
                    expected = String.format("0x%08x", f.getInt(null));
                }
                String actual = table.get(key);
                if (actual == null) continue;
                if (!actual.equalsIgnoreCase(expected)) bad.add(key + ": R.java=" + expected + " aapt=" + actual);
                checked++;
            }
        }
        assertTrue("no R fields checked", checked > 0);
        assertEquals("R.java fields that differ from the compiled resource table", new ArrayList<String>(), bad);
    }
}
