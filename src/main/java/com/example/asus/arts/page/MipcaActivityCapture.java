/*
 * Scans a QR code from the live camera preview and returns its text to the calling screen.
 * onCreate sets the decode character set and waits for the preview surface; surfaceCreated then
 * opens the camera and registers this activity for every preview frame. onPreviewFrame tries to
 * decode each frame until one succeeds, then closes the camera and finishes with the text under
 * "result". closeCamera is called on surface teardown, on destroy and after a hit; its null check
 * makes the repeated calls harmless.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.asus.arts.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码：逐帧解码相机预览，识别后把内容交回调用界面（按ISO-8859-1保留原字节，由调用方转回UTF-8）
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private QRCodeReader reader = new QRCodeReader();
    private Map<DecodeHintType, Object> hints = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // ISO-8859-1 maps each byte to one char, so the caller can rebuild the original bytes and
        // read them as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // This rotates only the on-screen preview; the frame bytes stay in sensor orientation,
            // which QR decoding tolerates.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    //解码一帧预览(NV21, 前面是亮度)
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop window is the whole frame from offset 0,0; only the first width*height bytes,
        // the luminance plane, are read, and false means no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // Closing first removes the preview callback, so no later frame can decode a second
            // time and set another result.
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            // The result code is Fragment01.SCANNIN_GREQUEST_CODE rather than RESULT_OK, so the
            // caller must test for that value.
            setResult(Fragment01.SCANNIN_GREQUEST_CODE, intent);
            finish();
        } catch (ReaderException e) {
            // 没有识别到二维码, 等下一帧
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
    }
}
