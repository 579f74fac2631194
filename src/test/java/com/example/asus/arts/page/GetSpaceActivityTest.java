/*
 * An end-to-end test of applying for an artist space. The apply dialog's confirm button opens the
 * application screen. The test fills in the name and profession, then attaches two identity images
 * through the picture, click, next and answer helpers from ReleaseActivityTest. A submit with only
 * one image is refused; after the second image, the recorded application and the uploaded image
 * bytes are checked on the Harness server.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.ReleaseActivityTest.answer;
import static com.example.asus.arts.page.ReleaseActivityTest.click;
import static com.example.asus.arts.page.ReleaseActivityTest.next;
import static com.example.asus.arts.page.ReleaseActivityTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.fragdaliog.FragGetSpace;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetSpaceActivityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void applyFromTheDialogMakesTheUserAnArtist() throws Exception {
        JsonObject user = Harness.user("13800000020", "123456");
        Harness.login(RuntimeEnvironment.getApplication(), user);
        // Image files on disk whose bytes are later compared with what the server received.
        File front = picture("DCIM/front.jpg");
        File back = picture("DCIM/back.jpg");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // show() commits the dialog fragment asynchronously, so the looper is idled before the
        // dialog is looked up by its tag.
        new FragGetSpace().show(host.getSupportFragmentManager(), "getSpace");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("getSpace");
        // The confirm button must start the application screen from the host activity.
        dialog.getDialog().findViewById(R.id.updata_yes).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GetSpaceActivity.class.getName(), intent.getComponent().getClassName());

        GetSpaceActivity activity = Robolectric.buildActivity(GetSpaceActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.space_editname)).setText("李四");
        ((Spinner) activity.findViewById(R.id.space_spinner)).setSelection(1);
        click(activity, R.id.space_idimg1);
        // Answers the picker intent that the first image slot started with a result whose data is
        // the front image's file URI.
        answer(activity, next(activity), new Intent().setData(Uri.fromFile(front)));
        click(activity, R.id.space_pub);
        // Submitting with the second slot empty must be refused with a validation toast.
        assertEquals("选项不可为空", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.space_idimg2);
        answer(activity, next(activity), new Intent().setData(Uri.fromFile(back)));
        click(activity, R.id.space_pub);
        // The screen finishes only after a successful submit, so waiting on isFinishing waits for
        // the upload to complete.
        assertTrue(Harness.waitFor(activity::isFinishing));
        assertEquals("发送成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // Index 0 is the only application recorded, since the first submit was refused before
        // anything was sent.
        Map<String, String> sent = Harness.server().applications().get(0);
        assertEquals("李四", sent.get("name"));
        assertEquals("国画家", sent.get("profession"));
        // The uploads are compared byte for byte; pic0 must come from the first slot and pic1 from
        // the second.
        assertArrayEquals(Files.readAllBytes(front.toPath()), Harness.server().file(sent.get("pic0")));
        assertArrayEquals(Files.readAllBytes(back.toPath()), Harness.server().file(sent.get("pic1")));
    }
}
