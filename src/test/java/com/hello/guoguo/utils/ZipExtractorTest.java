/*
 * Runs ZipExtractor on a real activity and checks the dialog it ends with. startExtract works in
 * the background and finishes by showing an AlertDialog whose message reports success or failure.
 * The success test also reads the extracted file back from the target folder.
 */
package com.hello.guoguo.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.hello.guoguo.StoreTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

	@Test
	public void extractsTheZipIntoTheFolderThenSaysItIsDone() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File target = activity.getFilesDir();
		// The zip path is resolved against the process's working directory, and the target folder
		// is passed with a trailing slash.
		new ZipExtractor(activity, "src/main/assets/neogeo.zip", target.getPath() + "/", "neogeo").startExtract();
		// Polls until the latest dialog is an AlertDialog before reading the file or the message.
		StoreTestSupport.waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog);

		assertEquals("neogeo bios placeholder", new String(Files.readAllBytes(new File(target, "neogeo.bin").toPath()), "UTF-8"));
		assertEquals("解压完成!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void aMissingOrCorruptZipIsReportedAsAFailure() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Makes a damaged copy of the asset zip in the activity's files folder.
		byte[] zip = Files.readAllBytes(new File("src/main/assets/neogeo.zip").toPath());
		zip[40] ^= 1; // the entry's first byte: its checksum no longer matches
		File corrupt = new File(activity.getFilesDir(), "corrupt.zip");
		Files.write(corrupt.toPath(), zip);
		// A missing file and a damaged one must both end in the failure message.
		for (String zipPath : new String[] { "missing.zip", corrupt.getPath() }) {
			new ZipExtractor(activity, zipPath, activity.getFilesDir().getPath() + "/", "neogeo").startExtract();
			// Waits until the latest dialog is no longer the progress dialog, so the message read
			// next comes from the result dialog.
			StoreTestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));

			assertEquals("解压失败!", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		}
	}
}
