/*
 * Drives the QR scanner end to end under Robolectric: an artist logs in, opens the scanner from
 * the home page's popup, and the test feeds the shadow camera synthetic preview frames.
 * openScanner must run first, because it sets the shared main, scanIntent, capture and camera
 * fields that show and back rely on. show pushes one frame through the camera's preview callback.
 * back hands the scanner's result to the home page and resumes it. One test expects an artist's
 * code to make him the default follow and reload the home tabs; the other expects a blank frame to
 * keep the scanner waiting and a foreign code to fail.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private Intent scanIntent;
    private MipcaActivityCapture capture;
    private Camera camera;

    @Before
    public void setUp() {
        // Each test starts from a reset harness, so logins and server data from another test do
        // not carry over.
        Harness.reset();
    }

    /** An artist logs in (his home page is the first tab) and picks 扫描二维码 from its popup; the camera's surface comes up. */
    private String openScanner() {
        JsonObject me = Harness.artist("13800000051", "123456", "张三");
        Harness.login(app, me);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("getMess", "login")).setup();
        assertTrue(Harness.waitFor(() -> main.get().findViewById(R.id.btn_ercode) != null));
        main.get().findViewById(R.id.btn_ercode).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mode_two).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        scanIntent = started.intent;
        assertEquals(MipcaActivityCapture.class.getName(), scanIntent.getComponent().getClassName());
        // The home page is paused as it would be behind the scanner; back resumes it after
        // delivering the result.
        main.pause();
        capture = Robolectric.buildActivity(MipcaActivityCapture.class, scanIntent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes holder callbacks
        // during surfaceCreated cannot disturb the loop; the previewing assertion below depends on
        // these calls.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
        // The camera is read from the scanner's own field because the shadow's preview callback
        // and release checks need that exact instance.
        camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Returns the logged-in artist's id, so callers can check what the server recorded for
        // him.
        return me.get("id").getAsString();
    }

    /** The camera shows a frame (NV21, luminance first) with the QR code of text, written as ErCodeActivity writes it. */
    private void show(String text) throws Exception {
        // The frame size follows NV21: a full-size luminance plane, then interleaved chroma at
        // half that area. For example, a 640 by 480 preview gives 460800 bytes, and the first
        // 307200 are luminance.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // Luminance 255 is white and chroma 128 is neutral, so a frame without a code is a plain
        // white image.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (text != null) {
            // QRCodeWriter encodes ISO-8859-1 when given no hints. Re-reading the UTF-8 bytes as
            // Latin-1 therefore makes the code carry the text's UTF-8 bytes one to one, Chinese
            // name included.
            String latin1 = new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
            BitMatrix code = new QRCodeWriter().encode(latin1, BarcodeFormat.QR_CODE, size.height, size.height);
            // The square code is as tall as the preview and centred horizontally. For a 640 by 480
            // preview, left is 80, so the code covers columns 80 to 559.
            int left = (size.width - size.height) / 2;
            for (int y = 0; y < size.height; y++)
                for (int x = 0; x < size.height; x++)
                    if (code.get(x, y)) frame[y * size.width + left + x] = 0;
        }
        // Delivers the frame to the scanner as if the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** The scanner's result goes back to the home page, which comes to the front again. */
    private void back() {
        // The scanner must already be finishing with result code 14. receiveResult looks up the
        // request code under which scanIntent was started, so the home page gets the result as the
        // answer to its own scan request.
        assertTrue(capture.isFinishing());
        assertEquals(14, shadowOf(capture).getResultCode());
        shadowOf(main.get()).receiveResult(scanIntent, 14, shadowOf(capture).getResultIntent());
        main.resume();
    }

    @Test
    public void scanningArtistCodeFollowsHimAsDefault() throws Exception {
        // The scanned artist gets one trend, one work and an introduction, so each home tab has
        // exactly one item to show after the reload.
        String artistId = Fixtures.artist("13800000052", "齐白石");
        Fixtures.trend(artistId, "画虾", 0);
        Fixtures.work(artistId, "墨虾图", "0", "", 1);
        Harness.call("addProfile.do", "userId=" + artistId + "&picNum=0&content=湘潭人");
        String myId = openScanner();
        // the works tab was open: beside it the introduction tab has loaded (nobody's yet)
        main.get().findViewById(R.id.writeRadio).performClick();
        // Waiting for the empty introduction to appear proves the tab had loaded before the scan,
        // so the one-child check at the end reflects a reload.
        assertTrue(Harness.waitFor(() -> main.get().findViewById(R.id.intro_text) != null
                && main.get().findViewById(R.id.intro_text).getVisibility() == View.VISIBLE));
        // The scanned text is the download address, then the artist id, then '&' and his name.
        // Once the scanner decodes it, the test expects the camera to be released.
        show(Url.getDownLoadApp() + artistId + "&齐白石");
        assertTrue(shadowOf(camera).isReleased());
        back();

        // After back, the home page is expected to toast the follow, store his id and name under
        // userInfo, and retitle its header for him.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(artistId, Tool.getXml(app, "userInfo", "attentionId"));
        assertEquals("齐白石", Tool.getXml(app, "userInfo", "artist"));
        assertEquals("艺术家个人主页-齐白石", ((TextView) main.get().findViewById(R.id.fr01_seename)).getText().toString());
        // The server's record of the logged-in user is polled, because its update may land after
        // the screen has changed.
        assertTrue(Harness.waitFor(() -> "齐白石".equals(text(Harness.server().user(myId), "attentionName"))));
        // the three tabs reload his trends, works and introduction
        ListView trends = (ListView) Fixtures.inner(main.get().findViewById(R.id.trends_listView));
        GridView works = (GridView) Fixtures.inner(main.get().findViewById(R.id.pull_refresh_grid));
        ViewGroup intro = main.get().findViewById(R.id.intro_layout);
        assertTrue(Harness.waitFor(() -> trends.getCount() == 1 && works.getCount() == 1 && intro.getChildCount() == 1));
    }

    @Test
    public void scannerWaitsForACodeAndBadCodeFails() throws Exception {
        openScanner();
        show(null);
        assertFalse(capture.isFinishing());
        // Text that is not an artist code still ends the scan with result 14; the home page then
        // toasts the failure and leaves attentionId as the stored string "null".
        show("hello");
        back();
        assertEquals("二维码识别失败", ShadowToast.getTextOfLatestToast());
        assertEquals("null", Tool.getXml(app, "userInfo", "attentionId"));
    }

    /**
     * Returns null for a JSON null member, because getAsString on JsonNull throws; the key itself
     * must be present, or o.get returns null and the call fails.
     */
    private static String text(JsonObject o, String key) {
        return o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}
