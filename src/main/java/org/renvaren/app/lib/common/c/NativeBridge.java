/*
 * Loads a native library at most once, then hands a byte buffer and its length to a native init
 * call.
 */
package org.renvaren.app.lib.common.c;

import util.StringUtils;

public abstract class NativeBridge {

	private static boolean loaded;
	private static String libraryPath;

	public static void initialize(byte[] buffer, int length) {
		loadOnce();
		initMobile(buffer, length);
	}

	/**
	 * loaded is set only after loading returns, so a failed load is retried on the next call.
	 */
	private static void loadOnce() {
		if (!loaded) {
			if (StringUtils.isNotEmpty(libraryPath)) {
				System.load(libraryPath);
			} else {
				System.loadLibrary("fntmangr");
			}
			loaded = true;
		}
	}

	public static native void initMobile(byte[] buffer, int length);
}
