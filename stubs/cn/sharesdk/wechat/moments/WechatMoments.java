/*
 * Stand-in for the share SDK's WeChat moments platform.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public WechatMoments() {
		super("WechatMoments");
	}
}
