/*
 * Profile screen that shows the username and avatar and lets the user change either one. The
 * modify button opens ModifyActivity with the current name under request code 101. Tapping the
 * avatar opens a chooser under request code 111 that offers the gallery picker plus a camera
 * capture into a new JPEG in the public Pictures folder. The camera target is kept in the static
 * uriStr, so onActivityResult can still find the photo when the camera returns no Intent. Images
 * from either source are scaled by ImageCompressor to at most 100 by 100 and shown in the avatar
 * view.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ImageCompressor;
import com.melvetra.goldfishspot.common.ImageCompressor.ImageRequest;
import com.melvetra.goldfishspot.base.BaseActivity;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_personal)
public class PersonalActivity extends BaseActivity {

	/**
	 * Static, so the pending camera file URI is still there when onActivityResult runs; every
	 * avatar tap overwrites it.
	 */
	private static String uriStr = null;

	@ViewInject(R.id.iv_icon)
	private ImageView iconView;

	@ViewInject(R.id.tv_username)
	private TextView usernameView;

	/**
	 * Holds the last compressed avatar bitmap; it is only set in onActivityResult.
	 */
	private Bitmap photo = null;

	@Event({R.id.btn_modify, R.id.btn_back, R.id.iv_icon})
	private void btnEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_modify:
			Intent intent = new Intent(this, ModifyActivity.class);
			intent.putExtra("username", usernameView.getText().toString());
			this.startActivityForResult(intent, 101);
			break;
		case R.id.iv_icon:
			Log.i("PersonalActivity", "iv_icon");
			// Gallery picker limited to image MIME types from external media storage.
			Intent openAlbum = new Intent("android.intent.action.PICK");
			openAlbum.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

			Intent openCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			// 下面这句指定调用相机拍照后的照片存储的路径
			File file = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			Log.i("file", file.toString());
			if (!file.exists())
				// 创建文件夹
				file.mkdirs();
			// The current time in milliseconds gives each capture its own file name, so repeated
			// taps never reuse one file.
			File file1 = new File(file, System.currentTimeMillis() + ".jpg");

			Log.i("camerFile", file1.toString());
			Uri imageUri = Uri.fromFile(file1);
			Log.i("one camerFile", file1.toString());
			openCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			uriStr = imageUri.toString();
			// The gallery intent is the chooser's main target and the camera intent is added
			// through EXTRA_INITIAL_INTENTS, so both appear in one list.
			Intent chooser = Intent.createChooser(openAlbum, "选择头像...");
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					new Intent[] { openCamera });
			startActivityForResult(chooser, 111);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 101:
			// 100 is the result code this screen accepts from ModifyActivity; any other code
			// leaves the shown name unchanged.
			if (resultCode == 100) {
				if (null != intent) {
					String username = intent.getStringExtra("md_username");
					Log.i("Personal username", username);
					usernameView.setText(username);
				}
			}
			break;
		case 111:
			// -1 is the value of Activity.RESULT_OK; a cancelled pick returns 0 and nothing
			// changes.
			if (resultCode == -1) {
				// A null Intent is taken to mean the camera path: with EXTRA_OUTPUT set, the photo
				// is written to the file saved in uriStr rather than returned in the Intent.
				if (intent == null) {
					ImageRequest options = new ImageRequest();
					// Caps the decoded avatar at 100 by 100 pixels for the icon view.
					options.maxWidth = 100;
					options.maxHeight = 100;
					options.sourceUri = Uri.parse(uriStr);
					Log.i("one imageUri", options.sourceUri.toString());
					ImageCompressor imageCompressor = new ImageCompressor();
					this.photo = imageCompressor.compressImage(this, options);
					iconView.setImageBitmap(photo);

				} else {
					// The gallery path gets the chosen image's URI from getData. Any exception
					// while compressing is printed and skips setImageBitmap, so the previous
					// avatar stays.
					try {
						ImageRequest options = new ImageRequest();
						options.maxWidth = 100;
						options.maxHeight = 100;
						options.sourceUri = intent.getData();
						Log.i("compressOptions.uri", options.sourceUri.toString());
						ImageCompressor imageCompressor = new ImageCompressor();
						this.photo = imageCompressor.compressImage(this, options);
						iconView.setImageBitmap(photo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}

	/**
	 * Empty override of the base class event-bus handler: String events arrive on the main thread
	 * and are ignored here.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void btnEventBus(String state) {

	}

}
