/*
 * Stand-in, written for this project, for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends.Wechat):
 * only its name, which ShareSDK.getPlatform takes.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
