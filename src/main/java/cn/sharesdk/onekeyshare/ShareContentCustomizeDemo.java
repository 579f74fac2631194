/*
 * Customises one-key share text per platform: onShare reads a common title string through the
 * platform's context and appends a platform-specific suffix before storing the result as the share
 * text.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import com.example.asus.arts.R;

/** 演示快捷分享菜单的回调，设置不同平台分享不同的内容 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String title = platform.getContext().getString(R.string.share_title);
		// Platform names are matched exactly; for any platform other than these four the title is
		// discarded and paramsToShare keeps whatever text it already had.
		if ("WechatMoments".equals(platform.getName())) {
			title += platform.getContext().getString(R.string.share_to_wechatmoment);
			paramsToShare.setText(title);
		}else if ("SinaWeibo".equals(platform.getName())) {
			title += platform.getContext().getString(R.string.share_to_sina);
			paramsToShare.setText(title);
		} else if ("TencentWeibo".equals(platform.getName())) {
			title += platform.getContext().getString(R.string.share_to_tencent);
			paramsToShare.setText(title);
		} else if ("ShortMessage".equals(platform.getName())) {
			title += platform.getContext().getString(R.string.share_to_sms);
			paramsToShare.setText(title);
		}

	}

}
