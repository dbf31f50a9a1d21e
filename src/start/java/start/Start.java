package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the app under Robolectric (the Android host) with the config server stand-in,
 * and the game's calls read from standard input. Arguments: [data file] [--old]; the data file is
 * stubs/server/data.json unless given, --old launches the older player activity.
 */
public class Start {
    public static void main(String[] args) {
        for (String arg : args) {
            // Every argument other than --old is taken as the data file; with several, the last
            // one wins.
            if (arg.equals("--old")) System.setProperty("start.old", "true");
            else System.setProperty("start.data", arg);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start failed: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        // Exit code 1 on any failure, so a calling script can tell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
