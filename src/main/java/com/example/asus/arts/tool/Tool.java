/*
 * Shared helpers for toasts, preferences, dialogs, dates, Fresco image loading, network and
 * version checks, file paths and bitmap downsampling. Most methods are static and those without a
 * Context take the application from MyApplication, so they need MyApplication.onCreate to have run
 * first. The three refresh flags are process-wide state that one screen sets and another reads.
 * The instance constructors hold the context the bitmap decoders use, and only the one with a
 * WindowManager supports upImageSize.
 */
package com.example.asus.arts.tool;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asus.arts.R;
import com.example.asus.arts.page.MyApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 */
public class Tool {
    /**
     * Static, so they live as long as the process and are reset to false when it restarts.
     */
    private static boolean writeRefresh = false;
    private static boolean trendsRefresh = false;
    private static boolean introRefresh = false;

    private Context context;
    private WindowManager windowManager;

    public Tool() {
        // Uses the application context; it is null if MyApplication has not started yet.
        this(MyApplication.newInstance());
    }

    public Tool(Context context) {
        this.context = context;
    }

    public Tool(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
    }

    public static void setShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void setLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    //自定义图标的Toast
    public static void selfToast(String text, int icon) {
        Context context = MyApplication.newInstance();
        // Inflated with the application context, since no activity is passed in.
        View view = LayoutInflater.from(context).inflate(R.layout.custome_toast_layout, null);
        ((ImageView) view.findViewById(R.id.tips_icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.tips_msg)).setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public static String getXml(Context context, String file, String key) {
        // A missing key returns the marker "noData", not null, so callers compare against that
        // string.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "noData");
    }

    public static void putXml(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so this blocks the calling thread briefly.
        editor.commit();
    }

    //动态收藏状态
    public static void putCollectTrendsXml(Context context, String id, String value) {
        // Saved in the "trendscol" preferences file, keyed by trend id.
        putXml(context, "trendscol", id, value);
    }

    //加载对话框
    public static Dialog creatDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Back cannot close it; the caller must close it with dissmissDialog.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The dialog is already showing when returned.
        dialog.show();
        return dialog;
    }

    public static void dissmissDialog(Dialog dialog) {
        // Null or already hidden dialogs are ignored, so calling this twice does no harm.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getSysTime() {
        // A new formatter per call, in the default locale and time zone, so no SimpleDateFormat is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String changeTime(long time) {
        // Expects epoch milliseconds, e.g. 0 prints "1970-01-01 00:00" in a UTC zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    public static void frescoSetImg(String url, SimpleDraweeView view, int width, int height) {
        // ResizeOptions lets Fresco decode near width x height instead of the full image, which
        // works with the downsampling enabled in MyApplication.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it when the view is rebound to a new URL.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    public static boolean isNetWorkAvilable() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.newInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // True only when an active network reports connected; it does not check that the server is
        // reachable.
        return info != null && info.isConnected();
    }

    public static String getAppVersionName() {
        Context context = MyApplication.newInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string.
            return "";
        }
    }

    //下载新版本
    public static void downloadAPP(String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        DownloadManager manager = (DownloadManager) MyApplication.newInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The system download service fetches the file in the background; no destination or
        // notification options are set, so its defaults apply.
        manager.enqueue(request);
    }

    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor or a null query result leaves path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        return path;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isWriteRefresh() {
        return writeRefresh;
    }

    public static void setWriteRefresh(boolean refresh) {
        writeRefresh = refresh;
    }

    public static boolean isTrendsRefresh() {
        return trendsRefresh;
    }

    public static void setTrendsRefresh(boolean refresh) {
        trendsRefresh = refresh;
    }

    public static boolean isIntroRefresh() {
        return introRefresh;
    }

    public static void setIntroRefresh(boolean refresh) {
        introRefresh = refresh;
    }

    //按尺寸压缩资源图片
    public Bitmap decodeBitmap(int res, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), res, options);
        options.inSampleSize = sampleSize(options, size);
        options.inJustDecodeBounds = false;
        // If the resource cannot be decoded the result is null.
        return BitmapFactory.decodeResource(context.getResources(), res, options);
    }

    //按尺寸压缩文件图片
    public Bitmap decodeBitmapPath(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file is missing or not an image, both passes fail and null is returned.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int size) {
        // Doubles the sample while the longer side would still be at least size: 4000 x 3000 at
        // size 100 stops at 32 (4000 / 64 = 62 < 100), decoding to 125 x 94. Images under twice
        // size keep sample 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        return sample;
    }

    //按高度缩放图片,宽度不超过屏幕
    public Bitmap upImageSize(int res, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        // Needs the constructor that takes a WindowManager; the other constructors leave it null.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        // Integer math that keeps the aspect: a 400 x 200 bitmap at height 300 gives width 600,
        // and on a 480 px screen it becomes 480 x 240.
        int width = bitmap.getWidth() * height / bitmap.getHeight();
        if (width > screenWidth) {
            height = height * screenWidth / width;
            width = screenWidth;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
