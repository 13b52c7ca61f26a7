/*
 * Opens a ShareSDK one-key share panel with fixed title, text, link and images, and reports each
 * result to a ShareListener as 0 for complete, 1 for cancel or 2 for error. Callers get the single
 * instance from get, which also records the Activity, then call init before share, because init
 * starts the SDK and writes the local image the panel uses. ShareSDK results arrive through the
 * PlatformActionListener methods and are reposted as messages to this Handler, so the listener
 * runs on the thread whose Looper was current when the instance was first created.
 */
package com.nortetix.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareHelper extends Handler implements PlatformActionListener {

	final String TAG = "ShareHelper";
	/**
	 * Message codes that handleMessage turns into the listener results 0, 1 and 2.
	 */
	final static int msg_share_complete = 11;
	final static int msg_share_cancel = 12;
	final static int msg_share_error = 13;

	/**
	 * Replaced on every share call; while it is null, results are dropped.
	 */
	ShareListener listener;

	public interface ShareListener {
		public void onShared(int resultCode);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case msg_share_complete:
			if (listener != null) {
				listener.onShared(0);
			}
			break;
		case msg_share_cancel:
			if (listener != null) {
				listener.onShared(1);
			}
			break;
		case msg_share_error:
			if (listener != null) {
				listener.onShared(2);
			}
			break;
		}
		super.handleMessage(msg);
	}

	static ShareHelper instance;
	static Activity mAct;

	/**
	 * The instance is created on the first call only; later calls just swap mAct, so init, share
	 * and stop use whichever Activity was passed last.
	 */
	public static ShareHelper get(Activity act) {
		if (instance == null) {
			instance = new ShareHelper();
		}
		if (mAct == null || mAct != act) {
			mAct = act;
		}
		return instance;
	}

	/**
	 * Set by init: mIcon_id is the notification icon, and mFile_id is the drawable written out as
	 * the local share image under the name mFile_name.
	 */
	private int mIcon_id;
	private int mFile_id;
	private String mFile_name;

	/**
	 * Must follow get, since initSDK and initImagePath both read mAct.
	 */
	public void init(int iconId, int imgResId, String path) {
		mIcon_id = iconId;
		mFile_id = imgResId;
		mFile_name = path;

		ShareSDK.initSDK(mAct);
		initImagePath();
	}

	public void stop() {
		ShareSDK.stopSDK(mAct);
	}

	/**
	 * Writes the image resource to a JPEG in the share cache only once; a file already at that
	 * path is reused as it is. Any failure removes the file it began and leaves imagePath null,
	 * so no local image path is set.
	 */
	private void initImagePath() {
		File file = null;
		try {
			// Cache directory and file name are joined by plain concatenation, with no separator
			// added.
			String cache = R.getCachePath(mAct, null);
			imagePath = cache + mFile_name;
			file = new File(imagePath);
			if (!file.exists()) {
				file.createNewFile();
				// If decodeResource yields null, compress throws, and the catch removes the empty
				// file created just above.
				Bitmap pic = BitmapFactory.decodeResource(mAct.getResources(),
						mFile_id);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			if (file != null) {
				file.delete();
			}
			imagePath = null;
		}
	}

	String imagePath;
	/**
	 * Set by the customize callback when either WeChat platform is picked, and read by onComplete.
	 */
	private boolean isWX;

	/**
	 * Fixed share content; text ends with url, so the link also appears in the shared text.
	 */
	private String title = "一起来玩“城市漂流记”";
	private String url = "http://www.studio.example/page/CityCrusoe.jsp";
	private String text = "城市漂流记，一款趣味休闲的游戏，各种作死的节奏，不作死也会死，太刺激了！！！太好玩了！！！ "
			+ url + "#mp.weixin.qq.com";
	private String picUrl = "http://www.studio.example/upload/sys/CityCrusoe_icon.png";

	/** one key share **/

	public void share(ShareListener listener) {
		this.listener = listener;
		dealShare();
	}

	/**
	 * 分享详细设置
	 */

	private void dealShare() {
		// Reset so a WeChat pick from an earlier share cannot suppress this share's complete
		// message.
		isWX = false;
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(mIcon_id,
				mAct.getString(cn.zenbeno.mmiap.R.string.app_name));
		// 分享的标题
		oks.setTitle(title);
		// 标题的网络链接
		oks.setTitleUrl(url);
		// 分享的文本
		oks.setText(text);
		// 分享的本地图片
		oks.setImagePath(imagePath);
		// 分享的网络图片
		oks.setImageUrl(picUrl);
		// 链接
		oks.setUrl(url);
		// 评论
		oks.setComment("");
		// 应用的名称
		oks.setSite(title);
		// 应用的地址
		oks.setSiteUrl(url);
		// 不直接分享
		oks.setSilent(false);
		// 分享结果回调
		oks.setCallback(this);

		// 记录分享平台，并标记微信分享
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// 启动分享界面
		oks.show(mAct);
	}

	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform,
				Platform.ShareParams paramsToShare) {

			platform.isValid();
			if (platform instanceof Wechat || platform instanceof WechatMoments) {
				LogUtil.d(TAG, "Wechat");
				isWX = true;
			}

			LogUtil.d(TAG, "-onShare--------platform =" + platform.toString()
					+ "   paramsToShare= " + paramsToShare.toString());
		}

	}

	@Override
	public void onCancel(Platform platform, int action) {
		LogUtil.d(TAG, "分享取消  Platform = " + platform);
		// Posted rather than called directly, so listener code runs on this Handler's thread.
		sendEmptyMessage(msg_share_cancel);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		LogUtil.d(TAG, "分享成功  Platform = " + platform);
		// 微信分享不发送完成消息
		if (!isWX) {
			sendEmptyMessage(msg_share_complete);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		LogUtil.d(TAG, "分享出错   Platform = " + platform + "  Throwable = "
				+ throwable.getMessage());
		sendEmptyMessage(msg_share_error);
	}

}
