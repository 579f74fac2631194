/*
 * Exercises the profile-editing screen against ArtServer, with a freshly registered user stored as
 * logged in. One test picks a gallery file and answers the crop request with a bitmap. It then
 * checks that the server, the stored preferences and the cached temphead.jpg all carry the same
 * new icon. Another test drives the name dialog through an empty submit, a padded name and the
 * QR-code button. A third closes that dialog while the server is held, so the reply comes
 * afterwards, and checks that the request leaves the queue.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.ReleaseActivityTest.answer;
import static com.example.asus.arts.page.ReleaseActivityTest.click;
import static com.example.asus.arts.page.ReleaseActivityTest.next;
import static com.example.asus.arts.page.ReleaseActivityTest.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlterInfoActivityTest {
    /**
     * Set per test from the registered user, then used to read that user back from the server.
     */
    private String userId;

    @Before
    public void setUp() {
        Harness.reset();
        JsonObject user = Harness.user("13800000030", "123456");
        userId = user.get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void changeAvatarByGalleryAndCrop() throws Exception {
        File photo = picture("DCIM/head.jpg");
        // The icon before the change, so the test can show that the server stored a new one.
        String oldIcon = Harness.server().user(userId).get("icon").getAsString();
        AlterInfoActivity activity = Robolectric.buildActivity(AlterInfoActivity.class).setup().get();
        click(activity, R.id.setzl_upheadpic);
        // Picking the avatar starts a request for a result. The action checked is the gallery's,
        // and answer feeds the chosen file back as the reply's data.
        IntentForResult gallery = next(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        answer(activity, gallery, new Intent().setData(Uri.fromFile(photo)));
        // The picked file's Uri is passed on unchanged as the crop request's data.
        IntentForResult crop = next(activity);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // The crop reply carries the cropped bitmap in the data extra, a 320 by 320 blank image
        // here.
        answer(activity, crop, new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        // The upload and the server's reply run on background threads. waitFor keeps running the
        // main looper until the success toast appears or about 10 s pass.
        assertTrue(Harness.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));

        String icon = Harness.server().user(userId).get("icon").getAsString();
        assertNotEquals(oldIcon, icon);
        assertEquals(icon, Tool.getXml(activity, "userInfo", "icon"));
        File saved = new File(activity.getCacheDir(), "temphead.jpg");
        // The file the server stored under the new icon must hold the same bytes as the cached
        // temphead.jpg, so that file is what was uploaded.
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Harness.server().file(icon));
    }

    @Test
    public void changeNameThroughDialogThenOpenQrCode() {
        AlterInfoActivity activity = Robolectric.buildActivity(AlterInfoActivity.class).setup().get();
        click(activity, R.id.set_editname);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragEditName");
        Dialog dialog = fragment.getDialog();
        // Confirming with an empty field only shows a toast; the same dialog stays in use below.
        dialog.findViewById(R.id.edit_yes).performClick();
        assertEquals("用户名不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.fd_edittext)).setText(" 王五 ");
        dialog.findViewById(R.id.edit_yes).performClick();
        assertTrue(Harness.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(dialog.isShowing());
        assertEquals("王五", ((TextView) activity.findViewById(R.id.set_name)).getText().toString());
        assertEquals("王五", Tool.getXml(activity, "userInfo", "name"));
        assertEquals("王五", Harness.server().user(userId).get("name").getAsString());

        click(activity, R.id.setzl_ercodebtn);
        assertEquals(ErCodeActivity.class.getName(), next(activity).intent.getComponent().getClassName());
    }

    @Test
    public void nameDialogClosedBeforeTheReplyDropsIt() {
        AlterInfoActivity activity = Robolectric.buildActivity(AlterInfoActivity.class).setup().get();
        click(activity, R.id.set_editname);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragEditName")).getDialog();
        ((EditText) dialog.findViewById(R.id.fd_edittext)).setText("王五");
        // Holding the server's monitor keeps its reply back until both clicks are done, so the
        // cancel lands while the rename request is in flight.
        synchronized (Harness.server()) { // the server answers once the dialog is gone
            dialog.findViewById(R.id.edit_yes).performClick();
            dialog.findViewById(R.id.edit_no).performClick();
        }
        // pending looks the request up in the Volley queue by its tag. The rename must end up
        // answered or dropped, not left waiting.
        assertTrue(Harness.waitFor(() -> !Harness.pending("editname")));
        assertFalse(dialog.isShowing());
    }
}
