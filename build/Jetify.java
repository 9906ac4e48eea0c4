import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;

/** Rewrites the android.support references of the listed aars that use them (uCrop) to androidx. */
public class Jetify {
    /**
     * args[0] is a file of aar paths joined by the platform path separator; args[1] is the output
     * directory, where each rewritten copy keeps its file name.
     */
    public static void main(String[] args) throws Exception {
        File out = new File(args[1]);
        out.mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        for (String path : Files.readString(new File(args[0]).toPath()).trim().split(File.pathSeparator)) {
            File aar = new File(path);
            File target = new File(out, aar.getName());
            // Only ucrop aars are rewritten, and one already in the output is skipped so reruns
            // don't redo it; other aars get no copy here.
            if (aar.getName().startsWith("ucrop-") && !target.exists()) {
                processor.transform2(Set.of(new FileMapping(aar, target)), true, false);
            }
        }
    }
}
