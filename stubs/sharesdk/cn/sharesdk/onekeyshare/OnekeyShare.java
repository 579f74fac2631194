/*
 * Stand-in, written for this project, for ShareSDK's share menu (cn.sharesdk.onekeyshare.OnekeyShare).
 * show lets the customize callback adjust the text for the platform set with setPlatform, then
 * hands title, text and url to the system's share chooser. The image, comment, site and title link
 * have no place in that chooser and are not kept.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /** The chooser is always a dialog. */
    public void setDialogMode() {
    }

    /** There is no client-side sign-in to skip. */
    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        if (customizeCallback != null && platform != null) {
            customizeCallback.onShare(ShareSDK.getPlatform(context, platform), params);
        }
        StringBuilder body = new StringBuilder();
        if (params.getText() != null && params.getText().length() > 0) {
            body.append(params.getText());
        }
        if (url != null && url.length() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, "分享");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
