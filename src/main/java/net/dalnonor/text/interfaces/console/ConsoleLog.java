package net.dalnonor.text.interfaces.console;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ConsoleLog creates a console interface for the output generated at the service.
 * <p/>
 * Reads the log-file from disk once and then replays it back one character at a time.
 * <p/>
 * Parameter one; integer, require non-null for activation.
 */
public class ConsoleLog implements Runnable {

    private static final String FILE = "/Users/writer/Development/evolution/console-log/evolution.log";
    private static final long SLEEP_MAX = 150;
    private static final long SLEEP_MIN = 1;

    private final long progressiveSleepMS;
    private final StringBuffer buffer;


    public static void main(String[] args) throws Exception {
        // args[0] is required and must parse as a long, or main fails before anything starts.
        long progressiveSleepMS = Long.parseLong(args[0]);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new ConsoleLog(progressiveSleepMS, FILE));
        executor.shutdown();
    }


    public ConsoleLog(final long progressiveSleepMS, final String resource) throws Exception {
        this.progressiveSleepMS = progressiveSleepMS;
        this.buffer = parse(resource);
    }


    private static StringBuffer parse(final String resource) throws Exception {
        InputStream stream = new FileInputStream(resource);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        // The buffer is sized by available() bytes from the stream, and that many chars are read
        // in a single call.
        CharBuffer buffer = CharBuffer.allocate(stream.available());
        reader.read(buffer);
        buffer.flip();
        reader.close();
        return new StringBuffer(buffer.toString());
    }


    public void run() {
        int index = 0;
        try {
            long sleep = SLEEP_MAX;
            // Example: 15000 / 150 = 100, so the delay drops by 1 ms for roughly every 100 ms of
            // accumulated sleep, reaching SLEEP_MIN at the floor. Values below 150 give delta 0,
            // so the delay drops on every character.
            long delta = (progressiveSleepMS / SLEEP_MAX);
            long duration = 0;
            while (index < buffer.length()) {
                // shorten the delay by one ms each time delta ms have passed
                if (duration >= delta) {
                    sleep = (sleep - 1 <= 0 ? SLEEP_MIN : sleep - 1);
                    duration = 0;
                }
                System.out.print(buffer.charAt(index++));
                Thread.sleep(sleep);
                duration += sleep;
            }
        } catch (InterruptedException ex) {
            System.out.println("plik.");
        }
    }
}
