/*
 * Lets the user pick a city and a street address and returns them to the caller, prefilled from
 * the launching intent's "address" and "city" extras. The relocate button starts a Baidu
 * LocationClient, and MyLocationListenner writes the fix's city and street into the fields and
 * views. Tapping the city view or the location icon opens SelectCityActivity, whose "cityname"
 * result replaces only the city. Tapping tv_address geocodes city plus address on a background
 * thread through MapUtils. It then finishes with RESULT_OK, adding coordinates only when the
 * lookup gave an X value.
 */
package com.eltalin.current.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.eltalin.current.R;
import com.eltalin.current.util.MapUtils;

import java.io.IOException;

public class SelectAddressActivity extends BaseActivity{

	/**
	 * Registered with each LocationClient that a relocate tap creates, so every fix goes through
	 * the same listener.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private static final int KEY_SELECT_CITY = 1;
	ImageView iv_laction;
	private TextView tv_relocation;
	private EditText et_address;
	private TextView tv_address;
	private TextView tv_loaction_place;
	/**
	 * Replaced with a new client on every relocate tap.
	 */
	LocationClient mLocClient;
	private BDLocation mlocation;
	/**
	 * Seeded from the intent extras in onInitLayout and overwritten by each non-null location fix.
	 */
	private String address,city;
	
	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_select_address);
		iv_laction=(ImageView)findViewById(R.id.iv_laction);
		et_address=(EditText)findViewById(R.id.et_address);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_relocation=(TextView)findViewById(R.id.tv_relocation);
		tv_relocation.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// All three views show the placeholder until onReceiveLocation replaces them;
				// after a null fix they keep it.
				tv_loaction_place.setText("加载中..");
				et_address.setText("加载中..");
				tv_address.setText("加载中..");
				mLocClient = new LocationClient(SelectAddressActivity.this);
				mLocClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);// 打开gps
				option.setCoorType("bd09ll"); // 设置坐标类型
				// A scan span of 0 is passed, with address type "all" on the next lines so the fix
				// carries city and street.
				option.setScanSpan(0);
				option.setAddrType("all");// 返回的定位结果包含地址信息

				mLocClient.setLocOption(option);
				mLocClient.start();
			}
		});
		// The relocate listener above refers to this view, which is safe because the listener only
		// runs on a click, after this assignment.
		tv_loaction_place=(TextView)findViewById(R.id.tv_loaction_place);
		tv_loaction_place.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Both this view and the location icon start the same request code, so
				// onActivityResult handles both the same way.
				Intent intent=new Intent(SelectAddressActivity.this,SelectCityActivity.class);
	    		startActivityForResult(intent, KEY_SELECT_CITY);
			}
		});
		iv_laction.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(SelectAddressActivity.this,SelectCityActivity.class);
	    		startActivityForResult(intent, KEY_SELECT_CITY);
			}
		});
		 // Either extra may be absent; TextView.setText treats null as empty text.
		 address=getIntent().getStringExtra("address");
		 city=getIntent().getStringExtra("city");
		tv_loaction_place.setText(city);
		et_address.setText(address);
		tv_address.setText(address);
		et_address.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps tv_address equal to the edit box, since tv_address is what gets submitted.
				tv_address.setText(et_address.getText().toString());
			}
			
		});
		
		
		tv_address.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// The lookup string joins the two texts with no separator: city "Springfield" and
				// address "Main St5" give "SpringfieldMain St5".
				new Thread(){
					@Override
					public void run() {
						try {
							// Reuses the launching intent, so its other extras travel back with
							// the result and "address" and "city" are overwritten.
							Intent intent=getIntent();
							MapUtils mapUtils = new MapUtils();
							Object[] obj=mapUtils.getCoordinate(tv_loaction_place.getText().toString()+tv_address.getText().toString());
							if(obj!=null){
								// obj[0] is put as locationX and obj[1] as locationY; if obj is
								// null or obj[0] is empty, the result has no coordinates.
								if(!StrUtil.isNull((String)obj[0])){
									intent.putExtra("locationX", (String)obj[0]);
									intent.putExtra("locationY", (String)obj[1]);
								}
							}
							
							intent.putExtra("address", tv_address.getText().toString());
							intent.putExtra("city", tv_loaction_place.getText().toString());
							
							// RESULT_OK is set whether or not coordinates were found.
							setResult(Activity.RESULT_OK, intent);
							finish();
						} catch (IOException e) {
							e.printStackTrace();
							// The screen stays open, so the user can tap again once the lookup works.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.shortShow(SelectAddressActivity.this, "网络连接失败，请检查网络！");
								}
							});
						}
						
					}
				}.start();
			}
		});
	}
	
	
	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}
	
	
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case KEY_SELECT_CITY: {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the city view changes; the typed address stays as it was.
                    String returnedData = data.getStringExtra("cityname");
                    tv_loaction_place.setText(returnedData);
                }
                break;
            }
            default:
                break;
        }
    }

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored.
			if (location != null) {
				mlocation=location;
				Log.d("===", mlocation.getStreet()+mlocation.getStreetNumber());
				Log.d("===", mlocation.getCity()+mlocation.getDistrict());
				city=mlocation.getCity();
				// Street and number are joined with no separator: "Main St" and "5" give "Main
				// St5".
				address=mlocation.getStreet()+mlocation.getStreetNumber();
				tv_loaction_place.setText(city);
				// Setting the edit box also fires the TextWatcher, which copies the same text into
				// tv_address.
				et_address.setText(address);
				tv_address.setText(address);
			}
		}
		
		public void onReceivePoi(BDLocation poiLocation) {
			
		}
	
	}
	
	
	
}
