/*
 * Each path given is transformed into a sibling file ending in .jetified. After the single
 * transform call returns, each sibling is moved over its original, replacing it. With no arguments
 * nothing is read or written.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites the support-library references of the AARs named on the command line to AndroidX, in
 * place, with Jetifier: what the Android build does for them with android.enableJetifier=true.
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<FileMapping> files = new HashSet<>();
        for (String name : args) {
            files.add(new FileMapping(new File(name), new File(name + ".jetified")));
        }
        // Every move comes after this call, so an exception here leaves all originals as they
        // were.
        processor.transform2(files, true, false);
        for (String name : args) {
            Files.move(new File(name + ".jetified").toPath(), new File(name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
