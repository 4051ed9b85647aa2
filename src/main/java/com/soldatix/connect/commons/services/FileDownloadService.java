/*
 * Handles each intent on the IntentService worker thread. It checks connectivity and downloads the
 * URL with a shared OkHttpClient, refusing the file when its announced length exceeds free
 * external storage. It writes the file to the given path while reporting whole-percent progress,
 * and optionally unzips it into the download folder and deletes the archive. On success it stores
 * the intent's timestamp preference and posts status 11 with progress 100. Every status is a
 * Bundle on the default EventBus carrying the intent's unzippedFolder, held in a field so
 * sendStatus can read it.
 */
package com.soldatix.connect.commons.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads a file (e.g. a product manual) to the given path, unzips it into the download folder
 * when it is a zip, stores the given timestamp preference and posts the status as an EventBus
 * Bundle: "downloadStatus" (9 no internet, 10 no space, 11 success, 12 progress with
 * "progressValue", 13 failed) and "unzippedFolder" echoed from the intent.
 */
public class FileDownloadService extends IntentService {

    private static final String TAG = FileDownloadService.class.getSimpleName();
    private static final int STATUS_NO_INTERNET = 9;
    private static final int STATUS_NO_SPACE = 10;
    private static final int STATUS_SUCCESS = 11;
    private static final int STATUS_PROGRESS = 12;
    private static final int STATUS_FAILED = 13;

    /**
     * One client shared by all intents; IntentService handles them one at a time on its worker
     * thread.
     */
    private static final OkHttpClient sHttpClient = new OkHttpClient();

    /**
     * Set at the start of each intent, before any status is sent, so every Bundle of that download
     * carries its folder.
     */
    private String mUnzippedFolder;

    public FileDownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored without posting any status.
        if (intent == null) {
            return;
        }
        mUnzippedFolder = intent.getStringExtra("unzippedFolder");
        if (!CommonUtils.isDeviceConnected()) {
            sendStatus(STATUS_NO_INTERNET, 0);
            return;
        }
        File file = new File(intent.getStringExtra("path"));
        File downloadFolder = new File(intent.getStringExtra("downloadFolder"));
        Request request = new Request.Builder().url(intent.getStringExtra("url")).build();
        // try-with-resources closes the response, and with it the body stream, on every path out
        // of this block.
        try (Response response = sHttpClient.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                sendStatus(STATUS_FAILED, 0);
                return;
            }
            // contentLength is -1 when the server sends no length; that passes the space check and
            // makes writeWithProgress report 0 percent throughout.
            long totalBytes = body.contentLength();
            if (totalBytes > CommonUtils.getAvailableExternalMemorySize()) {
                sendStatus(STATUS_NO_SPACE, 0);
                return;
            }
            // Created before writing so the folder exists when unzip places entries into it.
            downloadFolder.mkdirs();
            writeWithProgress(body.byteStream(), file, totalBytes);
            if (intent.getBooleanExtra("isZipFile", false)) {
                unzip(file, downloadFolder);
                // The archive is removed after extraction, leaving only the unzipped entries.
                file.delete();
            }
            // Written only after the file and any extraction completed, so a failed download
            // leaves the previous timestamp in place.
            SoldatixConnectApplication.getAppSharedPreferences().edit()
                    .putString(intent.getStringExtra("timeStampPrefKey"), intent.getStringExtra("timeStampPrefValue"))
                    .apply();
            sendStatus(STATUS_SUCCESS, 100);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, e.toString());
            // Rechecking connectivity here turns a connection lost mid-download into status 9
            // instead of 13.
            sendStatus(CommonUtils.isDeviceConnected() ? STATUS_FAILED : STATUS_NO_INTERNET, 0);
        }
    }

    private void writeWithProgress(InputStream inputStream, File file, long totalBytes) throws IOException {
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long doneBytes = 0;
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                doneBytes += read;
                // Integer percent: 4,194,304 of 8,388,608 bytes gives 50. Posting only when the
                // value changes limits a download to at most 101 progress events, whatever the
                // number of buffers.
                int progress = totalBytes > 0 ? (int) (doneBytes * 100 / totalBytes) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    sendStatus(STATUS_PROGRESS, progress);
                }
            }
        }
    }

    private void unzip(File zipFile, File targetFolder) throws IOException {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                // Each entry is resolved against targetFolder and its canonical path must start
                // with the folder's canonical path plus a separator. A name like ../x, or one that
                // resolves to the folder itself such as ./, throws an IOException, which aborts
                // the whole unzip and is reported as failed.
                File target = new File(targetFolder, entry.getName());
                if (!target.getCanonicalPath().startsWith(targetFolder.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created for file entries because an archive need not list
                // directory entries before the files inside them.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so each file receives only its own bytes.
                    while ((read = zipInputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /**
     * progressValue is always included, 0 for statuses that carry no progress.
     */
    private void sendStatus(int downloadStatus, int progressValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("downloadStatus", downloadStatus);
        bundle.putInt("progressValue", progressValue);
        bundle.putString("unzippedFolder", mUnzippedFolder);
        EventBus.getDefault().post(bundle);
    }
}
