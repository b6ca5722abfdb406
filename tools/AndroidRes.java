/*
 * Turns the app's hand-written R.java into pinned resource ids and runs aapt package over the app
 * and library resources. main drives a fixed order: library res dirs are normalized first, because
 * writeGeneratedValues then scans them for dotted names and @+id uses; the generated values dir
 * goes first in the -S list; aapt runs; its outputs are rewritten. The attr swap pair (swapA,
 * swapB) is chosen once in main and shared by every step. writeGeneratedValues writes ids already
 * swapped, and swapTypesInApk and swapTypesInText undo that swap afterwards. The table's R.txt
 * must be swapped back before writeLibraryRClasses copies ids out of it.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Resource step of the Maven build (run by maven-antrun-plugin in generate-sources, as a Java 17 single-file
 * program: {@code java tools/AndroidRes.java <basedir> <buildDir>}). Needs Debian's aapt (v1) and
 * android-framework-res. Inputs: src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional), the
 * hand-written R.java of the manifest package, and the AARs already expanded under target/aar/ (one dir each).
 *
 * <ol>
 *   <li>normalizes library resources that only aapt2 accepts (syntax only; and drops -v30+ qualified dirs);
 *   <li>writes target/aapt/res-gen/values/{public.xml,ids.xml} from the hand-written R.java: every app resource
 *       pinned to its fixed id; every id used anywhere declared up front (aapt v1 rejects forward @id refs);
 *   <li>builds target/aapt/framework-shim/framework-shim.apk: a tiny "android" package (aapt -x) declaring the
 *       API 31 attr android:lStar at its real id, so that androidx.core 1.7+ links against framework-res (API 29);
 *   <li>runs aapt package: one table for the app package (app res first, then each AAR's res as overlay),
 *       resource apk target/aapt/resources.ap_ and target/aapt/R.txt;
 *   <li>aapt v1 insists that type 0x01 is attr ("First type is not attr!"), but the app's fixed ids put attr
 *       elsewhere (0x04): aapt is given the attr type and the type owning 0x01 swapped, and the resulting apk
 *       (resources.arsc + every compiled XML) and R.txt are rewritten back, swapping those two type ids;
 *   <li>writes R.java for every library package whose AAR has a non-empty R.txt, holding just the symbols
 *       listed in that R.txt, with the ids of the final table (or, with -Dlib.r=all, aapt's own
 *       --extra-packages output: every symbol of the table in every package).
 * </ol>
 */
public class AndroidRes {
  /**
   * readRJava uses this to track which nested class the following fields belong to; the outer
   * "class R {" also matches and is skipped there.
   */
  static final Pattern R_CLASS = Pattern.compile("\\bclass\\s+(\\w+)\\s*\\{");
  /**
   * Accepts hex or signed decimal values, with or without final, so both aapt-style and
   * hand-edited R files parse.
   */
  static final Pattern R_FIELD =
      Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|-?\\d+)\\s*;");
  /**
   * Only declarations (@+id/x) are collected; together with R.id names they become ids.xml.
   */
  static final Pattern AT_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");
  /**
   * DOTALL lets the manifest tag span lines; the lazy [^>]*? keeps the match inside that one tag.
   */
  static final Pattern PACKAGE_ATTR = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);
  /**
   * Matches a -v30 to -v99 qualifier with optional further qualifiers: "values-v31" and
   * "values-night-v30" match, "values-v29" and "values-v3" do not.
   */
  static final Pattern HIGH_API_DIR = Pattern.compile(".*-v(3\\d|[4-9]\\d)(-.*)?");

  public static void main(String[] args) throws Exception {
    if (args.length < 2) {
      System.err.println("usage: java AndroidRes.java <project basedir> <build dir>");
      System.exit(2);
    }
    long t0 = System.nanoTime();
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path build = Paths.get(args[1]).toAbsolutePath();
    // An empty AAPT variable counts as unset, so the PATH default is used.
    String aapt = env("AAPT", "aapt");
    String frameworkRes = env("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
    // Only the exact value "all" switches to aapt's --extra-packages output; any other value means
    // R.txt mode.
    String libRMode = System.getProperty("lib.r", "rtxt");
    Path manifest = base.resolve("src/main/AndroidManifest.xml");
    Path appRes = base.resolve("src/main/res");
    Path appAssets = base.resolve("src/main/assets");
    Path aars = build.resolve("aar");
    Path work = build.resolve("aapt");
    Path gen = build.resolve("generated-sources/aapt");
    // Checked before anything is deleted, so a missing framework apk leaves the previous outputs
    // in place.
    if (!Files.isRegularFile(Paths.get(frameworkRes))) {
      throw new IllegalStateException(frameworkRes + " missing: apt-get install aapt android-framework-res");
    }
    // Both output trees are wiped each run; the later Files.move into work relies on
    // R.java.generated not existing yet.
    deleteTree(work);
    deleteTree(gen);
    Files.createDirectories(work);
    Files.createDirectories(gen);

    String appPackage = manifestPackage(manifest);
    // The hand-written R.java sits under src/main/java in the manifest package's folders, e.g.
    // a.b.c gives src/main/java/a/b/c/R.java.
    Path appR = base.resolve("src/main/java").resolve(appPackage.replace('.', '/')).resolve("R.java");

    // 1. library res dirs (sorted by dir name: deterministic), normalized
    List<Path> aarDirs = new ArrayList<>();
    if (Files.isDirectory(aars)) {
      try (Stream<Path> s = Files.list(aars)) {
        // Sorting fixes the order of the library -S arguments, so repeated builds get the same
        // table.
        s.filter(Files::isDirectory).sorted().forEach(aarDirs::add);
      }
    }
    List<Path> libRes = new ArrayList<>();
    for (Path d : aarDirs) {
      Path res = d.resolve("res");
      if (Files.isDirectory(res)) {
        // Normalizing first matters: deleting -v30+ dirs can leave a res dir empty, and an empty
        // one is not passed to aapt.
        normalizeLibraryRes(res);
        if (!isEmptyDir(res)) libRes.add(res);
      }
    }

    // 2. public.xml + ids.xml from the hand-written R.java
    Map<String, Map<String, Integer>> fixed = readRJava(appR);
    // Type byte of the attr ids, or -1 when R.java has no attr entries.
    int attrType = typeOf(fixed, "attr");
    // Example: attrs at 0x7f04xxxx give attrType 4 and a 0x01<->0x04 swap. With attr already at
    // 0x01, or absent, both are 1 and every swap step is skipped.
    int swapA = 1, swapB = attrType > 1 ? attrType : 1; // aapt v1: attr must be type 0x01
    // Without attr in R there is no partner to swap with, so any type already at 0x01 would
    // collide with the attr type aapt puts there.
    if (attrType < 0) {
      for (String t : fixed.keySet()) {
        if (typeOf(fixed, t) == 1) {
          throw new IllegalStateException("R." + t + " uses type id 0x01 but R has no attr class: aapt v1 needs attr"
              + " at 0x01; declare one attr in R.java/res to tell which type id attr gets");
        }
      }
    }
    Path resGen = work.resolve("res-gen");
    // public.xml receives the ids with the two types already exchanged, the form aapt v1 accepts.
    writeGeneratedValues(resGen.resolve("values"), fixed, swapA, swapB, appRes, libRes);

    // 3. aapt
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "-M",
        manifest.toString(), "-S", resGen.toString()));
    // Order of -S: generated values, then app res, then each library res in sorted dir order.
    if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
    for (Path r : libRes) cmd.addAll(List.of("-S", r.toString()));
    if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
    cmd.addAll(List.of("-I", frameworkRes));
    Path shim = buildFrameworkShim(work.resolve("framework-shim"), aapt, frameworkRes);
    // The shim is linked as a second include next to framework-res; it is absent when disabled by
    // property.
    if (shim != null) cmd.addAll(List.of("-I", shim.toString()));
    // -J receives aapt's R.java sources, --output-text-symbols writes R.txt into work, -F the
    // resource apk that later gets rewritten in place.
    cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", work.toString(),
        "-F", work.resolve("resources.ap_").toString()));
    // Only AARs with a non-empty R.txt and a manifest count; the same list drives --extra-packages
    // and the printed count.
    List<String> libPackages = libraryPackages(aarDirs);
    if (libRMode.equals("all") && !libPackages.isEmpty()) {
      cmd.addAll(List.of("--extra-packages", String.join(":", libPackages)));
    }
    long t1 = System.nanoTime();
    run(cmd);
    long t2 = System.nanoTime();

    // the app keeps its hand-written R.java
    Path genAppR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
    // aapt's R.java for the app package is moved out of the generated sources so only the
    // hand-written one compiles; it is kept for comparison and swapped like R.txt.
    if (Files.exists(genAppR)) Files.move(genAppR, work.resolve("R.java.generated"));

    // 4. swap the attr type back to where R.java wants it
    if (swapA != swapB) {
      // Rewrites the table and every compiled XML so that ids again use the types R.java declares.
      swapTypesInApk(work.resolve("resources.ap_"), swapA, swapB);
      // Must come before step 5, which copies ids verbatim from this R.txt.
      swapTypesInText(work.resolve("R.txt"), swapA, swapB);
      swapTypesInText(work.resolve("R.java.generated"), swapA, swapB);
      // In "all" mode the library R classes are aapt's own files and still hold swapped ids; in
      // R.txt mode they are written later from the already swapped R.txt.
      if (libRMode.equals("all")) {
        try (Stream<Path> s = Files.walk(gen)) {
          for (Path p : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
            swapTypesInText(p, swapA, swapB);
          }
        }
      }
    }

    // 5. library R classes from each AAR's R.txt
    int fields = 0;
    // Stays 0 in "all" mode, where aapt wrote the library R classes.
    if (!libRMode.equals("all")) fields = writeLibraryRClasses(aarDirs, work.resolve("R.txt"), gen);
    long t3 = System.nanoTime();
    System.out.printf("AndroidRes: %d library res dirs, %d library R packages (%s, %d fields), type swap 0x%02x<->0x%02x;"
            + " prepare %.1fs, aapt %.1fs, post %.1fs%n", libRes.size(), libPackages.size(), libRMode, fields, swapA,
        swapB, (t1 - t0) / 1e9, (t2 - t1) / 1e9, (t3 - t2) / 1e9);
  }

  // ---------------------------------------------------------------- inputs

  static String env(String k, String dflt) {
    String v = System.getenv(k);
    return v == null || v.isEmpty() ? dflt : v;
  }

  static String manifestPackage(Path manifest) throws IOException {
    Matcher m = PACKAGE_ATTR.matcher(Files.readString(manifest));
    // A manifest without a package attribute stops the build, both for the app and for any library
    // that has an R.txt.
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  /** type -> name -> id, from "public static int name = 123;" inside "class type {". Styleables skipped. */
  static Map<String, Map<String, Integer>> readRJava(Path rJava) throws IOException {
    // TreeMaps keep types and names sorted, so public.xml comes out in a stable order.
    Map<String, Map<String, Integer>> out = new TreeMap<>();
    // With no R.java the map is empty: no attr swap, an empty public.xml, and ids.xml holds only
    // @+id uses.
    if (!Files.exists(rJava)) return out;
    String type = null;
    for (String line : Files.readAllLines(rJava)) {
      Matcher c = R_CLASS.matcher(line);
      // type stays set until the next class line, so fields are attributed to the most recent
      // nested class.
      if (c.find() && !c.group(1).equals("R")) type = c.group(1);
      Matcher f = R_FIELD.matcher(line);
      // styleable index ints are skipped here; the int[] arrays never match R_FIELD.
      if (type != null && !type.equals("styleable") && f.find()) {
        String v = f.group(2);
        // Hex goes through Long so values at or above 0x80000000 wrap to a negative int instead of
        // failing; e.g. 0x7f040001 becomes 2130968577.
        int id = v.startsWith("0x") ? (int) Long.parseLong(v.substring(2), 16) : Integer.parseInt(v);
        out.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), id);
      }
    }
    return out;
  }

  static int typeOf(Map<String, Map<String, Integer>> fixed, String type) {
    Map<String, Integer> m = fixed.get(type);
    if (m == null || m.isEmpty()) return -1;
    TreeSet<Integer> types = new TreeSet<>();
    // The type id is the third byte: 0x7f040001 >>> 16 is 0x7f04, masked to 0x04.
    for (int id : m.values()) types.add((id >>> 16) & 0xff);
    // Every id of one R class must share a single type byte, since that byte is what gets swapped.
    if (types.size() != 1) throw new IllegalStateException("R." + type + " ids span several type ids: " + types);
    return types.first();
  }

  static List<String> libraryPackages(List<Path> aarDirs) throws IOException {
    // A TreeSet, so two AARs with the same manifest package yield one entry.
    TreeSet<String> pk = new TreeSet<>();
    for (Path d : aarDirs) {
      Path rTxt = d.resolve("R.txt");
      Path man = d.resolve("AndroidManifest.xml");
      if (Files.exists(rTxt) && Files.size(rTxt) > 0 && Files.exists(man)) pk.add(manifestPackage(man));
    }
    return new ArrayList<>(pk);
  }

  static boolean isEmptyDir(Path d) throws IOException {
    try (Stream<Path> s = Files.list(d)) {
      // True when the directory has no entries at all; files or subdirs both make it non-empty.
      return s.findAny().isEmpty();
    }
  }

  // ---------------------------------------------------------------- library res normalization

  static void normalizeLibraryRes(Path res) throws IOException {
    // Works in place on the expanded AAR dirs under the build dir, so changes persist until those
    // are re-expanded.
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) {
      dirs = s.filter(Files::isDirectory).collect(Collectors.toList());
    }
    for (Path dir : dirs) {
      String name = dir.getFileName().toString();
      if (HIGH_API_DIR.matcher(name).matches()) {
        deleteTree(dir); // e.g. material 1.6 values-v31: @android:color/system_* (API 31) unknown to framework-res 29
        continue;
      }
      // Only values dirs hold resource declarations in XML tags; other dirs are left as they are.
      if (!name.startsWith("values")) continue;
      try (Stream<Path> s = Files.list(dir)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
          String x = Files.readString(f);
          // Both attribute orders (format before name and name before format) are handled; only
          // android:-prefixed attrs lose their format.
          String y = x
              // <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
              .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
              // a framework attr re-declared with a format inside <declare-styleable> (aapt v1: "already defined")
              .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
              .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
          // Files are rewritten only when a pattern changed something.
          if (!y.equals(x)) Files.writeString(f, y);
        }
      }
    }
  }

  // ---------------------------------------------------------------- generated values

  static void writeGeneratedValues(Path values, Map<String, Map<String, Integer>> fixed, int a, int b, Path appRes,
      List<Path> libRes) throws IOException {
    Files.createDirectories(values);
    StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by"
        + " tools/AndroidRes.java; type ids 0x" + hex2(a) + " and 0x" + hex2(b) + " swapped for aapt v1 -->\n<resources>\n");
    // R field names have '.' flattened to '_' (style Theme.Design.X -> R.style.Theme_Design_X): find the real names
    Map<String, String> dotted = new TreeMap<>();
    // Library roots come first and the app last, so for one flattened name the app's dotted
    // spelling overwrites a library's.
    List<Path> valueRoots = new ArrayList<>(libRes);
    if (Files.isDirectory(appRes)) valueRoots.add(appRes); // last: the app's own names win
    // At least one dot is required, so plain names never enter the map.
    Pattern dottedName = Pattern.compile("\\bname=\"([A-Za-z0-9_]+(?:\\.[A-Za-z0-9_]+)+)\"");
    for (Path r : valueRoots) {
      try (Stream<Path> s = Files.walk(r)) {
        // Any directory whose name begins with "values", qualified ones included, is scanned.
        for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
            && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = dottedName.matcher(Files.readString(f));
          while (m.find()) dotted.put(m.group(1).replace('.', '_'), m.group(1));
        }
      }
    }
    Set<String> defined = definedNames(appRes);
    for (Map.Entry<String, Map<String, Integer>> t : fixed.entrySet()) {
      for (Map.Entry<String, Integer> e : t.getValue().entrySet()) {
        // a name only R.java declares (no file or value in src/main/res) gets no public entry
        if (!t.getKey().equals("id") && !defined.contains(t.getKey() + "/" + e.getKey())) continue;
        // ids keep their R name; other types use the real dotted name when found, e.g.
        // R.style.Theme_Design_X is written as Theme.Design.X.
        String name = t.getKey().equals("id") ? e.getKey() : dotted.getOrDefault(e.getKey(), e.getKey());
        // Written swapped: with a 0x01<->0x04 swap an attr 0x7f040001 appears as 0x7f010001.
        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), name,
            swapId(e.getValue(), a, b)));
      }
    }
    Files.writeString(values.resolve("public.xml"), pub.append("</resources>\n").toString());

    // Starts from every R.id name and adds each @+id found in any XML file of app or library res,
    // not just values files.
    TreeSet<String> ids = new TreeSet<>(fixed.getOrDefault("id", Map.of()).keySet());
    List<Path> roots = new ArrayList<>();
    if (Files.isDirectory(appRes)) roots.add(appRes);
    roots.addAll(libRes);
    for (Path r : roots) {
      try (Stream<Path> s = Files.walk(r)) {
        for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
          Matcher m = AT_ID.matcher(Files.readString(f));
          while (m.find()) ids.add(m.group(1));
        }
      }
    }
    StringBuilder idx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated: every @+id"
        + " declared up front (aapt v1 rejects @id/x before @+id/x) -->\n<resources>\n");
    // The TreeSet sorts the ids and drops duplicates.
    for (String id : ids) idx.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
    Files.writeString(values.resolve("ids.xml"), idx.append("</resources>\n").toString());
  }

  /** "type/name" (R field form) of every resource that src/main/res defines. */
  static Set<String> definedNames(Path appRes) throws IOException {
    Set<String> out = new TreeSet<>();
    if (!Files.isDirectory(appRes)) return out;
    Pattern tag = Pattern.compile("<(\\w[\\w-]*)\\s[^>]*?\\bname=\"([^\"]+)\"(?:[^>]*?\\btype=\"(\\w+)\")?");
    try (Stream<Path> s = Files.walk(appRes, 2)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // The type is the dir name up to the first '-': "drawable-hdpi" gives "drawable".
        String dir = f.getParent().getFileName().toString().split("-")[0];
        String file = f.getFileName().toString();
        if (!dir.equals("values")) {
          // The name is the file name up to its first dot: "ic_x.9.png" gives "ic_x".
          out.add(dir + "/" + file.substring(0, file.indexOf('.') < 0 ? file.length() : file.indexOf('.')));
          continue;
        }
        Matcher m = tag.matcher(Files.readString(f));
        while (m.find()) {
          // A type attribute (e.g. item type="id") wins over the tag name; it is only seen when
          // written after name.
          String t = m.group(3) != null ? m.group(3) : m.group(1);
          // string-array, integer-array and array all become the R type "array".
          if (t.endsWith("array")) t = "array";
          if (t.equals("declare-styleable")) continue;
          // Dots become underscores to match R field names, e.g. style Theme.X gives
          // style/Theme_X.
          out.add(t + "/" + m.group(2).replace('.', '_'));
        }
      }
    }
    return out;
  }

  static String hex2(int v) {
    return String.format("%02x", v);
  }

  // ---------------------------------------------------------------- aapt

  static void run(List<String> cmd) throws IOException, InterruptedException {
    // stderr is merged into stdout so one read drains both and a full pipe cannot block the child.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Output is read fully before waitFor, which returns only after the stream is closed.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
        // expected noise from loading framework-res.apk and the shim as two packages with id 0x01
        .replaceAll("(?m)^ResourceType W .*(entry count inconsistent|is beyond type entryCount).*\\R", "");
    int rc = p.waitFor();
    if (!out.isBlank()) System.out.print(out);
    // A non-zero exit stops the build and prints the whole command line.
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
  }

  /**
   * Framework attributes newer than framework-res.apk (API 29) that libraries reference, with their ids from
   * android-all (android.R.attr). androidx.core 1.7+ declares android:lStar (API 31) in its ColorStateListItem
   * styleable; aapt v1 links against framework-res + this small "android" package (aapt -x: package id 0x01).
   */
  static final Map<String, Integer> NEWER_FRAMEWORK_ATTRS = Map.of("lStar", 0x01010647);

  static Path buildFrameworkShim(Path dir, String aapt, String frameworkRes) throws Exception {
    // Setting framework.shim=false returns null and main then adds no second -I.
    if (System.getProperty("framework.shim", "true").equals("false")) return null;
    Path values = dir.resolve("res/values");
    Files.createDirectories(values);
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    StringBuilder sb = new StringBuilder("<resources>\n");
    // Sorted by name, so the attrs.xml content is stable across runs.
    for (Map.Entry<String, Integer> e : new TreeMap<>(NEWER_FRAMEWORK_ATTRS).entrySet()) {
      // Each attr is declared and pinned with a public entry, so it gets exactly the listed
      // framework id.
      sb.append(String.format("  <attr name=\"%s\" format=\"float\"/>%n  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n",
          e.getKey(), e.getKey(), e.getValue()));
    }
    Files.writeString(values.resolve("attrs.xml"), sb.append("</resources>\n").toString());
    Path apk = dir.resolve("framework-shim.apk");
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S",
        dir.resolve("res").toString(), "-I", frameworkRes, "-F", apk.toString()));
    return apk;
  }

  // ---------------------------------------------------------------- type-id swap

  static int swapId(int id, int a, int b) {
    // Only ids in the app package 0x7f are touched; framework ids like 0x0101xxxx pass through.
    if ((id >>> 24) != 0x7f) return id;
    int t = (id >>> 16) & 0xff;
    // The mask clears the type byte: with a=1, b=4, 0x7f010002 becomes 0x7f040002, 0x7f040005
    // becomes 0x7f010005, 0x7f020001 is unchanged.
    if (t == a) return (id & 0xff00ffff) | (b << 16);
    if (t == b) return (id & 0xff00ffff) | (a << 16);
    return id;
  }

  static void swapTypesInText(Path p, int a, int b) throws IOException {
    if (!Files.exists(p)) return;
    // Matches only the lowercase "0x7f" prefix, either swapped type byte and exactly four more hex
    // digits before a word boundary.
    Pattern hex = Pattern.compile("0x7f(" + hex2(a) + "|" + hex2(b) + ")([0-9a-fA-F]{4})\\b");
    String s = Files.readString(p);
    Matcher m = hex.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      // Picks the partner type: with a=1, b=4, "0x7f040003" is rewritten as "0x7f010003".
      int t = Integer.parseInt(m.group(1), 16) == a ? b : a;
      m.appendReplacement(sb, "0x7f" + hex2(t) + m.group(2));
    }
    m.appendTail(sb);
    Files.writeString(p, sb.toString());
  }

  /**
   * The whole apk is loaded into memory, rewritten into a sibling .tmp file, then moved over the
   * original.
   */
  static void swapTypesInApk(Path apk, int a, int b) throws IOException {
    // LinkedHashMap keeps the entries in their archive order in the rewritten apk.
    Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
    try (ZipFile z = new ZipFile(apk.toFile())) {
      for (ZipEntry e : java.util.Collections.list(z.entries())) {
        try (InputStream in = z.getInputStream(e)) {
          entries.put(e, in.readAllBytes());
        }
      }
    }
    int xml = 0;
    Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
    try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
      for (Map.Entry<ZipEntry, byte[]> en : entries.entrySet()) {
        String name = en.getKey().getName();
        byte[] data = en.getValue();
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (name.equals("resources.arsc")) {
          swapInTable(bb, a, b);
        } else if (name.endsWith(".xml") && !name.startsWith("res/raw") && data.length >= 8
            && bb.getShort(0) == 0x0003 && bb.getShort(2) == 8) {
          swapInXml(bb, a, b);
          xml++;
        }
        ZipEntry ne = new ZipEntry(name);
        // ZipOutputStream needs size, compressed size and CRC before writing a STORED entry; other
        // entries fall back to its default compression.
        if (en.getKey().getMethod() == ZipEntry.STORED) {
          CRC32 crc = new CRC32();
          crc.update(data);
          ne.setMethod(ZipEntry.STORED);
          ne.setSize(data.length);
          ne.setCompressedSize(data.length);
          ne.setCrc(crc.getValue());
        }
        out.putNextEntry(ne);
        out.write(data);
        out.closeEntry();
      }
    }
    Files.move(tmp, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }

  static void swapRef(ByteBuffer bb, int pos, int a, int b) {
    // The four bytes at pos are read as a little-endian id, passed through swapId and written
    // back.
    bb.putInt(pos, swapId(bb.getInt(pos), a, b));
  }

  /** Res_value at pos: size u16, res0 u8, dataType u8, data u32. */
  static void swapValue(ByteBuffer bb, int pos, int a, int b) {
    // data sits at pos + 4, after size, res0 and dataType.
    int dataType = bb.get(pos + 3) & 0xff;
    // TYPE_REFERENCE, TYPE_ATTRIBUTE, TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE
    if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) swapRef(bb, pos + 4, a, b);
  }

  static void swapInTable(ByteBuffer bb, int a, int b) {
    // A table starts with chunk type 0x0002; its total size is at offset 4 and its header size at
    // offset 2.
    if (bb.getShort(0) != 0x0002) throw new IllegalStateException("resources.arsc: not a table");
    int end = bb.getInt(4);
    // Chunks follow one another, each one's size read at pos + 4.
    for (int pos = bb.getShort(2) & 0xffff; pos < end; pos += bb.getInt(pos + 4)) {
      // Only the package chunk (0x0200) whose id at +8 is 0x7f is rewritten.
      if (bb.getShort(pos) == 0x0200 && bb.getInt(pos + 8) == 0x7f) swapInPackage(bb, pos, a, b);
    }
  }

  static void swapInPackage(ByteBuffer bb, int pkg, int a, int b) {
    int pkgEnd = pkg + bb.getInt(pkg + 4);
    // Offset 268 skips the chunk header, the id and the 256-byte package name to reach the type
    // string pool offset.
    int typeStrings = pkg + bb.getInt(pkg + 8 + 4 + 256);
    // type names: string index (id - 1); swap the two offsets, clear SORTED_FLAG
    int count = bb.getInt(typeStrings + 8);
    // The type name pool must hold at least max(a, b) names, since both indexes are read.
    if (Math.max(a, b) > count) throw new IllegalStateException("type string pool has " + count + " names");
    int nameOffsets = typeStrings + (bb.getShort(typeStrings + 2) & 0xffff);
    // Exchanging offsets a-1 and b-1 moves each name to the other type: with 1 and 4, "attr" ends
    // up at index 3, i.e. type 0x04.
    int oa = bb.getInt(nameOffsets + 4 * (a - 1));
    bb.putInt(nameOffsets + 4 * (a - 1), bb.getInt(nameOffsets + 4 * (b - 1)));
    bb.putInt(nameOffsets + 4 * (b - 1), oa);
    // Bit 0 of the pool flags is the sorted flag; exchanged offsets may break the order, so it is
    // cleared.
    bb.putInt(typeStrings + 16, bb.getInt(typeStrings + 16) & ~1);
    for (int pos = pkg + (bb.getShort(pkg + 2) & 0xffff); pos < pkgEnd; pos += bb.getInt(pos + 4)) {
      int type = bb.getShort(pos) & 0xffff;
      if (type == 0x0202) { // TYPE_SPEC
        // The type id byte sits at +8 in both spec and type chunks.
        bb.put(pos + 8, (byte) swapType(bb.get(pos + 8) & 0xff, a, b));
      } else if (type == 0x0201) { // TYPE
        bb.put(pos + 8, (byte) swapType(bb.get(pos + 8) & 0xff, a, b));
        // Only dense offset arrays are handled, since each entry is found by its index.
        if ((bb.get(pos + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk not supported");
        int entryCount = bb.getInt(pos + 12);
        // entriesStart at +16 is relative to the chunk; the offsets array follows the chunk
        // header.
        int entriesStart = pos + bb.getInt(pos + 16);
        int offsets = pos + (bb.getShort(pos + 2) & 0xffff);
        for (int i = 0; i < entryCount; i++) {
          int off = bb.getInt(offsets + 4 * i);
          // An offset of -1 marks a missing entry in this configuration.
          if (off == -1) continue;
          int e = entriesStart + off;
          int size = bb.getShort(e) & 0xffff;
          int flags = bb.getShort(e + 2) & 0xffff;
          if ((flags & 0x0001) != 0) { // FLAG_COMPLEX: ResTable_map_entry + ResTable_map[count]
            swapRef(bb, e + 8, a, b); // parent
            int n = bb.getInt(e + 12);
            // Map items start right after the entry header (e + size) and are 12 bytes each: a u32
            // name and an 8-byte value.
            for (int j = 0, m = e + size; j < n; j++, m += 12) {
              swapRef(bb, m, a, b); // name (attr id of a style item, id of an enum/flag value, ...)
              swapValue(bb, m + 4, a, b);
            }
          } else {
            // A simple entry's value follows its header directly.
            swapValue(bb, e + size, a, b);
          }
        }
      }
    }
  }

  static int swapType(int t, int a, int b) {
    // Any type other than a or b is returned unchanged.
    return t == a ? b : t == b ? a : t;
  }

  static void swapInXml(ByteBuffer bb, int a, int b) {
    int end = bb.getInt(4);
    // Chunks start after the 8-byte XML header.
    for (int pos = 8; pos < end; pos += bb.getInt(pos + 4)) {
      int type = bb.getShort(pos) & 0xffff;
      int header = bb.getShort(pos + 2) & 0xffff;
      int size = bb.getInt(pos + 4);
      if (type == 0x0180) { // RESOURCE_MAP: attribute resource ids
        // The resource map is a plain u32 array between the header and the chunk end.
        for (int i = pos + header; i < pos + size; i += 4) swapRef(bb, i, a, b);
      } else if (type == 0x0102) { // START_ELEMENT
        int ext = pos + header;
        // The attribute extension gives the offset of the first attribute, the stride and the
        // count.
        int attrStart = bb.getShort(ext + 8) & 0xffff;
        int attrSize = bb.getShort(ext + 10) & 0xffff;
        int attrCount = bb.getShort(ext + 12) & 0xffff;
        // Each attribute's typed value sits 12 bytes in, after the namespace, name and raw value
        // indexes.
        for (int i = 0; i < attrCount; i++) swapValue(bb, ext + attrStart + i * attrSize + 12, a, b);
      } else if (type == 0x0104) { // CDATA
        // The CDATA typed value follows a 4-byte string index.
        swapValue(bb, pos + header + 4, a, b);
      }
    }
  }

  // ---------------------------------------------------------------- library R classes

  /** R.txt line: "int type name 0x..." | "int[] styleable name { 0x.., .. }" | "int styleable name_attr 3". */
  static Map<String, String> readRTxt(Path rTxt) throws IOException {
    Map<String, String> m = new LinkedHashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      // Splitting into at most 4 pieces keeps an array literal whole: "int[] styleable Foo {
      // 0x7f040001, 0x7f040002 }" yields key "int[] styleable Foo" and value "{ 0x7f040001,
      // 0x7f040002 }".
      String[] p = line.trim().split(" ", 4);
      // Lines with fewer than four words are ignored; for a repeated key the later line wins.
      if (p.length == 4) m.put(p[0] + " " + p[1] + " " + p[2], p[3].trim());
    }
    return m;
  }

  static int writeLibraryRClasses(List<Path> aarDirs, Path appRTxt, Path gen) throws IOException {
    // The table R.txt must already be swapped back, as its values are copied verbatim.
    Map<String, String> table = readRTxt(appRTxt);
    Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>(); // pkg -> type -> decl -> value
    List<String> missing = new ArrayList<>();
    for (Path d : aarDirs) {
      Path rTxt = d.resolve("R.txt");
      if (!Files.exists(rTxt) || Files.size(rTxt) == 0) continue;
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      // AARs sharing one manifest package merge into a single R class.
      TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (String key : readRTxt(rTxt).keySet()) {
        // A library symbol is looked up by its full "int type name" key in the table's R.txt.
        String value = table.get(key);
        String[] k = key.split(" ");
        // Symbols the table lacks are left out of the library R class and only reported.
        if (value == null) {
          missing.add(pkg + ":" + k[1] + "/" + k[2]);
          continue;
        }
        // The inner key "int name" or "int[] name" sorts fields by kind, then name.
        types.computeIfAbsent(k[1], x -> new TreeMap<>()).put(k[0] + " " + k[2], value);
      }
    }
    int fields = 0;
    for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> p : byPackage.entrySet()) {
      StringBuilder sb = new StringBuilder("/* generated by tools/AndroidRes.java from the AAR's R.txt and the app's"
          + " resource table */\npackage " + p.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
      for (Map.Entry<String, TreeMap<String, String>> t : p.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey())
            .append("() {}\n");
        for (Map.Entry<String, String> f : t.getValue().entrySet()) {
          String[] decl = f.getKey().split(" ");
          String v = f.getValue();
          // Array values come as a brace list, so "new int[] " turns them into a Java expression.
          if (decl[0].equals("int[]")) v = "new int[] " + v;
          sb.append("    public static final ").append(decl[0]).append(' ').append(decl[1]).append(" = ").append(v)
              .append(";\n");
          fields++;
        }
        sb.append("  }\n");
      }
      Path out = gen.resolve(p.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.append("}\n").toString());
    }
    if (!missing.isEmpty()) {
      // At most the first eight missing symbols are printed, followed by the total count.
      System.out.println("AndroidRes: " + missing.size() + " library R symbols not in the resource table (left out): "
          + missing.subList(0, Math.min(8, missing.size())) + " ...");
    }
    return fields;
  }

  // ---------------------------------------------------------------- util

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order deletes children before their parent directories.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
