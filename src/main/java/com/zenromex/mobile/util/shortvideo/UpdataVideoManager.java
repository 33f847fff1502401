/*
 * Keeps a single shared upload job: a video file entry plus the post model that describes it, with
 * progress and results forwarded to an UpdataListener. Callers set a Context and either set the
 * video info or let havePublishTask restore it before calling publishVideo. publishVideo fetches a
 * signature, uploads the video and cover through TXUGCPublish, and on success publishOK posts the
 * returned URLs with the post fields to the server. saveVideo and getNativeVideo keep the post
 * model as JSON in shared preferences so an unfinished job survives a restart. cancelPublish
 * deletes the job and its files, while cancel only detaches the upload listener and discards the
 * singleton.
 */
package com.zenromex.mobile.util.shortvideo;

import android.content.Context;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.video.model.NewVideoModel;
import com.zenromex.mobile.newhome.video.model.TXVideoSignatureModel;
import com.zenromex.mobile.newhome.video.model.VideoUpdataModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.ParserUtil;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.util.shortvideo.bean.PublishVideoListener;
import com.zenromex.mobile.util.shortvideo.upload.TXUGCPublish;
import com.zenromex.mobile.util.shortvideo.upload.TXUGCPublishTypeDef;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传视频任务管理
 * 就是个单例
 *
 */
public class UpdataVideoManager {

	/**
	 * Created on the first getInstance call; cancel() resets it to null, so the next call builds a
	 * manager with empty state.
	 */
	private static UpdataVideoManager instance;
	private Context activity;
	private UpdataListener publishVideoListener;
	private NewVideoModel videoModel;
	private TCVideoFileInfo publishVideoInfo;
	private TXUGCPublish   mVideoPublish; 
	private CallBack       callBackUpdataOk;
	/**
	 * isUpdataing is true from publishVideo until a failure or a confirmed server post.
	 * isCancelPublish makes later progress and success callbacks be ignored after cancelPublish.
	 */
	private boolean        isUpdataing;
	private boolean        isCancelPublish;
	
	public static UpdataVideoManager getInstance(){
		if(instance == null)
			instance = new UpdataVideoManager();
		return instance;
	}
	
	public void setActivity(Context activity) {
		this.activity = activity;
	}
	
	public void setPublishVideoListener(UpdataListener publishVideoListener) {
		this.publishVideoListener = publishVideoListener;
	}
	
	public void setPublishVideoInfo(TCVideoFileInfo publishVideoInfo) {
		this.publishVideoInfo = publishVideoInfo;
	}
	
	public void setVideoModel(NewVideoModel videoModel) {
		this.videoModel = videoModel;
	}
	
	public NewVideoModel getVideoModel(){
		return videoModel;
	}
	
	public void setCallBackUpdataOk(CallBack callBackUpdataOk) {
		this.callBackUpdataOk = callBackUpdataOk;
	}
	
	/**
	 * Returns silently without a context or video info; otherwise it marks the entry waiting, and
	 * the upload only starts inside the signature callback.
	 */
	public void publishVideo(){
		if(activity == null) return;
		if(publishVideoInfo == null) return;
		isCancelPublish = false;
		isUpdataing = true;
		publishVideoInfo.setWaiting();
		LSRequestManager.getInstance().getTXVideoSignature(new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				TXVideoSignatureModel model = (TXVideoSignatureModel) task.getResultModel();
				
				// Without a signature the task is marked failed, isUpdataing is cleared and the
				// listener is told.
				if(model == null){
					Common.log("视频签名获取失败");
					publishFailed("");
					return;
				}
				
				// cancelPublish may have cleared the job while the signature request was pending,
				// in which case nothing is uploaded.
				if(publishVideoInfo == null || activity == null) return;
				publishVideoInfo.setUpdataing();
				mVideoPublish = new TXUGCPublish(activity.getApplicationContext());
				
				TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
				param.signature = model.signature;
				param.videoPath = publishVideoInfo.getFilePath();
				param.coverPath = publishVideoInfo.getThumbPath();
				param.fileName = publishVideoInfo.getFileName();
				
				mVideoPublish.setListener(new PublishVideoListener() {
					@Override
					public void onPublishProgress(long uploadBytes, long totalBytes) {
						if(isCancelPublish) return;
						if(publishVideoInfo != null){
							// These sizes are stored on the entry, and publishOK later sends
							// getFileSize as videoSize.
							publishVideoInfo.setUpLoadSize(uploadBytes);
							publishVideoInfo.setFileSize(totalBytes);
						}
						if(publishVideoListener == null) return;
						publishVideoListener.onPublishProgress(uploadBytes, totalBytes);
					}
					
					@Override
					public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
						// A nonzero retCode reaches publishFailed even after a cancel; only
						// progress and success are gated by isCancelPublish.
						if(result.retCode == 0){
							if(isCancelPublish) return;
							if(publishVideoInfo != null){
								publishVideoInfo.videoURL = result.videoURL;
								publishVideoInfo.coverURL = result.coverURL;
								publishVideoInfo.videoId = result.videoId;
							}
							// publishOK runs whether or not a listener is set.
							if(publishVideoListener != null)
								publishVideoListener.onPublishComplete(result);
							// publishOK reads videoModel and publishVideoInfo, so both must still
							// be set when the upload succeeds.
							publishOK();
						}else{
							publishFailed(result.descMsg);
						}
					}
				});
				mVideoPublish.publishVideo(param);
				
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				publishFailed("");
			}
		});
		
		
		
	}
	
	/**
	 * Ends a failed upload: the task is marked failed, isUpdataing is cleared and the listener,
	 * if any, is told.
	 */
	private void publishFailed(String errorMsg) {
		isUpdataing = false;
		if(publishVideoInfo != null)
			publishVideoInfo.setUpdataError();
		if(publishVideoListener != null)
			publishVideoListener.updataFall(errorMsg);
	}
	
	
	/**
	 * 取消任务
	 */
	public void cancelPublish(){
		
		// getPublishVideoInfo may first restore a saved job from preferences, so the files of that
		// saved job are deleted too.
		if(getPublishVideoInfo() != null){
			FileUtil.deleteFile(getPublishVideoInfo().getFilePath());
			FileUtil.deleteFile(getPublishVideoInfo().getThumbPath());
		}
		
		isUpdataing = false;
		isCancelPublish = true;
		// The in-memory job and the saved JSON are removed before the upload is stopped;
		// canclePublish runs only if an upload object exists.
		setPublishVideoInfo(null);
		setVideoModel(null);
		SharedPreferencesHelper.removeVideoDynamic();
		
		if(mVideoPublish == null) return;
		mVideoPublish.canclePublish();
	}
	
	/**
	 * 保存视频
	 */
	public void saveVideo(){
		// Only the post model is persisted; getNativeVideo later takes the job from the first
		// entry of its videoList.
		if(videoModel != null)
			SharedPreferencesHelper.saveVideoDynamic(ParserUtil.getGsonString(videoModel));
	}
	
	/**
	 * 获取本地保存的视频任务
	 */
	private TCVideoFileInfo getNativeVideo(){
		String nativeVideo = SharedPreferencesHelper.getVideoDynamic();
		// videoModel is overwritten by the parse result; when that is null or has an empty list,
		// publishVideoInfo keeps its current value.
		videoModel =  (NewVideoModel) ParserUtil.getGosnParser(nativeVideo, new NewVideoModel());
		if(videoModel != null && !Common.isEmpty(videoModel.videoList)){
			setPublishVideoInfo(videoModel.videoList.get(0));
			// A job saved mid-upload comes back as waiting, since no upload runs for it after a
			// restore.
			if(publishVideoInfo.isUpdataing()){
				publishVideoInfo.setWaiting();
			}
		}
		return publishVideoInfo;
	}
	
	
	
	/**
	 * 有未完成的任务
	 */
	public boolean havePublishTask(){
		// The in-memory job is checked first; otherwise preferences are read and parsed on every
		// call.
		if(publishVideoInfo != null) return true;
		getNativeVideo();
		return publishVideoInfo != null;
	}
	
	public TCVideoFileInfo getPublishVideoInfo() {
		return havePublishTask() ? publishVideoInfo : null;
	}
	
	
	public boolean isUpdataing(){
		return isUpdataing;
	}
	
	
	public void publishOK(){
		
		String url = C.VIDEO_SEND_OK;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", Common.getUserIdEncrypt());
		map.put("content", videoModel.content);
		
		if(videoModel.currentLication != null){
			map.put("longitude"     , videoModel.currentLication.longitude);
			map.put("latitude"      , videoModel.currentLication.latitude);
			map.put("longlattext"   , videoModel.currentLication.name);
			map.put("longlataddress", videoModel.currentLication.address);
			map.put("location_id"   , videoModel.currentLication.id);
		}
		
		// The single selected tag id is sent as a JSON array, for example ["12"], and only when a
		// tag is selected.
		List<String> tags = new ArrayList<String>();
		if(videoModel.postPhotoTagModel != null && videoModel.postPhotoTagModel.select != null){
			tags.add(videoModel.postPhotoTagModel.select.id);
			map.put("tagjson", ParserUtil.getGsonString(tags));
		}
		
		if(videoModel.activeModel != null){
			map.put("communitycardid", videoModel.activeModel.card_id);
		}
		
		if(videoModel.circleInfoModel != null){
			map.put("circle_id", videoModel.circleInfoModel.id);
		}
		
		map.put("source"   , DeviceInfo.PLATFORM);
		// These URLs and the id were copied from the upload result in onPublishComplete.
		map.put("coverImg" , publishVideoInfo.coverURL);

		map.put("videoUrl" , publishVideoInfo.videoURL);
		map.put("fileId"   , publishVideoInfo.videoId);
		map.put("videoTime" , publishVideoInfo.getDuration());
		map.put("videoSize" , publishVideoInfo.getFileSize());
		
		MyRequestManager.getInstance().requestPost(url, map, new VideoUpdataModel(), new CallBack() {
			
			@Override
			public void handler(MyTask task) {
				// isUpdataing is cleared on server success only when callBackUpdataOk is set, and
				// that callback receives null.
				if(callBackUpdataOk != null){
					isUpdataing = false;
					callBackUpdataOk.handler(null);
				}
			}
			
			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				isUpdataing = false;
				// A failed server post marks the entry failed and reports an empty message to the
				// listener.
				publishVideoInfo.setUpdataError();
				if(publishVideoListener == null) return;
				publishVideoListener.updataFall("");
			}
		});
		
	}
	
	
	/**
	 * Adds a failure callback to the publish listener; updataFall receives the upload's descMsg,
	 * or "" for signature and server-post failures.
	 */
	public interface UpdataListener extends TXUGCPublishTypeDef.ITXVideoPublishListener{
		/**
		 * 上传失败
		 */
		void updataFall(String errorMsg);
	}
	
	
	/**
	 * Unlike cancelPublish, this neither deletes files nor clears the saved JSON, and it does not
	 * call canclePublish on a running upload.
	 */
	public void cancel(){
		activity = null;
		if(mVideoPublish != null)
			mVideoPublish.setListener(null);
		mVideoPublish = null;
		instance = null;
	}
	
}
