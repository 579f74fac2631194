/*
 * Follows the QR-code path from the home page's popup to the code screen for an approved artist.
 * The test waits for the code image and checks that a pixel near its centre belongs to the
 * overlaid avatar rather than to a module. It then long-presses the image and checks the saved
 * Arts/mycode.jpg, the tips toast and the media-scan broadcast. Last, it decodes the saved file
 * with ZXing's QRCodeReader and expects the download address followed by the user id, an ampersand
 * and the name.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Url;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ErCodeActivityTest {

    @Before
    public void setUp() {
        Harness.reset();
    }

    @Test
    public void longPressSavesQrCodeOfIdAndName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject me = Harness.artist("13800000041", "123456", "王羲之");
        String id = me.get("id").getAsString();
        Harness.login(app, me);
        // 生成二维码 in the home page's popup
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("getMess", "login")).setup().get();
        // The popup button is looked up repeatedly until the home page has it in its views.
        assertTrue(Harness.waitFor(() -> main.findViewById(R.id.btn_ercode) != null));
        main.findViewById(R.id.btn_ercode).performClick();
        // The latest popup window is the one btn_ercode just opened; mode_one is pressed inside
        // it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mode_one).performClick();
        // The code screen is built from the exact intent the home page started.
        ErCodeActivity activity = Robolectric.buildActivity(ErCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView code = activity.findViewById(R.id.er_codeimg);
        // the code is drawn once the avatar has loaded, the avatar in its centre (a scaled bitmap's
        // pixels stay blank in this graphics mode, but they are no module's black or white)
        assertTrue(Harness.waitFor(() -> code.getDrawable() != null));
        Bitmap shown = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The point is 38 pixels up and left of the centre, inside the area the avatar covers. For
        // a 400-pixel square that is (162, 162).
        int corner = shown.getPixel(shown.getWidth() / 2 - 38, shown.getHeight() / 2 - 38);
        // Opaque black or opaque white would be a code module. Any other value, such as the blank
        // pixel a scaled bitmap gives here, shows the avatar covers that point.
        assertTrue(corner != 0xFF000000 && corner != 0xFFFFFFFF);

        code.performLongClick();
        // The file is saved under the external storage root, at Arts/mycode.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "Arts/mycode.jpg");
        assertTrue(file.isFile());
        // The toast uses its own view, so its text is read from the tips_msg view.
        assertEquals("二维码已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent asks the media scanner to index the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // the saved picture reads back (the code's bytes are UTF-8)
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = saved.getWidth(), h = saved.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills a row-major ARGB array, w entries per row, which is the layout
        // RGBLuminanceSource reads.
        saved.getPixels(pixels, 0, w, 0, 0, w, h);
        // The character-set hint makes the decoder read the bytes as UTF-8, which the Chinese name
        // needs.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        // The id and the name are appended directly to the download address, joined by &.
        assertEquals(Url.getDownLoadApp() + id + "&王羲之", text);
    }
}
