/*
 * Shows one essay's detail page: an image pager, the work's details, a comment list, like and
 * collect toggles, a comment box and a share sheet. onCreate runs init to find views, starts the
 * detail request in getData, then builds the pager and comment adapters. The response callback
 * fills fragmentList and list and notifies both adapters, so those adapters must exist before the
 * response is delivered. The like and collect state, the running counts and the share fields are
 * shared between that callback, the click handlers and showShare. Each request carries a tag that
 * onDestroy cancels.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.FViewPagerStateAdapter;
import com.example.asus.arts.adapter.TCListViewAdapter;
import com.example.asus.arts.bean.TdCommentBean;
import com.example.asus.arts.bean.WriteGsonDBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.example.asus.arts.widgets.MultiTouchViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这里是随笔的图片详情页面
 */
public class WriteDetailsActivity extends BaseActivity {

	private MultiTouchViewPager viewPager;
	private FViewPagerStateAdapter vpAdapter;
	private List<Fragment> fragmentList;// Fragment中有多张图片列表

	private ListView listView; // 评论列表的listView
	private TCListViewAdapter adapter;
	private List<TdCommentBean> list;

	private LinearLayout linearLayout; // 滑动页面的linearLayout
	private ScrollView scrollView; // 作品视图的本体
	private View comment; // 视图中的评论

	private ImageButton btn_share, btnQQ, btnWX, btnWB; // 分享按钮
	private LinearLayout introLayout, goodBtn, comBtn, getBtn; // imabutton布局
	private Animation animFadeIn, animFadeOut; // 显示和隐藏动画
	private TextView textArtist, textAtrName, textChiCun, textMedia, textLable,
			textYear, textPrice, textSpace;// 作品的文本内容
	private ImageView imgGetIn, imgGood; // 收藏和喜欢的图片显示
	private TextView getInNum, goodNum; // 收藏和喜欢的数量显示
	private ImageButton showIntro; // 重新显示作品信息的ImageButton
	private Button sendBtn; // 评论的按钮
	private EditText editText; // 评论填写的editText
	private TextView commentNum, unComText, hideComment; // 评论数量显示,未评论提醒
	/**
	 * Set only from the detail response; good() and collect() switch icons from each response's
	 * count instead of updating these.
	 */
	private boolean flagGood, flagCollect; // “喜欢”、“收藏”状态

	/**
	 * The running like and collect counts; each toggle response adds its count to them instead
	 * of refetching.
	 */
	private int collectCount = 0, likeCount = 0;
	/**
	 * UserId comes from saved preferences and pageId from the launching intent; both are joined
	 * into every request URL. shareUrl stays empty until the detail response arrives.
	 */
	private String UserId, pageId, getArtist, getArtName, imgUrl,
			shareUrl = "", sendText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these calls matters: getData only queues a request, and its callback writes
		// to the fragment list, the comment list and both adapters that the next two calls create.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_details);
		ShareSDK.initSDK(this);
		init();
		getData();
		initViewPager();
		initListView();
		comIsVisible();
	}

	/* 初始化所有组件 */
	public void init() {
		fragmentList = new ArrayList<Fragment>();
		// The saved "userInfo" id is read once here and reused for the detail, like, collect and
		// comment requests.
		UserId = Tool.getXml(this, "userInfo", "id");
		comment = findViewById(R.id.wd_include);
		// The comment panel starts hidden; the wd_comment case in click shows it and hideComment
		// hides it again.
		comment.setVisibility(View.GONE);
		showIntro = (ImageButton) findViewById(R.id.wd_show_intro);
		showIntro.setVisibility(View.GONE);

		linearLayout = (LinearLayout) findViewById(R.id.wd_linear);
		scrollView = (ScrollView) findViewById(R.id.wd_scroll);
		introLayout = (LinearLayout) findViewById(R.id.wd_introduce);
		goodBtn = (LinearLayout) findViewById(R.id.wd_good);
		comBtn = (LinearLayout) findViewById(R.id.wd_comment);
		getBtn = (LinearLayout) findViewById(R.id.wd_get);
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_in);
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.push_up_out);

		imgGetIn = (ImageView) findViewById(R.id.wd_imggetin);
		getInNum = (TextView) findViewById(R.id.wd_getinnum);
		imgGood = (ImageView) findViewById(R.id.wd_imggood);
		goodNum = (TextView) findViewById(R.id.wd_goodnum);
		commentNum = (TextView) findViewById(R.id.wd_commentNum);
		editText = (EditText) findViewById(R.id.comment_edittext);
		sendBtn = (Button) findViewById(R.id.comment_send);
		unComText = (TextView) findViewById(R.id.comment_uncom);
		hideComment = (TextView) findViewById(R.id.wd_hidecom);

		textArtist = (TextView) findViewById(R.id.wd_artist);
		textAtrName = (TextView) findViewById(R.id.wd_atrname);
		textChiCun = (TextView) findViewById(R.id.wd_chicun);
		textMedia = (TextView) findViewById(R.id.wd_media);
		textLable = (TextView) findViewById(R.id.wd_lable);
		textYear = (TextView) findViewById(R.id.wd_year);
		textPrice = (TextView) findViewById(R.id.wd_price);
		textSpace = (TextView) findViewById(R.id.wd_space);
	}

	/* 评论视图设置动画是否出现在屏幕上 */
	public void comIsVisible() {
		// Tapping the info block hides the scrolling details and shows showIntro; tapping
		// showIntro reverses this, so only one of the two is visible at a time.
		introLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.setVisibility(View.GONE);
				scrollView.startAnimation(animFadeOut);
				showIntro.setVisibility(View.VISIBLE);
			}
		});
		showIntro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIntro.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				scrollView.startAnimation(animFadeIn);
			}
		});
		// Undoes the wd_comment case in click: the comment button comes back and the panel and
		// this hide link go away.
		hideComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				comBtn.setVisibility(View.VISIBLE);
				comment.setVisibility(View.GONE);
				hideComment.setVisibility(View.GONE);
			}
		});
	}

	/* 获取数据 */
	public void getData() {
		pageId = getIntent().getStringExtra("id");
		// With pageId "12" and UserId "7" the request goes to the base URL followed by "12/7".
		String getUrl = Url.getWriteItemDetails() + pageId + "/" + UserId;

		VolleyEntity entity = new VolleyEntity();
		entity.volleyGet(getUrl, "detailsPage", new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				Gson gson = new Gson();
				Type type = new TypeToken<WriteGsonDBean>() {
				}.getType();
				WriteGsonDBean wgdb = gson.fromJson(data, type);

				// 获取"喜欢"、“收藏”状态，设置按钮
				flagGood = wgdb.isCanLike();
				// A true canLike shows icon_good; good() uses the same two drawables, showing
				// icon_getgood when its response count is 1.
				if (flagGood) {
					imgGood.setImageResource(R.drawable.icon_good);
				} else {
					imgGood.setImageResource(R.drawable.icon_getgood);
				}
				flagCollect = wgdb.isCanCollect();
				if (flagCollect) {
					imgGetIn.setImageResource(R.drawable.icon_collect);
				} else {
					imgGetIn.setImageResource(R.drawable.icon_getcollect);
				}

				// 获取“喜欢”、“收藏”的数量
				likeCount = Integer.parseInt(wgdb.getRelease().getLikeCount());
				collectCount = Integer.parseInt(wgdb.getRelease().getCollectCount());
				goodNum.setText(likeCount + "");
				getInNum.setText(collectCount + "");

				// 获取作品信息，设置作品信息
				getArtist = wgdb.getWorks().getArtist();
				getArtName = wgdb.getWorks().getName();
				// The artist, name and share URL are kept in fields because showShare builds the
				// share title and links from them later.
				shareUrl = wgdb.getUrl();

				String getHeight = wgdb.getWorks().getHeight();
				String getWidth = wgdb.getWorks().getWidth();
				String getLength = wgdb.getWorks().getLength();
				String getMedia = wgdb.getWorks().getMedia();
				String getLable = wgdb.getWorks().getLabel();
				String getYear = wgdb.getWorks().getTime();
				String getPrice = wgdb.getWorks().getPrice();
				String getSpace = wgdb.getWorks().getSpace();

				textArtist.setText("作　　者: " + getArtist);
				textAtrName.setText("作　　品: " + getArtName);
				// Only the exact string "0.0" drops the height: length "50", width "40" and height
				// "0.0" show just length and width, while a height of "0" would still be printed.
				if (getHeight.equals("0.0")) {
					textChiCun.setText("尺　　寸: 长  " + getLength + "cm，"
							+ " 宽  " + getWidth + "cm");
				} else {
					textChiCun.setText("尺　　寸: 长  " + getLength + "cm，"
							+ " 宽  " + getWidth + "cm，高 " + getHeight + "cm");
				}
				textMedia.setText("材　　质: " + getMedia);
				textLable.setText("类　　别: " + getLable);
				textYear.setText("年　　份: " + getYear);
				// A missing price or description hides its row instead of showing the label with
				// "null".
				if (getPrice == null) {
					textPrice.setVisibility(View.GONE);
				} else {
					textPrice.setText("价　　格: " + getPrice);
				}
				if (getSpace == null) {
					textSpace.setVisibility(View.GONE);
				} else {
					textSpace.setText("作品说明: " + getSpace);
				}

				/* 设置ViewPager图片，利用Fragment实现 */
				for (int i = 0; i < wgdb.getRelease().getImgs().size(); i++) {
					imgUrl = wgdb.getRelease().getImgs().get(i).getImgUrl();
					wgdb.getRelease().getImgs().get(i).getImgState();
					WDFragment wd = new WDFragment();
					wd.setImageUrl(imgUrl);
					fragmentList.add(wd);
				}
				/* 设置评论列表，数据集合存放到list集合中 */
				commentNum.setText(wgdb.getRelease().getReviews().size()+"");
				for (int i = 0; i < wgdb.getRelease().getReviews().size(); i++) {
					TdCommentBean tdCommentBean = new TdCommentBean();
					tdCommentBean.setName(wgdb.getRelease().getReviews().get(i)
							.getuName());
					tdCommentBean.setTime(Tool.changeTime(
							wgdb.getRelease().getReviews().get(i)
									.getReviewTime()));
					tdCommentBean.setContent(wgdb.getRelease().getReviews()
							.get(i).getContent().trim());
					// list is the same object the comment adapter was built on, so the new rows
					// appear after the notify below.
					list.add(tdCommentBean);
				}
				// Both adapters are notified only after every fragment and comment has been added.
				adapter.notifyDataSetChanged();
				vpAdapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the views keep their layout defaults and no fragments or comments are
				// added.
				Tool.setShortToast(WriteDetailsActivity.this, "网络异常");
			}
		});
	}

	/* 判断评论列表是否有评论 */
	public void isListView() {
		// Shows the no-comment hint when the list is missing or empty; it runs when the panel
		// opens and after a comment is posted.
		if (list == null || list.size() == 0) {
			unComText.setVisibility(View.VISIBLE);
		} else {
			unComText.setVisibility(View.GONE);
		}
	}

	/* 设置ViewPager */
	public void initViewPager() {
		viewPager = (MultiTouchViewPager) findViewById(R.id.wd_viewflipper);
		// The adapter gets the same fragmentList that getData's callback appends to, which is why
		// a notify is enough to show the images.
		vpAdapter = new FViewPagerStateAdapter(getSupportFragmentManager(),fragmentList);
		viewPager.setAdapter(vpAdapter);
	}

	/* 设置评论列表适配器 */
	public void initListView() {
		list = new ArrayList<TdCommentBean>();
		listView = (ListView) findViewById(R.id.comment_listview);
		adapter = new TCListViewAdapter(this, list);
		listView.setAdapter(adapter);
	}

	/* 发送评论内容，点击发送按钮调用 */
	public void sendContent() {
		sendText = editText.getText().toString();
		// Whitespace-only input such as "   " only shows a toast and sends nothing.
		if (sendText.trim().equals("")) {
			Toast.makeText(this, "回复内容不可为空", Toast.LENGTH_SHORT).show();
		} else {
			String commentUrl = Url.getWtrieComment();
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", UserId);
			map.put("content", sendText);
			map.put("time", Tool.getSysTime());
			// The post carries the user id, the raw text, the local time and this page's id.
			map.put("id", pageId);

			VolleyEntity entity = new VolleyEntity();
			entity.volleyPost(commentUrl, "comment",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The response body is not read; on success the comment is built
							// locally from the saved user name and local time and inserted at the
							// top, so the list is not fetched again.
							TdCommentBean tdCommentBean = new TdCommentBean();
							tdCommentBean.setName(Tool.getXml(
									WriteDetailsActivity.this, "userInfo",
									"name"));
							tdCommentBean.setTime(Tool.getSysTime());
							// Reading sendText here gives the text that was posted, because the
							// send button is disabled until one of these callbacks runs.
							tdCommentBean.setContent(sendText.trim());
							list.add(0, tdCommentBean);
							adapter.notifyDataSetInvalidated();
							adapter.notifyDataSetChanged();
							editText.setText("");
							sendBtn.setClickable(true);
							isListView();
							// Turns the displayed count into a number and adds one, e.g. "3"
							// becomes "4", so it depends on getData having written a number there.
							commentNum.setText((Integer.parseInt(commentNum.getText().toString())+1)+"");
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Tool.setShortToast(WriteDetailsActivity.this, "网络错误");
							sendBtn.setClickable(true);
						}
					}, map);
			// Disabled after the request is queued; both the success and error callbacks re-enable
			// it, so one comment is in flight at a time.
			sendBtn.setClickable(false);
		}
	}

	/* 设置按钮点击事件 */
	public void click(View v) {
		// Dispatches on the clicked view's id; ids not listed fall through to the empty default.
		switch (v.getId()) {
		case R.id.wd_btnback:
			finish();
			break;
		case R.id.wd_good:
			good();
			break;
		case R.id.wd_comment:
			// The empty-hint check runs first, so the panel opens with the hint matching the
			// current list.
			isListView();
			comBtn.setVisibility(View.GONE);
			comment.setVisibility(View.VISIBLE);
			comment.startAnimation(animFadeIn);
			hideComment.setVisibility(View.VISIBLE);
			break;
		case R.id.wd_get:
			collect();
			break;
		case R.id.wd_share:
			showShare();
			break;
		case R.id.comment_send:
			sendContent();
			break;
		default:
			break;
		}
	}

	/* 点击“喜欢”的方法 */
	public void good() {
		// Both branches disable the button, so a second tap is ignored until the response or error
		// callback enables it again.
		if (flagGood) {
			goodBtn.setClickable(false);
		} else {
			goodBtn.setClickable(false);
		}

		String goodUrl = Url.getWtrieGood() + pageId + "/" + UserId;
		VolleyEntity entity = new VolleyEntity();
		entity.volleyGet(goodUrl, "good", new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				// A body equal to this literal is treated as a failure: a toast is shown and
				// nothing is parsed.
				if (data.equals("网络错误")) {
					Tool.setShortToast(WriteDetailsActivity.this, "请求失败");
					goodBtn.setClickable(true);
				} else {
					goodBtn.setClickable(true);
					try {
						JSONObject object = new JSONObject(data);
						// A body without an integer "count" throws JSONException, which is only
						// logged; the button has already been re-enabled above.
						int flag = object.getInt("count");
						if (flag == 1) {
							imgGood.setImageResource(R.drawable.icon_getgood);
						} else {
							imgGood.setImageResource(R.drawable.icon_good);
						}
						// The returned count is added as is: with likeCount = 5, a count of 1
						// shows 6, and a count of -1 would show 4.
						goodNum.setText((likeCount+flag) + "");
						likeCount += flag;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(WriteDetailsActivity.this, "网络异常");
				goodBtn.setClickable(true);
			}
		});
	}

	/* 点击“收藏”的方法 */
	public void collect() {
		// Same request shape as good(): base URL, then pageId, "/" and UserId.
		String CollectUrl = Url.getWtrieCollect() + pageId + "/" + UserId;
		VolleyEntity entity = new VolleyEntity();
		entity.volleyGet(CollectUrl, "collect", new Response.Listener<String>() {
			@Override
			public void onResponse(String data) {
				if (data.equals("网络错误")) {
					Tool.setShortToast(WriteDetailsActivity.this, "请求失败");
					getBtn.setClickable(true);
				} else {
					try {
						JSONObject object = new JSONObject(data);
						// A count of 1 shows icon_getcollect and any other value shows
						// icon_collect, mirroring the like handling.
						int flag = object.getInt("count");
						if (flag == 1) {
							imgGetIn.setImageResource(R.drawable.icon_getcollect);
						} else {
							imgGetIn.setImageResource(R.drawable.icon_collect);
						}
						// With collectCount 3 and a count of 1 the label shows 4 and the field
						// becomes 4, so the next toggle starts from there.
						getInNum.setText((collectCount + flag) + "");
						collectCount += flag;
						// The button is re-enabled only after parsing succeeds; if the JSON cannot
						// be parsed, the catch block leaves it disabled.
						getBtn.setClickable(true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(WriteDetailsActivity.this, "网络异常");
				getBtn.setClickable(true);
			}
		});
		// Both branches disable the button once the request is queued; the callbacks above are
		// what enable it again.
		if (flagCollect) {
			getBtn.setClickable(false);
		} else {
			getBtn.setClickable(false);
		}
	}

	/* 初始化分享的信息 */
	private void showShare() {
		// Every shared field is filled by getData's response: the title is "artist作品《name》", the
		// link is shareUrl and the image is the last image in the pager.
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle(getArtist + "作品《" + getArtName + "》");
		// 设置点击分享信息的跳转地址
		oks.setTitleUrl(shareUrl);
		oks.setImageUrl(imgUrl);
		oks.setUrl(shareUrl);
		oks.setComment("");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.show(this);

	}

	@Override
	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in onCreate.
		ShareSDK.stopSDK(this);
		// These tags must match the ones passed in getData, good, collect and sendContent, or
		// those requests keep running after the page is gone and their callbacks touch its views.
		// A page that is only stopped (share sheet, home key) keeps them, so they still answer.
		StartActivity.getHttpQueues().cancelAll("detailsPage");
		StartActivity.getHttpQueues().cancelAll("good");
		StartActivity.getHttpQueues().cancelAll("collect");
		StartActivity.getHttpQueues().cancelAll("comment");
		super.onDestroy();
	}

}
