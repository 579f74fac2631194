package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Url;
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
        String id = Harness.user("13800000041", "123456").get("id").getAsString();
        Harness.call("changeName.do", "id=" + id + "&name=%E7%8E%8B%E7%BE%B2%E4%B9%8B"); // 王羲之
        Harness.login(app, Harness.server().user(id));
        ErCodeActivity activity = Robolectric.buildActivity(ErCodeActivity.class).setup().get();
        ImageView code = activity.findViewById(R.id.er_codeimg);
        // the code is drawn once the avatar has loaded
        assertTrue(Harness.waitFor(() -> code.getDrawable() != null));

        code.performLongClick();
        File file = new File(Environment.getExternalStorageDirectory(), "Arts/mycode.jpg");
        assertTrue(file.isFile());
        assertEquals("二维码已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tips_msg)).getText().toString());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        // the saved picture reads back (the code's bytes are UTF-8)
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int w = saved.getWidth(), h = saved.getHeight();
        int[] pixels = new int[w * h];
        saved.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
        assertEquals(Url.getDownLoadApp() + id + "&王羲之", text);
    }
}
