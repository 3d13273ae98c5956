// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapDisplayConfig, handed to onLoadCompleted; callers read none of its settings, so it has none.
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
