/*
 * Exercises utility classes through the calls their callers make, with StubServerRule serving JSON
 * for C URLs and TemporaryFolder holding small image files. The upload tests drive
 * UpdataImageListManager and read results back from the ImageEnty list it updates. Other tests
 * cover the city list in PopWindowData and PopWindowUtil, the month filter popup, the
 * preview-delete screen, the emotion panel and LocationUtil. Server steps are awaited with
 * idleUntil; popups and panels are driven by direct clicks.
 */
package com.zenromex.mobile.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.dbhelp.ImageEnty;
import com.zenromex.mobile.util.emotion.MyEmotionsUtil;
import com.zenromex.mobile.util.image.UpdataImageListManager;
import com.zenromex.mobile.util.photo.LSImagePickerPreviewDeleteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The jobs of the util classes written from their callers: image upload, pickers, image preview, emotions, location. */
@RunWith(RobolectricTestRunner.class)
public class UtilCoreJobsTest {

	@Rule
	public StubServerRule server = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds one ImageEnty per name, each file holding three bytes; a null name gives an entry
	 * with no image path.
	 */
	private List<ImageEnty> images(String... names) throws Exception {
		List<ImageEnty> list = new ArrayList<>();
		for (String name : names) {
			ImageEnty enty = new ImageEnty();
			if (name != null) {
				File file = folder.newFile(name);
				Files.write(file.toPath(), new byte[]{1, 2, 3});
				enty.setImgPath(file.getPath());
			}
			list.add(enty);
		}
		return list;
	}

	/**
	 * Starts the upload and returns the success list, which fills as callbacks arrive; failures go
	 * to the errors list passed in.
	 */
	private List<MyTask> upload(List<ImageEnty> list, final List<MyTask> errors) {
		final List<MyTask> done = new ArrayList<>();
		UpdataImageListManager manager = new UpdataImageListManager();
		manager.setInfo(C.UPDATA_IMAGE_LIST, list, new CallBack() {
			@Override
			public void handler(MyTask task) {
				done.add(task);
			}

			@Override
			public void handlerError(MyTask task) {
				errors.add(task);
			}
		});
		manager.start();
		return done;
	}

	@Test
	public void postImagesUploadOneByOneThenReportDone() throws Exception {
		// Every upload to this URL gets the same fileurl back.
		server.write(C.UPDATA_IMAGE_LIST, "{\"error_code\":\"0\",\"fileurl\":\"http://img/1.jpg\"}");
		List<ImageEnty> list = images("a.jpg", "b.jpg", null);
		List<MyTask> errors = new ArrayList<>();
		List<MyTask> done = upload(list, errors);
		// Three callbacks for three entries, though only two files exist: the entry without a path
		// still yields one.
		StubServerRule.idleUntil(() -> done.size() >= 3);
		assertEquals(3, done.size());
		// Per-file callbacks carry a null result; only the last one, for the finished list,
		// carries "0".
		assertNull(done.get(0).getresult());
		assertEquals("0", done.get(2).getresult());
		assertEquals(ImageEnty.OK, list.get(0).getStatus());
		assertEquals("http://img/1.jpg", list.get(1).getImageUrl());
		// The pathless entry stays WAIT and sends nothing, hence two server calls.
		assertEquals(ImageEnty.WAIT, list.get(2).getStatus());
		assertEquals(2, server.getCalls().size());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void anUploadThatKeepsFailingIsTriedThreeTimesThenErrs() throws Exception {
		// No body is written for the upload URL, so every attempt fails.
		List<ImageEnty> list = images("a.jpg");
		List<MyTask> errors = new ArrayList<>();
		List<MyTask> done = upload(list, errors);
		StubServerRule.idleUntil(() -> errors.size() >= 1);
		assertEquals(1, errors.size());
		assertTrue(done.isEmpty());
		// Three requests for one file before handlerError, and the entry ends as ERROR.
		assertEquals(3, server.getCalls().size());
		assertEquals(ImageEnty.ERROR, list.get(0).getStatus());
	}

	@Test
	public void provincesFromTheServerNameTheMainCity() throws Exception {
		// The province list fills the city lookups used below.
		server.write(C.ACTIVE_MAIN_CITY_LIST, "{\"error_code\":\"0\",\"provinceList\":[{\"id\":\"2\",\"name\":\"北京\"},{\"id\":\"9\",\"name\":\"四川\"}]}");
		final List<MyTask> done = new ArrayList<>();
		PopWindowData.getActiveMainCityList("30.6", "104.0", new CallBack() {
			@Override
			public void handler(MyTask task) {
				done.add(task);
			}
		});
		StubServerRule.idleUntil(() -> done.size() >= 1);
		// Id 9 gives its own name from both lookups, with different second fields; the unknown id
		// 77 falls back to the first province in the list.
		assertArrayEquals(new String[]{"四川", "1"}, PopWindowUtil.getMainCityNameWithId("9"));
		assertArrayEquals(new String[]{"四川", "2"}, PopWindowUtil.getCityNameWithId("9"));
		assertArrayEquals(new String[]{"北京", "2"}, PopWindowUtil.getMainCityNameWithId("77"));
	}

	@Test
	public void monthFilterChoosesAMonthThenClearsItOnASecondTap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The popup needs an anchor attached to a window, so the view is made the content.
		View anchor = new View(activity);
		activity.setContentView(anchor);
		HomeHeaderModel.CommendMonthListBean may = new HomeHeaderModel.CommendMonthListBean();
		may.month = "5";
		final List<Object> chosen = new ArrayList<>();
		CallBack callBack = new CallBack() {
			@Override
			public void handler(MyTask task) {
				// A null task is ignored; a task without a model is recorded as "none".
				if (task != null)
					chosen.add(task.getResultModel() == null ? "none" : task.getResultModel());
			}
		};
		// Each pass reopens the popup and taps the single month. The first tap selects may; the
		// second clears it, so the handler sees may and then no model.
		for (int tap = 0; tap < 2; tap++) {
			GridView grid = (GridView) PopWindowUtil.showMonthFilter(activity, Arrays.asList(may), anchor, callBack, 3).getContentView();
			// Idle so the popup's grid is laid out before the click.
			shadowOf(Looper.getMainLooper()).idle();
			grid.performItemClick(null, 0, 0);
		}
		assertEquals(Arrays.<Object>asList(may, "none"), chosen);
		assertEquals(0, may.getSelect());
	}

	@Test
	public void previewDeleteHandsTheImagesLeftBackToTheOpener() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSImagePickerPreviewDeleteActivity.class);
		// Two images are opened at position 1, b.jpg, in edit mode; CLASSNAME names the activity
		// the result is sent to.
		intent.putExtra("totalUri", new ArrayList<>(images("a.jpg", "b.jpg")));
		intent.putExtra("position", 1);
		intent.putExtra("CLASSNAME", Activity.class.getName());
		intent.putExtra("isEdit", true);
		LSImagePickerPreviewDeleteActivity activity = Robolectric.buildActivity(LSImagePickerPreviewDeleteActivity.class, intent).setup().get();
		// titleRight deletes the image on show, leaving a.jpg; titleLeft then hands back what
		// remains.
		activity.findViewById(R.id.titleRight).performClick();
		activity.findViewById(R.id.titleLeft).performClick();
		// The remaining list comes back under uris in the intent the screen starts, and the screen
		// finishes.
		Intent back = shadowOf(activity).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		List<ImageEnty> uris = (List<ImageEnty>) back.getSerializableExtra("uris");
		assertEquals(1, uris.size());
		assertEquals("a.jpg", uris.get(0).getImgName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emotionPanelOpensInsertsIntoTheEditorAndClosesOnBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText edit = new EditText(activity);
		View button = new View(activity);
		LinearLayout cover = new LinearLayout(activity);
		final List<String> states = new ArrayList<>();
		MyEmotionsUtil.getInstance().setVisibleEmotion(new CallBack() {
			@Override
			public void handler(MyTask task) {
				states.add(task.getresult());
			}
		});
		MyEmotionsUtil.getInstance().initView(activity, edit, button, cover, null);
		// The click shows the panel, which puts its grid as the first child of cover and reports
		// VISIBLE.
		button.performClick();
		GridView grid = (GridView) cover.getChildAt(0);
		grid.performItemClick(null, 0, 0);
		// The first back closes the open panel and is consumed; the second finds the panel closed
		// and returns false.
		assertTrue(MyEmotionsUtil.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertFalse(MyEmotionsUtil.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, null));
		// Tapping item 0 writes that item's text into the editor.
		assertEquals(grid.getAdapter().getItem(0), edit.getText().toString());
		assertEquals(Arrays.asList("VISIBLE", "GONE"), states);
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void locatingWithoutThePermissionReportsNoFix() {
		final List<double[]> fixes = new ArrayList<>();
		LocationUtil location = LocationUtil.getinstance();
		location.setGlocation(new LocationUtil.getLocation() {
			@Override
			public void Location(double latitude, double longitude, String address) {
				fixes.add(new double[]{latitude, longitude});
			}
		});
		// Without the location permission, the listener is called at once with a latitude of 0.
		location.getLocation();
		assertEquals(1, fixes.size());
		assertEquals(0, fixes.get(0)[0], 0);
	}
}
