import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Maven's dependency plugin has no unarchiver for type "aar", and Ant cannot unzip a jar inside a zip,
 * so this does it:
 *
 * <pre>
 *   java UnpackAars.java AAR_DIR CLASSES_DIR [EXPLODED_DIR PROPS_FILE]
 * </pre>
 * For every *.aar in AAR_DIR: the entries of its classes.jar (less META-INF) go into CLASSES_DIR;
 * with EXPLODED_DIR, its AndroidManifest.xml and res/ go into EXPLODED_DIR/NAME/, and PROPS_FILE gets
 * aar.packages (the manifests' packages, ':'-separated, for aapt --extra-packages) and
 * aar.res.args (-S DIR for every AAR with resources).
 */
public class UnpackAars {
  static final Pattern PKG = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] a) throws IOException {
    Path aarDir = Paths.get(a[0]);
    Path classes = Paths.get(a[1]);
    Path exploded = a.length > 2 ? Paths.get(a[2]) : null;
    List<String> packages = new ArrayList<>();
    List<String> resArgs = new ArrayList<>();
    List<Path> aars = new ArrayList<>();
    if (Files.isDirectory(aarDir)) {
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) {
        ds.forEach(aars::add);
      }
    }
    aars.sort(null);
    int nClasses = 0;
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      try (ZipFile z = new ZipFile(aar.toFile())) {
        ZipEntry cj = z.getEntry("classes.jar");
        if (cj != null) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(cj))) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
              if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
              Path out = safe(classes, e.getName());
              Files.createDirectories(out.getParent());
              Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
              nClasses++;
            }
          }
        }
        // androidx AARs (Fresco's androidx.core) repeat support-compat's resources: classes only
        if (exploded == null || name.startsWith("androidx.")) continue;
        boolean hasRes = false;
        for (ZipEntry e : java.util.Collections.list(z.entries())) {
          String n = e.getName();
          if (e.isDirectory() || !(n.equals("AndroidManifest.xml") || n.startsWith("res/"))) continue;
          Path out = safe(exploded.resolve(name), n);
          Files.createDirectories(out.getParent());
          try (InputStream in = z.getInputStream(e)) {
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
          }
          if (n.startsWith("res/")) hasRes = true;
          if (n.equals("AndroidManifest.xml")) {
            Matcher m = PKG.matcher(new String(Files.readAllBytes(out), StandardCharsets.UTF_8));
            if (m.find()) packages.add(m.group(1));
          }
        }
        if (hasRes) resArgs.add("-S " + exploded.resolve(name).resolve("res").toAbsolutePath());
      }
    }
    if (exploded != null) {
      Properties p = new Properties();
      p.setProperty("aar.packages", String.join(":", packages));
      p.setProperty("aar.res.args", String.join(" ", resArgs));
      Files.createDirectories(Paths.get(a[3]).toAbsolutePath().getParent());
      try (java.io.OutputStream o = Files.newOutputStream(Paths.get(a[3]))) {
        p.store(o, "written by UnpackAars.java");
      }
    }
    System.out.println("UnpackAars: " + aars.size() + " AARs, " + nClasses + " class-jar entries into " + classes);
  }

  static Path safe(Path root, String entry) throws IOException {
    Path p = root.resolve(entry).normalize();
    if (!p.startsWith(root.normalize())) throw new IOException("bad entry " + entry);
    return p;
  }
}
