package com.soldatix.connect.commons.requests;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.soldatix.connect.base.Request;
import com.soldatix.connect.commons.services.FileDownloadService;
import com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual.ManualDataManager;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.FileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Starts a manual download through FileDownloadService and relays the service's status events,
 * matched by article number, to the listener.
 */
public class GetOperatorManualRequest {

  //Static Variables
  private static final String TAG = GetOperatorManualRequest.class.getSimpleName();
  /**
   * Error strings passed to GetFileRequestListener.getFileFailed; listeners compare against these
   * values.
   */
  public static final String ERROR_NO_INTERNET = "error_no_internet";
  public static final String ERROR_NO_SPACE = "error_no_space";
  private static final String ERROR_NOT_WRITABLE = "error_not_writable";

  //Variables
  private ManualDataManager.FileType mOfflineFileType;
  private Context mContext;
  private GetFileRequestListener mListener;
  private String mArticleNumber;
  private String mTimestamp;
  private String downloadUrl;
  private SharedPreferences mAppSharedPreferences;
  private ManualDataManager mManualDataManager;

  /**
   * Constructor.
   *
   * @param context The Context.
   * @param fileUrl The fileUrl
   * @param articleNumber The articleNumber.
   * @param timeStamp The timeStamp.
   * @param fileType The {@link ManualDataManager.FileType}.
   * @param listener The {@link GetFileRequestListener}.
   * @param appSharedPreferences The app sharedPreferences.
   * @param manualDataManager The {@link ManualDataManager}.
   */
  public GetOperatorManualRequest(Context context, String fileUrl, String articleNumber,
      String timeStamp, ManualDataManager.FileType fileType,
      GetFileRequestListener listener, SharedPreferences appSharedPreferences,
      ManualDataManager manualDataManager) {

    mContext = context;
    downloadUrl = fileUrl;
    mArticleNumber = articleNumber;
    mTimestamp = timeStamp;
    mOfflineFileType = fileType;
    mListener = listener;
    mAppSharedPreferences = appSharedPreferences;
    mManualDataManager = manualDataManager;
  }

  /** Register EventBus */
  public void init() {
    EventBus.getDefault().register(this);
  }

  /** Un-Register EventBus */
  public void deInit() {
    EventBus.getDefault().unregister(this);
  }

  /** Downloads the {@link ManualDataManager.FileType} for the given article number */
  public void downloadOperatorManual() {
    // Check for external memory availability
    if (!FileUtils.isExternalStorageWritable()) {
      sendFailure(ERROR_NOT_WRITABLE);
      return;
    }
    // Tells the service whether to unzip the file into a folder named after the article number.
    final boolean isZipFile = mOfflineFileType == ManualDataManager.FileType.ZIP;
    // An already downloaded manual reports success at once, with no network check and no service
    // start.
    if (mManualDataManager.isManualDownloadedForProduct(mOfflineFileType)) {
      mListener.getFileSuccessful();
    } else {
      // Offline reports ERROR_NO_INTERNET directly on the caller's thread, unlike the storage
      // check, which posts through the handler.
      if (CommonUtils.isDeviceConnected()) {
        Intent intent = new Intent(mContext, FileDownloadService.class);
        intent.putExtra("url", downloadUrl);
        String fileName = File.separator + mManualDataManager.getFileName(mOfflineFileType);
        String folderPath = mManualDataManager.getManualFolderPathForProduct();
        intent.putExtra("path", folderPath + fileName);
        intent.putExtra("downloadFolder", folderPath);
        // The service echoes this value back as "unzippedFolder"; onMessageEvent uses it to pick
        // out events for this request.
        intent.putExtra("unzippedFolder", mArticleNumber);
        intent.putExtra("isZipFile", isZipFile);
        // The service is given the preference key and value so the timestamp is stored only by the
        // service.
        intent.putExtra("timeStampPrefKey", getTimeStampPrefKey());
        intent.putExtra("timeStampPrefValue", mTimestamp);
        mContext.startService(intent);
      } else {
        mListener.getFileFailed(ERROR_NO_INTERNET);
      }
    }
  }

  String getTimeStampPrefKey() {
    return mManualDataManager.getTimeStampPrefKey();
  }

  private void sendFailure(String errorMessage) {
    Request.getHandler().post(() -> mListener.getFileFailed(errorMessage));
  }

  /**
   * Inner Interface for Callbacks (methods mentioned in request).
   */
  public interface GetFileRequestListener {

    /**
     * This method is called when file download is successful.
     */
    void getFileSuccessful();

    /**
     * This method is called when file download fails.
     *
     * @param errorMessage Error Specific message.
     */
    void getFileFailed(String errorMessage);

    /**
     * This method is called to return progress value of the file download.
     *
     * @param progress Progress value.
     */
    void getFileProgress(int progress);
  }

  /**
   * Delivered on the main thread, so listener callbacks here need no handler post. Events arrive
   * only between init and deInit.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Bundle bundle) {
    Log.i(TAG,"Inside onMessageEvent.....");
    int downloadStatus = bundle.getInt("downloadStatus", -1);
    String folderName = bundle.getString("unzippedFolder", "");
    // Every registered request gets every Bundle event; events for other article numbers are
    // ignored. A missing folder name becomes "" and is ignored as well, unless the article number
    // is itself "".
    if (!folderName.equals(mArticleNumber)) return;
    // Status codes sent by the download service
    switch (downloadStatus) {
      case 9:
        mListener.getFileFailed(ERROR_NO_INTERNET);
        break;
      case 10:
        mListener.getFileFailed(ERROR_NO_SPACE);
        break;
      case 11:
        mListener.getFileSuccessful();
        break;
      case 12:
        int progressValue = bundle.getInt("progressValue", 0);
        mListener.getFileProgress(progressValue);
        break;
      default:
        mListener.getFileFailed("");
    }
  }
}
