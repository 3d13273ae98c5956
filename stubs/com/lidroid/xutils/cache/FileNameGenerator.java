// Stand-in for xUtils 2 (com.lidroid.xutils): FileNameGenerator, names BitmapUtils' disk-cache file for a key (the picture's uri).
package com.lidroid.xutils.cache;

public interface FileNameGenerator {
    String generate(String key);
}
