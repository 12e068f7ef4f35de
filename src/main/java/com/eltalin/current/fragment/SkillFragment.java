/*
 * Shows a searchable grid of skill subcategories under a banner, and opens a detail list when a
 * subcategory is tapped or a search is made. onCreateView starts the category request. Its
 * response, handled in onResponseWork, starts the banner request and splits the categories into
 * top-level entries and their children. setRightData then fills the grid with the first top-level
 * entry's children. The text watcher filters that grid against mAllRightSkilList as the user
 * types. A grid tap with a token first sends the location, and the detail screen opens only from
 * that reply, using the name and sid the tap left in the fields.
 */
package com.eltalin.current.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.httplibrary.service.RespParser;
import com.base.myandroidlibrary.adapter.MyGridView;
import com.base.myandroidlibrary.fragment.BaseFragment;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.activity.SkillDetailListActivity;
import com.eltalin.current.activity.WebViewActivity;
import com.eltalin.current.adapter.RightGridAdapter;
import com.eltalin.current.metadata.BannerInfo;
import com.eltalin.current.metadata.SkilCatInfo;
import com.eltalin.current.net.requestData.BannerRequestData;
import com.eltalin.current.net.requestData.SkillCategoryRequestData;
import com.eltalin.current.net.requestData.UpdateLocationRequestData;
import com.eltalin.current.net.requestParser.BannerRespParser;
import com.eltalin.current.net.requestParser.SkillCategoryRespParser;
import com.eltalin.current.net.requestUrl.BannerRequestHttp;
import com.eltalin.current.net.requestUrl.SkillCategoryRequestHttp;
import com.eltalin.current.net.requestUrl.UpdateLocationRequestHttp;
import com.eltalin.current.util.SoftKeyBoardListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

    /**
     * The host activity must be MainActivity, since the keyboard listener casts getActivity() to
     * it.
     */
    public class SkillFragment extends BaseFragment {
        /**
         * Request-type tags that updateLocation and bannerRequest set and onResponseWork checks.
         */
        private static final int REQUEST_BANNER = 1;
        private static final int REQUEST_JWD = 5;

        /**
         * Hidden while the soft keyboard is up, and filled by initBanner once the banner response
         * parses.
         */
        private Banner mBanner;
        private MyGridView gview;
        /**
         * mallSkilList holds every category from the parser, mleftSkilList those with skill_pid
         * "0", and mrightSkilList the children the grid shows. All three stay null until a
         * category response parses. mrightSkilList is cleared and refilled in place, so adapters
         * and click listeners read its current contents at tap time.
         */
        private ArrayList<SkilCatInfo> mallSkilList, mrightSkilList, mleftSkilList;
        /**
         * One entry per top-level category, true only at index 0, matching the children that
         * setRightData(0) puts in the grid.
         */
        private List<Boolean> flagArray;

        /**
         * The last tapped grid item, kept in fields because the REQUEST_JWD reply that opens its
         * detail screen arrives later.
         */
        private String sid, name;
        /**
         * The unfiltered list that search filters against. setRightData fills it anew.
         */
        private ArrayList<SkilCatInfo> mAllRightSkilList = new ArrayList<SkilCatInfo>();

        private EditText et_search;
        /**
         * Search text read when the search button is pressed; the text watcher reads the box
         * directly instead.
         */
        private String mKey;

        private RightGridAdapter mRightGridAdapter;

        private TextView bt_search;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View mView = inflater.inflate(R.layout.fragment_skill, container, false);
            mBanner = (Banner) mView.findViewById(R.id.banner);
            // While the keyboard is open, the banner and the activity's bottom items are hidden,
            // leaving room for the search box and grid; both come back when the keyboard closes.
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    mBanner.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).bottomItem(false);
                }

                @Override
                public void keyBoardHide(int height) {
                    mBanner.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).bottomItem(true);
                }
            });

            gview = (MyGridView) mView.findViewById(R.id.gview);
            // The response path uses gview and mBanner, and both are already assigned at this
            // point.
            skillCategoryRequest();
            et_search = (EditText) mView.findViewById(R.id.et_search);

            // Any change to the text reruns the filter, including the clear done by the search
            // button.
            et_search.addTextChangedListener(textWatcher);

            bt_search = (TextView) mView.findViewById(R.id.bt_search);
            bt_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mKey = et_search.getText().toString();
                    // Clearing the box fires afterTextChanged with an empty keyword, so the grid
                    // returns to the full child list before the detail screen opens.
                    et_search.setText(null);

                    // When StrUtil.isNull reports the keyword empty, only a toast shows; otherwise
                    // the keyword goes to the detail screen as "type" with action "3" and no "id".
                    if (StrUtil.isNull(mKey)) {
                        ToastUtil.shortShow(getActivity(), "请输入搜索的内容");
                    } else {
                        Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                        intent.putExtra("type", mKey);
                        intent.putExtra("action", "3");
                        startActivity(intent);
                    }
                }
            });
            return mView;
        }

        /**
         * 搜索功能实现
         *
         */
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean flag = false;

                // Before the category response there is nothing to filter.
                if (mrightSkilList == null) {
                    return;
                }
                // The shown list is cleared in place and rebuilt from mAllRightSkilList, so each
                // keystroke filters the full child set of the selected top-level category rather
                // than narrowing an already filtered list.
                mrightSkilList.clear();

                String keyword = et_search.getText().toString();

                // With the box emptied every child comes back, and a new adapter is set over the
                // same list object.
                if (StrUtil.isNull(keyword)) {
                    mrightSkilList.addAll(mAllRightSkilList);
                    mRightGridAdapter = new RightGridAdapter(getActivity(), mrightSkilList);
                    gview.setAdapter(mRightGridAdapter);
                    gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            name = mrightSkilList.get(position).getName();
                            sid = mrightSkilList.get(position).getSkill_id();
                            // With a non-empty token, the location is sent first and the detail
                            // screen opens from the REQUEST_JWD response, which reads name and sid from
                            // the fields. A second tap before that response replaces them. Without
                            // a token the screen opens at once.
                            if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
                                updateLocation(GlobalData.Latitude, GlobalData.Longitude);
                            } else {
                                Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                                intent.putExtra("type", name);
                                intent.putExtra("id", sid);
                                intent.putExtra("action", "1");
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Matching is a case-sensitive substring test on the name. With children
                    // "Piano" and "Guitar", keyword "ar" keeps only "Guitar" and "ano" keeps only
                    // "Piano".
                    for (int i = 0; i < mAllRightSkilList.size(); i++) {
                        if (mAllRightSkilList.get(i).getName().contains(keyword)) {
                            mrightSkilList.add(mAllRightSkilList.get(i));
                            flag = true;
                        }
                    }
                    // flag is true when at least one child matched the keyword.
                    if (flag) {
                        mRightGridAdapter = new RightGridAdapter(getActivity(), mrightSkilList);
                        gview.setAdapter(mRightGridAdapter);

                        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                name = mrightSkilList.get(position).getName();
                                sid = mrightSkilList.get(position).getSkill_id();
                                if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
                                    updateLocation(GlobalData.Latitude, GlobalData.Longitude);
                                } else {
                                    Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                                    intent.putExtra("type", name);
                                    intent.putExtra("id", sid);
                                    intent.putExtra("action", "1");
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // With no match the grid gets an adapter over an empty list; the list is
                        // already empty after the clear above.
                        mrightSkilList.clear();
                        mRightGridAdapter = new RightGridAdapter(getActivity(), mrightSkilList);
                        gview.setAdapter(mRightGridAdapter);

                        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                name = mrightSkilList.get(position).getName();
                                sid = mrightSkilList.get(position).getSkill_id();
                                if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
                                    updateLocation(GlobalData.Latitude, GlobalData.Longitude);
                                } else {
                                    Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                                    intent.putExtra("type", name);
                                    intent.putExtra("id", sid);
                                    intent.putExtra("action", "1");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        };

        /**
         * No request type is set, so onResponseWork treats this response as the category one:
         * anything other than REQUEST_BANNER or REQUEST_JWD goes there.
         */
        public void skillCategoryRequest() {
            SkillCategoryRequestData rd = new SkillCategoryRequestData();
            new SkillCategoryRequestHttp(rd, this);
            httpRequestStart(rd, false);
        }

        /**
         * Sends the stored coordinates. The REQUEST_JWD tag makes onResponseWork open the detail
         * screen for the current name and sid.
         */
        public void updateLocation(String lat, String longit) {
            UpdateLocationRequestData rd = new UpdateLocationRequestData();
            rd.setLatitude_user(lat);
            rd.setLongitude_user(longit);
            rd.setRequestType(REQUEST_JWD);
            new UpdateLocationRequestHttp(rd, SkillFragment.this);
            httpRequestStart(rd, false);
        }

        /**
         * REQUEST_BANNER sends the response to the banner branch of onResponseWork.
         */
        public void bannerRequest() {
            BannerRequestData rd = new BannerRequestData();
            // Uses the same cid and request tag as the banner request in SkillFragment2.
            rd.setCid("3");
            rd.setRequestType(REQUEST_BANNER);
            new BannerRequestHttp(rd, this);
            httpRequestStart(rd, false);
        }

        /**
         * Sets the banner to autoplay with a 5000 ms delay, loads each entry's pic through Glide
         * in list order, and on click opens the entry's pic_url in WebViewActivity.
         */
        public void initBanner(Banner view, final ArrayList<BannerInfo> list) {
            //设置banner样式
            view.setBannerStyle(1);
            //设置指示器位置（当banner模式中有指示器时）
            view.setIndicatorGravity(6);
            //设置是否自动轮播（不设置则默认自动）
            view.isAutoPlay(true);
            //设置轮播时间
            view.setDelayTime(5000);
            //设置图片张数
            String[] images = new String[list.size()];
            // images[i] matches list index i, and the click handler relies on this.
            for (int i = 0; i < list.size(); i++) {
                images[i] = list.get(i).getPic();
            }
            //设置图片加载地址
            view.setImages(images, new Banner.OnLoadImageListener() {
                @Override
                public void OnLoadImage(ImageView view, Object url) {
                    Glide.with(getActivity()).load(url).into(view);
                }
            });
            view.setOnBannerClickListener(new Banner.OnBannerClickListener() {

                @Override
                public void OnBannerClick(View view, int position) {
                    // The click position is treated as one-based, so position 1 maps to list index
                    // 0. Entries with an empty pic_url do nothing on click.
                    if (!StrUtil.isNull(list.get(position - 1).getPic_url())) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", list.get(position - 1).getPic_url());
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * Dispatch on the request type: REQUEST_JWD is the location update, REQUEST_BANNER the
         * banner, anything else the category list.
         */
        @Override
        protected void onResponseWork(BaseRequest request, String result) {
            super.onResponseWork(request, result);
            if (request.getRequestType() == REQUEST_JWD) {
                RespParser rp = new RespParser();
                // The detail screen opens only when rp.parse returns true. Otherwise nothing
                // opens, and name and sid keep their values until the next tap.
                if (rp.parse(getActivity(), result)) {
                    Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                    intent.putExtra("type", name);
                    intent.putExtra("id", sid);
                    intent.putExtra("action", "1");
                    startActivity(intent);
                }
            } else if (request.getRequestType() == REQUEST_BANNER) {
                BannerRespParser rp = new BannerRespParser();
                if (rp.parse(getActivity(), result)) {
                    Log.d("banner", "" + rp.getList().size());

                    initBanner(mBanner, rp.getList());
                }

            } else {
                // The banner is requested on every category response, before the parse and whether
                // or not it succeeds.
                bannerRequest();
                SkillCategoryRespParser rp = new SkillCategoryRespParser();
                if (rp.parse(getActivity(), result)) {
                    mallSkilList = new ArrayList<SkilCatInfo>();
                    mleftSkilList = new ArrayList<SkilCatInfo>();
                    flagArray = new ArrayList<Boolean>();

                    // The parser's list replaces the freshly made one and becomes the master list
                    // that setRightData scans.
                    mallSkilList = rp.getList();

                    mrightSkilList = new ArrayList<SkilCatInfo>();

                    // Top-level entries are those with skill_pid "0"; getSkill_pid() must not
                    // return null here.
                    for (int i = 0; i < mallSkilList.size(); i++) {
                        if (mallSkilList.get(i).getSkill_pid().equals("0")) {
                            mleftSkilList.add(mallSkilList.get(i));
                        }
                    }
                    for (int j = 0; j < mleftSkilList.size(); j++) {
                        if (j == 0) {
                            flagArray.add(true);

                        } else {
                            flagArray.add(false);
                        }
                    }

                    // Shows the children of the first top-level category. This needs at least one
                    // entry with skill_pid "0", because setRightData indexes mleftSkilList
                    // directly.
                    setRightData(0);
                }
            }
        }

        /**
         * item indexes mleftSkilList, and the children are entries whose skill_pid equals that
         * entry's skill_id. For example, if top-level item 0 has skill_id "12", every entry with
         * skill_pid "12" is shown.
         */
        public void setRightData(int item) {
            mrightSkilList.clear();

            for (int i = 0; i < mallSkilList.size(); i++) {
                if (mleftSkilList.get(item).getSkill_id().equals(mallSkilList.get(i).getSkill_pid())) {
                    mrightSkilList.add(mallSkilList.get(i));
                }
            }
            // A copy of these children is kept so the search watcher can restore them or filter
            // them again later.
            mAllRightSkilList.clear();
            mAllRightSkilList.addAll(mrightSkilList);

            mRightGridAdapter = new RightGridAdapter(getActivity(), mrightSkilList);
            gview.setAdapter(mRightGridAdapter);

            gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    name = mrightSkilList.get(position).getName();
                    sid = mrightSkilList.get(position).getSkill_id();
                    // Each rebuild of the grid installs its own listener with this same behaviour,
                    // so a change to tap handling must be made in all four listeners, three in the
                    // text watcher and this one.
                    if (!StrUtil.isNull(GlobalData.sSysConfig.getToken())) {
                        updateLocation(GlobalData.Latitude, GlobalData.Longitude);
                    } else {
                        Intent intent = new Intent(getActivity(), SkillDetailListActivity.class);
                        intent.putExtra("type", name);
                        intent.putExtra("id", sid);
                        intent.putExtra("action", "1");
                        startActivity(intent);
                    }
                }
            });
        }
    }
