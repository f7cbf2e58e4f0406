/*
 * Stand-in for the share SDK (com.umeng.socialize), which no registry serves.
 * There is no share board: open() logs the share and reports to the callback a started and
 * finished share to the first platform of the display list.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareAction {
	private String text;
	private UMWeb media;
	private SHARE_MEDIA[] displayList = {};
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMWeb media) {
		this.media = media;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
		this.displayList = displayList;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		Log.i("umeng.ShareAction", "open " + Arrays.toString(displayList) + " text=" + text + " media=" + media);
		callback.onStart(displayList[0]);
		callback.onResult(displayList[0]);
	}
}
