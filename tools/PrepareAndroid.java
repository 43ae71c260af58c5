// Build step run by exec-maven-plugin: unpacks the AAR libraries that Maven copied to target/aar,
// puts their classes into target/classes, mends what aapt v1 rejects in their resources, and runs
// aapt once to make the R classes (app and libraries) and the resource apk Robolectric loads.
// Arguments: project dir, build dir, framework-res.apk.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path aars = target.resolve("aar"), unpacked = target.resolve("aar-unpacked"),
                classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        // listFiles returns null when target/aar is missing, so the loop then runs zero times and
        // aapt still runs on the app's own resources.
        File[] list = aars.toFile().listFiles((d, n) -> n.endsWith(".aar"));
        // Sorting by name fixes the order in which libraries supply classes, res dirs and
        // packages, so repeated builds give the same result.
        Arrays.sort(list == null ? new File[0] : list);
        for (File aar : list == null ? new File[0] : list) {
            Path dir = unpacked.resolve(aar.getName().replace(".aar", ""));
            // An existing unpacked directory is reused as is, so each library is unzipped and
            // mended in place only once.
            if (!Files.exists(dir)) {
                unzip(aar.toPath(), dir);
                mendResources(dir.resolve("res"));
            }
            // Class copying runs on every build, but unzipClasses skips existing files, so the
            // first jar to supply a class wins.
            for (Path jar : jars(dir)) unzipClasses(jar, classes);
            Path res = dir.resolve("res");
            // A library whose res tree holds no regular file is left out of both -S and
            // --extra-packages.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                // Only the first package attribute counts; without one the res dir is still passed
                // but no R class is requested for that library.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(gen);
        // The app's src/main/res is the first -S directory, and aapt gives earlier directories
        // precedence over later library ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets")))
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        for (String r : resDirs) cmd.addAll(List.of("-S", r));
        // Packages are joined with ':' so aapt writes one extra R class per library package.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * classes.jar comes first and so wins over libs jars; libs jars follow in unsorted Files.list
     * order.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> out = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) out.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs))
            try (var s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(out::add); }
        return out;
    }

    static boolean hasFiles(Path res) throws IOException {
        try (var s = Files.walk(res)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Each entry path is normalized, and any that leaves the target directory is
                // skipped, as is each directory entry.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // META-INF content and module-info.class are not copied into target/classes.
                if (e.isDirectory() || n.startsWith("META-INF/") || n.equals("module-info.class")) continue;
                Path out = classes.resolve(n).normalize();
                // Skipping existing files keeps earlier classes and stops Files.copy from throwing
                // on a duplicate.
                if (!out.startsWith(classes) || Files.exists(out)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out);
            }
        }
    }

    /** Rewrites the three things aapt v1 rejects in library resources. */
    static void mendResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
        for (Path f : files) {
            // The rule depends on the parent folder name, so qualified folders such as values-v21
            // or layout-land are included.
            String dir = f.getParent().getFileName().toString(), text = Files.readString(f), fixed = text;
            if (dir.startsWith("values")) {
                fixed = fixed.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // The non-greedy DOTALL match handles each declare-styleable block separately
                // across line breaks.
                Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find())
                    m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll(
                            "<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
                            .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")));
                m.appendTail(sb);
                fixed = sb.toString();
            } else if (dir.startsWith("layout") || dir.startsWith("drawable")) {
                // Every "@id/ reference becomes "@+id/, so an id used before its declaration is
                // created instead of rejected.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // A file is written back only when a rule changed it.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }
}
