// Stand-in for xUtils 2 (com.lidroid.xutils): BitmapUtils, shows a picture from an http url (kept in a disk cache) or a file path.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.cache.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final File diskCacheDir;
    private FileNameGenerator fileNameGenerator = new FileNameGenerator() {
        @Override
        public String generate(String key) {// MD5 of the url, in hex
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                return String.format("%032x", new BigInteger(1, digest));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public BitmapUtils(Context context, String diskCachePath) {
        diskCacheDir = diskCachePath == null ? context.getCacheDir() : new File(diskCachePath);
    }

    public void configDiskCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    public File getBitmapFileFromDiskCache(String uri) {
        File file = new File(diskCacheDir, fileNameGenerator.generate(uri));
        return file.exists() ? file : null;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null);
    }

    /** Loads off the main thread; on it, shows the picture in container, or hands it to callBack when one is given. */
    public void display(final ImageView container, final String uri, final BitmapLoadCallBack<ImageView> callBack) {
        // Each call starts its own thread and decodes the picture at full size with no memory
        // cache, unlike xUtils BitmapUtils, which loads on a thread pool, scales to the view and
        // keeps decoded bitmaps in memory. Nothing cancels an earlier load into the same view, so
        // the load that finishes last is the one shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                Bitmap bitmap = null;
                try {
                    if (uri.startsWith("http://") || uri.startsWith("https://")) {
                        File cached = getBitmapFileFromDiskCache(uri);
                        if (cached != null) {
                            from = BitmapLoadFrom.DISK_CACHE;
                            bitmap = BitmapFactory.decodeFile(cached.getPath());
                        } else {
                            bitmap = download(uri);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(uri);
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom resultFrom = from;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            if (result != null) container.setImageBitmap(result);
                        } else if (result != null) {
                            callBack.onLoadCompleted(container, uri, result, new BitmapDisplayConfig(), resultFrom);
                        } else {
                            callBack.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        }, "BitmapUtils").start();
    }

    /** Fetches url into the disk cache; only a file that decodes is kept. */
    private Bitmap download(String url) throws IOException {
        File file = new File(diskCacheDir, fileNameGenerator.generate(url));
        File tmp = new File(diskCacheDir, file.getName() + ".tmp");
        diskCacheDir.mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = conn.getInputStream();
            try {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(tmp.getPath());
        if (bitmap == null) {
            tmp.delete();
        } else {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return bitmap;
    }
}
