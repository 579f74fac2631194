/*
 * Publishes each release kind (work, trend and introduction) from ReleaseActivity and checks what
 * the server stored and what the share intent offers. setUp logs in an artist, and picture writes
 * real image files to external storage. pick drives ImgFileListActivity from the intent the screen
 * started, and answer feeds a gallery result back. Each test first triggers its kind's empty-form
 * toast, then fills the form and publishes. published then expects the screen to finish with
 * result 11 and the kind's tab index.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.logic.ImgFileListActivity;
import com.example.asus.arts.tool.Url;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {
    /**
     * The logged-in artist's id, used to query the server's records after publishing.
     */
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        JsonObject artist = Harness.artist("13800000010", "123456", "张三");
        artistId = artist.get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), artist);
    }

    /** A picture file on the device's external storage. */
    static File picture(String name) throws IOException {
        // A name may include a folder, as DCIM/a.png does, so the parent directories are created
        // before writing.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // Encodes a real 40 by 30 black image, as PNG for .png names and JPEG otherwise, so
        // readers get a decodable file and uploads can be compared byte for byte.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), name.endsWith(".png") ? "png" : "jpg", file);
        return file;
    }

    /** The activity the screen started last (startActivity or startActivityForResult). */
    static IntentForResult next(Activity activity) {
        // Each call consumes one started intent, so successive calls see successive starts.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** The system's answer to a startActivityForResult. */
    static void answer(Activity activity, IntentForResult request, Intent data) {
        // Always reports RESULT_OK under the request code the screen used, so its result handler
        // takes the success path.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker the screen started, taps the given tiles, confirms; the picker's grid. */
    private static GridView pick(Activity from, int... taps) {
        Intent intent = next(from).intent;
        assertEquals(ImgFileListActivity.class.getName(), intent.getComponent().getClassName());
        ImgFileListActivity picker = Robolectric.buildActivity(ImgFileListActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView1);
        // Positions follow the picker's order. Tapping a tile twice toggles it off, as the work
        // test does with tile 2.
        for (int p : taps) grid.performItemClick(grid.getChildAt(p), p, p);
        click(picker, R.id.button1);
        assertTrue(picker.isFinishing());
        return grid;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent shared(Activity activity) {
        Intent chooser = next(activity).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the actual send intent is the chooser's
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void published(ReleaseActivity activity, int tab) {
        // The finish is awaited before the toast and the result are read, since publishing
        // involves the server.
        assertTrue(Harness.waitFor(activity::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(11, shadowOf(activity).getResultCode());
        // A missing tag reads as -1. Per the tests below, a work reports 0, a trend 1 and an
        // introduction 3.
        assertEquals(tab, shadowOf(activity).getResultIntent().getIntExtra("tag", -1));
    }

    @Test
    public void publishWorkWithPickedPicturesAndShare() throws Exception {
        File a = picture("DCIM/a.png");
        File b = picture("b.jpg");
        picture("c.png");
        // A non-image file in the same storage, which the picker must not list.
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), new byte[]{1});
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        assertEquals("张三", text(activity, R.id.rel_artist));
        click(activity, R.id.rel_btnpub);
        // For a work, the first rule is at least one picture.
        assertEquals("图片不可为空", ShadowToast.getTextOfLatestToast());

        // the picker lists the three pictures (not the text file); a and b ticked, c ticked and unticked
        click(activity, R.id.rel_uppic);
        assertEquals(3, pick(activity, 0, 1, 2, 2).getCount());
        ImageView slot1 = (ImageView) activity.findViewById(R.id.rel_img1);
        // The first slot holds a's bitmap, so picks fill the slots in tap order; with two picks,
        // the third slot stays empty.
        assertEquals(a.getPath(), shadowOf(((BitmapDrawable) slot1.getDrawable()).getBitmap()).getCreatedFromPath());
        assertNull(((ImageView) activity.findViewById(R.id.rel_img3)).getDrawable());

        click(activity, R.id.rel_btnpub);
        // Pictures alone are not enough; the starred fields are required next.
        assertEquals("有星标的选项为必填", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.rel_writename, "山水");
        type(activity, R.id.rel_length, "60");
        type(activity, R.id.rel_width, "40");
        View height = activity.findViewById(R.id.rel_height);
        // Height is hidden for the default category and shown for spinner position 3, whose label
        // the server later records.
        assertEquals(View.GONE, height.getVisibility()); // 书法
        ((Spinner) activity.findViewById(R.id.rel_spinner2)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, height.getVisibility()); // 雕刻
        type(activity, R.id.rel_height, "30");
        click(activity, R.id.rel_yearbtn);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is stored as 03 in the work's time.
        date.updateDate(2015, 2, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(activity, R.id.pub_wcheck);
        click(activity, R.id.rel_btnpub);
        published(activity, 0);

        List<JsonObject> releases = Harness.server().releases(artistId);
        assertEquals(1, releases.size());
        String id = releases.get(0).get("id").getAsString();
        // The images keep pick order: the second stored image has b's exact bytes.
        assertEquals(2, releases.get(0).getAsJsonArray("imgs").size());
        String img = releases.get(0).getAsJsonArray("imgs").get(1).getAsJsonObject().get("imgUrl").getAsString();
        assertArrayEquals(Files.readAllBytes(b.toPath()), Harness.server().file(img));
        JsonObject works = Harness.json(Harness.call("getReleaseInfo.do/" + id + "/" + artistId, null)).getAsJsonObject("works");
        assertEquals("山水", works.get("name").getAsString());
        assertEquals("雕刻", works.get("label").getAsString());
        assertEquals("宣纸", works.get("media").getAsString());
        // A height typed as 30 comes back as 30.0.
        assertEquals("30.0", works.get("height").getAsString());
        assertEquals("2015 - 03", works.get("time").getAsString());
        String category = Harness.call("selectWorks.do", "type=" + URLEncoder.encode("雕刻", StandardCharsets.UTF_8));
        // Querying the chosen category returns this release first.
        assertEquals(id, Harness.json(category).getAsJsonArray("releases").get(0).getAsJsonObject().get("id").getAsString());

        Intent send = shared(activity);
        assertEquals("张三的作品 《山水》", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("worksLook.do/" + id));
    }

    @Test
    public void publishTrendKeepsNinePicturesAndShares() throws Exception {
        File p0 = picture("p0.png");
        // Ten pictures, p0 to p9, one more than the form accepts.
        for (int i = 1; i < 10; i++) picture("p" + i + ".png");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        click(activity, R.id.rel_radiotrends);
        click(activity, R.id.rel_btnpub);
        assertEquals("正文和内容不可都为空", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rel_trendsuppic);
        // Ticking all ten raises the limit toast, and the form keeps nine with p0 first.
        pick(activity, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        assertEquals("图片不能超过9张", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) activity.findViewById(R.id.rel_trendsgrid);
        assertEquals(9, grid.getAdapter().getCount());
        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.rel_img);
        assertEquals(p0.getPath(), shadowOf(((BitmapDrawable) first.getDrawable()).getBitmap()).getCreatedFromPath());
        type(activity, R.id.rel_trendscontent, "今天完成新作");
        click(activity, R.id.pub_tcheck);
        click(activity, R.id.rel_btnpub);
        published(activity, 1);

        List<JsonObject> releases = Harness.server().releases(artistId);
        assertEquals(1, releases.size());
        assertEquals("今天完成新作", releases.get(0).get("content").getAsString());
        assertEquals(9, releases.get(0).getAsJsonArray("imgs").size());
        Intent send = shared(activity);
        // The subject has two spaces before 的, exactly as the screen formats it.
        assertEquals("张三  的动态", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Url.getShareThends() + releases.get(0).get("id").getAsString()));
    }

    @Test
    public void publishIntroductionWithGalleryPicture() throws Exception {
        File photo = picture("DCIM/me.jpg");
        ReleaseActivity activity = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        click(activity, R.id.rel_radiointro);
        click(activity, R.id.rel_btnpub);
        assertEquals("内容不可为空", ShadowToast.getTextOfLatestToast());

        EditText content = (EditText) activity.findViewById(R.id.rel_edit_content);
        content.setText("我的简介");
        // The cursor is moved to the end so the picture goes after the text, which the stored
        // profile checks.
        content.setSelection(content.length());
        click(activity, R.id.rel_uppictext);
        IntentForResult gallery = next(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // A file URI that does not exist makes the screen toast the read failure and insert
        // nothing.
        answer(activity, gallery, new Intent().setData(Uri.fromFile(new File(photo.getParent(), "gone.jpg"))));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        answer(activity, gallery, new Intent().setData(Uri.fromFile(photo)));
        // The real photo becomes exactly one ImageSpan in the text.
        assertEquals(1, content.getText().getSpans(0, content.length(), ImageSpan.class).length);
        click(activity, R.id.rel_btnpub);
        published(activity, 3);

        // The last upload is the photo. Its name appears in the profile as an img tag right after
        // the text.
        String upload = Harness.server().lastUpload();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Harness.server().file(upload));
        String intro = Harness.json(Harness.call("getProfile.do/" + artistId, null)).get("msg").getAsString();
        // The stored profile is passed as the assertion message, so a failing prefix check shows
        // what was saved.
        assertTrue(intro, intro.startsWith("我的简介<img src=" + upload + "/>"));
    }
}
