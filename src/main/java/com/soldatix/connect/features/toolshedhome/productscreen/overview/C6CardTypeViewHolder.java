/*
 * Shows a C6 card whose header text and image both follow a header enum string, and keeps them
 * current from update events. setCardData stores the card and its id map, draws the header and the
 * image, and always marks the item clickable. onMessageEvent looks up the event's valueId in that
 * map, and for ids that carry the headerId role it writes the new enum into the card and redraws.
 * The constructor joins the default EventBus, and cleanUp leaves it.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C6OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.MultiMap;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C6CardTypeViewHolder extends OverviewCardViewHolder {

    /**
     * Maps update value ids to the role names they fill on this card. setCardData replaces it, and
     * onMessageEvent reads it.
     */
    MultiMap mDataUpdateIdsMap;
    private C6OverviewCard mCardData = null;

    @BindView(R.id.cardtype_c6_header_text)
    TextView mHeaderText;

    @BindView(R.id.cardtype_c6_img)
    ImageView mProductImage;

    @BindView(R.id.cardtype_c6_footer_text)
    TextView mFooterText;

    C6CardTypeViewHolder(View itemView, String tag) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCardData(OverviewCard data) {
        mCardData = (C6OverviewCard) data;
        mDataUpdateIdsMap = mCardData.getMQTTMap();
        mHeaderText.setAllCaps(false);
        showData(mCardData);
        setCardBackground();
    }

    private void showData(C6OverviewCard data) {
        mHeaderText.setText(C6OverviewCard.getHeaderTextValue(data.getCardHeaderEnum()));
        // With no device connection, an E_SAVE card shows the plain E_SAVE image and ignores its
        // current header enum.
        if(!CommonUtils.isDeviceConnected() && data.getCardId().equalsIgnoreCase("E_SAVE")) {
            mProductImage.setImageResource(getImageResId("E_SAVE"));
        } else {
            mProductImage.setImageResource(getImageResId(data.getCardHeaderEnum()));
        }
    }

    private int getImageResId(String headerEnum) {
        // A null value throws in the String switch. Unlisted values fall through to the default
        // image, so "E_SAVE_X" gives ic_save_e_default.
        switch(headerEnum) {
            case "TRACTOR_DASHBOARD": {
                return R.drawable.ic_tractor_dashboard;
            }
            case "E_SAVE_OFF": {
                return R.drawable.ic_save_e_false;
            }
            case "E_SAVE_ON": {
                return R.drawable.ic_save_e_true;
            }
            case "E_SAVE": {
                return R.drawable.ic_save_e_default;
            }
        }
        return R.drawable.ic_save_e_default;
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent updateEvent) {
        // setCardData must run first, because it assigns this map.
        if(mDataUpdateIdsMap.containsKey(updateEvent.valueId)){
            Collection<String> idTypes = mDataUpdateIdsMap.get(updateEvent.valueId);
            if(idTypes.contains("headerId")){
                // Writing the enum into mCardData keeps the stored card in step with what the
                // views now show.
                mCardData.setCardHeaderEnum(updateEvent.value);
                mHeaderText.setText(C6OverviewCard.getHeaderTextValue(updateEvent.value));
                mProductImage.setImageResource(getImageResId(updateEvent.value));
            }
        }
    }

    // this card is always shown as clickable
    private void setCardBackground() {
        OverviewCardHelper.updateBgBasedOnClickable(itemView, true);
    }
}
