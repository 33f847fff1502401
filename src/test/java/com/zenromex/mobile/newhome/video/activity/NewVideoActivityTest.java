/*
 * Follows a video from the home screen's publish button, through the publish menu, the chooser,
 * the phone-video list, the cutter and the post screen, to the stub server's send call. Each
 * screen is built from the intent that the one before started, read through next(). A content
 * provider registered under the media store authority stands in as the phone's video store, while
 * the retriever shadow gives the file its duration and its cut copy a first frame. setUp signs in,
 * grants camera and storage permissions and writes the phone-check, signature and send answers, in
 * that order, before any screen is built. Other tests check the back-key dialog on a started post
 * and an upload that runs with no banner listening.
 */
package com.zenromex.mobile.newhome.video.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.publish.PublishDialogActivity;
import com.zenromex.mobile.newhome.video.model.NewVideoModel;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.SignIn;
import com.zenromex.mobile.stub.StubServer;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.shortvideo.MaxVideoUtil;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;
import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/** Publishing a video: the publish menu's video choice, the phone's videos, the cutter, the post screen, the upload and the post to the server. */
@RunWith(RobolectricTestRunner.class)
public class NewVideoActivityTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The phone's video store, holding the one video that the test puts there. */
	public static class VideoStore extends ContentProvider {
		/**
		 * Static so that setUp can set the file path before the provider is created and query can
		 * read it afterwards.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			// MatrixCursor needs exactly one value per requested column, so the caller must ask
			// for five columns, in this order. The 15000 matches the duration given to the
			// retriever in setUp.
			cursor.addRow(new Object[]{path, 15000L, 3L, 720, 1280});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		SignIn.as("7");
		// The camera and storage permissions are granted up front, so no permission request
		// interrupts the screens.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		server.write(C.CHECK_HAS_PHONE, "{\"error_code\":\"0\",\"type\":1}");
		server.write(C.TX_VIDEO_SIGNATURE, "{\"error_code\":\"0\",\"signature\":\"sig\"}");
		server.write(C.VIDEO_SEND_OK, "{\"error_code\":\"0\",\"id\":\"88\"}");
		File video = folder.newFile("trip.mp4");
		// Three bytes are enough. At the end, the uploaded copy is compared byte for byte with
		// this file.
		Files.write(video.toPath(), new byte[]{0, 0, 0});
		VideoStore.path = video.getAbsolutePath();
		// The retriever reports 15000 ms for this path, which is where the cutter's "15" comes
		// from.
		ShadowMediaMetadataRetriever.addMetadata(VideoStore.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
		// Registering under MediaStore.AUTHORITY sends the app's media-store queries to
		// VideoStore.
		Robolectric.setupContentProvider(VideoStore.class, MediaStore.AUTHORITY);
	}

	/**
	 * Each call takes the next activity started anywhere in the application, so calls must follow
	 * the order in which screens start them.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aVideoFromThePhoneIsCutAndPublished() throws Exception {
		ActivityController<NewHomeActivity> home = Robolectric.buildActivity(NewHomeActivity.class).setup();
		home.get().findViewById(R.id.iv_publish).performClick();
		PublishDialogActivity menu = Robolectric.buildActivity(PublishDialogActivity.class, next()).setup().get();
		menu.findViewById(R.id.floatVideo).performClick();
		// The menu closes itself once it has started the video choice.
		StubServerRule.idleUntil(menu::isFinishing);

		Intent choose = next();
		assertEquals(NewVideoActivity.class.getName(), choose.getComponent().getClassName());
		// The chooser is only created, and it finishes at once after starting the phone-video list
		// read next.
		NewVideoActivity chooser = Robolectric.buildActivity(NewVideoActivity.class, choose).create().get();
		assertTrue(chooser.isFinishing());

		TCVideoPreviewActivity list = Robolectric.buildActivity(TCVideoPreviewActivity.class, next()).setup().get();
		ListView videos = list.findViewById(R.id.list);
		// The single row from VideoStore.
		assertEquals(1, videos.getAdapter().getCount());
		videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);

		Intent cut = next();
		assertEquals(CropVideoActivity.class.getName(), cut.getComponent().getClassName());
		CropVideoActivity cutter = Robolectric.buildActivity(CropVideoActivity.class, cut).setup().get();
		StubServerRule.idleUntil(() -> cutter.findViewById(R.id.video_edit_view).getVisibility() == View.VISIBLE);
		assertTrue(((TextView) cutter.findViewById(R.id.tv_choose_duration)).getText().toString().contains("15"));

		// The cutter names its output by the second: take that name, and give it a first frame, early in a second.
		StubServerRule.idleUntil(() -> System.currentTimeMillis() % 1000 < 500);
		// generateVideoPath is called in the same second in which the click below has the cutter
		// name its output, so the frame lands on that file.
		ShadowMediaMetadataRetriever.addFrame(MaxVideoUtil.generateVideoPath(), 0, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		cutter.findViewById(R.id.next_step).performClick();
		StubServerRule.idleUntil(cutter::isFinishing);
		NewVideoActivity post = Robolectric.buildActivity(NewVideoActivity.class, next()).setup().get();
		((EditText) post.findViewById(R.id.editInfo)).setText("雪山日落");
		// Tapping the title's right button publishes and starts the home screen again with a CLOSE
		// extra.
		post.findViewById(R.id.titleRight).performClick();

		Intent back = next();
		assertEquals("UpdataVideo", back.getStringExtra("CLOSE"));
		home.newIntent(back); // back to the running home screen
		StubServerRule.idleUntil(() -> Calls.last(server.getCalls(), C.VIDEO_SEND_OK) != null);
		StubServer.Call sent = Calls.last(server.getCalls(), C.VIDEO_SEND_OK);
		assertEquals("雪山日落", sent.form.get("content"));
		String videoUrl = sent.form.get("videoUrl");
		// The file sent as videoUrl has the same bytes as the phone's video, so it is a copy of
		// the original.
		assertArrayEquals(Files.readAllBytes(new File(VideoStore.path).toPath()), Files.readAllBytes(new File(URI.create(videoUrl)).toPath()));
		// That copy lies in the app's files/videos folder under the name sent as fileId.
		assertEquals(videoUrl, Uri.fromFile(new File(new File(post.getFilesDir(), "videos"), sent.form.get("fileId"))).toString());
	}

	@Test
	public void theBackKeyAsksWhetherToKeepAStartedPost() {
		NewVideoActivity post = Robolectric.buildActivity(NewVideoActivity.class).setup().get();
		((EditText) post.findViewById(R.id.editInfo)).setText("雪山日落");
		// Both the down and the up event of the back key are sent, to make one full press.
		post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(post.isFinishing());
		// Because the post has text, the back key shows a dialog rather than closing the screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anUploadWithNoBannerListeningIsStillPosted() throws Exception {
		UpdataVideoManager.getInstance().cancel(); // a fresh manager: no banner listens
		UpdataVideoManager manager = UpdataVideoManager.getInstance();
		NewVideoModel model = new NewVideoModel();
		model.content = "湖边";
		TCVideoFileInfo video = new TCVideoFileInfo();
		video.setFilePath(VideoStore.path);
		manager.setPublishVideoInfo(video);
		manager.setVideoModel(model);
		manager.setActivity(Robolectric.setupActivity(Activity.class));
		// publishVideo needs the video info, the model and an activity set first, as done above.
		manager.publishVideo();

		StubServerRule.idleUntil(() -> Calls.last(server.getCalls(), C.VIDEO_SEND_OK) != null);
		assertEquals("湖边", Calls.last(server.getCalls(), C.VIDEO_SEND_OK).form.get("content"));
	}
}
