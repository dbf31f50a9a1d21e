/*
 * Copies the class files of every .aar in aarDir into one classes directory and, when the optional
 * arguments are given, prepares the Android resources. main walks the AARs once. extractJar
 * unpacks each embedded jar into classesDir, while manifestPackage and the res/ copy fill the
 * packages and resDirs lists. runAapt reads those lists only after the loop has seen every AAR.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin (single-file source launch, no compile step).
 *
 * Usage: PrepareAars aarDir classesDir [manifest resDir frameworkRes genDir apkOut ownPackages]
 *
 * Puts every AAR's classes.jar and libs/*.jar into classesDir (META-INF/services files are
 * merged, not overwritten). With the optional arguments it also unpacks each AAR's res/ and runs
 * Debian's aapt once for the app's resources plus the libraries', making R.java for the manifest
 * package, ownPackages (colon-separated) and each library package, and the resource apk that
 * Robolectric loads.
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        File aarDir = new File(args[0]);
        Path classes = Path.of(args[1]);
        Files.createDirectories(classes);
        // listFiles gives null when aarDir is missing or is not a directory, and the next line
        // turns that into no AARs, which leaves classesDir empty. The order of the files is not
        // defined, so when two AARs hold the same class path, the one handled later wins.
        File[] aars = aarDir.listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) aars = new File[0];
        List<String> packages = new ArrayList<>();
        List<String> resDirs = new ArrayList<>();
        Path unpacked = aarDir.toPath().resolve("res");
        for (File aar : aars) {
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(zip.getInputStream(e), classes);
                    }
                }
                // runAapt reads args[2] through args[7], so the optional arguments go together:
                // any extra argument turns on resource work, and then all six must be present.
                if (args.length > 2) {
                    String pkg = manifestPackage(zip);
                    Path res = unpacked.resolve(aar.getName());
                    boolean hasRes = false;
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                        // The entry name keeps its res/ prefix, giving a path such as
                        // aarDir/res/lib.aar/res/values/values.xml. That is why the directory
                        // handed to aapt is res.resolve("res").
                        Path out = res.resolve(e.getName());
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        }
                        hasRes = true;
                    }
                    // An AAR without resource files adds no -S directory, but its package still
                    // gets an R class through --extra-packages.
                    if (pkg != null) packages.add(pkg);
                    if (hasRes) resDirs.add(res.resolve("res").toString());
                }
            }
        }
        if (args.length > 2) runAapt(args, packages, resDirs);
    }

    private static void extractJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, multi-release copies and jar manifests are left out; every other
            // file entry keeps its path inside classesDir.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] data = in.readAllBytes();
            // Service files are merged: a line is appended only if its trimmed text occurs nowhere
            // in the existing file. Example: with a.Impl already present and incoming lines b.Impl
            // and a.Impl, only b.Impl is appended, wrapped in newlines.
            if (n.startsWith("META-INF/services/") && Files.exists(out)) {
                String have = Files.readString(out, StandardCharsets.UTF_8);
                for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                    if (!line.isBlank() && !have.contains(line.trim())) {
                        Files.writeString(out, "\n" + line.trim() + "\n", StandardOpenOption.APPEND);
                    }
                }
            } else {
                // Any other entry overwrites a file with the same path from an earlier jar.
                Files.write(out, data);
            }
        }
    }

    private static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        String text = new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8);
        // The manifest is matched as text, so the first package="..." attribute gives the name,
        // e.g. com.example.lib. Without one, the AAR contributes no package.
        Matcher matcher = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void runAapt(String[] args, List<String> packages, List<String> resDirs) throws Exception {
        Files.createDirectories(Path.of(args[5]));
        // aapt scans several -S directories left to right and the first match wins, so the app's
        // own resources take precedence over the libraries'. --auto-add-overlay lets resources
        // that exist only in a library be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", args[5], "-M", args[2], "-I", args[4], "-F", args[6], "-S", args[3]));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // Extra packages are ownPackages followed by the libraries' packages: for example, a.b:c.d
        // plus x.y gives a.b:c.d:x.y, and each one gets its own R.java under genDir.
        List<String> extra = new ArrayList<>(List.of(args[7].split(":")));
        extra.addAll(packages);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit aborts the build step, with the full command in the message.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }
}
