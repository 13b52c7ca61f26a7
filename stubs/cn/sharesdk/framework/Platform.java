/*
 * Stand-in for a share SDK platform: a named target that completes a share while the share
 * service is started and reports an error when it is not. No social network is behind it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_SHARE = 1;

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public boolean isValid() {
		return ShareSDK.started;
	}

	public void share(ShareParams params, PlatformActionListener listener) {
		if (ShareSDK.started) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		} else {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(
					"share service not started"));
		}
	}

	@Override
	public String toString() {
		return name;
	}

	/** What one share sends, by name. */
	public static class ShareParams {

		final HashMap<String, Object> values;

		public ShareParams(HashMap<String, Object> values) {
			this.values = new HashMap<String, Object>(values);
		}

		@Override
		public String toString() {
			return "ShareParams" + values;
		}
	}
}
