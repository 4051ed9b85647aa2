/*
 * Shows a C5 overview card. setCardData casts the generic card to C5OverviewCard and keeps it,
 * writes the header text, image and footer, and finally sets the item background through
 * OverviewCardHelper from the stored card. The constructor registers the holder with the default
 * EventBus, so the owner must call cleanUp to unregister it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C5OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C5CardTypeViewHolder extends OverviewCardViewHolder {

    private C5OverviewCard mCardData;
    @BindView(R.id.cardtype_c5_header_text)
    TextView mHeaderText;
    @BindView(R.id.cardtype_c5_img)
    ImageView mProductImage;
    @BindView(R.id.cardtype_c5_footer_text)
    TextView mFooterText;

    public C5CardTypeViewHolder(View itemView) {
        super(itemView);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setCardData(OverviewCard card) {
        // The cast throws ClassCastException if any other OverviewCard subtype is passed in.
        mCardData = (C5OverviewCard)card;
        mHeaderText.setText(mCardData.getCardHeader());
        mProductImage.setImageResource(getImageResId(mCardData.getCardIcon()));
        mFooterText.setText(mCardData.getDisplayFooterData());
        // Runs last because it reads mCardData, which must already point to the new card.
        updateUIForConnectionStatusChange();
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    private void updateUIForConnectionStatusChange() {
        OverviewCardHelper.updateBgBasedOnConnectionStatus(itemView, mCardData);
    }

    private int getImageResId(String iconResource) {
        return -1;
    }

    /**
     * Delivered on the main thread for as long as the holder stays registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent updateEvent) {
    }
}
