/*
 * Robolectric tests of the logging wrapper's level filter and its optional file output, checked
 * through ShadowLog and the written file. The level is static state, so tearDown turns file saving
 * off and puts the level back to Verbose after each test.
 */
package com.velmemex.logcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.asus.arts.Harness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void tearDown() {
        Log.setSaveToFile(false);
        Log.setLogLevel(Log.LogLevel.Verbose);
    }

    /**
     * Collects the messages ShadowLog recorded under the tag, in order.
     */
    private static List<String> logged(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) msgs.add(item.msg);
        return msgs;
    }

    private static void all(String tag) {
        Log.v(tag, "v");
        Log.d(tag, "d");
        Log.i(tag, "i");
        Log.w(tag, "w");
        Log.e(tag, "e");
        // A null message produces no entry; that is why each expected list has at most four
        // entries, not five.
        Log.e(tag, (String) null);
    }

    @Test
    public void levelLetsThroughItselfAndHigherLevels() {
        // Debug lets d, i, w and e through and drops v.
        Log.setLogLevel("D");
        all("a");
        assertEquals(List.of("d", "i", "w", "e"), logged("a"));
        // An unrecognized level name falls back to Warn, so only w and e pass.
        Log.setLogLevel("what");
        assertEquals(Log.LogLevel.Warn, Log.getLogLeve());
        all("b");
        assertEquals(List.of("w", "e"), logged("b"));
        // With "s", every call is dropped and nothing is recorded.
        Log.setLogLevel("s");
        all("c");
        assertEquals(List.of(), logged("c"));
    }

    @Test
    public void afterSetSavePathPassingMessagesAreAppendedToTheFile() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log.txt");
        Files.write(file.toPath(), "earlier\n".getBytes(StandardCharsets.UTF_8));
        Log.setLogLevel(Log.LogLevel.Info);
        // Logged before a save path is set, so it is never written to the file.
        Log.i("t", "before");
        Log.setSavePath(file.getPath());
        // Debug is below the Info level, so this line is not written.
        Log.d("t", "dropped");
        Log.i("t", "kept");
        Log.e("t", "error");
        // The existing line plus two new ones makes three; the test polls because the file may
        // fill after the calls return.
        assertTrue(Harness.waitFor(() -> lines(file).size() == 3));
        List<String> lines = lines(file);
        assertEquals("earlier", lines.get(0));
        // Each written line is a timestamp followed by the message, with no tag.
        assertTrue(lines.get(1), lines.get(1).matches("\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d+ kept"));
        assertTrue(lines.get(2), lines.get(2).endsWith(" error"));
    }

    private static List<String> lines(File file) {
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked so the helper can be called inside the waitFor lambda.
            throw new IllegalStateException(e);
        }
    }
}
