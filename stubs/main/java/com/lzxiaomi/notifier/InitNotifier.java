/*
 * Stand-in for the channel SDK (com.lzxiaomi, sign-in and billing), which no registry serves.
 */
package com.lzxiaomi.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
