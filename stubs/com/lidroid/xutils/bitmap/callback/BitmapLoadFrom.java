// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapLoadFrom, where BitmapUtils got a picture: its disk cache or the uri itself.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    /**
     * xUtils 2 also has MEMORY_CACHE, absent here.
     */
    DISK_CACHE, URI
}
