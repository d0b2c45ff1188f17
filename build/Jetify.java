import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Rewrites one library archive from the old support library to AndroidX with Jetifier's default
 * rules, as Android's build does with enableJetifier. build/android.py runs it for arouter-api.
 * Usage: java -cp target/jetifier/* build/Jetify.java in.aar out.aar
 */
public class Jetify {
    /**
     * Expects exactly two arguments: the input archive path, then the output path. With fewer,
     * args[1] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        // Only one mapping is passed, so each run rewrites a single archive.
        processor.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
