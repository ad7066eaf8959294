// The set of sources the default build compiles (run as java build/CompileSet.java key=value ...).
// Copies src/main/java and stubs/ into target/build-src, leaving out each file named in
// a file of build/not-yet-built/ (one file per area; one path a line, relative to src/main/java;
// '#' starts a comment). With list= (empty) every file is copied: the whole tree.
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class CompileSet {
  public static void main(String[] args) throws IOException {
    Map<String, String> opt = new HashMap<>();
    // Each argument splits at its first '=', so out=a=b sets out to a=b; a repeated key keeps its
    // last value, and an argument without '=' makes substring throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    Path base = Paths.get(opt.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
    Path out = base.resolve(opt.getOrDefault("out", "target/build-src"));
    String list = opt.getOrDefault("list", "build/not-yet-built");
    Set<String> excluded = new HashSet<>();
    // A blank value, including list= itself, turns exclusion off; otherwise the directory must
    // exist or Files.list throws.
    if (!list.isBlank())
      try (Stream<Path> lists = Files.list(base.resolve(list))) {
        // Only .txt files directly inside the directory are read.
        for (Path f : lists.filter(f -> f.toString().endsWith(".txt")).collect(Collectors.toList()))
          for (String line : Files.readAllLines(f)) {
            // Cuts from the first '#' and trims, so "app/X.java # later" becomes app/X.java.
            line = line.replaceAll("#.*", "").trim();
            if (!line.isEmpty()) excluded.add(line.replaceFirst("^src/main/java/", ""));
          }
      }
    if (Files.exists(out))
      try (Stream<Path> s = Files.walk(out)) {
        // Reverse order puts children before their parents, so each directory is empty when
        // deleted; this clears stale files, and Files.copy would otherwise fail on an existing
        // target.
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    int copied = 0;
    for (String root : List.of("src/main/java", "stubs")) {
      Path dir = base.resolve(root);
      if (!Files.isDirectory(dir)) continue;
      try (Stream<Path> s = Files.walk(dir)) {
        for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          // Backslashes become '/', so list entries match on Windows.
          String rel = dir.relativize(p).toString().replace('\\', '/');
          if (root.equals("src/main/java") && excluded.contains(rel)) continue;
          Path dest = out.resolve(root).resolve(rel);
          Files.createDirectories(dest.getParent());
          Files.copy(p, dest);
          copied++;
        }
      }
    }
    // The count is distinct list entries, including names that match no file.
    System.out.println("[compile-set] " + copied + " files in " + out + ", " + excluded.size() + " not yet built");
  }
}
