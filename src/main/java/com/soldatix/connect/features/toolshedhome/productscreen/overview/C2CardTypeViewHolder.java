/*
 * Shows a card with a header and one main value, keeps the value live from EventBus updates, and
 * for the state-of-charge card switches the background between clickable and not clickable.
 * setCardData stores the card and its id map, then draws the value and the background.
 * onMessageEvent handles a "UsedWith" event by updating the shared used-with manager for this
 * product and redrawing the background. It handles main-data ids by writing into the stored card
 * first. cleanUp unregisters from the bus.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.ProductUsedWithDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C2OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.MultiMap;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C2CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_c2_header_text)
    TextView mHeaderText;
    @BindView(R.id.cardtype_c2_value_text)
    TextView mValueText;
    @BindView(R.id.cardtype_c2_unit_text)
    TextView mUnitText;
    @BindView(R.id.cardtype_c2_empty_view)
    View mEmptyValueView;

    private C2OverviewCard mCardData;
    private MultiMap dataUpdateIdsMap;

    public C2CardTypeViewHolder(View view) {
        super(view);

        EventBus.getDefault().register(this);

        ButterKnife.bind(this,view);

        mValueText.setTag("CardValue");
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setCardData(OverviewCard cardData) {

        mCardData = (C2OverviewCard) cardData;

        dataUpdateIdsMap = mCardData.getMQTTMap();

        mHeaderText.setText(mCardData.getCardHeader());

        setCardMainDataText();

        // The unit text is cleared on every bind, and nothing else in this holder sets it.
        mUnitText.setText("");

        setCardBackground();

        updateViewsOpacity(mCardData.getCardStyle(), mHeaderText, mValueText);

    }

    private void setCardMainDataText() {

        // The helper decides whether the data is valid. The empty view and the value view are
        // always switched as a pair.
        if (OverviewCardHelper.isValidCardData(mCardData.getCardMainData())) {
            mEmptyValueView.setVisibility(View.GONE);
            mValueText.setVisibility(View.VISIBLE);
            setFormattedText(mValueText, mCardData.getDisplayMainData());

        } else {
            mEmptyValueView.setVisibility(View.VISIBLE);
            mValueText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent event) {

        // This check does not depend on the id map, so a "UsedWith" event reaches every registered
        // C2 card, and each one records it under its own product id.
        if(event.valueId.equals("UsedWith")) {
            handleUsedWithEvent(event.value);
        }

        if(dataUpdateIdsMap.containsKey(event.valueId)){

            Collection<String> idTypes = (Collection<String>)dataUpdateIdsMap.get(event.valueId);

            // check if type is main data id
            if (idTypes.contains("mainDataId")){
                mCardData.setCardMainData(event.value);
                mCardData.setCardMainDataType(event.valueType);
                setCardMainDataText();
                // as card states are based on main data, update it.
                setCardBackground();
            }
        }
    }

    private void handleUsedWithEvent(String eventValue) {
        ProductUsedWithDataManager.getInstance().updateUsedWithStatus(mCardData.getIprId(),eventValue);
        // Update the card background
        setCardBackground();
    }

    private void setCardBackground() {
        // currently only for "STATE_OF_CHARGE" card
        if(mCardData.getCardId().equals("STATE_OF_CHARGE")){
            // The background is clickable only when all three conditions hold: a used-with product
            // is recorded for this product, the main data is not empty, and the device is
            // connected. For example, "80" with no used-with product gives a non-clickable
            // background.
            if(TextUtils.isEmpty(ProductUsedWithDataManager.getInstance().getUsedWithProduct(mCardData.getIprId())) || TextUtils.isEmpty(mCardData.getCardMainData()) || !CommonUtils.isDeviceConnected()){
                OverviewCardHelper.updateBgBasedOnClickable(itemView,false);
            }else {
                OverviewCardHelper.updateBgBasedOnClickable(itemView,true);
            }
        }
    }

}
