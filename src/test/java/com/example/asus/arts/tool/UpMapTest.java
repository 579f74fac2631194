/*
 * Robolectric tests of the image upload helper. Constructing it with a file path shows a progress
 * dialog, sends the file to the Harness server, closes the dialog, and toasts the outcome. An
 * existing file must reach the server byte for byte with the success toast. A missing file must
 * send nothing and give the failure toast.
 */
package com.example.asus.arts.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.example.asus.arts.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpMapTest {

    // UpMap's own toast texts, as UpMap.java has them
    private static final String SUCCESS = "\ufffd\u0279\ufffd";
    private static final String FAILURE = "\u02a7\ufffd\ufffd";

    /**
     * A plain Activity is enough to host the dialog and toasts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        Harness.reset();
    }

    /** Starts an upload of path; true once its progress dialog has shown and closed again. */
    private boolean upload(String path) {
        new UpMap(activity, path);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only if the dialog was showing right after construction and then closed within the
        // waitFor limit.
        return dialog.isShowing() && Harness.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void uploadSendsTheFileBytesAndToastsSuccess() throws IOException {
        // Includes a zero byte and bytes above 0x7f, so any text conversion on the way would break
        // the comparison.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, -1, 42};
        File file = new File(activity.getCacheDir(), "pic.png");
        Files.write(file.toPath(), bytes);
        assertTrue(upload(file.getPath()));
        // The server's last received upload equals the file's bytes exactly.
        assertArrayEquals(bytes, Harness.server().lastUpMap());
        assertEquals(SUCCESS, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFileSendsNothingAndToastsFailure() {
        assertTrue(upload(new File(activity.getCacheDir(), "none.png").getPath()));
        // Nothing reaches the server when the file does not exist.
        assertNull(Harness.server().lastUpMap());
        assertEquals(FAILURE, ShadowToast.getTextOfLatestToast());
    }
}
