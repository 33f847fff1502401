/*
 * Configures the process-wide Universal Image Loader once. The configuration uses a disk cache in
 * FileUtil.imgPath, default display options that cache in memory and on disk with RGB_565 bitmaps,
 * and a memory cache sized from the device's memory class. init must run before other ImageLoader
 * use, and cleanMemory empties only the in-memory cache.
 */
package com.zenromex.mobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class ImageLoaderOption {
	
	public static void init(Context context){
		// 初始化参数  
        ImageLoader imageLoader = ImageLoader.getInstance();
        
        File cacheDir = new File(FileUtil.imgPath);
        // The loader ignores the file count and the name generator once a cache is given, so the
        // cache itself keeps at most 100 files named by MD5.
        DiskCache discCache;
        try {
            // A max size of 0 leaves the byte size unbounded, so only the count of 100 files
            // limits it; if the cache cannot be opened, an unlimited cache in the same folder is
            // used instead.
            discCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 0, 100);
        } catch (IOException e) {
            discCache = new UnlimitedDiscCache(cacheDir);
        }
        
        // RGB_565 stores two bytes per pixel instead of four and drops alpha.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        								.cacheInMemory(true)
        								.cacheOnDisc(true)
        								.considerExifParams(true)
        								.bitmapConfig(Bitmap.Config.RGB_565)
        								.build();
        // Three worker threads run at Thread.NORM_PRIORITY - 2, which is 3, and take tasks in FIFO
        // order; denyCacheImageMultipleSizesInMemory keeps one decoded size per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .threadPoolSize(3)
                .memoryCacheSize(getMemoryCacheSize(context))
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100)
                .discCache(discCache)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .build();
        
        imageLoader.init(config);
	}
	
	public static void cleanMemory(){
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearMemoryCache();
	}
	
	private static int getMemoryCacheSize(Context context) {
		int memoryCacheSize;
		// getMemoryClass exists from API 5, which is ECLAIR.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			
			Object object=  context.getSystemService(Context.ACTIVITY_SERVICE);

			ActivityManager am = (ActivityManager)object;
			int memoryClass = am.getMemoryClass();
			// One twentieth of the memory class in bytes: a memory class of 64 gives 3355443
			// bytes.
			memoryCacheSize = (int) (memoryClass * 1024L * 1024L / 20);
		} else {
			// A fixed 2 MiB, 2097152 bytes, on older versions.
			memoryCacheSize = 2 * 1024 * 1024;
		}
		return memoryCacheSize;
	}
}
