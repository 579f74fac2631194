/*
 * Collects an application for a space, made of a name, a profession from a spinner and two images
 * picked from the gallery, and posts it with MyPostUtil. Each image is requested through getIdPic
 * with its own request code. onActivityResult stores the returned file path and shows a preview.
 * send refuses to post until the name and both paths are non-empty, and the reply arrives through
 * handler, which closes the progress dialog and finishes the activity on success.
 */
package com.example.asus.arts.page;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.MyPostUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpaceActivity extends BaseActivity implements MyPostUtil.OnJsonResultListener{

    private EditText editName;
    private Spinner spinner;
    private ArrayAdapter adapter;
    private ImageView img1,img2;
    private String filePath = "";

    /**
     * Empty until a picture is chosen; send treats an empty path as missing.
     */
    private String path0 = "";
    private String path1 = "";

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_space);
        initData();
    }

    public void initData(){
        editName = (EditText) findViewById(R.id.space_editname);
        spinner = (Spinner) findViewById(R.id.space_spinner);
        adapter = ArrayAdapter.createFromResource(this,R.array.spacespinner,android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        img1 = (ImageView) findViewById(R.id.space_idimg1);
        img2 = (ImageView) findViewById(R.id.space_idimg2);
    }

    /**
     * Image slot 1 uses request code 15 and slot 2 uses 16; onActivityResult maps these codes back
     * to path0 and path1.
     */
    public void click(View v){
        switch (v.getId()){
            case R.id.space_btnback:
                finish();
                break;
            case R.id.space_pub:
                send();
                break;
            case R.id.space_idimg1:
                getIdPic(15);
                break;
            case R.id.space_idimg2:
                getIdPic(16);
                break;
        }
    }

    public void send(){
        String name = editName.getText().toString();
        // work is one of the entries of R.array.spacespinner, because the adapter was built from
        // that resource.
        String work = spinner.getSelectedItem().toString();

        MyPostUtil myPostUtil = new MyPostUtil(handler);
        myPostUtil.pS("id",Tool.getXml(this,"userInfo","id"));
        myPostUtil.pS("name",name);
        myPostUtil.pS("profession",work);
        myPostUtil.pF("pic0",new File(path0));
        myPostUtil.pF("pic1",new File(path1));

        // Checked after the request is built but before it is sent, so an empty name or either
        // unpicked image stops here with a toast.
        if(name.equals("") || path0.equals("") || path1.equals("")){
            Tool.setShortToast(GetSpaceActivity.this,"选项不可为空");
        }else{
            myPostUtil.post(Url.getSpace(),this,1,this,true);
            // The dialog is created only when a request goes out, and handleMessage dismisses it.
            dialog = Tool.creatDialog(this);
        }
    }

    @Override
    public void returnJsonResult(String s, int i) {}

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dismissed first, so the dialog closes even when the reply is not valid JSON.
            Tool.dissmissDialog(dialog);
            // The reply is read from the "data" entry of the message bundle and must hold a "msg"
            // field; only "success" closes the activity.
            String data = msg.getData().getString("data");
            try {
                JSONObject json = new JSONObject(data);
                String msgText = json.getString("msg");
                if(msgText.equals("success")){
                    Tool.setShortToast(GetSpaceActivity.this,"发送成功，请等待审核");
                    finish();
                }else{
                    Tool.setShortToast(GetSpaceActivity.this,"发送失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 从相册选取图片
     */
    public void getIdPic(int code){
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery,code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, such as one from a cancelled pick, leaves both paths as they were.
        if(data != null){
            switch (requestCode){
                case 15:
                    path0 = getPath(img1,data);
                    break;
                case 16:
                    path1 = getPath(img2,data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves the content Uri to a file path with Tool.getRealFilePath, previews a bitmap decoded
     * from that path with 300 passed to decodeBitmapPath, and returns the path for send to upload.
     */
    public String getPath(ImageView img, Intent data){
        Uri uri = data.getData();
        String path = Tool.getRealFilePath(this,uri);
        img.setImageBitmap(new Tool().decodeBitmapPath(path,300));
        return path;
    }
}
