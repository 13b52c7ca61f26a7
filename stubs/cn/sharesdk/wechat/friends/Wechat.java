/*
 * Stand-in for the share SDK's WeChat friends platform.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public Wechat() {
		super("Wechat");
	}
}
