/*
 * Collects real-name data: a name, an ID number and photos of both sides of the ID card. Tapping a
 * photo asks for storage permission and opens a one-image Matisse picker. onActivityResult passes
 * the chosen file to uploadFile, which posts it to the server. After a successful parse,
 * uploadFile stores the local and returned paths in that side's CardPhotoUrlInfo and shows the
 * image. Submit goes ahead only once both sides have a returned path, and a successful reply
 * closes the screen.
 */
package com.eltalin.current.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.StrUtil;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.util.Utility;
import com.bumptech.glide.Glide;
import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.metadata.CardPhotoUrlInfo;
import com.eltalin.current.net.requestData.CreateAuthenticationRequestData;
import com.eltalin.current.net.requestParser.UpPhotoRespParser;
import com.eltalin.current.net.requestParser.UploadRespParser;
import com.eltalin.current.net.requestUrl.CreateAuthenticationRequestHttp;
import com.eltalin.current.util.Constant;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证界面
 */
public class AuthenticationActivity extends BaseActivity {

	/**
	 * Request codes sent with the picker and carried back through onActivityResult and uploadFile
	 * to tell which side a photo belongs to.
	 */
	private static final int REQUEST_CODE_FRONT = 1;
	private static final int REQUEST_CODE_BACK = 2;

	private EditText et_name;
	private EditText et_card;
	private ImageView iv_front;
	private ImageView iv_back;
	private TextView tv_submit;

	/**
	 * 身份证正面、反面照片：showPath 本地图片，savePath 上传后的地址
	 */
	private CardPhotoUrlInfo mFrontInfo = new CardPhotoUrlInfo();
	private CardPhotoUrlInfo mBackInfo = new CardPhotoUrlInfo();

	@Override
	protected void onInitLayout() {
		setContentView(R.layout.activity_authentication);
		et_name = (EditText) findViewById(R.id.et_name);
		et_card = (EditText) findViewById(R.id.et_card);
		iv_front = (ImageView) findViewById(R.id.iv_front);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		iv_front.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto(REQUEST_CODE_FRONT);
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto(REQUEST_CODE_BACK);
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in the order name, ID number, front, back, and only the first missing
				// item is reported. The photo checks use savePath, which is set only after an
				// upload parses as successful, so a picked photo whose upload failed still blocks
				// submit.
				if (StrUtil.isNull(et_name.getText().toString())) {
					ToastUtil.shortShow(AuthenticationActivity.this, "请输入真实姓名！");
				} else if (StrUtil.isNull(et_card.getText().toString())) {
					ToastUtil.shortShow(AuthenticationActivity.this, "请输入身份证号！");
				} else if (StrUtil.isNull(mFrontInfo.getSavePath())) {
					ToastUtil.shortShow(AuthenticationActivity.this, "请上传身份证正面照片！");
				} else if (StrUtil.isNull(mBackInfo.getSavePath())) {
					ToastUtil.shortShow(AuthenticationActivity.this, "请上传身份证反面照片！");
				} else {
					createAuthenticationRequest();
				}
			}
		});
	}

	@Override
	protected void onInitWork(Bundle savedInstanceState) {
		super.onInitWork(savedInstanceState);
	}

	private void choosePhoto(final int requestCode) {
		RxPermissions rxPermissions = new RxPermissions(this);
		// The picker opens only when permission is granted; a denial shows a long toast and
		// nothing else changes.
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onNext(Boolean aBoolean) {
				if (aBoolean) {
					Matisse.from(AuthenticationActivity.this)
							.choose(MimeType.ofImage())
							.theme(R.style.Matisse_Dracula)
							.countable(false)
							.maxSelectable(1)
							.imageEngine(new PicassoEngine())
							.forResult(requestCode);
				} else {
					Toast.makeText(AuthenticationActivity.this, R.string.permission_request_denied, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or any other request code falls through untouched.
		if ((requestCode == REQUEST_CODE_FRONT || requestCode == REQUEST_CODE_BACK) && resultCode == RESULT_OK) {
			List<Uri> selected = Matisse.obtainResult(data);
			Log.d("Matisse", "mSelected: " + selected);
			// An empty selection uploads nothing; otherwise only the first Uri is used, which
			// matches maxSelectable(1).
			if (selected == null || selected.isEmpty()) {
				return;
			}
			String path = Utility.getRealFilePath(this, selected.get(0));
			uploadFile(path, requestCode);
		}
	}

	/**
	 * 上传身份证照片，成功后显示并记下地址
	 */
	private void uploadFile(final String fileUrl, final int requestCode) {
		// An empty path or a file that no longer exists ends the upload silently and leaves that
		// side's earlier photo info unchanged.
		if (StrUtil.isNull(fileUrl)) {
			return;
		}
		File file = new File(fileUrl);
		if (!file.exists()) {
			return;
		}
		OkHttpUtils.post()
				.addFile("file_image", fileUrl, file)
				.url(Constant.SERVER_URL + "/File" + "/uploadsImage")
				.build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						// The body is read as a string here and handed to onResponse, which does
						// the parsing.
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// A network failure only shows the exception text, and savePath keeps its
						// old value.
						ToastUtil.shortShow(AuthenticationActivity.this, e.toString());
					}

					@Override
					public void onResponse(Object response, int id) {
						UploadRespParser rp = new UploadRespParser();
						if (rp.parse(AuthenticationActivity.this, response.toString())) {
							// Any code other than REQUEST_CODE_FRONT counts as the back; this
							// holds because only the two codes reach uploadFile. Picking the same
							// side again overwrites both paths and the image.
							if (requestCode == REQUEST_CODE_FRONT) {
								mFrontInfo.setShowPath(fileUrl);
								mFrontInfo.setSavePath(rp.getImageUrl());
								Glide.with(AuthenticationActivity.this).load(new File(fileUrl)).into(iv_front);
							} else {
								mBackInfo.setShowPath(fileUrl);
								mBackInfo.setSavePath(rp.getImageUrl());
								Glide.with(AuthenticationActivity.this).load(new File(fileUrl)).into(iv_back);
							}
						}
					}
				});
	}

	//提交实名认证
	public void createAuthenticationRequest() {
		CreateAuthenticationRequestData rd = new CreateAuthenticationRequestData();
		rd.setUid(GlobalData.sUserId);
		rd.setReal_name(et_name.getText().toString());
		rd.setId_card(et_card.getText().toString());
		// The card fields carry the server paths returned by the uploads, not the local files.
		rd.setCard_front(mFrontInfo.getSavePath());
		rd.setCard_back(mBackInfo.getSavePath());
		new CreateAuthenticationRequestHttp(rd, this);
		httpRequestStart(rd);
	}

	@Override
	protected void onResponseWork(BaseRequest request, String result) {
		super.onResponseWork(request, result);
		// This screen sends only the submit request, so every response is parsed as its result
		// without checking the request type. A failed parse keeps the form filled for another try.
		UpPhotoRespParser rp = new UpPhotoRespParser();
		if (rp.parse(this, result)) {
			ToastUtil.shortShow(this, "提交成功！");
			finish();
		}
	}
}
