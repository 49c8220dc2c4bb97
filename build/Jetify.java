// Build step (run by the pom's exec execution "jetify" in generate-sources, with the served jetifier on the class
// path): rewrites each AAR of <in> that is built on the old support library (android.support.*) to androidx and
// writes it to <out> under the same name, where build/resources.sh unpacks it like any other AAR.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> mappings = new LinkedHashSet<>();
        File[] aars = in.listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) {
            return;
        }
        for (File aar : aars) {
            File target = new File(out, aar.getName());
            if (!target.exists() || target.lastModified() < aar.lastModified()) {
                mappings.add(new FileMapping(aar, target));
            }
        }
        if (mappings.isEmpty()) {
            return;
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
        for (FileMapping m : mappings) {
            System.out.println("jetified " + m.getFrom().getName());
        }
    }
}
