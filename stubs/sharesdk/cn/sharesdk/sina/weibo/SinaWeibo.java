/*
 * Stand-in, written for this project, for ShareSDK's SinaWeibo platform (cn.sharesdk.sina.weibo.SinaWeibo):
 * only its name, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
