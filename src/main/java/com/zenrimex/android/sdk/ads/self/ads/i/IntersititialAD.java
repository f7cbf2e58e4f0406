package com.zenrimex.android.sdk.ads.self.ads.i;

/**
 * 插屏广告
 */
public class IntersititialAD {
}
