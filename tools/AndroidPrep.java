// Build step (generate-sources), run by exec-maven-plugin as `java tools/AndroidPrep.java --key=value ...`.
// What Gradle's Android plugin would do for this app, with Maven and Debian's aapt v1 instead:
//  1. copies the app's sources (src/main/java, stubs/java) into the built source folder, less the
//     files of the pom's left-out list;
//  2. unpacks every AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
//     target/test-classes), where kotlinc, javac and surefire all see them;
//  3. copies each AAR's res/ and rewrites what aapt v1 cannot read (see rewrite()), and gathers
//     the AARs' assets (libphonenumber's metadata, for one);
//  4. runs aapt over the app's res and the libraries' res: R classes for the app and each library
//     package, and the resources apk that Robolectric loads.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Res folders whose -vN qualifier is above this are not copied out of the AARs; folders with
     * no -vN qualifier count as 0 and are always kept.
     */
    static final int MAX_API = 29; // framework-res.apk from Debian is API 29
    /**
     * Holds every --key=value argument except src; a repeated key keeps its last value. A key that
     * main or a helper reads but was not passed gives null to Paths.get, which then throws.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * --src may repeat. The roots are copied in order with REPLACE_EXISTING, so a later root's
     * file replaces an earlier root's file at the same relative path.
     */
    static List<String> srcs = new ArrayList<>();

    /**
     * The order of steps matters: macros must be gathered from all libraries before any file is
     * rewritten, and aapt can only run once every res dir, package and stub attribute is known.
     */
    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Each argument must look like --key=value. The first two characters are dropped and
            // the key ends at the first '=', so "--res=a=b" gives key "res" and value "a=b".
            int eq = a.indexOf('=');
            String k = a.substring(2, eq), v = a.substring(eq + 1);
            if (k.equals("src")) srcs.add(v); else opt.put(k, v);
        }
        Path work = Paths.get(opt.get("work")), rOut = Paths.get(opt.get("r-out"));
        // Cleared first so that sources deleted since the last run don't linger; copySources and
        // aapt's -J output both write here.
        deleteTree(rOut);
        copySources(rOut);
        List<Path> mainAars = readList(opt.get("aars-main")), testAars = readList(opt.get("aars-test"));
        // Test AARs add only classes; their res and assets are never read.
        for (Path aar : testAars) unpackClasses(aar, Paths.get(opt.get("test-classes")));
        Path resRoot = work.resolve("res"), assets = work.resolve("assets");
        // Both folders are rebuilt on every run because res files are copied without
        // REPLACE_EXISTING, which would throw on a file left from a previous run.
        deleteTree(resRoot);
        deleteTree(assets);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        for (Path aar : mainAars) {
            unpackClasses(aar, Paths.get(opt.get("classes")));
            // The AAR file name without .aar becomes that library's own folder under res, so two
            // libraries only share a res folder when their file names are equal.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile z = new ZipFile(aar.toFile())) {
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(z.entries())) {
                    // The assets of all AARs merge into one folder; when two AARs have the same
                    // asset name, the later one wins.
                    if (!e.isDirectory() && e.getName().startsWith("assets/")) {
                        Path out = work.resolve(e.getName());
                        Files.createDirectories(out.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    String rel = e.getName().substring(4);
                    // For example, "res/values-v31/values.xml" gives rel "values-v31/values.xml",
                    // whose first segment has API 31, so it is skipped.
                    if (apiOf(rel.split("/")[0]) > MAX_API) continue;
                    Path out = resRoot.resolve(name).resolve(rel);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out); }
                    hasRes = true;
                }
                // Only a library with at least one res file kept gets its own -S folder.
                if (hasRes) resDirs.add(resRoot.resolve(name).toString());
                ZipEntry rtxt = z.getEntry("R.txt"), man = z.getEntry("AndroidManifest.xml");
                // A package goes to --extra-packages only when the AAR has a non-empty R.txt and a
                // manifest. Only the first package="..." in the manifest text is taken, and
                // duplicates are skipped.
                if (rtxt != null && rtxt.getSize() != 0 && man != null) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(z, man));
                    if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
                }
            }
        }
        // Macros are collected from every library first: a macro is used across files.
        for (String dir : resDirs) for (Path f : xmlFiles(Paths.get(dir))) {
            // The match is non-greedy across lines and the value is trimmed; if two libraries
            // define the same macro name, the later one wins.
            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL).matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // Names of the attributes the platform apk defines. Attributes outside this set are
        // stripped from the library resources, or declared in the stub apk.
        Set<String> platformAttrs = platformAttrs();
        // Attribute ids from android-all, used both to decide which missing attributes can be
        // stubbed and to give them their real ids.
        Map<String, Integer> newAttrs = androidAllAttrs();
        // A sorted set, so the stub's attrs.xml and public.xml come out in a stable order.
        Set<String> stubAttrs = new TreeSet<>();
        // Files are rewritten in place. This pass must follow the macro pass because rewrite
        // removes the macro definitions from values files.
        for (String dir : resDirs) for (Path f : xmlFiles(Paths.get(dir)))
            Files.writeString(f, rewrite(f, Files.readString(f), macros, platformAttrs, newAttrs, stubAttrs));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", opt.get("manifest"), "--custom-package", "com.galtadex.melteto"));
        // The stub apk is built and included only when some library declares an android: attribute
        // that the platform lacks but android-all knows.
        if (!stubAttrs.isEmpty()) cmd.addAll(List.of("-I", platformStub(work, stubAttrs, newAttrs)));
        cmd.addAll(List.of("-I", opt.get("platform"), "-S", opt.get("res")));
        for (String d : resDirs) cmd.addAll(List.of("-S", d));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // With --extra-packages, aapt also writes an R class for each library package next to the
        // app's R.
        cmd.addAll(List.of("-J", rOut.toString(), "-F", work.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // The full command line is saved so aapt can be rerun by hand.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // run throws if aapt exits non-zero, which fails the build step.
        run(cmd, work.resolve("aapt.log"));
    }

    /** The app's sources less the left-out list (paths relative to a source root). */
    static void copySources(Path out) throws IOException {
        // Entries are whitespace-separated paths relative to a source root, compared as whole
        // strings with each file's relative path.
        Set<String> leftOut = Arrays.stream(opt.getOrDefault("left-out", "").split("\\s+"))
                .filter(s -> !s.isEmpty()).collect(Collectors.toSet());
        for (String s : srcs) {
            Path root = Paths.get(s);
            // A --src root that does not exist is skipped silently.
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = root.relativize(f).toString();
                    // Only .kt and .java files are copied; any other file in a source root is
                    // ignored.
                    if (leftOut.contains(rel) || !(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    Files.createDirectories(out.resolve(rel).getParent());
                    Files.copy(f, out.resolve(rel), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Text rewrites that make modern AAR resources readable by aapt v1. */
    static String rewrite(Path f, String s, Map<String, String> macros, Set<String> platform,
                          Map<String, Integer> known, Set<String> stub) {
        // True for any folder whose name starts with "values", such as values-night.
        boolean values = f.getParent().getFileName().toString().startsWith("values");
        // Up to five passes, so a macro whose value names another macro resolves to a depth of
        // five. An unknown macro is left as written, so its text stays and the loop runs all five
        // passes.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            s = m.appendTail(b).toString();
        }
        if (values) {
            // Macro definitions are removed once their uses have been replaced.
            s = s.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A format is dropped from an android: attr reference whether it comes before or after
            // the name.
            s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:([^\"]+)\"", "<attr name=\"android:$1\"");
            s = s.replaceAll("<attr name=\"android:([^\"]+)\" format=\"[^\"]*\"", "<attr name=\"android:$1\"");
            // For example, <dimen name="a">50%</dimen> becomes an item of type dimen with format
            // fraction and value 50%.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // android: attributes newer than API 29: declared in a styleable they get the platform stub
            // (so R.styleable keeps the field); as style items they are dropped.
            Matcher m = Pattern.compile("<attr name=\"android:(\\w+)\"").matcher(s);
            while (m.find()) if (!platform.contains(m.group(1)) && known.containsKey(m.group(1))) stub.add(m.group(1));
            // The leading whitespace is matched too, so a dropped item leaves no blank line.
            m = Pattern.compile("(?s)\\s*<item name=\"android:(\\w+)\"[^>]*>.*?</item>").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(platform.contains(m.group(1)) ? m.group() : ""));
            s = m.appendTail(b).toString();
        } else {
            // Turns each @id/ reference into @+id/, so an id that is only referenced is also
            // created.
            s = s.replace("=\"@id/", "=\"@+id/");
            // Outside values folders, any android: attribute that the platform does not define is
            // deleted together with its value.
            Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(platform.contains(m.group(1)) ? m.group() : ""));
            s = m.appendTail(b).toString();
        }
        return s;
    }

    /** An apk of package "android" that declares, at their real ids, the attributes framework-res 29 lacks. */
    static String platformStub(Path work, Set<String> attrs, Map<String, Integer> ids) throws Exception {
        // Recreated on every call so that no attribute from an earlier run remains.
        Path dir = work.resolve("platform-stub");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // Package "android" lets the stub's attributes resolve as android:name.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder v = new StringBuilder("<resources>\n"), p = new StringBuilder("<resources>\n");
        for (String a : attrs) {
            v.append("  <attr name=\"").append(a).append("\"/>\n");
            // ids.get(a) is never null here, because rewrite only adds names found in android-all;
            // each id is written as eight hex digits.
            p.append(String.format("  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>%n", a, ids.get(a)));
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), v.append("</resources>\n").toString());
        Files.writeString(dir.resolve("res/values/public.xml"), p.append("</resources>\n").toString());
        String apk = dir.resolve("platform-stub.apk").toString();
        // -x gives the stub non-application resource ids, so the ids declared in public.xml can
        // take effect.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk), dir.resolve("aapt.log"));
        return apk;
    }

    static Set<String> platformAttrs() throws Exception {
        Path log = Paths.get(opt.get("work")).resolve("framework-attrs.txt");
        Files.createDirectories(log.getParent());
        // The dump of the platform apk is written to framework-attrs.txt in the work folder, then
        // scanned for its attribute names.
        run(List.of("aapt", "dump", "resources", opt.get("platform")), log);
        Set<String> names = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(Files.readString(log));
        while (m.find()) names.add(m.group(1));
        return names;
    }

    static Map<String, Integer> androidAllAttrs() throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        // The null parent loader means only classes from the android-all jar are loaded, not this
        // tool's classpath; each static int field of R$attr is one attribute id.
        try (URLClassLoader l = new URLClassLoader(new URL[]{Paths.get(opt.get("android-all")).toUri().toURL()}, null)) {
            for (var fld : l.loadClass("android.R$attr").getFields()) ids.put(fld.getName(), fld.getInt(null));
        }
        return ids;
    }

    /** The API level of a res folder's qualifiers ("values-v31" is 31), 0 if none. */
    static int apiOf(String folder) {
        // "drawable-land-v21" gives 21. The -v must be followed by digits and then '-' or the end
        // of the name, so "values-vi" gives 0.
        Matcher m = Pattern.compile("-v(\\d+)(?:-|$)").matcher(folder);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    static void unpackClasses(Path aar, Path dest) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries()))
                if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar"))
                    try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            // Multi-release copies under META-INF/versions are skipped, so only
                            // the base version of each class is unpacked.
                            if (c.isDirectory() || c.getName().startsWith("META-INF/versions/")) continue;
                            Path out = dest.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Copies the current entry up to its end. REPLACE_EXISTING lets a
                            // later AAR or a rerun overwrite a class file of the same name.
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
        }
    }

    static List<Path> readList(String file) throws IOException {
        // A missing or empty list file gives an empty list; entries are separated by the platform
        // path separator, ':' on Unix.
        String s = Files.exists(Paths.get(file)) ? Files.readString(Paths.get(file)).trim() : "";
        return s.isEmpty() ? List.of() : Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Collects .xml files in every subfolder, values and non-values alike.
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static String read(ZipFile z, ZipEntry e) throws IOException {
        try (InputStream in = z.getInputStream(e)) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static void run(List<String> cmd, Path log) throws Exception {
        // Standard error is merged into the log, so a failing command's messages end up in the
        // same file that is printed to stderr.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        // Blocks until the command ends.
        if (p.waitFor() != 0) {
            System.err.println(Files.readString(log));
            throw new IllegalStateException(cmd.get(0) + " failed, see " + log);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parent folder, so each folder is already
            // empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
