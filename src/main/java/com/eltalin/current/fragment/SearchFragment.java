/*
 * Runs the home search screen: it gets a one-time Baidu location fix, shows a banner carousel and
 * a skill category grid, and fills one list view with either the city's recommended users or
 * nearby users, page by page, through a pull-up scroll view. Each network call builds a request
 * data object tagged with one of the REQUEST_ constants, wraps it in its HTTP class together with
 * this fragment, and starts it through httpRequestStart. onResponseWork branches on that tag, and
 * several replies start the next step: banner leads to skill categories, a position update leads
 * to the hot list or to a skill detail screen. Latitude, Longitude and city are shared between the
 * location listener, the address picker result and the list requests, and are copied into
 * GlobalData. mTabFlag decides which list a pull-up extends.
 */
package com.eltalin.current.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.adapter.MyListView;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.PersonalDataActivity;
import com.eltalin.current.activity.PlatformServiceActivity;
import com.eltalin.current.activity.SearchSkillActivity;
import com.eltalin.current.activity.SelectAddressActivity;
import com.eltalin.current.activity.SkillDetailListActivity;
import com.eltalin.current.activity.WebViewActivity;
import com.eltalin.current.adapter.MainListViewAdapter;
import com.eltalin.current.adapter.SkillCateAdapter;
import com.eltalin.current.metadata.BannerInfo;
import com.eltalin.current.metadata.HotUserInfo;
import com.eltalin.current.metadata.SkilCatInfo;
import com.eltalin.current.net.requestData.BannerRequestData;
import com.eltalin.current.net.requestData.HotUserListRequestData;
import com.eltalin.current.net.requestData.HotUserNearListRequestData;
import com.eltalin.current.net.requestData.SkillCategoryChlidenRequestData;
import com.eltalin.current.net.requestData.UpdateLocationRequestData;
import com.eltalin.current.net.requestParser.BannerRespParser;
import com.eltalin.current.net.requestParser.HotUserListRespParser;
import com.eltalin.current.net.requestParser.SkillCategoryChlidenRespParser;
import com.eltalin.current.net.requestUrl.BannerRequestHttp;
import com.eltalin.current.net.requestUrl.HotUserListRequestHttp;
import com.eltalin.current.net.requestUrl.HotUserNearRequestHttp;
import com.eltalin.current.net.requestUrl.SkillCategoryChlidenRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateLocationRequestHttp;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {
	/**
	 * Tags set on each request and matched in onResponseWork to route its reply. REQUEST_JWD and
	 * REQUEST_JWD2 both send the position to the server and differ only in what their success
	 * triggers.
	 */
	private static final int REQUEST_BANNER = 1;
	private static final int REQUEST_SKILL_CAT = 2;
	private static final int REQUEST_USER_LIST = 3;
	private static final int REQUEST_NEAR_LIST = 4;
	private static final int REQUEST_JWD = 5;
	private static final int REQUEST_JWD2 = 6;
	private Banner mBanner;
	/**
	 * City from the last location fix or from the address picker. It is sent with recommended-list
	 * requests and handed to the picker.
	 */
	private String city;
	private MyGridView gview;
	private MyListView mListView;
	private PullToRefreshScrollView mScrollView;
	private TextView tv_address;
	private ImageView iv_search;
	private SkillCateAdapter mSkillCateAdapter;
	/**
	 * Replaced outright by the parsed list on every category reply, so this initial empty list is
	 * only what the grid holds before the first reply.
	 */
	private ArrayList<SkilCatInfo> mSkilCatList = new ArrayList<SkilCatInfo>();
	/**
	 * Both lists grow one page per successful reply and are cleared only when their tab is clicked
	 * or the recommended list is restarted.
	 */
	private ArrayList<HotUserInfo> mHotUserList = new ArrayList<HotUserInfo>();
	private ArrayList<HotUserInfo> mNearUserList = new ArrayList<HotUserInfo>();
	/**
	 * Both adapters feed the same mListView, so the list shows whichever adapter was set last.
	 */
	MainListViewAdapter hotMainListViewAdapter;
	MainListViewAdapter nearMainListViewAdapter;
	/**
	 * Next page number to request. It starts at 1 and rises only after a reply parses, so a value
	 * of 2 right after a reply means the first page has just arrived.
	 */
	private int mCurrentPage;
	private int mCurrentNearPage;
	private TextView tv_recommend;
	private TextView tv_recommend_line;
	private TextView tv_nearby;
	private TextView tv_nearby_line;
	private LinearLayout ll_recommmendl;
	private LinearLayout ll_nearby;
	/**
	 * BUTTON_RECOMMEND shows the recommended list and BUTTON_NEARBY the nearby list. setMainUI
	 * and pull-up both branch on this value.
	 */
	private int mTabFlag = BUTTON_RECOMMEND;
	private static final int BUTTON_RECOMMEND = 0;
	private static final int BUTTON_NEARBY = 1;
	private static final int KEY_SELECT_ADDRESS = 1;
	private TextView tv_menu_second_title;
	/**
	 * Next-page value from the last parsed list reply of either tab. Pull-up fetches more only
	 * while it is above 1.
	 */
	private int nextPage;
	/**
	 * Hold the tapped category while its REQUEST_JWD2 update is in flight, so the reply handler
	 * can open that category's list.
	 */
	private String tname;
	private String tid;

	/**
	 * Runs each time the fragment is shown again. It reloads the skill categories and, once a city
	 * is known in GlobalData, reloads the recommended list for that city.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.d("hidden===", hidden+"");
		super.onHiddenChanged(hidden);
		if(!hidden){
			// 请求技能分类数据
			skillCategoryChlidenRequest();
			// 延迟请求同城热门推荐列表
			if (!StrUtil.isNull(GlobalData.sCity)) {
				// A no-argument Handler posts to the calling thread's looper, so the reload runs
				// 500 ms later on that same thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// The recommended list reloads from its first page rather than adding the next.
						if (mTabFlag == BUTTON_RECOMMEND) {
							mCurrentPage = 1;
							mHotUserList.clear();
						}
						hotUserListRequest(GlobalData.sCity);
					}
				}, 500);
			}
		}
	}
	
	/**
	 * Created and started in onCreateView. It is stopped when the address picker opens and in
	 * onDestroy.
	 */
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**定位信息*/
	private BDLocation mlocation;
	/**
	 * Null until a usable fix or a picked address supplies them. They are stored as strings and
	 * sent that way to the server.
	 */
	private String Latitude;//纬度
	private String Longitude;//经度
	
	/**
	 * Receives Baidu fix results and turns a usable one into the label, the globals and the first
	 * list request.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result is ignored, so the label keeps whatever text it had.
			if(location != null){
				mlocation = location; //保存当前位置信息
				Log.d("===", mlocation.getStreet()+mlocation.getStreetNumber());//定位获取的街道名称和门牌号
				Log.d("===", mlocation.getCity()+mlocation.getDistrict());//定位获取的城市和区县
				city = mlocation.getCity();
				// A fix only counts when both street and street number are present. Otherwise the
				// label shows the failure text, no coordinates are stored and no list is
				// requested.
				if(mlocation.getStreet() != null && mlocation.getStreetNumber() != null){
					tv_address.setText(mlocation.getStreet()+mlocation.getStreetNumber());
					// 将定位获取的街道地址保存在全局变量
					GlobalData.sAdress = mlocation.getStreet();
					// Coordinates become strings by concatenation, for example 39.915 becomes
					// "39.915".
					Latitude = mlocation.getLatitude()+""; 
					Longitude = mlocation.getLongitude()+"";
					GlobalData.Latitude = Latitude;
					GlobalData.Longitude = Longitude;
					GlobalData.city = city;
					// With a token the server position is updated first, and the hot list is
					// requested from the REQUEST_JWD reply. Without a token the hot list is
					// requested at once.
					if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
						updateLocation(Latitude, Longitude);
					}else{
						hotUserListRequest(city);
					}
				}else{
					tv_address.setText("定位失败");
					ToastUtil.shortShow(getActivity(), "定位失败，请手动定位！");
				}
			}
			
		}

		/**
		 * Left empty. Only onReceiveLocation acts on results.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}


	/**
	 * Resets both page counters, starts locating, wires the tabs, address label, search icon and
	 * pull-up, and requests the banner. The tab views must be found before the final setMainUI
	 * call reads them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mCurrentPage = 1;
		mCurrentNearPage = 1;
		// Any failure while setting up location is only printed. The view is still built, and
		// lists then run with null coordinates until an address is picked.
		try {
			// 定位初始化
			mLocClient = new LocationClient(getActivity());
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(0);
			option.setAddrType("all");// 返回的定位结果包含地址信息
			mLocClient.setLocOption(option);
			mLocClient.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

		View v = inflater.inflate(R.layout.fragment_search, container, false);
		
		mScrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.sc_scrollview);
		// Only pull from the end is enabled. The pull-down callback is therefore left empty.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// 刷新数据
						if (nextPage > 1) {
							if(mTabFlag == BUTTON_NEARBY){
								NearUserList();
							}else if(mTabFlag == BUTTON_RECOMMEND){
								hotUserListRequest(city);
							}
						} else {
							// 没有更多了
							mListView.postDelayed(new Runnable() {
								@Override
								public void run() {
									mScrollView.onRefreshComplete();
								}
							}, 500);
							ToastUtil.shortShow(getActivity(),"没有更多数据了！");
						}
					}
				});
		
		tv_menu_second_title = (TextView) v
				.findViewById(R.id.tv_menu_second_title);
		ll_recommmendl = (LinearLayout) v.findViewById(R.id.ll_recommmend);
		ll_recommmendl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before setMainUI so the highlight matches the recommended tab.
				// The page resets to 1 so the request starts the list over for the current city.
				mHotUserList.clear();
				mCurrentPage = 1;
				mHotUserList.clear();
				mTabFlag = BUTTON_RECOMMEND;
				setMainUI();
				hotUserListRequest(city);
				tv_menu_second_title.setText("同城热门推荐");
			}
		});
		
		tv_recommend = (TextView) v.findViewById(R.id.tv_recommend);
		tv_recommend_line = (TextView) v.findViewById(R.id.tv_recommend_line);
		
		ll_nearby = (LinearLayout) v.findViewById(R.id.ll_nearby);
		ll_nearby.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nearby restarts at page 1 and is requested by position only, with no city.
				mNearUserList.clear();
				mCurrentNearPage = 1;
				mTabFlag = BUTTON_NEARBY;
				setMainUI();
				NearUserList();
				tv_menu_second_title.setText("附近用户");
			}
		});
		tv_nearby = (TextView) v.findViewById(R.id.tv_nearby);
		tv_nearby_line = (TextView) v.findViewById(R.id.tv_nearby_line);
		
		initWaitView(v);
		// The banner request below also starts the chain that loads skill categories once its
		// reply arrives.
		mBanner = (Banner) v.findViewById(R.id.banner);
		// 请求图片数据
		bannerRequest();
		
		
		tv_address = (TextView) v.findViewById(R.id.tv_address);
		tv_address.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker gets the label text and city. Stopping the client here means location
				// updates stop while an address is picked, and onActivityResult does not start it
				// again.
				Intent intent = new Intent(getActivity(),SelectAddressActivity.class);
				intent.putExtra("address", tv_address.getText().toString());
				intent.putExtra("city",city);
				startActivityForResult(intent, KEY_SELECT_ADDRESS);
				mLocClient.stop();
			}
		});
		iv_search = (ImageView) v.findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),SearchSkillActivity.class);
				getActivity().startActivity(intent);
			}
		});
		gview = (MyGridView) v
				.findViewById(R.id.gview);
		mListView = (MyListView) v.findViewById(R.id.lv);
		// Starting on the recommended tab paints its highlight. Its list arrives only after the
		// location or onHiddenChanged paths request it.
		mTabFlag = BUTTON_RECOMMEND;
		setMainUI();
		
		return v;
	}
	
	/**
	 * Recommended makes its text red, shows its underline and hides the nearby underline. Nearby
	 * is the mirror image. Any other flag value changes nothing.
	 */
	public void setMainUI(){
		if(mTabFlag == BUTTON_RECOMMEND){
			tv_recommend.setTextColor(getResources().getColor(R.color.app_color_red));
			tv_nearby.setTextColor(getResources().getColor(R.color.text_color_1));
			tv_recommend_line.setBackgroundColor(getResources().getColor(R.color.app_color_red));
			tv_nearby_line.setVisibility(View.GONE);
			tv_recommend_line.setVisibility(View.VISIBLE);
			tv_nearby_line.setBackgroundColor(getResources().getColor(R.color.text_color_1));
		}else if(mTabFlag == BUTTON_NEARBY){
			tv_nearby.setTextColor(getResources().getColor(R.color.app_color_red));
			tv_recommend.setTextColor(getResources().getColor(R.color.text_color_1));
			tv_recommend_line.setBackgroundColor(getResources().getColor(R.color.text_color_1));
			tv_nearby_line.setBackgroundColor(getResources().getColor(R.color.app_color_red));
			tv_recommend_line.setVisibility(View.GONE);
			tv_nearby_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the city, the current user id, the position strings and mCurrentPage, for example page
	 * 1 as "1". The city is also stored in GlobalData.sCity, which onHiddenChanged checks before
	 * reloading.
	 */
	public void hotUserListRequest(String city) {
		// Before a location fix or a picked address, Latitude and Longitude are still null, and the
		// list is asked for without a position. Only numeric strings are kept in GlobalData.
		if (!StrUtil.isNull(Latitude) && !StrUtil.isNull(Longitude)) {
			// Double.parseDouble throws NumberFormatException on text that is not a number, so
			// only numeric coordinate strings should reach this point.
			GlobalData.sLongitude = Double.parseDouble(Longitude);
			GlobalData.sLatitude = Double.parseDouble(Latitude);
		}
		GlobalData.sCity = city;
		HotUserListRequestData rd = new HotUserListRequestData();
		rd.setCity(city);
		rd.setFocus_uid(GlobalData.sUserId);
		rd.setLatitude_user(Latitude);
		rd.setLongitude_user(Longitude);
		rd.setPage(mCurrentPage+"");
		rd.setRequestType(REQUEST_USER_LIST);
		new HotUserListRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	public void NearUserList() {
		// Asks for nearby users by position and nearby page number only. The reply is handled
		// under REQUEST_NEAR_LIST.
		HotUserNearListRequestData rd = new HotUserNearListRequestData();
		rd.setLatitude_user(Latitude);
		rd.setLongitude_user(Longitude);
		rd.setPage(mCurrentNearPage+"");
		rd.setRequestType(REQUEST_NEAR_LIST);
		new HotUserNearRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	// 请求滚动图数据
	public void bannerRequest() {
		// The category id is fixed at "1". The reply goes to initBanner and then triggers the
		// skill category request.
		BannerRequestData rd = new BannerRequestData();
		rd.setCid("1");// 根据分类id展示图片
		rd.setRequestType(REQUEST_BANNER);
		new BannerRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	// 请求技能
	public void skillCategoryChlidenRequest() {
		// Each reply rebuilds the grid adapter from the new list.
		SkillCategoryChlidenRequestData rd = new SkillCategoryChlidenRequestData();
		rd.setRequestType(REQUEST_SKILL_CAT);
		new SkillCategoryChlidenRequestHttp(rd, this);
		httpRequestStart(rd);
	}
	
	//更新坐标
	public void updateLocation(String Latitude, String Longitude) {
		// The arguments shadow the fields of the same names. Unlike the list requests, this one is
		// started with a second argument of false. On success the REQUEST_JWD branch requests the
		// hot list.
		UpdateLocationRequestData rd = new UpdateLocationRequestData();
		rd.setLatitude_user(Latitude);
		rd.setLongitude_user(Longitude);
		rd.setRequestType(REQUEST_JWD);
		new UpdateLocationRequestHttp(rd, this);
		httpRequestStart(rd,false);
	}
	
	//更新坐标2
	public void updateLocation2(String Latitude, String Longitude) {
		// Identical to updateLocation except for the REQUEST_JWD2 tag, whose success opens the
		// category stored in tname and tid.
		UpdateLocationRequestData rd = new UpdateLocationRequestData();
		rd.setLatitude_user(Latitude);
		rd.setLongitude_user(Longitude);
		rd.setRequestType(REQUEST_JWD2);
		new UpdateLocationRequestHttp(rd, this);
		httpRequestStart(rd,false);
	}

	/**
	 * Auto-plays every 5000 ms, loads each picture with Glide into the banner's image views, and
	 * opens a slide's link in the web view when clicked.
	 */
	public void initBanner(Banner view, final ArrayList<BannerInfo> list) {
		view.setBannerStyle(1);
		view.setIndicatorGravity(6);
		view.isAutoPlay(true);
		view.setDelayTime(5 * 1000);
		// The URL array keeps list order, for example three banners give images[0] to images[2].
		String[] images = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			images[i] = list.get(i).getPic();
		}
		view.setImages(images, new Banner.OnLoadImageListener() {

			@Override
			public void OnLoadImage(ImageView view, Object url) {
				Glide.with(getActivity()).load(url).into(view);
			}
		});
		view.setOnBannerClickListener(new Banner.OnBannerClickListener() {

			@Override
			public void OnBannerClick(View view, int position) {
				// The click position is one more than the list index, so position 1 reads list
				// entry 0. Only slides with a non-empty link open the web view.
				if (!StrUtil.isNull(list.get(position - 1).getPic_url())) {
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("url", list.get(position - 1).getPic_url());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Builds a new adapter around the current mSkilCatList on every category reply, replacing the
	 * previous one along with its click listener.
	 */
	public void initGrid(GridView view) {
		mSkillCateAdapter = new SkillCateAdapter(getActivity(), mSkilCatList);
		view.setAdapter(mSkillCateAdapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These two entries are matched by display name. "更多" switches the host to the skill
				// tab, and the cast requires this fragment to live in MainActivity. Both calls must use
				// the same index to keep the fragment and the tab bar in step.
				if(mSkilCatList.get(position).getName().equals("更多")){
					// 跳到技能
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchFragment(MainActivity.TAB_FLAG_SKILL);
					mainActivity.setTabBarItemUI(MainActivity.TAB_FLAG_SKILL);
				}else if(mSkilCatList.get(position).getName().equals("平台服务")){
					Intent intent = new Intent(getActivity(),PlatformServiceActivity.class);
					startActivity(intent);
					
				}	else{
					// Any other category is remembered first. Logged-in users update the server
					// position and get the detail list from the REQUEST_JWD2 reply. Guests open it
					// directly with action "2".
					tname = mSkilCatList.get(position).getName();
					tid = mSkilCatList.get(position).getSkill_id(); 
					if(!StrUtil.isNull(GlobalData.sSysConfig.getToken())){
						updateLocation2(Latitude, Longitude);
					}else{
						Intent intent = new Intent(getActivity(),SkillDetailListActivity.class);
						intent.putExtra("type", tname);
						intent.putExtra("id", tid);
						intent.putExtra("action", "2");
						startActivity(intent);
						// In both paths GlobalData.sSkillId is set to the tapped category's id
						// after its list screen is started.
						GlobalData.sSkillId = mSkilCatList.get(position).getSkill_id();
					}
				}
			}
		});
	}

	/**
	 * Every reply arrives here and is routed by its request type. List replies end the pull-up
	 * indicator whether or not they parse.
	 */
	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		if (request.getRequestType() == REQUEST_BANNER) {
			// The skill category request is sent even when the banner reply fails to parse, so the
			// grid still loads.
			BannerRespParser rp = new BannerRespParser();
			if (rp.parse(getActivity(), result)) {
				Log.d("banner", rp.getList().size()+"");
				initBanner(mBanner, rp.getList());
			}
			// 请求技能分类
			skillCategoryChlidenRequest();
		}else if (request.getRequestType() == REQUEST_SKILL_CAT) {
			SkillCategoryChlidenRespParser rp = new SkillCategoryChlidenRespParser();
			if (rp.parse(getActivity(), result)) {
				// The old adapter holds the previous list object, so the grid is rebuilt around
				// the new one.
				mSkilCatList = rp.getList();
				initGrid(gview);
			}

		} else if(request.getRequestType() == REQUEST_USER_LIST){
			HotUserListRespParser rp = new HotUserListRespParser();
			// The indicator is ended before parsing, so a failed reply also stops the spinner.
			mScrollView.onRefreshComplete();
			if (rp.parse(getActivity(), result)) {
				nextPage = rp.getNextPage();
				// For example, the first page takes mCurrentPage from 1 to 2 and builds the
				// adapter and click listener. The second page takes it to 3 and only refreshes the
				// adapter.
				mCurrentPage++;
				mHotUserList.addAll(rp.getList());
				if(mCurrentPage==2){
					hotMainListViewAdapter = new MainListViewAdapter(getActivity(), mListView, mHotUserList);
					mListView.setAdapter(hotMainListViewAdapter);
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Rows of type 1 are users. The signed-in user's own row opens their
							// profile with "mian", and other users open with "do" and their uid.
							// Other rows open their link, if any, in the web view.
							if(mHotUserList.get(position).getType() == 1){
								if(mHotUserList.get(position).getUid().equals(GlobalData.sUserId)){
									Intent intent = new Intent(getActivity(),PersonalDataActivity.class);
									intent.putExtra("type", "mian");
									startActivity(intent);
								}else{
									Intent intent = new Intent(getActivity(),PersonalDataActivity.class);
									intent.putExtra("type", "do");
									intent.putExtra("uid", mHotUserList.get(position).getUid());
									startActivity(intent);
								}
							}else{
								if(!StrUtil.isNull(mHotUserList.get(position).getBanner_pic_url())){
									Intent intent = new Intent(getActivity(),WebViewActivity.class);
									intent.putExtra("url", mHotUserList.get(position).getBanner_pic_url());
									startActivity(intent);
								}
							}
						}

					});
				}else{
					hotMainListViewAdapter.notifyDataSetChanged();
				}
				
			}
			} else if(request.getRequestType()==REQUEST_NEAR_LIST){
				HotUserListRespParser rp = new HotUserListRespParser();
				mScrollView.onRefreshComplete();
				if (rp.parse(getActivity(), result)) {
					nextPage = rp.getNextPage();
					mCurrentNearPage++;
					mNearUserList.addAll(rp.getList());
					// Same paging rule as the hot list, using mCurrentNearPage. This reply also
					// overwrites the shared nextPage.
					if(mCurrentNearPage==2){
						nearMainListViewAdapter = new MainListViewAdapter(getActivity(), mListView, mNearUserList);
						mListView.setAdapter(nearMainListViewAdapter);
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								if(mNearUserList.get(position).getType() == 1){
									if(mNearUserList.get(position).getUid().equals(GlobalData.sUserId)){
										Intent intent = new Intent(getActivity(),PersonalDataActivity.class);
										intent.putExtra("type", "mian");
										startActivity(intent);
									}else{
										Intent intent = new Intent(getActivity(),PersonalDataActivity.class);
										intent.putExtra("type", "do");
										intent.putExtra("uid", mNearUserList.get(position).getUid());
										startActivity(intent);
									}
								}else{
									if(!StrUtil.isNull(mNearUserList.get(position).getBanner_pic_url())){
										Intent intent = new Intent(getActivity(),WebViewActivity.class);
										intent.putExtra("url", mNearUserList.get(position).getBanner_pic_url());
										startActivity(intent);
									}
								}
							}

						});
					}else{
						nearMainListViewAdapter.notifyDataSetChanged();
					}
					
				}
			
		} else if (request.getRequestType()==REQUEST_JWD){
			// The base parser only reports success. On success the hot list is requested for the
			// current city.
			RespParser rp = new RespParser();
			if(rp.parse(getActivity(), result)){
				hotUserListRequest(city);
			}
		} else if(request.getRequestType() == REQUEST_JWD2){
			// tname and tid were stored when the category was tapped. Success opens that
			// category's list and records its id globally.
			RespParser rp = new RespParser();
			if(rp.parse(getActivity(), result)){
				Intent intent = new Intent(getActivity(),SkillDetailListActivity.class);
				intent.putExtra("type", tname);
				intent.putExtra("id", tid);
				intent.putExtra("action", "2");
				startActivity(intent);
				GlobalData.sSkillId = tid;
			}
		}
	}
	
	// 销毁时停止定位
	@Override
	public void onDestroy() {
		// mLocClient stays null if construction failed inside onCreateView's try block, hence the
		// check.
		if(mLocClient != null){
			mLocClient.stop();
		}
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case KEY_SELECT_ADDRESS:
			if(resultCode == Activity.RESULT_OK){
				String address = data.getStringExtra("address");
				String locationX = data.getStringExtra("locationX");
				String locationY =data.getStringExtra("locationY"); 
				// locationX is taken as latitude and locationY as longitude. Without them the
				// address is refused and the previous one stays. Otherwise the picked place becomes
				// the app's position and the hot list restarts from page 1 for the returned city.
				if(locationX != null ){
					Latitude = locationX;
				}else{
					ToastUtil.shortShow(getActivity(), "请输入正确的地址！");
					break;
				}
				if(locationY != null){
					Longitude = locationY;
				}else{
					Longitude = "";
				}
				// The page is reset and the list cleared before the request, so the new city's
				// results replace the old ones instead of being appended.
				mCurrentPage = 1;
				mHotUserList.clear();
				city = data.getStringExtra("city");
				GlobalData.Latitude = Latitude;
				GlobalData.Longitude = Longitude;
				GlobalData.city = city;
				hotUserListRequest(city);
				// The label and global address change only after a picked latitude was accepted
				// above.
				tv_address.setText(address);
				GlobalData.sAdress = address;
			}
			
			break;

		default:
			break;
		}
	}

}
