/*
 * Shows one FOTA status row inside an overview card. setCardData uses the card's IPR id to fetch
 * the stored FOTA status from the shared status manager, and it records whether the product is
 * connected online. updateView then empties the container and inflates a connected or a
 * disconnected row, taking its title and icon from the status's data type string. The connection
 * flag is stored in a field because the title lookup reads it to decide whether to append a retry
 * prompt.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.FotaOverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductFotaStatus;

public class FotaCardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.mainCardLayout)
    LinearLayout mOverviewFotaView;
    /**
     * This flag is overwritten on every setCardData. getFotaTitleBasedOnId reads it, so it must be
     * set before updateView runs.
     */
    boolean isProductConnected;

    public FotaCardTypeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void cleanUp() {
    }

    @Override
    public void setCardData(OverviewCard card) {
        // The cast throws ClassCastException if this holder is given any other card type.
        FotaOverviewCard fotaOverviewCard = (FotaOverviewCard) card;
        ProductFotaStatus fotaStatus = ProductStatusDataManager.FotaStatusManager.getInstance().getFotaStatusForProduct(fotaOverviewCard.getIPRId());
        // Online means the stored status is CONNECTED or BT_CONNECTED and the web socket is
        // connected, as decided in the base class.
        isProductConnected = isProductConnectedInOnlineMode(fotaOverviewCard.getIPRId());
        updateView(fotaStatus);
    }

    private void updateView(ProductFotaStatus fotaStatus) {
        // Clearing first matters because holders are reused, and otherwise an earlier card's row
        // would stay visible. A null status leaves the card empty.
        mOverviewFotaView.removeAllViews();
        if (fotaStatus == null) {
            return;
        }
        String fotaId = fotaStatus.getDataType();
        // An empty or unrecognised data type maps to "", so no row is added and the card stays
        // blank.
        if (!TextUtils.isEmpty(getFotaTitleBasedOnId(fotaId))) {
            LayoutInflater inflater = (LayoutInflater) mOverviewFotaView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View fotaView;
            if (isProductConnected) {
                fotaView = inflater.inflate(R.layout.item_overview_fota_connected, null);
            } else {
                fotaView = inflater.inflate(R.layout.item_overview_fota_disconnected, null);
            }
            TextView fotaTitle = fotaView.findViewById(R.id.overview_fota_title);
            ImageView fotaImage = fotaView.findViewById(R.id.overview_fota_image);
            fotaTitle.setText(getFotaTitleBasedOnId(fotaId));
            fotaImage.setImageResource(getFotaImageBasedOnId(fotaId));
            mOverviewFotaView.addView(fotaView);
        }
    }

    private int getFotaImageBasedOnId(String fotaId) {
        // A switch on a null String would throw NullPointerException. This method is only reached
        // after the title check, and that check rules out an empty id.
        switch (fotaId) {
            case "UPDATE_SUCCESS":
            case "FIRMWARE_UPDATE_COMPLETED":
                return R.drawable.ic_tick_white_small;
        }
        // Every type not listed above, failures included, gets the arrow icon.
        return R.drawable.ic_update_arrow_small;
    }

    private String getFotaTitleBasedOnId(String fotaId) {

        // This guard keeps null away from the switch below, where it would throw.
        if (TextUtils.isEmpty(fotaId)) {
            return "";
        }

        Context context = SoldatixConnectApplication.getAppContext();
        switch (fotaId) {
            case "SOFTWARE_DOWNLOAD_AVAILABLE":
            case "FIRMWARE_UPDATE_AVAILABLE":
                return context.getString(R.string.fota_software_update_available);
            case "FIRMWARE_DOWNLOAD_STARTED":
            case "DOWNLOADING":
                return context.getString(R.string.fota_downloading_update);
            case "DOWNLOADED":
            case "FIRMWARE_DOWNLOADED":
                return context.getString(R.string.oM_download_complete);
            case "UPDATING":
            case "FIRMWARE_INSTALL_STARTED":
            case "SOFTWARE_ACTIVATION_AVAILABLE":
                return context.getString(R.string.fota_installing_update);
            case "UPDATE_SUCCESS":
            case "FIRMWARE_UPDATE_COMPLETED":
                return context.getString(R.string.fota_installation_complete);
            case "RESUME_FIRMWARE_DOWNLOAD":
                return context.getString(R.string.fota_continue_download);
            case "DOWNLOAD_FAILED":
            case "FIRMWARE_DOWNLOAD_INTERRUPTED":
            case "DOWNLOAD_INTERRUPTED":
                // For example, DOWNLOAD_FAILED while connected gives "<download failed>. <please
                // try again>", and while disconnected only the first part.
                if (isProductConnected) {
                    return context.getString(R.string.fota_download_failed) + ". " + context.getString(R.string.please_try_again);
                }
                return context.getString(R.string.fota_download_failed);
            case "DOWNLOAD_NOT_ALLOWED":
            case "UPDATE_FAILED":
            case "FIRMWARE_UPDATE_FAILED":
            case "UPDATE_ACTIVATION_FAILED":
            case "ACTIVATION_NOT_ALLOWED":
                if (isProductConnected) {
                    return context.getString(R.string.fota_installation_failed) + ". " + context.getString(R.string.please_try_again);
                }
                return context.getString(R.string.fota_installation_failed);
        }
        // Any type not matched returns "", and updateView treats that as nothing to show.
        return "";
    }

}
