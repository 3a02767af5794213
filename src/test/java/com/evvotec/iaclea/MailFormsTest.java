/*
 * Runs the threat assessment and anonymous tip screens end to end and checks the mail they send.
 * Before each test, a local mail API server starts on the port named in the mail URL system
 * property, and its outbox directory is emptied. After each test the server is stopped. Screens
 * are driven by clicks, dialog item picks and activity results, and next rebuilds each step's
 * activity from its intent. Each send ends with a toast, so awaitToast waits for it before
 * delivered() reads every outbox file as one mail.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mailapi.MailApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The threat assessment and the anonymous tip, mailed through the mail API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailFormsTest {

	/**
	 * This is where delivered mails land as files. listFiles returns null for a missing directory,
	 * so setup and delivered() need the directory to exist.
	 */
	private static final File OUTBOX = new File("target/outbox");
	/**
	 * A test that stops the server itself sets this to null, so stopMailApi does not stop it
	 * again.
	 */
	private MailApiServer mServer;

	@Before
	public void startMailApi() throws Exception {
		// MandrillUtil reads the setting once per class loader, so one port serves the whole run.
		if (System.getProperty("mandrill.url") == null) {
			// Port 0 asks the system for any free port. The socket closes at the end of the block,
			// leaving only the number for the mail server.
			try (ServerSocket free = new ServerSocket(0)) {
				System.setProperty("mandrill.url", "http://127.0.0.1:" + free.getLocalPort() + "/api/1.0/messages/send.json");
			}
		}
		// The port is parsed back out of the URL so the server listens where the property points,
		// whether this test or an earlier one set it.
		mServer = MailApiServer.start(URI.create(System.getProperty("mandrill.url")).getPort(), OUTBOX);
		// Mails from earlier tests are removed so delivered() sees only this test's.
		for (File f : OUTBOX.listFiles()) {
			f.delete();
		}
	}

	@After
	public void stopMailApi() {
		if (mServer != null) {
			mServer.stop();
		}
	}

	@Test
	public void threatAssessmentStepsAreMailed() throws Exception {
		Activity a = Robolectric.buildActivity(ThreatAssessmentActivity.class).setup().get();
		a.findViewById(R.id.button_threatbegin).performClick();
		a = next(a, ThreatStepOneActivity.class);
		a.findViewById(R.id.button_threatgo).performClick();
		// Pressing Go with the required fields empty shows this toast instead of moving on.
		assertEquals("Please fill required data", ShadowToast.getTextOfLatestToast());
		type(a, R.id.threat_fn, "Alex");
		type(a, R.id.threat_ln, "Sample");
		type(a, R.id.threat_mail, "alex@campus.example");
		type(a, R.id.threat_phone, "555-0100");
		type(a, R.id.threat_department, "Physics");
		type(a, R.id.threat_comments, "same lab");
		a.findViewById(R.id.button_threatmenu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		a = go(a, ThreatStepTwoActivity.class);
		type(a, R.id.threat_fn, "Robin");
		type(a, R.id.threat_ln, "Reporter");
		a = go(a, ThreatStepThreeActivity.class);
		a.findViewById(R.id.button_threatgo).performClick();
		// On step three, Go before any menu choice starts no activity.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.button_threatmenu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		a = go(a, ThreatStepFourActivity.class);
		a.findViewById(R.id.button_threatdate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month argument is zero-based, so index 2 appears as 3 in the mailed Date of
		// Incident, which is written month-day-year.
		picker.updateDate(2024, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Runs the work that the picker's OK button posted to the main looper before the step is
		// left.
		shadowOf(Looper.getMainLooper()).idle();
		a = go(a, ThreatStepFiveActivity.class);
		type(a, R.id.threat_description, "Shouted at staff");
		a = go(a, ThreatStepSixActivity.class);
		a.findViewById(R.id.button_threatmenu).performClick();
		// Two picks are made from the latest dialog. The submit screen lists the chosen
		// observations, each followed by a comma, including the trailing one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
		a = go(a, ThreatSubmitActivity.class);
		assertEquals("Alex Sample", text(a, R.id.threat_person));
		assertEquals("Verbal Threat", text(a, R.id.threat_nature));
		assertEquals("Odor,Bruising,", text(a, R.id.threat_obs));

		// Counted before the click so that awaitToast waits for a toast shown after it.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.button_threatgo).performClick();
		// The click starts Home at once, before the send's result toast appears.
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Done", awaitToast(toasts));
		List<String> mails = delivered();
		// Each submission leaves two files in the outbox.
		assertEquals(2, mails.size());
		for (String s : new String[] { "Subject: Threat Assessment", "To: Recipient One", "Alex Sample", "alex@campus.example",
				"phone: 555-0100", "department: Physics", "because: same lab", "Role: Employee", "My Name: Robin Reporter",
				"Primary Nature: Verbal Threat", "Date of Incident: 3-5-2024", "Shouted at staff", "Odor,Bruising," }) {
			// The mails are joined so each expected piece may appear in either of the two.
			assertTrue(s, String.join("", mails).contains(s));
		}
	}

	@Test
	public void tipWithGalleryPhotoIsMailed() throws Exception {
		Activity a = Robolectric.buildActivity(TipSubmitActivity.class).setup().get();
		a.findViewById(R.id.tipsend).performClick();
		assertEquals("Please fill required data", ShadowToast.getTextOfLatestToast());

		pickPhoto(a);
		type(a, R.id.tip_description, "Lights out in lot B");

		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.tipsend).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Done", awaitToast(toasts));
		List<String> mails = delivered();
		assertEquals(2, mails.size());
		// The picked PNG goes out as an image/jpeg attachment, and the description as an HTML
		// paragraph.
		assertTrue(mails.get(0), mails.get(0).contains("Image: IMAGECID (image/jpeg, "));
		assertTrue(mails.get(0), mails.get(0).contains("<p>Lights out in lot B</p>"));
	}

	/**
	 * Writes a PNG, chooses photo from camera roll, checks that a pick intent was started, then
	 * replies to it with the file's Uri as a successful result.
	 */
	private static void pickPhoto(Activity a) throws Exception {
		File png = new File("target/tip.png");
		writePng(png);
		Intent pick = choose(a, 0, 0);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	private static void writePng(File png) throws Exception {
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A blank 40 by 30 ARGB bitmap is compressed at quality 100. PNG is lossless, so the
			// quality value has no effect.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Taps Add Photo/Video, then kind (0 photo, 1 video), then source (0 camera roll, 1 camera). */
	private static Intent choose(Activity a, int kind, int source) {
		a.findViewById(R.id.button_tipphoto).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(kind);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		// Returns the intent the last pick started, or null if it started none. The call also
		// removes the intent from the recorded queue.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The media store with its rows gone: a query answers an empty cursor, a file scan the file itself. */
	public static class EmptyMediaProvider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Answers any call with the file at path arg, as a Uri under Intent.EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}
		/**
		 * A cursor with the requested columns and no rows.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cameraPhotoTakenWhileTheScreenIsRecreatedReplacesAVideo() throws Exception {
		// Registered under the media store authority so media store requests resolve to this
		// provider.
		Robolectric.setupContentProvider(EmptyMediaProvider.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<TipSubmitActivity> screen = Robolectric.buildActivity(TipSubmitActivity.class).setup();
		Activity a = screen.get();
		// A video is picked from the gallery first, so the later camera photo has something to
		// replace.
		shadowOf(a).receiveResult(choose(a, 1, 0), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/video/media/1")));
		Intent camera = choose(a, 0, 1);
		// Writes a PNG at the path given under EXTRA_OUTPUT, as a camera app would.
		writePng(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		type(a, R.id.tip_description, "Lights out in lot B");
		// the camera app is in front while the system re-creates the tip screen
		TipSubmitActivity back = screen.recreate().get();
		// Request code 102 arrives with no data intent, so the recreated screen can only find the
		// camera photo from what it kept across recreation.
		back.onActivityResult(102, Activity.RESULT_OK, null);
		assertNotNull(((BitmapDrawable) ((ImageView) back.findViewById(R.id.tip_image)).getDrawable()).getBitmap());
		int toasts = ShadowToast.shownToastCount();
		back.findViewById(R.id.tipsend).performClick();
		assertEquals("Done", awaitToast(toasts));
		String mail = delivered().get(0);
		// The mail must carry the photo and no .mov attachment from the earlier video.
		assertTrue(mail, mail.contains("Image: IMAGECID (image/jpeg, ") && !mail.contains("AnonymousFile.mov"));
	}

	@Test
	public void removedPhotoLeavesATextTipAndANewPickShows() throws Exception {
		Activity a = Robolectric.buildActivity(TipSubmitActivity.class).setup().get();
		pickPhoto(a);
		// After Remove, a second pick must still show its preview.
		a.findViewById(R.id.button_removephoto).performClick();
		pickPhoto(a);
		ImageView preview = (ImageView) a.findViewById(R.id.tip_image);
		assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
		// a pick that gives no picture leaves no recycled preview to draw
		shadowOf(a).receiveResult(choose(a, 0, 0), Activity.RESULT_OK, new Intent());
		// The BitmapDrawable now holds no bitmap.
		assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
		pickPhoto(a);
		// The photo is removed last, so the tip goes out as text only.
		a.findViewById(R.id.button_removephoto).performClick();
		type(a, R.id.tip_description, "Lights out in lot B");
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.tipsend).performClick();
		assertEquals("Done", awaitToast(toasts));
		List<String> mails = delivered();
		assertEquals(2, mails.size());
		assertFalse(mails.get(0), mails.get(0).contains("Image:"));
	}

	@Test
	public void textTipIsMailedAndARefusedPostShowsTheProblem() throws Exception {
		assertEquals("Done", sendTip());
		List<String> mails = delivered();
		assertEquals(2, mails.size());
		// The subject line is followed by a blank line, then the description wrapped in a
		// paragraph.
		assertTrue(mails.get(0), mails.get(0).contains("Subject: Anonymous Tip from IACLEA\n\n<p>Lights out in lot B</p>"));

		// Stopping and clearing the server makes the next post fail, and it keeps stopMailApi from
		// stopping the server twice.
		mServer.stop();
		mServer = null;
		assertEquals("There was a problem posting your Tip, please try again later", sendTip());
	}

	/**
	 * Builds a fresh tip screen, sends only the description, and returns the toast shown for the
	 * result.
	 */
	private static String sendTip() throws Exception {
		Activity a = Robolectric.buildActivity(TipSubmitActivity.class).setup().get();
		type(a, R.id.tip_description, "Lights out in lot B");
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.tipsend).performClick();
		return awaitToast(toasts);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Taps Go and builds the screen the tap started, which must be of class expected.
	 */
	private static Activity go(Activity a, Class<? extends Activity> expected) {
		a.findViewById(R.id.button_threatgo).performClick();
		return next(a, expected);
	}

	/** Starts the screen that a asked for, its intent sent through a Parcel as between processes. */
	private static Activity next(Activity a, Class<? extends Activity> expected) {
		Intent started = shadowOf(a).getNextStartedActivity();
		// A screen of another class fails the assertion, and a null started intent throws instead.
		assertEquals(expected.getName(), started.getComponent().getClassName());
		Parcel p = Parcel.obtain();
		// Writing the intent out makes any extra that cannot be parcelled fail here, as it would
		// between processes.
		started.writeToParcel(p, 0);
		// Rewinds to the start of the parcel before the intent is read back.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		// Extras that hold app classes need this class loader to be read out of the copy.
		copy.setExtrasClassLoader(MailFormsTest.class.getClassLoader());
		return Robolectric.buildActivity(expected, copy).setup().get();
	}

	/** Idles the main looper until the post's toast shows, the post running on a background thread. */
	private static String awaitToast(int shownBefore) throws InterruptedException {
		// Waits at most 200 rounds of 50 ms, about ten seconds. If no new toast appears by then,
		// the latest earlier toast text is returned and the caller's assertion fails.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shownBefore; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static List<String> delivered() throws Exception {
		List<String> mails = new ArrayList<String>();
		// Each outbox file is read as one UTF-8 mail, and the list follows the order listFiles
		// gives.
		for (File f : OUTBOX.listFiles()) {
			mails.add(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		return mails;
	}
}
