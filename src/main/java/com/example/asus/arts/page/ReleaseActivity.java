/*
 * Lets a user publish one of four kinds of post: an artwork record with up to five photos, a
 * text-and-picture update with up to nine photos, a rich-text introduction with inline images, or
 * a media post that so far only shows a toast. A radio group picks the kind by setting isChoose
 * and toggling four included panels. Artwork and update photos arrive from ImgFileListActivity as
 * an "imageInfo" local broadcast, while intro images come from the system content picker through
 * onActivityResult and are embedded in the EditText as ImageSpans. The publish button routes by
 * isChoose to a send method that fills a MyPostUtil with string and file parts, and the shared
 * handler reads the JSON reply, may open a share dialog, then clears everything and finishes.
 */
package com.example.asus.arts.page;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeDemo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.RelTrendGridAdapter;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.logic.ImgFileListActivity;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.MyPostUtil;
import com.example.asus.arts.widgets.MyGridView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseActivity extends BaseActivity implements
		MyPostUtil.OnJsonResultListener {
	private EditText editName;// 艺术家
	private EditText writeName;// 作品名
	private Spinner spinner1;// 具体介质
	private Spinner spinner2;// 标签
	private ArrayAdapter adapter1;// 具体介质
	private ArrayAdapter adapter2;// 标签
	private Calendar calendar;// 年
	private Button getYearBtn;// 年
	private CheckBox wChcek;
	private CheckBox tCheck;
	private EditText lengthNew;// 长度
	private EditText widthNew;// 宽度
	private EditText heightNew;// 高度
	private EditText priceNew;// 标准价格
	private EditText spaceNew;// 活动空间

	private ScrollView scrollView;// 简介滑动
	private Button textGetPic;// 简介添加图片

	private EditText editContent;// 内容

	private MyGridView gridView;// 动态图片grid
	private EditText trendEdit;// 动态文字
	private RelTrendGridAdapter sadapter;

	private ArrayList<String> listfile = new ArrayList<String>();// 选择图片存放地址

	private View writeCotent;
	private View trendsContent;
	private View introContent;
	private View mediaContent;

	/**
	 * Tab index: 0 artwork, 1 update, 2 media, 3 intro. It decides which list receives broadcast
	 * pictures and which send method the publish button calls, and it is returned to the caller as
	 * the "tag" extra.
	 */
	private int isChoose = 0;// 确定点击了哪一个

	private ImageView image1;
	private ImageView image2;
	private ImageView image3;
	private ImageView image4;
	private ImageView image5;
	/**
	 * Built while image1..image5 are still null, so the array starts as five nulls; initDate
	 * writes the found views straight into the slots, and the five named fields stay null.
	 */
	private ImageView[] images = { image1, image2, image3, image4, image5 };// 写实图片
	private List<WriteGridBean> gridList;// 动态图片

	private List<String> writePicPath;
	private List<String> trendsPicPath;

	/**
	 * Static handle to the live instance, set in onCreate; onDestroy clears it only if it still
	 * points here, so destroying an older instance cannot null out a newer one.
	 */
	public static Activity off = null;
	private String sendWriteName;
	private String sendArtName;

	private BroadcastReceiver mItemViewListClickReceiver = null;
	private LocalBroadcastManager mBroadcastManager = null;

	private RadioGroup lanmuGroup;
	private RadioButton radioBtnWrite;

	private final int IMAGE_REQUEST = 10;
	/**
	 * Fresh random file URI made before each intro image pick; its path string becomes the
	 * placeholder text that carries the image span and is later swapped for an img tag.
	 */
	private static Uri imageFilePath;
	/**
	 * imgPath holds the real file path of each inline intro image and relImgPath its placeholder
	 * URI, both at the same index; sendIntro walks them together, so they must stay the same
	 * length.
	 */
	private List<String> imgPath;
	private List<String> relImgPath;

	/**
	 * Holds the position last chosen in spinner2.
	 */
	private int kinds = 0;// 类型

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		ShareSDK.initSDK(this);
		off = this;
		// initDate installs the tab listener that touches wChcek and tCheck, which are only found
		// later in initWrite and initTrends; this works because the listener fires on user taps
		// after onCreate. allClear also needs trendEdit and sadapter from initTrends.
		initDate();
		initWrite();
		initTrends();
		initBroadcastListener();

	}

	// 初始化
	public void initDate() {
		imgPath = new ArrayList<String>();
		relImgPath = new ArrayList<String>();
		writePicPath = new ArrayList<String>();
		trendsPicPath = new ArrayList<String>();
		writeCotent = findViewById(R.id.rel_includewrite);
		trendsContent = findViewById(R.id.rel_includetrends);
		introContent = findViewById(R.id.rel_includeintro);
		mediaContent = findViewById(R.id.rel_includemedia);

		scrollView = (ScrollView) findViewById(R.id.rel_scroll);

		editContent = (EditText) findViewById(R.id.rel_edit_content);
		textGetPic = (Button) findViewById(R.id.rel_uppictext);

		images[0] = (ImageView) findViewById(R.id.rel_img1);
		images[1] = (ImageView) findViewById(R.id.rel_img2);
		images[2] = (ImageView) findViewById(R.id.rel_img3);
		images[3] = (ImageView) findViewById(R.id.rel_img4);
		images[4] = (ImageView) findViewById(R.id.rel_img5);

		trendsContent.setVisibility(RelativeLayout.GONE);
		introContent.setVisibility(RelativeLayout.GONE);
		writeCotent.setVisibility(RelativeLayout.VISIBLE);
		mediaContent.setVisibility(RelativeLayout.GONE);

		lanmuGroup = (RadioGroup) findViewById(R.id.rel_lanmu);
		radioBtnWrite = (RadioButton) findViewById(R.id.rel_radiowrite);
		radioBtnWrite.setChecked(true);
		// Every tab except media calls allClear and unchecks both share boxes; switching to media
		// only swaps panels, so pictures and text picked on the previous tab are kept.
		lanmuGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rel_radiowrite:
							allClear();
							isChoose = 0;
							trendsContent.setVisibility(RelativeLayout.GONE);
							introContent.setVisibility(RelativeLayout.GONE);
							writeCotent.setVisibility(RelativeLayout.VISIBLE);
							mediaContent.setVisibility(RelativeLayout.GONE);
							isTCheck = false;
							isWCheck = false;
							wChcek.setChecked(false);
							tCheck.setChecked(false);
							break;
						case R.id.rel_radiotrends:
							allClear();
							isChoose = 1;
							trendsContent.setVisibility(RelativeLayout.VISIBLE);
							introContent.setVisibility(RelativeLayout.GONE);
							writeCotent.setVisibility(RelativeLayout.GONE);
							mediaContent.setVisibility(RelativeLayout.GONE);
							isTCheck = false;
							isWCheck = false;
							wChcek.setChecked(false);
							tCheck.setChecked(false);
							break;
						case R.id.rel_radiomedia:
							isChoose = 2;
							trendsContent.setVisibility(RelativeLayout.GONE);
							introContent.setVisibility(RelativeLayout.GONE);
							writeCotent.setVisibility(RelativeLayout.GONE);
							mediaContent.setVisibility(RelativeLayout.VISIBLE);
							break;
						// Switching to intro clears content and the share boxes, as intro is not
						// shared.
						case R.id.rel_radiointro:
							allClear();
							isChoose = 3;
							trendsContent.setVisibility(RelativeLayout.GONE);
							introContent.setVisibility(RelativeLayout.VISIBLE);
							writeCotent.setVisibility(RelativeLayout.GONE);
							mediaContent.setVisibility(RelativeLayout.GONE);
							isTCheck = false;
							isWCheck = false;
							wChcek.setChecked(false);
							tCheck.setChecked(false);
							break;
						default:
							break;
						}
					}
				});
	}

	private void initBroadcastListener() {
		mBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("imageInfo");
		// Each broadcast appends its files to the list for the current tab instead of replacing
		// it, so repeated picks build up until a delete or a tab switch. On the media or intro tab
		// the files are dropped.
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals("imageInfo")) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						if (bundle.getStringArrayList("files") != null) {
							listfile = bundle.getStringArrayList("files");
							for (int i = 0; i < listfile.size(); i++) {
								if (isChoose == 0) {// 写实
									writePicPath.add(listfile.get(i));
								} else if (isChoose == 1) {// 动态
									trendsPicPath.add(listfile.get(i));
								}
							}
							if (isChoose == 0) {// 写实
								addWritePic();
							} else if (isChoose == 1) {// 动态
								addTrendsPic();
							}
						}
					}
				}
			}
		};
		mBroadcastManager.registerReceiver(mItemViewListClickReceiver,
				intentFilter);
	}

	// 动态界面初始化
	public void initTrends() {
		tCheck = (CheckBox) findViewById(R.id.pub_tcheck);
		gridList = new ArrayList<WriteGridBean>();
		sadapter = new RelTrendGridAdapter(ReleaseActivity.this, gridList);
		trendEdit = (EditText) findViewById(R.id.rel_trendscontent);
		gridView = (MyGridView) findViewById(R.id.rel_trendsgrid);
		gridView.setAdapter(sadapter);
		tCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					isTCheck = true;
				} else {
					isTCheck = false;
				}
			}
		});
	}

	// 动态加图片
	private void addTrendsPic() {
		// Rebuilds the grid from the full path list each time. For example, eleven paths give nine
		// beans and two toasts, one for each path past the ninth.
		gridList.clear();
		for (int i = 0; i < trendsPicPath.size(); i++) {
			if (i < 9) {
				WriteGridBean bean = new WriteGridBean();
				bean.setImage(trendsPicPath.get(i));
				gridList.add(bean);
			} else {
				Tool.setShortToast(ReleaseActivity.this, "图片不能超过9张");
			}
			sadapter.notifyDataSetChanged();
		}

	}

	// 动态发布
	public void sendTrends() {
		String sendTContent = trendEdit.getText().toString();
		// Publishing needs text or at least one picture. picNum comes from the grid size, which is
		// at most nine, and the file loop is also capped at nine, so the count matches the number
		// of pic0..picN parts sent.
		if (!sendTContent.equals("") || gridList.size() != 0) {
			MyPostUtil myPostUtil = new MyPostUtil(handler);
			myPostUtil.pS("id", Tool.getXml(ReleaseActivity.this, "userInfo",
					"id"));
			myPostUtil.pS("type", "动态");
			myPostUtil.pS("content", sendTContent);
			myPostUtil.pS("picNum", gridList.size() + "");
			myPostUtil.pS("content", sendTContent);
			int size = trendsPicPath.size();
			if (size >= 9) {
				size = 9;
			}
			for (int i = 0; i < size; i++) {
				myPostUtil.pF("pic" + i, new File(trendsPicPath.get(i)));
			}
			myPostUtil.post(Url.getSendTrends(), ReleaseActivity.this, 1,
					ReleaseActivity.this, true);
		} else {
			Tool.setShortToast(ReleaseActivity.this, "正文和内容不可都为空");
		}
	}

	// 写实界面初始化
	public void initWrite() {
		spinner1 = (Spinner) findViewById(R.id.rel_spinner1);
		adapter1 = ArrayAdapter.createFromResource(ReleaseActivity.this,
				R.array.releasespinner1, android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner1.setAdapter(adapter1);
		spinner2 = (Spinner) findViewById(R.id.rel_spinner2);
		adapter2 = ArrayAdapter.createFromResource(ReleaseActivity.this,
				R.array.releasespinner2, android.R.layout.simple_spinner_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner2.setAdapter(adapter2);

		calendar = Calendar.getInstance();

		getYearBtn = (Button) findViewById(R.id.rel_yearbtn);
		// Starts with the first seven characters of the string that Tool.getSysTime returns, until
		// setDate writes a new value.
		getYearBtn.setText(Tool.getSysTime().substring(0, 7));

		wChcek = (CheckBox) findViewById(R.id.pub_wcheck);
		wChcek.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				if (isChecked) {
					isWCheck = true;
				} else {
					isWCheck = false;
				}
			}
		});

		editName = (EditText) findViewById(R.id.rel_artist);
		writeName = (EditText) findViewById(R.id.rel_writename);
		lengthNew = (EditText) findViewById(R.id.rel_length);
		widthNew = (EditText) findViewById(R.id.rel_width);
		heightNew = (EditText) findViewById(R.id.rel_height);
		priceNew = (EditText) findViewById(R.id.rel_price);
		spaceNew = (EditText) findViewById(R.id.rel_space);

		editName.setText(Tool.getXml(this, "userInfo", "name"));

		// Positions 0 to 2 hide the height field and every later position shows it. A hidden
		// height is later sent as "0" because getAddTopic defaults an empty height.
		spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				if (position == 0 || position == 1 || position == 2) {
					kinds = position;
					heightNew.setVisibility(View.GONE);
				} else {
					kinds = position;
					heightNew.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * An empty list blanks all five image views and returns. Otherwise the first five paths are
	 * decoded through Tool at size 200 and each path past the fifth shows a toast; views past the
	 * current list size keep whatever bitmap they had.
	 */
	public void addWritePic() {
		if (writePicPath.size() == 0) {
			for (int i = 0; i < 5; i++) {
				images[i].setImageBitmap(null);
			}
			return;
		}
		for (int i = 0; i < writePicPath.size(); i++) {
			if (i < 5) {
				Tool tool = new Tool(ReleaseActivity.this);
				Bitmap ii = tool.decodeBitmapPath(writePicPath.get(i), 200);
				images[i].setImageBitmap(ii);

			} else {
				Tool.setLongToast(ReleaseActivity.this, "图片不能超过5张");
			}
		}
	}

	// 写实发布
	public void sendWrite() {
		// Artwork needs at least one photo before the field checks in getAddTopic run.
		if (writePicPath.size() == 0) {
			Tool.setShortToast(ReleaseActivity.this, "图片不可为空");
		} else {
			getAddTopic();
		}
	}

	private void getAddTopic() {
		sendArtName = editName.getText().toString().trim();
		sendWriteName = writeName.getText().toString().trim();
		String sendMedia = spinner1.getSelectedItem().toString();
		String sendLength = lengthNew.getText().toString().trim();
		String sendWidth = widthNew.getText().toString().trim();
		String sendHeight = heightNew.getText().toString().trim();
		String sendTime = getYearBtn.getText().toString().trim();
		String sendLable = spinner2.getSelectedItem().toString();
		String sendPrice = priceNew.getText().toString().trim();
		String sendSpace = spaceNew.getText().toString().trim();

		// Artist, name, media, width, length, time and label must be non-empty. Price and space
		// may be empty, and an empty height becomes "0".
		if (!sendArtName.equals("") && !sendWriteName.equals("")
				&& !sendMedia.equals("") && !sendWidth.equals("")
				&& !sendLength.equals("") && !sendTime.equals("")
				&& !sendTime.equals("") && !sendLable.equals("")) {
			MyPostUtil myPostUtil = new MyPostUtil(handler);
			myPostUtil.pS("id", Tool.getXml(this, "userInfo", "id"));
			myPostUtil.pS("type", "作品");
			myPostUtil.pS("artist", sendArtName);
			myPostUtil.pS("name", sendWriteName);
			myPostUtil.pS("media", sendMedia);
			myPostUtil.pS("length", sendLength);
			myPostUtil.pS("width", sendWidth);
			if (sendHeight.equals("")) {
				sendHeight = "0";
			}
			myPostUtil.pS("height", sendHeight);
			myPostUtil.pS("time", sendTime);
			myPostUtil.pS("label", sendLable);
			myPostUtil.pS("price", sendPrice);
			myPostUtil.pS("space", sendSpace);

			// Same cap for picNum and the file parts: seven chosen paths send picNum "5" and only
			// pic0 to pic4.
			int size = writePicPath.size();
			if (size >= 5) {
				size = 5;
			}

			myPostUtil.pS("picNum", size + "");
			for (int i = 0; i < size; i++) {
				myPostUtil.pF("pic" + i, new File(writePicPath.get(i)));
			}

			myPostUtil.post(Url.getPubWrite(), ReleaseActivity.this, 1,
					ReleaseActivity.this, true);

		} else {
			Tool.setShortToast(ReleaseActivity.this, "有星标的选项为必填");
		}
	}

	// 简介发布
	public void sendIntro() {
		MyPostUtil myPostUtil = new MyPostUtil(handler);
		// toString drops the spans, so each inline image remains in the text as its placeholder
		// path string.
		String content = editContent.getText().toString();
		if (!content.equals("")) {
			int size = imgPath.size();
			myPostUtil.pS("picNum", size + "");
			myPostUtil.pS("userId", Tool.getXml(this, "userInfo",
					"id"));
			for (int i = 0; i < imgPath.size(); i++) {
				myPostUtil.pF("pic" + i, new File(imgPath.get(i)));
				content = content.replace(relImgPath.get(i).substring(7),
						"<img src=pic" + i + "/>");
			}
			myPostUtil.pS("content", content);
			myPostUtil.post(Url.getUpintro(), ReleaseActivity.this, 1,
					ReleaseActivity.this, true);
		} else {
			Tool.setShortToast(ReleaseActivity.this, "内容不可为空");
		}
	}

	/**
	 * Runs on every reply from the MyPostUtil objects built with it, reading the body from the
	 * "data" bundle entry. Only msg "success" sets result code 11 with the tab index, may share,
	 * clears state and finishes; any other msg, or a JSONException, leaves the activity open with
	 * its input intact.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String data = msg.getData().getString("data");
			try {
				JSONObject json = new JSONObject(data);
				String msgstr = json.getString("msg");
				if (msgstr.equals("success")) {
					Intent i = new Intent();
					i.putExtra("tag", isChoose);
					setResult(11, i);
					Tool.setShortToast(ReleaseActivity.this, "发布成功");
					// An artwork share uses the thumb and url from the reply. An update share uses
					// the stored user icon and the share base URL joined with the returned id.
					if (isWCheck) {
						showShare(true, json.getString("thumb"),
								json.getString("url"), sendArtName + "的作品 《"
										+ sendWriteName + "》");
					}
					if (isTCheck) {
						showShare(true, Tool.getXml(ReleaseActivity.this,
								"userInfo", "icon"), Url.getShareThends()
								+ json.getString("id"), Tool.getXml(
								ReleaseActivity.this, "userInfo", "name")
								+ "  的动态");
					}

					allClear();
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void returnJsonResult(String result, int x) {

	}

	// button监听
	public void click(View v) {
		switch (v.getId()) {
		case R.id.rel_btnback:
			allClear();
			finish();
			break;
		case R.id.rel_btnpub:
			// For the media tab publish only shows a toast.
			if (isChoose == 0) {// 写实
				sendWrite();
			} else if (isChoose == 1) {// 动态
				sendTrends();
			} else if (isChoose == 2) {// 传媒
				Tool.setShortToast(ReleaseActivity.this, "敬请期待");
			} else if (isChoose == 3) {// 简介
				sendIntro();
			}
			break;
		case R.id.rel_uppictext:
			getEditPic();
			break;
		case R.id.rel_trendsuppic:
			getPic();
			break;
		case R.id.rel_trendsdelpic:
			// Drops only the update photos; the update text stays.
			trendsPicPath.clear();
			gridList.clear();
			sadapter.notifyDataSetChanged();
			break;
		case R.id.rel_uppic:
			getPic();
			break;
		case R.id.rel_delpic:
			writePicPath.clear();
			addWritePic();
			break;
		case R.id.rel_yearbtn:
			setDate();
			break;
		}
	}

	/**
	 * Resets pictures and text on the artwork, update and intro panels. The artwork text fields
	 * and spinners are left untouched.
	 */
	public void allClear() {
		writePicPath.clear();
		for (int i = 0; i < 5; i++) {
			images[i].setImageBitmap(null);
		}
		listfile.clear();

		trendsPicPath.clear();
		gridList.clear();
		trendEdit.setText("");
		sadapter.notifyDataSetChanged();

		imgPath.clear();
		relImgPath.clear();
		editContent.setText("");
	}

	/**
	 * Opened without expecting a result; the chosen files come back through the "imageInfo"
	 * broadcast registered in initBroadcastListener.
	 */
	public void getPic() {
		Intent intent = new Intent();
		intent.setClass(ReleaseActivity.this, ImgFileListActivity.class);
		startActivity(intent);
	}

	public void getEditPic() {
		// Makes sure a "hero" folder exists under external storage, then prepares a new
		// placeholder URI before launching the content picker.
		File destDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), "hero");
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		imageFilePath = setUri();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, IMAGE_REQUEST);
	}

	/**
	 * Only builds a URI of a random UUID name plus ".jpg" at the external storage root; no file is
	 * created here.
	 */
	private Uri setUri() {
		String imgName = UUID.randomUUID().toString();
		File out = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), imgName + ".jpg");
		Uri uri = Uri.fromFile(out);
		return uri;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bitmap bitmap;
			switch (requestCode) {
			case IMAGE_REQUEST:
				// filePath is resolved through Tool for the upload. The bitmap is decoded from the
				// content URI, and a failed decode shows a toast and records nothing.
				Uri uri = data.getData();
				String filePath = Tool.getRealFilePath(
						ReleaseActivity.this, uri);
				bitmap = getBitmap(data.getData());
				if (bitmap == null) {
					Tool.setShortToast(ReleaseActivity.this, "图片读取失败");
					break;
				}
				// After the process was killed behind the picker the static marker is gone.
				if (imageFilePath == null) {
					imageFilePath = setUri();
				}
				// Each successful pick adds one pair to imgPath and relImgPath, inserts the span
				// at the cursor and appends a space and a newline after it.
				imgPath.add(filePath);
				relImgPath.add(imageFilePath.toString());
				insertIntoEditText(getBitmapMime(bitmap, imageFilePath));
				editContent.append(" \n");
				break;
			}
		}
	}

	/**
	 * Two passes over the stream: the first only reads the bounds, the second decodes with a
	 * sample size. Example: a 4000x3000 image on a 1080x1920 screen gives wRatio ceil(3.70)=4 and
	 * hRatio ceil(1.56)=2; both exceed 1, so inSampleSize becomes 6. If only one side exceeds the
	 * screen, the image decodes at full size.
	 */
	private Bitmap getBitmap(Uri uri) {
		Bitmap pic = null;
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		Display display = getWindowManager().getDefaultDisplay();
		int dw = display.getWidth();
		int dh = display.getHeight();
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int wRatio = (int) Math.ceil(op.outWidth / (float) dw);
		int hRatio = (int) Math.ceil(op.outHeight / (float) dh);
		if (wRatio > 1 && hRatio > 1) {
			op.inSampleSize = wRatio + hRatio;
		}
		op.inJustDecodeBounds = false;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			pic = BitmapFactory.decodeStream(in, null, op);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pic;
	}

	/**
	 * Scales to exactly 400x400 whatever the aspect ratio, so an 800x600 image is scaled by 0.5
	 * across and about 0.667 down. The span covers the whole URI path text, so that path sits in
	 * the text where the image appears.
	 */
	private SpannableString getBitmapMime(Bitmap pic, Uri uri) {
		int imgWidth = pic.getWidth();
		int imgHeight = pic.getHeight();
		float scalew = (float) 400 / imgWidth;
		float scaleh = (float) 400 / imgHeight;
		Matrix mx = new Matrix();
		mx.setScale(scalew, scaleh);
		Bitmap bitmap = Bitmap.createBitmap(pic, 0, 0, imgWidth, imgHeight, mx,
				true);
		String smile = uri.getPath();
		SpannableString ss = new SpannableString(smile);
		ImageSpan span = new ImageSpan(this, bitmap);
		ss.setSpan(span, 0, smile.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private void insertIntoEditText(SpannableString ss) {

		Editable et = editContent.getText();
		// Inserts at the cursor, writes the edited text back and moves the cursor past the
		// inserted placeholder so further typing follows the image.
		int start = editContent.getSelectionStart();

		et.insert(start, ss);
		editContent.setText(et);
		editContent.setSelection(start + ss.length());

	}

	/**
	 * The dialog opens on the date captured in initWrite. Only year and month are shown, as year,
	 * " - " and the month number, padded with a zero for months one to nine: year Y with the third
	 * month gives "Y - 03", the eleventh "Y - 11". All four branches ignore the day.
	 */
	public void setDate() {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				// monthOfYear从0开始, 显示的月份为monthOfYear + 1
				if (monthOfYear < 9 && dayOfMonth < 10) {
					getYearBtn.setText(new StringBuilder().append(year)
							.append(" - 0").append(monthOfYear + 1));
				} else if (monthOfYear < 9) {
					getYearBtn.setText(new StringBuilder().append(year)
							.append(" - 0").append(monthOfYear + 1));
				} else if (dayOfMonth < 10) {
					getYearBtn.setText(new StringBuilder().append(year)
							.append(" - ").append(monthOfYear + 1));
				} else {
					getYearBtn.setText(new StringBuilder().append(year)
							.append(" - ").append(monthOfYear + 1));
				}

			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(this);
		// Pairs with the registration in initBroadcastListener, so the receiver stops getting
		// picks after the activity is gone.
		mBroadcastManager.unregisterReceiver(mItemViewListClickReceiver);
		if (off == this) {
			off = null;
		}
	}

	/**
	 * Set by the two share checkboxes and reset by the tab listener; the handler reads them after
	 * a successful publish.
	 */
	private boolean isWCheck = false;
	private boolean isTCheck = false;

	/**
	 * Builds a one-key share dialog with the given title, image and link, aimed at WeChat Moments
	 * when that platform's name is set, with content adjusted by ShareContentCustomizeDemo.
	 */
	private void showShare(boolean silent, String imgUrl, String url,
			String title) {
		OnekeyShare oks = new OnekeyShare();
		String text = "aaa" + "http://www.mob.com";
		oks.setTitle(title);
		oks.setText(text);
		oks.setImageUrl(imgUrl);
		oks.setUrl(url);
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		if (WechatMoments.NAME != null) {
			oks.setPlatform(WechatMoments.NAME);
		}

		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}
}
