// Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AARs that Maven copied,
// merges their classes into the output folders, adapts their resources to aapt v1 and runs aapt to
// make the R classes and the resources apk that Robolectric reads.
// Arguments: <basedir> <build directory>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
    /**
     * Framework resources apk passed to aapt with -I, so app and library resources can link
     * against android: resources; it must exist at this fixed path on the build machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path work = target.resolve("android");
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // Each pair maps a folder of AARs to the class output it feeds; only the first pair also
        // contributes resources, since the check further down skips resources for aars-test.
        for (String[] kind : new String[][]{{"aars", "classes"}, {"aars-test", "test-classes"}}) {
            Path dir = target.resolve(kind[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) { s.forEach(aars::add); }
            // Sorting by file name keeps the class overwrite order, and the order of -S folders
            // and packages, the same on every run.
            Collections.sort(aars);
            for (Path aar : aars) {
                Path out = work.resolve("unpacked").resolve(aar.getFileName().toString());
                // An existing unpacked folder is reused as is, so later builds skip unzipping.
                if (!Files.isDirectory(out)) unzip(aar, out);
                Path classes = target.resolve(kind[1]);
                Files.createDirectories(classes);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                if (Files.isDirectory(out.resolve("libs")))
                    try (DirectoryStream<Path> s = Files.newDirectoryStream(out.resolve("libs"), "*.jar")) { s.forEach(jars::add); }
                // classes.jar and every jar under libs are extracted on each run; a class found in
                // several jars ends up as the copy from the last jar extracted.
                for (Path jar : jars) unzipClasses(jar, classes);
                if (kind[0].equals("aars-test")) continue;
                Path res = out.resolve("res");
                if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                    // The .fixed marker limits the rewrites to one pass per unpacked folder.
                    if (!Files.exists(out.resolve(".fixed"))) { fixResources(res); Files.createFile(out.resolve(".fixed")); }
                    resDirs.add(res.toString());
                    // The library's manifest must exist when its res folder is non-empty, or read
                    // throws; only the first package attribute is taken.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(out.resolve("AndroidManifest.xml")));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        // -f overwrites earlier output, -m puts R.java under package folders inside -J, and
        // --auto-add-overlay accepts resources that only library folders define; the app's own res
        // is the first -S, so aapt prefers its values.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(), "-J", rOut.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        // --extra-packages makes aapt write an R class for each library package as well; two
        // packages a.b and c.d become a.b:c.d.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to the build log; a nonzero exit aborts the build step with an
        // exception.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static String read(Path p) throws IOException { return new String(Files.readAllBytes(p), "UTF-8"); }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Parent folders are created because an archive need not list its directory
                // entries.
                Path f = out.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||, so the skipped entries are directories, META-INF
                // entries outside META-INF/services, and module-info.class; META-INF/MANIFEST.MF
                // is dropped while META-INF/services/x is kept.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                        || n.equals("module-info.class")) continue;
                Path f = out.resolve(n).normalize();
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // The rewrites aapt v1 needs in newer AAR resources.
    static void fixResources(Path res) throws IOException {
        try (java.util.stream.Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
                // dir is the resource folder name, so qualified folders such as values-de or
                // layout-land match the prefixes below.
                String dir = f.getParent().getFileName().toString(), s = read(f), t = s;
                if (dir.startsWith("values")) {
                    // <id name="x"/> becomes <item type="id" name="x"/>.
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Drops format from attr entries that name an android: attribute, whether
                    // format comes first, as in <attr format="color" name="android:textColor"/>,
                    // or after the name.
                    t = t.replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                } else if (dir.startsWith("layout")) {
                    // "@id/x" references become "@+id/x", so aapt creates the id when no values
                    // file declares it.
                    t = t.replace("\"@id/", "\"@+id/");
                }
                if (!t.equals(s)) Files.write(f, t.getBytes("UTF-8"));
            }
        }
    }
}
