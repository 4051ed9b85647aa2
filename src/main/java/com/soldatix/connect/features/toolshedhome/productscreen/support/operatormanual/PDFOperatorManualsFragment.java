/*
 * Shows a product manual as a PDF, drawn page by page in a vertical list that snaps to one page at
 * a time. After the activity is created, it opens the PDF if it is already stored, starts a
 * download through the inherited flow if the device is online, or else asks the interaction
 * listener for the offline screen. When a download succeeds, it waits 500 ms, hides the progress
 * bar and opens the file. The page adapter holds an open file descriptor until the view is
 * destroyed.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.operatormanual;

import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.soldatix.connect.R;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.external.PageAdapter;
import com.soldatix.connect.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class PDFOperatorManualsFragment extends BaseOperatorManualsFragment implements View.OnClickListener, NetworkChangeListener {
    public static final String TAG = "PDFOperatorManualsFragment";

    private PageAdapter mRecyclerAdapter;
    private final SnapHelper mPagerSnapHelper = new PagerSnapHelper();

    @BindView(R.id.operator_manual_pdfview)
    RecyclerView mPdfRecyclerView;

    public static PDFOperatorManualsFragment getInstance(ManualDataManager.ManualType manualType, Product product) {
        PDFOperatorManualsFragment operatorManualsFragment = new PDFOperatorManualsFragment();
        Bundle args = new Bundle();
        // Both values go into the arguments bundle as Serializable, so they come back when the
        // fragment is recreated.
        args.putSerializable("ManualType", manualType);
        args.putSerializable("PRODUCT_OBJECT", product);
        operatorManualsFragment.setArguments(args);

        return operatorManualsFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPdfRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager pdfLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mPdfRecyclerView.setLayoutManager(pdfLayoutManager);
        // The snap helper makes a scroll settle on exactly one page.
        mPagerSnapHelper.attachToRecyclerView(mPdfRecyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Counts as downloaded only when both the PDF file and its saved timestamp exist.
        if (isManualDownloadedForProduct()) {
            showDownloadedPDFManual(mManualDataManager.getPdfFileForProduct());
        } else if(CommonUtils.isDeviceConnected()) {
            checkStorageAndDownload();
        } else { //Show offline screen.
            mFragmentInteractionListener.showOfflineScreen();
        }
    }

    @Override
    protected boolean isShowProgressDialogWhileDownloading() {
        return true;
    }

    @Override
    protected boolean isManualDownloadedForProduct() {
        return mManualDataManager.isPdfManualDownloadedForProduct();
    }

    @Override
    protected void onDownloadedManualRemoved() {
        // The screen closes once its stored manual has been removed.
        getActivity().onBackPressed();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public void getFileSuccessful() {
        super.getFileSuccessful();
        // The fragment may already be detached when the download finishes; nothing is shown then.
        if (getActivity() == null) {
            return;
        }
        new Handler().postDelayed(() -> {
            mProgressBar.setVisibility(View.GONE);
            showDownloadedPDFManual(mManualDataManager.getPdfFileForProduct());
        }, 500);

    }

    private void showDownloadedPDFManual(File pdfFile) {
        // A delayed callback may arrive after the view is destroyed; rendering is skipped then.
        if (getView() == null) {
            return;
        }

        try {
            // The file is opened read-only and the descriptor passes to the adapter, which
            // onDestroyView closes. If the open fails, e.g. because the file is missing, the error
            // is logged and the list stays empty.
            mRecyclerAdapter = new PageAdapter(getLayoutInflater(), ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));

            mPdfRecyclerView.setAdapter(mRecyclerAdapter);
        } catch (IOException ex) {
            Log.e(TAG, "Could not open PDF document!", ex);
        }
    }

    @Override
    protected void onManualUpdateAvailable() {
        deleteOldAndLoadNewManual();
        // Clearing the adapter removes the old pages while the new manual loads.
        mPdfRecyclerView.setAdapter(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.close();
            // Reset to null so a later destroy does not close it a second time.
            mRecyclerAdapter = null;
        }
    }
}
