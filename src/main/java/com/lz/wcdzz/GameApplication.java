/*
 * Runs the parent application setup, then initializes the share SDK with this context.
 */
package com.lz.wcdzz;

import com.umeng.socialize.UMShareAPI;

public class GameApplication extends com.lzxiaomi.GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        UMShareAPI.get(this);
    }

}
