/*
 * Formats second and millisecond counts as clock-style strings, checks whether videos report a
 * readable duration, builds timestamped output paths in a "txrtmp" folder on external storage, and
 * pulls frames out of videos with MediaMetadataRetriever. Single frames come from getVideoBitmap,
 * which runs a GetLocalBitmap AsyncTask that also saves the frame as a JPEG and hands it to a
 * CallBack on completion. Cover strips come from getCoverImage, which samples count evenly spaced
 * frames on a new thread and reports each one with its index. When a frame is missing it first
 * searches backwards with the recursive overload, then reuses the previous frame.
 */
package com.zenromex.mobile.util.shortvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MaxVideoUtil {

	/**
	 * Splits the count into hours, minutes and seconds and pads each to two digits, showing hours
	 * only when nonzero: 3725 gives "01:02:05" and 125 gives "02:05".
	 */
	public static String formattedTime(long second) {
		String hs, ms, ss;
		long h, m, s;
		h = (second / 3600);  
		m = (second % 3600) / 60;  
		s = (second % 3600) % 60;
		hs = h < 10 ?  "0" + h : h + "";
		ms = m < 10 ?  "0" + m : m + "";
		ss = s < 10 ?  "0" + s : s + "";
		if (h > 0)
			return hs + ":" + ms + ":" + ss;  
		return ms + ":" + ss;
	}

	/**
	 * Uses the same split as formattedTime, but the largest nonzero unit picks the format after
	 * the Chinese prompt: 75 ends in "01分15秒", 5 ends in "05秒", and any hours switch to colons.
	 */
	public static String formattedTimeSelected(long second) {
		String hs, ms, ss;
		long h, m, s;
		h = (second / 3600);  
		m = (second % 3600) / 60;  
		s = (second % 3600) % 60;
		hs = h < 10 ?  "0" + h : h + "";
		ms = m < 10 ?  "0" + m : m + "";
		ss = s < 10 ?  "0" + s : s + "";
		
		if(h > 0)
			return "拖动选择视频片段 已选视频时长" + hs + ":" + ms + ":" + ss;
			
		if(m > 0)
			return "拖动选择视频片段 已选视频时长" + ms + "分" + ss + "秒";
		
		return "拖动选择视频片段 已选视频时长" + ss + "秒";
	}

	/**
	 * Truncates milliseconds to whole seconds before splitting: 3,725,000 gives "01:02:05" and
	 * 59,999 gives "00:59".
	 */
	public static String duration(long durationInMS) {
		long durationInSeconds = durationInMS / 1000;
		long hours          =  durationInSeconds / 3600;
		long minutes        = (durationInSeconds - hours * 3600) / 60;
		long seconds        =  durationInSeconds - (hours * 3600 + minutes * 60);

		return hours == 0 ? asTwoDigit(minutes)   + ":" + asTwoDigit(seconds)       :
							asTwoDigit(hours)   + ":" + asTwoDigit(minutes)         + ":" + asTwoDigit(seconds);
	}

	/**
	 * Adds one leading zero to values below 10, so 7 becomes "07" and 123 stays "123".
	 */
	public static String asTwoDigit(long num) {
		return (num < 10 ? "0" : "") + String.valueOf(num);
	}
	
	/**
	 * 判断该视频是否损坏或无法播放
	 * @param fileInfo 视频文件的信息
	 * @return true代表损坏或无法读取时长
	 */
	public static boolean isVideoDamaged(TCVideoFileInfo fileInfo) {
		// Only entries whose stored duration is 0 are probed; a nonzero stored duration counts as
		// playable without opening the file.
		if (fileInfo.getDuration() == 0) {
			final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(fileInfo.getFilePath());
			} catch (Exception e) {
				try { retriever.release(); } catch (java.io.IOException ignored) { }
				return true;
			}
			String wh = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			try { retriever.release(); } catch (java.io.IOException ignored) { }
			if (TextUtils.isEmpty(wh)) {
				return true;
			} else {
				// The duration metadata is a millisecond string, so the video is damaged when it
				// is missing or reads as 0.
				return Integer.valueOf(wh) == 0;
			}
		}
		return false;
	}
	
	/**
	 * Returns true at the first damaged entry; an empty list gives false.
	 */
	public static boolean isVideoDamaged(List<TCVideoFileInfo> mVideoInfoList) {
		for (TCVideoFileInfo info : mVideoInfoList) {
			if (isVideoDamaged(info))
				return true;
		}
		return false;
	}
	
	
	public static String generateVideoPath() {

        String outputPath = Environment.getExternalStorageDirectory() + File.separator + "txrtmp";
        File outputFolder = new File(outputPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        // Dividing by 1000 and appending "000" drops the milliseconds, so two calls within the
        // same second return the same file name.
        String now     = String.valueOf(System.currentTimeMillis()/1000);
        String strDate = String.format("TXVideo_%s.mp4", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(Long.valueOf(now + "000"))));
        return outputFolder + "/" + strDate;
    }
	
	
	/**
	 * Uses the same folder and second-precision timestamp as generateVideoPath, with a
	 * "videothumb" prefix and a .jpg extension.
	 */
	public static String generateVideoPathImage() {

        String outputPath = Environment.getExternalStorageDirectory() + "/txrtmp";
        File outputFolder = new File(outputPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdirs();
        }
        String now     = String.valueOf(System.currentTimeMillis()/1000);
        String strDate = "videothumb" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(Long.valueOf(now + "000"))) + ".jpg";
        return outputFolder + "/" + strDate;
    }
	
	
	public static void getVideoFirstBitmap(String path , CallBack callBack){
		getVideoBitmap(path , 0 , callBack);
	}
	
	/**
	 * time is in milliseconds; multiplying by 1000 gives the microseconds that getFrameAtTime
	 * expects.
	 */
	public static void getVideoBitmap(String path , long time , CallBack callBack){
		new GetLocalBitmap(callBack , path , time * 1000).execute("");
	}
	
	
	
	/**
	 * The frame is kept in the bitmap field, and onPostExecute reads that field rather than the
	 * returned value.
	 */
	public static class GetLocalBitmap extends AsyncTask{	
		
		public CallBack callBack;
		public String 	 path;
		public long 	 time;
		public Bitmap bitmap;
		
		public GetLocalBitmap(CallBack callBack , String path , long time){
			this.callBack = callBack;
			this.path = path;
			this.time = time;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(callBack == null) return;
	        // A missing frame goes to handlerError(null); a frame is delivered as the result model
	        // of a new MyTask.
	        if(bitmap == null) callBack.handlerError(null);
	        else{
	        	
	        	MyTask task = new MyTask();
	        	task.setResultModel(bitmap);
	        	callBack.handler(task);
	        }
	    }
		
		
		@Override
		protected Object doInBackground(Object[] params) {
			MediaMetadataRetriever retriever = null;
			try {   
		         retriever = new MediaMetadataRetriever();
		         retriever.setDataSource(path);   
		         bitmap = retriever.getFrameAtTime(time, 
		                         MediaMetadataRetriever.OPTION_CLOSEST); 
		         
		         // Every grabbed frame is also written at quality 100 to a fresh thumbnail path;
		         // if this step throws, bitmap is already set, so the frame is still delivered.
		         ImageUtil.savePic(generateVideoPathImage(), bitmap, 100);
		         retriever.release();
		         return bitmap;
		     } 
		     catch(Exception ex) {   
		         if(retriever != null) try { retriever.release(); } catch (java.io.IOException ignored) { }
		         return null;
		     } 
		     
		}
		
		
	}

	
	/**
	 * Turns a byte count into whole megabytes by integer division, so "5242880" gives "5" and
	 * "1048575" gives "0"; when Common.string2int yields -1 the input is returned unchanged.
	 */
	public static String forMatSize(String size){
		int sizeInt = Common.string2int(size);
		if(sizeInt == -1){
			return size;
		}else{
			return "" + sizeInt / 1024 / 1024;
		}
	}
	
	/**
	 * time is the span in milliseconds. Invalid arguments return without calling callBack, and
	 * callBack.handler runs on the new background thread.
	 */
	public static void getCoverImage(final String path , final long time , final int count,final CallBack callBack) {
		if(time <= 0 || !Common.notEmpty(path) || count <= 0 || callBack == null) return;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MediaMetadataRetriever retriever;
				retriever = new MediaMetadataRetriever();
				try {
				retriever.setDataSource(path);
				Bitmap lastBitmap = null;
				
			      for (int i = 0; i < count; i++) {

			    	  // Frames are spaced evenly from 0 to time: with time=10000 and count=5 they
			    	  // fall at 0, 2500, 5000, 7500 and 10000 ms, and a count of 1 samples only 0.
			    	  long times = count > 1 ? i * time / (count - 1) : 0; 
			    	  
			    	  if(times > time){
			    		  times  = time; 
			    	  }
			    	  
			    	  Bitmap bitmap = retriever.getFrameAtTime(times * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
			    	  if(bitmap == null){
			    		  // Passing times as both time and maxTime searches backwards in 200 ms
			    		  // steps for up to 1000 ms (times, times-200, …, times-1000) before
			    		  // giving up.
			    		  bitmap = getCoverImage(path , times , times);
			    	  }
			    	  
			    	  // 取不到帧时沿用上一张
			    	  if(bitmap == null && lastBitmap != null){
			    		  bitmap = lastBitmap;
			    	  }
			    	  
			    	  if(bitmap != null){
			    		  lastBitmap = bitmap;
			    	  }
			    	  
			    	  
			        	MyTask task = new MyTask();
			        	task.setresult(i + "");
			        	task.setResultModel(bitmap);
			        	// Every index is reported, even with a null bitmap when no earlier frame
			        	// exists; an exception ends the loop without an error callback.
			        	callBack.handler(task);
				}
				} catch (Exception e) {
				} finally {
					try { retriever.release(); } catch (java.io.IOException ignored) { }
				}
			}
		}).start();
	}

	
	
	/**
	 * Each attempt opens and releases its own retriever. With time=maxTime=5000 it tries 5000,
	 * 4800, … 4000, then returns null at 3800. A setDataSource failure propagates after the
	 * release in finally.
	 */
	public static Bitmap getCoverImage(String path , long time , long maxTime) {
		if(time < maxTime - 1000){
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap bitmap;
		try {
			retriever.setDataSource(path);
			bitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
		} finally {
			try { retriever.release(); } catch (java.io.IOException ignored) { }
		}
		if(bitmap == null){
			return getCoverImage(path , time - 200 , maxTime);
		}else{
			return bitmap;
		}
	}
	
}
