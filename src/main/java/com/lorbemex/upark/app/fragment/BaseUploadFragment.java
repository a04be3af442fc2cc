/*
 * Lets the user pick a photo from the camera or the gallery and uploads it as a Base64 string.
 * selectPic shows SelectPicDialog, and onSelect launches the camera, writing to cameraFile, or the
 * gallery, each under its own request code. onActivityResult sets imgLocalPath from the camera
 * file or by resolving the gallery Uri in preparePicByUri, then calls setImageResource and
 * sendRequestData. The upload reply is parsed as BaseBean<Picture> and stored in picture, while
 * the T2 methods of the two-type base are left empty.
 */
package com.lorbemex.upark.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lorbemex.upark.app.AppContext;
import com.lorbemex.upark.app.R;
import com.lorbemex.upark.app.api.remote.UparkApi;
import com.lorbemex.upark.app.base.BaseRequestTFragment;
import com.lorbemex.upark.app.bean.BaseBean;
import com.lorbemex.upark.app.bean.Picture;
import com.lorbemex.upark.app.ui.dialog.SelectPicDialog;
import com.lorbemex.upark.app.util.Base64FileUtil;
import com.lorbemex.upark.app.util.GsonUtils;
import com.lorbemex.upark.app.util.StringUtils;
import com.lorbemex.upark.app.util.UIHelper;

import java.io.File;

/**
 * 照片上传界面基类
 * @param <T> 显示数据类型
 * @param <T2> 为请求结果类型
 */
public abstract class BaseUploadFragment<T, T2> extends BaseRequestTFragment<Picture, T2> implements SelectPicDialog.OnSelectListener {
	/**
	 * Points to one fixed path under external storage, so each new photo overwrites the previous
	 * one.
	 */
	protected File cameraFile;
	/**
	 * Set only from onActivityResult or preparePicByUri; prepareSendRequest refuses to upload
	 * while it is empty.
	 */
	protected String imgLocalPath;
	protected Picture picture;
	protected String base64;
	/**
	 * Passed to uploadImg as the file type alongside the Base64 data.
	 */
	protected String type = "png";
	
	/**
	 * Request codes that tell the camera and gallery results apart in onActivityResult.
	 */
	public static int REQUEST_CODE_PHOTO = 101;
	public static int REQUEST_CODE_CAMERA = 102;
	
	@Override
	public void initView(View view) {
		super.initView(view);
		// 初始化拍照时存放图片的目录
		cameraFile = new File(Environment.getExternalStorageDirectory() + "/upark/camera.jpg");
		// Creates the upark directory so the camera app can write camera.jpg into it.
		cameraFile.getParentFile().mkdirs();
	}
	
	/**
	 * 选择图片
	 */
	protected void selectPic(){
		SelectPicDialog dialog = new SelectPicDialog(getContext(), this);
		dialog.setCancelable(true); //设置按返回键是否关闭dialog
		dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失
		dialog.show();
	}
	 
	/**
	 * Subclasses show the chosen image here; onActivityResult calls it just before the upload.
	 */
	protected abstract void setImageResource(); 
	
	@Override
	protected void sendRequestData() {
		if(prepareSendRequest()){ //图片不为空
			try {
				// If encoding fails, the error toast is shown and the method returns before any
				// wait dialog or network call.
				base64 = Base64FileUtil.bitmapToString(imgLocalPath);
			} catch (Exception e) {
				e.printStackTrace();
				AppContext.showToast(getErrorMsg());
				return;
			}
		    showWaitDialog(R.string.progress_upload_img);
		    // Uploads as the logged-in user with fixed service and field names; the reply goes
		    // through mHandler to parseData.
		    UparkApi.uploadImg(AppContext.getInstance().getLoginUid(), base64,
		    		type, "userService",
		    		"self_pic", mHandler);
		}
	}
	
	 @Override
    protected boolean prepareSendRequest(){
		// An empty path returns false without running the base class check.
		return StringUtils.isEmpty(imgLocalPath) ? false : super.prepareSendRequest();
	 }
	 
	/**
	 * 准备获取本地文件
	 * @param selectedImage
	 */
	protected void preparePicByUri(Uri selectedImage){
		// Resolves a content Uri to a file path through the DATA column. If the query returns no
		// cursor, the Uri path is tried as a plain file.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			boolean found = cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			// Both null and the literal string "null" count as not found, and imgLocalPath keeps
			// its previous value.
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures,Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				this.imgLocalPath = picturePath;
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(getActivity(), R.string.cant_find_pictures, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				this.imgLocalPath = file.getAbsolutePath();
			}
		}
	}

	@Override
	protected int getErrorMsg() {
		return R.string.tip_add_user_upload_img_failed;
	}

	@Override
	protected BaseBean<T2> parseDataT(byte[] bytes) {
		return null;
	}
	
	@Override
	protected BaseBean<Picture> parseData(byte[] bytes) {
		return GsonUtils.toBean(bytes, new TypeToken<BaseBean<Picture>>() {});
	}
	
	@Override
	protected void executeOnLoadDataSuccess(Picture picture) {
		AppContext.showToast("上传成功");
		this.picture = picture;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == REQUEST_CODE_CAMERA) {  // 拍摄照片
				// A camera result carries no data of its own, so only the fixed file's existence
				// is checked.
				if (cameraFile != null && cameraFile.exists()) {
					this.imgLocalPath = cameraFile.getAbsolutePath();
				}
				setImageResource();
				sendRequestData();
			} else if(requestCode == REQUEST_CODE_PHOTO) { // 选取本地图片
				if(null == data){ //非法参考
					return;
				}
				Uri selectedImage = data.getData();
				if(null != selectedImage){
					preparePicByUri(selectedImage);
					setImageResource();
					sendRequestData();
				}
			}
		}
	}

	@Override
	protected void sendRequestDataT() {
		
	}

	@Override
	protected void executeOnLoadDataSuccessT(T2 data) {

	}
	
	@Override
	public void onSelect(int selectCode) {
		// The codes come from SelectPicDialog; any other value does nothing.
		switch (selectCode) {
		case 1: // 拍照
			UIHelper.openCamera(null, this, REQUEST_CODE_CAMERA, cameraFile);
			break;
		case 2: // 相册
			UIHelper.showSelectPhoto(null, this, REQUEST_CODE_PHOTO);
			break;
		default:
			break;
		} 
	}
}
