/*
 * Profile screen where the user changes their avatar and name. The avatar goes through these
 * steps: getHeadPic opens the gallery, startPhotoZoom crops the pick to 320 by 320, getImageToView
 * saves it to a file, and getAddTopic uploads it with MyPostUtil. The upload reply arrives on
 * handlerIcon, and only a success reply stores the new icon URL and shows the cropped image.
 * Renaming opens FragEditName, which calls isSuccess back with the new name. The request codes tie
 * each onActivityResult case to the step that started it.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.fragdaliog.FragEditName;
import com.example.asus.arts.tool.FileUtil;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.MyPostUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing editName is what lets FragEditName cast getActivity() to it and report the new
 * name.
 */
public class AlterInfoActivity extends BaseActivity implements MyPostUtil.OnJsonResultListener, FragEditName.editName {
    private RelativeLayout editName;
    private SimpleDraweeView headPic;
    private TextView  newName;
    private String otherfile="";
    private Bitmap bitmap=null;
    /**
     * onActivityResult switches on these request codes: IMAGE_REQUEST_CODE for the gallery pick
     * and RESULT_REQUEST_CODE for the crop result.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private String mapPath;
    /**
     * Set in getImageToView and shown by handlerIcon only after a success reply, so a failed
     * upload leaves the old avatar on screen.
     */
    private Drawable drawable;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterinfo);
        initActivity();
    }
    public void initActivity()
    {
        headPic = (SimpleDraweeView) findViewById(R.id.set_headpic);
        // Shows the avatar stored under userInfo/icon, the same key that handlerIcon updates after
        // a successful upload.
        Tool.frescoSetImg(Tool.getXml(this, "userInfo", "icon"), headPic, 200, 200);
        editName = (RelativeLayout) findViewById(R.id.set_editname);
        newName = (TextView) findViewById(R.id.set_name);
        String getXmlName = Tool.getXml(this, "userInfo", "name");
        // A missing name and the string "noData" are treated alike, and both show the 添加名称
        // placeholder.
        if (getXmlName == null || getXmlName.equals("noData")) {
            newName.setText("添加名称");
        } else {
            newName.setText(getXmlName);
        }
    }
    public void showEditName(View v) {
        FragEditName fragEditName = new FragEditName();
        fragEditName.show(getSupportFragmentManager(), "fragEditName");
    }
    public void click(View v) {
        switch (v.getId()) {
            case R.id.setzl_btnback:
                finish();
                break;
            case R.id.setzl_upheadpic:
                getHeadPic();
                break;
            case R.id.set_editname:
                showEditName(v);
                break;
            case R.id.setzl_ercodebtn:
                startActivity(new Intent(this, ErCodeActivity.class));
                break;
            default:
                break;
        }
    }
    private void getAddTopic(String path) {

        // MyPostUtil is built around handlerIcon, which reads the upload reply from the message's
        // "data" string.
        MyPostUtil myPostUtil = new MyPostUtil(handlerIcon);
        myPostUtil.pS("userId", Tool.getXml(this, "userInfo", "id"));
        myPostUtil.pF("pic0", new File(path));

        myPostUtil.post(Url.getUpPic(), this, 1, this, true);

    }
    /**
     * Runs on the thread that created the activity, so it can update headPic and show toasts
     * directly.
     */
    private Handler handlerIcon = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                // getString throws JSONException when "msg" or "icon" is missing, and an empty
                // reply (no connection) is no JSON: the catch then reports the failure too.
                if (json.getString("msg").equals("success")) {
                    Tool.setShortToast(AlterInfoActivity.this, "修改成功");
                    // The server's icon URL is saved, so a later visit to this screen loads the
                    // new avatar in initActivity.
                    Tool.putXml(AlterInfoActivity.this, "userInfo", "icon", json.getString("icon"));
                    // The cropped image replaces the avatar only now, so the view matches what the
                    // server accepted.
                    headPic.setImageDrawable(drawable);
                } else {
                    Tool.setShortToast(AlterInfoActivity.this, "修改失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Tool.setShortToast(AlterInfoActivity.this, "修改失败");
            }
        }
    };
    @Override
    public void returnJsonResult(String json, int tag) {

        JSONObject jsonObject = null;
        if (jsonObject != null) {
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                System.out.println("setActivity JSON=" + jsonObject);
                e.printStackTrace();
            }
        }
    }
    public void getHeadPic() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        // The picked image comes back in onActivityResult under IMAGE_REQUEST_CODE and is passed
        // on to the crop step.
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop is ignored entirely, and the current avatar stays.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    // The Uri of the picked image goes straight into the crop intent, so nothing
                    // is uploaded until the crop step returns.
                    startPhotoZoom(data.getData());
                    break;
                // 取得裁剪后的图片
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        getImageToView(data);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri : 原图片的Uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高

        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // return-data asks for the cropped bitmap itself inside the result extras, and
        // getImageToView reads it from the "data" key.
        intent.putExtra("return-data", true);
        // The result comes back under RESULT_REQUEST_CODE, which routes it to getImageToView.
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap bitmap = null;
        if (extras != null) {
            // The cropped bitmap comes from the extras' "data" parcelable, so no file Uri is
            // involved.
            bitmap = (Bitmap) extras.getParcelable("data");
            // FileUtil writes the bitmap as temphead.jpg, and the path it returns is the file that
            // getAddTopic uploads.
            mapPath = FileUtil.saveFile(this, "temphead.jpg", bitmap);
            // Kept in the field so that handlerIcon can show it once the upload succeeds.
            drawable = new BitmapDrawable(bitmap);
            getAddTopic(mapPath);
        }
    }

    @Override
    public void isSuccess(String mess) {
        // FragEditName calls this after the rename reply, once it has already saved the new name
        // under userInfo.
        newName.setText(mess);
    }
}
