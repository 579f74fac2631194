/*
 * Builds a QR code for the current user with the user's icon drawn in its centre, shows it, and
 * saves it as a JPEG when it is long-pressed. onCreate loads the icon over the network. When the
 * icon arrives it is scaled to 80 by 80 and stored in the bitmap field. createBitmap then encodes
 * the download link plus the user's id and name and paints the icon over the middle of the code.
 * The finished code is kept in newBitmap so the long-press handler can save it, and onDestroy
 * recycles both bitmaps.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ErCodeActivity extends BaseActivity {

	private ImageView erCodeImage;
	private Bitmap bitmap;
	/**
	 * Half the side of the centre square that the icon covers; with the icon scaled to 80 pixels,
	 * this spans the icon's width.
	 */
	private static final int IMAGE_HALFWIDTH = 40;
	private Bitmap newBitmap;

	int pixels[] = new int[100 * 64];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_er_code);
		erCodeImage = (ImageView) findViewById(R.id.er_codeimg);

		String url = Tool.getXml(this, "userInfo", "icon");
		VolleyEntity entity = new VolleyEntity();
		entity.getImageXY(url, new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// The listener may be called without a bitmap, so work starts only once one is
				// present.
				if (response.getBitmap() != null) {
					bitmap = response.getBitmap();
					Matrix matrix = new Matrix();
					// Scales each axis separately to 80 pixels, so a non-square icon is stretched
					// rather than cropped.
					float scaleWidht = 80.0f / (float) bitmap.getWidth();
					float scaleHeight = 80.0f / (float) bitmap.getHeight();
					matrix.setScale(scaleWidht, scaleHeight);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
					try {
						// 二维码的内容
						String url = Url.getDownLoadApp() + Tool.getXml(ErCodeActivity.this, "userInfo", "id") + "&" + Tool.getXml(ErCodeActivity.this, "userInfo", "name");
						// Reads the string's bytes in the default charset back as ISO-8859-1
						// characters, one character per byte, before encoding.
						newBitmap = createBitmap(new String(url.getBytes(), "ISO-8859-1"));
						erCodeImage.setImageBitmap(newBitmap);
						erCodeImage.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								saveQrCodePicture(newBitmap);
								// Returning false leaves the long press unconsumed.
								return false;
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Reads the icon from the bitmap field, so it must only be called after that field holds the
	 * scaled icon. Returns null if encoding throws WriterException.
	 */
	public Bitmap createBitmap(String url) {
		try {
			MultiFormatWriter writer = new MultiFormatWriter();
			BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 600, 600);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int halfw = w / 2;
			int halfh = h / 2;
			int pixels[] = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// The bounds are strict. For a 600-pixel matrix (half is 300), the icon fills
					// x and y from 261 to 339, which reads icon pixels 1 to 79, inside the
					// 80-pixel icon. Every other pixel is black or white according to the QR
					// module.
					if (x > halfw - IMAGE_HALFWIDTH && x < halfw + IMAGE_HALFWIDTH && y > halfh - IMAGE_HALFWIDTH && y < halfh + IMAGE_HALFWIDTH) {
						pixels[y * w + x] = bitmap.getPixel(x - halfw + IMAGE_HALFWIDTH, y - halfh + IMAGE_HALFWIDTH);
					} else {
						if (matrix.get(x, y)) {
							pixels[y * w + x] = Color.BLACK;
						} else {
							pixels[y * w + x] = Color.WHITE;
						}
					}
				}
			}
			// This local bitmap hides the icon field and holds the finished code.
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
		} catch (WriterException e1) {
			e1.printStackTrace();
		}
		return null;
	}


	//将二维码保存在本地
	private void saveQrCodePicture(Bitmap qrCodeBitmap) {
		// Writes to an Arts folder on external storage and replaces any earlier mycode.jpg.
		String saveDir = Environment.getExternalStorageDirectory() + "/Arts";
		File dir = new File(saveDir);
		//在指定路径下创建文件夹
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file = new File(saveDir, "mycode.jpg");
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Tool.selfToast("二维码保存失败", R.drawable.toast_no);
			return;
		}
		//以JPEG格式保存
		if (qrCodeBitmap == null) {
			Tool.setLongToast(this, "二维码不存在");
		} else {
			qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			try {
				out.flush();
				out.close();
				Tool.selfToast("二维码已保存", R.drawable.toast_ok);
				//通知媒体库扫描新图片
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file);
				intent.setData(uri);
				sendBroadcast(intent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void click(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
		}
		if (newBitmap != null) {
			newBitmap.recycle();
		}
	}
}
