/*
 * Hosts an artist's personal page as a three-tab ViewPager (trends, write, introduction) kept in
 * step with a RadioGroup, under a header whose buttons depend on how the fragment was opened. With
 * arguments, the artist id and name come from an id,name string, and the left button finishes the
 * activity. Without arguments, the followed artist comes from the userInfo preferences, and the
 * left button opens the follow list. The QR button opens a popup to generate or scan a code; a
 * scan result stores the new followed artist, sends two GET requests and sets Tool's refresh
 * flags. change lets an outside caller refresh one tab through SetRefresh.
 */
package com.example.asus.arts.page;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.FViewPagerAdapter;
import com.example.asus.arts.myinterface.MyInterFace;
import com.example.asus.arts.myinterface.SetRefresh;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class Fragment01 extends Fragment implements MyInterFace {

	private View rootView;//缓存主页面
	private ViewPager viewPager;//切换页面的容器
	private RadioGroup radioGroup;//切换按钮
	private RadioButton radioTrends;//切换按钮
	private RadioButton radioWrite;//切换按钮
	private RadioButton radioMedia;//切换按钮
	private RadioButton radioIntro;
	
	private ImageButton ibtn_see;//顶部关注按钮
	private ImageButton ibtn_ercode;//顶部二维码按钮
	private TextView nameText;//名字显示
	
	private String artid;//艺术家id
	private SetRefresh refresh;//设定刷新的接口
								//实现里面方法的类为被设定的类
								//refresh执行的方法为被设定的类的方法
	
	private List<Fragment> fragmentList;
	private Frag01_trends trends;
	private Frag01_write write;
	private Frag01_media media;
	private Frag01_introduction introduction;
	
	//弹出窗口
	private PopupWindow popupWindow;
	static final int SCANNIN_GREQUEST_CODE = 14;//启动扫描二维码返回的Result标志
	private LinearLayout btn_get;//app文件二维码
	private LinearLayout btn_one;//生成二维码
	private LinearLayout btn_two;//扫描二维码
	
	public Fragment01() {
		super();
	}
	
	public void setRefresh(SetRefresh refresh){
		this.refresh = refresh;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must run before initViewPager, because the page fragments get artid through the
		// bundle built there.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment01, container, false);
			init(rootView);
			initViewPager(rootView);//初始化ViewPager
			initGroupButton(rootView);//初始化切换按钮组
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	//初始化头部
	public void init(View view){
		
		nameText = (TextView)view.findViewById(R.id.fr01_seename);
		ibtn_see = (ImageButton)view.findViewById(R.id.btn_see);
		ibtn_ercode = (ImageButton)view.findViewById(R.id.btn_ercode);
		
		ibtn_ercode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//show出popupwindow
				showPopupWindow(v);
			}
		});
		//判断被那个页面传输的数据
		if(getArguments() != null){
			
			//收到传输的id添加个人主页
			String see = getArguments().getString("artid");
			
			// The argument is split on commas: for 5,Name the artist id is 5 and the header shows
			// Name; a value with no comma has no second element.
			String[] seeids = see.split(",");
			
			artid = seeids[0];
			
			ibtn_see.setImageResource(R.drawable.back);
			// In this mode the QR button is hidden, so the popup opens only from the user's own
			// page.
			ibtn_ercode.setVisibility(View.INVISIBLE);
			
			nameText.setText("\u827a\u672f\u5bb6\u4e2a\u4eba\u4e3b\u9875-" + seeids[1]);

			ibtn_see.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("aaa");
					getActivity().finish();
				}
			});
		}else{
			ibtn_see.setImageResource(R.drawable.left);
			artid = Tool.getXml(getActivity(), "userInfo", "attentionId");
			
			// The stored artist is compared with the literal text null, which stands for no
			// followed artist here.
			if(Tool.getXml(getActivity(), "userInfo", "artist").equals("null")){
				nameText.setText("\u672a\u5173\u6ce8");
			}else{
				nameText.setText("\u827a\u672f\u5bb6\u4e2a\u4eba\u4e3b\u9875-" + Tool.getXml(getActivity(), "userInfo", "artist"));
			}
			
			ibtn_see.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					//跳转到关注列表
					startActivity(new Intent(getActivity(),FollowListActivity.class));
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onStart();
		// When Tool's write refresh flag is set, as after a successful scan, the header name and
		// artid are read again from preferences.
		if(Tool.isWriteRefresh()){
			nameText.setText("\u827a\u672f\u5bb6\u4e2a\u4eba\u4e3b\u9875-" +Tool.getXml(getActivity(), "userInfo", "artist"));
			artid = Tool.getXml(getActivity(), "userInfo", "attentionId");
		}
	}

	// 初始化按钮组
	public void initGroupButton(View view) {
		radioGroup = (RadioGroup) view.findViewById(R.id.main_radiogroup);
		radioTrends = (RadioButton) view.findViewById(R.id.trendsRadio);
		radioWrite = (RadioButton) view.findViewById(R.id.writeRadio);
		radioMedia = (RadioButton) view.findViewById(R.id.mediaRadio);
		radioMedia.setVisibility(View.GONE);
		radioIntro = (RadioButton)view.findViewById(R.id.introRadio);
		
		// Trends is checked to match page 0, which shows first; the radio ids map to pages 0, 1
		// and 2 through changeView.
		radioTrends.setChecked(true);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.trendsRadio:
					changeView(0);
					break;

				case R.id.writeRadio:
					changeView(1);
					break;
                case R.id.introRadio:
                    changeView(2);
                    break;
				}
			}
		});
	}

	// 初始化页卡内容的页面
	public void initViewPager(View view) {

		viewPager = (ViewPager) view.findViewById(R.id.main_viewPager);
		fragmentList = new ArrayList<Fragment>();

		Bundle bundle = new Bundle();
		bundle.putString("artid", artid);

		trends = new Frag01_trends();
		write = new Frag01_write();
		media = new Frag01_media();
		introduction = new Frag01_introduction();

		// One bundle instance is shared by every page fragment, and each reads artid from it.
		trends.setArguments(bundle);
		write.setArguments(bundle);
		media.setArguments(bundle);
		introduction.setArguments(bundle);

		// Only trends, write and introduction are added, in that order, so page indices 0, 1 and 2
		// line up with the radio cases here and in onPageSelected.
		fragmentList.add(trends);
		fragmentList.add(write);
		fragmentList.add(introduction);
		
		viewPager.setAdapter(new FViewPagerAdapter(getChildFragmentManager(),
				fragmentList));
		// Checking a radio button here in turn fires the group listener, which asks setCurrentItem
		// for the page already showing.
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					radioTrends.setChecked(true);
					break;

				case 1:
					radioWrite.setChecked(true);
					break;
				case 2:
					radioIntro.setChecked(true);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	// 实现滑动切换页面
	private void changeView(int desTab) {
		viewPager.setCurrentItem(desTab, true);
	}
	
	//生成二维码activity的弹出页面
	private void showPopupWindow(View view) {
		

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_window,
				null);
		
		TextView textName = (TextView)contentView.findViewById(R.id.ercname);
		textName.setText(Tool.getXml(getActivity(), "userInfo", "name") + " \u7684APP\u4e8c\u7ef4\u7801");
		
		// The last argument makes the popup focusable, so it takes key events and touches outside
		// it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		// 控制popupwindow里的item的click事件
		//点击Item着popupWindow就消失
		popupWindow.setTouchable(true);
		btn_get = (LinearLayout) contentView.findViewById(R.id.mode_get);
		btn_one = (LinearLayout) contentView.findViewById(R.id.mode_one);
		btn_two = (LinearLayout) contentView.findViewById(R.id.mode_two);
		
		//设定不显示下载二维码
		btn_get.setVisibility(View.GONE);
		

		btn_get.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				popupWindow.dismiss();

			}
		});

		// 生成二维码
		btn_one.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(getActivity(), ErCodeActivity.class));
				popupWindow.dismiss();
			}
		});

		// 扫描
		btn_two.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(getActivity(), MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The scan result comes back to onActivityResult under this request code.
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

				popupWindow.dismiss();
			}
		});

		// 响应外部事件
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				return false;

			}
		});

		// 设置背景，只有设置了背景才能响应touch事件
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
		popupWindow.showAsDropDown(view);
	}
	
	
	//二维码扫描接收结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			//处理扫描结果
			if (resultCode == SCANNIN_GREQUEST_CODE) {
				try {
					
					//扫描到的二维码内容，=之后为以&分隔的艺术家id和名字
					Bundle bundle = data.getExtras();
					String url = bundle.getString("result");
					
					//截取=之后的内容
					String info = url.substring((url.indexOf("=") + 1),
							url.length());
					
					String[] array = info.split("&");
					
					//解决乱码问题
					String artist = new String(array[1].getBytes("ISO-8859-1"), "utf-8");
					
					// The artist is stored before the requests go out, so later reads of
					// attentionId and artist see the new one.
					Tool.putXml(getActivity(), "userInfo", "attentionId", array[0]);
					Tool.putXml(getActivity(), "userInfo", "artist",artist);
					
					String id = Tool.getXml(getActivity(), "userInfo", "id");
					
					// Both URLs append the user id and then the artist id; getVolley ignores their
					// answers.
					String addsee = Url.getAddSee() + id + "/" + array[0];
					String change = Url.getDefpage() + id + "/" + array[0];
					
					getVolley(addsee, "setSee1");
					getVolley(change, "setSee2");
                    // These flags are read outside this method; onResume here checks
                    // isWriteRefresh to reload the header.
                    Tool.setIntroRefresh(true);
                    Tool.setTrendsRefresh(true);
					Tool.setWriteRefresh(true);
					Tool.setLongToast(getActivity(), "\u5173\u6ce8\u6210\u529f");
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}catch(Exception e){
					Tool.setLongToast(getActivity(), "\u4e8c\u7ef4\u7801\u8bc6\u522b\u5931\u8d25");
				}
			}
			break;

		default:
			break;
		}
	}

	public void downloadAPP(String url) {

		// 获取downloadmanager
		DownloadManager downloadManager = (DownloadManager) getActivity()
				.getSystemService(Context.DOWNLOAD_SERVICE);

		// The URL is queued with the system DownloadManager, allowed over mobile or Wi-Fi and
		// shown in the downloads UI.
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);

		// 设置下载网络类型
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);

		request.setVisibleInDownloadsUi(true);

		downloadManager.enqueue(request);

	}


	//将接口实现的类传入 执行方法
	@Override
	public void change(int pos) {
		// pos picks the page that gets the refresh call: 0 is write, 1 is trends and 3 is
		// introduction; any other value leaves the last page set.
		switch (pos) {
		case 0:
			setRefresh(write);//获取Write页面的刷新方法
			break;
		
		case 1:
			setRefresh(trends);
			break;
        case 3:
            setRefresh(introduction);
            break;
		}
		
		refresh.refresh();//执行刷新方法 刷新页面上的数据
		
	}
	

	
	//退出的时候cancel所有的请求
	@Override
	public void onDestroy() {
		super.onDestroy();

		artid = null;
		// setSee1 and setSee2 are the tags of the two scan requests, so follow requests still
		// pending are dropped when the fragment is destroyed.
		StartActivity.getHttpQueues().cancelAll("setSee1");
		StartActivity.getHttpQueues().cancelAll("setSee2");
	}
	
	//volley的Get方法
	public void getVolley(String url,String tag) {

		// Both listeners are empty, so neither success nor failure of the GET is reported to the
		// user.
		VolleyEntity volley = new VolleyEntity();

		volley.volleyGet(url, tag, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

}
