/*
 * Shows a C7 card whose image follows a main enum and whose background depends on whether the
 * product id in its link data is one of the current user's products. setCardData first resets the
 * views to an empty, non-clickable state, then fills the header, image and footer and chooses the
 * background. Later update events are matched through the card's id map and may change the main
 * enum, the link data or the footer, and each change redraws only the views it affects. The
 * constructor registers the holder with the default EventBus, and cleanUp removes it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.entities.User;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C7OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.MultiMap;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C7CardTypeViewHolder extends OverviewCardViewHolder {

    private C7OverviewCard mCardData;
    /**
     * Maps value ids to role names such as mainEnumId, linkDataId and footerDataId. It is set in
     * setCardData and must be present before any event is handled.
     */
    private MultiMap mDataUpdateIdsMap;

    @BindView(R.id.cardtype_c7_header_text)
    TextView mHeaderText;

    @BindView(R.id.cardtype_c7_img)
    ImageView mProductImage;

    @BindView(R.id.cardtype_c7_footer_text)
    TextView mFooterText;

    @BindView(R.id.cardtype_c7_empty_view)
    View mEmptyView;

    public C7CardTypeViewHolder(View itemView) {
        super(itemView);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setCardData(OverviewCard data) {
        mCardData = (C7OverviewCard)data;

        // Runs before anything is drawn, and runs again in onMessageEvent whenever the link data
        // changes, so each new link id is saved.
        C7OverviewCard.saveUsedWithIprId(mCardData, mCardData.getLinkData());

        mDataUpdateIdsMap = mCardData.getMQTTMap();
        // Resetting first removes any image or empty-view state left by an earlier bind of this
        // holder.
        showDefaultStateOfCardView();
        mHeaderText.setText(mCardData.getCardHeader());
        setCenterImage();
        mFooterText.setText(mCardData.getDisplayFooterData());
        setCardBgBasedOnLinkData();
    }

    private void setCardBgBasedOnLinkData() {
        String pairedIprId = mCardData.getLinkData();

        if(!TextUtils.isEmpty(pairedIprId)){

            // The connection-based background needs both a product of the current user for this id
            // and a non-empty main enum. For example, link data "X" with no user product "X" gives
            // the non-clickable background.
            if(User.getCurrentUser().getUserProduct(pairedIprId) !=null && !TextUtils.isEmpty(mCardData.getCardMainEnum())){ // if paired product exist
                OverviewCardHelper.updateBgBasedOnConnectionStatus(itemView, mCardData);
            } else{ // card not clickable if no product is paired
                OverviewCardHelper.updateBgBasedOnClickable(itemView, false);
            }
        }
        else{ // card not clickable if no product is paired
            OverviewCardHelper.updateBgBasedOnClickable(itemView, false);
        }
    }

    private void setCenterImage(){
        // set center image depend on cardMainEnum
        if(!TextUtils.isEmpty(mCardData.getCardMainEnum())) {
            int imageResId = getImageResId(mCardData.getCardMainEnum());
            // -1 is what getImageResId returns for an enum it does not list, so the empty view
            // takes the image's place.
            if (imageResId == -1) {
                mProductImage.setImageDrawable(null);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mProductImage.setImageResource(imageResId);
                mEmptyView.setVisibility(View.GONE);
            }
        } else { // no main enum: show the empty view
            mProductImage.setImageDrawable(null);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    // default state: no image and card not clickable
    private void showDefaultStateOfCardView() {
        mProductImage.setImageDrawable(null);
        mEmptyView.setVisibility(View.VISIBLE);
        OverviewCardHelper.updateBgBasedOnClickable(itemView, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent updateEvent) {
        if(mDataUpdateIdsMap.containsKey(updateEvent.valueId)){
            Collection<String> idTypes = mDataUpdateIdsMap.get(updateEvent.valueId);

            // One value id can carry several roles, so the three checks are independent, and more
            // than one of them can apply to the same event.
            if(idTypes.contains("mainEnumId")){
                mCardData.setCardMainEnum(updateEvent.value);
                setCenterImage();
                // The background is computed again because it depends on whether the main enum is
                // empty.
                setCardBgBasedOnLinkData();
            }

            if(idTypes.contains("linkDataId")){
                mCardData.setLinkData(updateEvent.value);
                C7OverviewCard.saveUsedWithIprId(mCardData, updateEvent.value);
                setCardBgBasedOnLinkData();
            }

            if(idTypes.contains("footerDataId")){
                mCardData.setFooterData(updateEvent.value);
                // The value and its type are both stored before the footer text is read back from
                // the card.
                mCardData.setFooterDataType(updateEvent.valueType);
                mFooterText.setText(mCardData.getDisplayFooterData());
            }
        }
    }

    private int getImageResId(String cardHeaderEnum) {
        // Only setCenterImage calls this, and only after its non-empty check. Any unlisted name
        // reaches the -1 below and shows the empty view.
        switch(cardHeaderEnum) {
            case "BATTERIES": {
                return R.drawable.ic_battery;
            }
            case "CHARGING": {
                return R.drawable.ic_charging_flash;
            }
            case "LEAF_BLOWERS": {
                return R.drawable.ic_blower;
            }
            case "CHAINSAWS": {
                return R.drawable.ic_chainsaw;
            }
            case "TOP_HANDLE_CHAINSAWS": {
                return R.drawable.ic_tophandle_chainsaw;
            }
        }
        return -1;
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the card with every change applied by update events since the last bind.
     */
    public C7OverviewCard getCardData() {
        return mCardData;
    }
}
