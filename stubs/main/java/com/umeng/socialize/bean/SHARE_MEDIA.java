/*
 * Stand-in for the share SDK (com.umeng.socialize), which no registry serves.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
