/*
 * Shows a card with a header, one main value and a footer, and keeps the value and footer live
 * from update events on the EventBus. The constructor binds the views and registers with the bus,
 * and cleanUp unregisters. setCardData stores the card and its id map. onMessageEvent then uses
 * that map to decide whether an event's valueId feeds the main value, the footer or both. Each
 * update is written into the stored card before its display strings are read again, so the card
 * and the screen stay in step.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C1OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.MultiMap;

import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C1CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_c1_header_text)
    TextView mHeaderText;
    @BindView(R.id.cardtype_c1_footer_static_text)
    TextView mFooterStaticText;
    @BindView(R.id.cardtype_c1_footer_text)
    TextView mFooterText;
    @BindView(R.id.cardtype_c1_value_text)
    TextView mValueText;
    @BindView(R.id.cardtype_c1_unit_text)
    TextView mUnitText;
    @BindView(R.id.cardtype_c1_empty_view)
    View mEmptyView;

    private C1OverviewCard mUpdatedCardData;
    /**
     * Maps a value id to the roles it fills on this card, such as "mainDataId" or "footerDataId".
     * It is null until setCardData runs.
     */
    private MultiMap dataUpdateIdsMap;

    public C1CardTypeViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        mValueText.setTag("CardValue");
    }

    @Override
    public void cleanUp() {
        // unregister from event bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCardData(OverviewCard cardData) {

        mUpdatedCardData = (C1OverviewCard) cardData;

        dataUpdateIdsMap = mUpdatedCardData.getMQTTMap();

        mHeaderText.setText(mUpdatedCardData.getCardHeader());
        String cardMainData = mUpdatedCardData.getCardMainData();

        // An empty string or the placeholder "--" counts as no value. In that case the text is
        // cleared, so the empty check below takes over.
        if (!cardMainData.isEmpty() && !cardMainData.equals("--")) {
            mEmptyView.setVisibility(View.GONE);
            mValueText.setVisibility(View.VISIBLE);
            setFormattedText(mValueText, mUpdatedCardData.getDisplayMainData());
            setFooterVisibility(true);
        } else {
            mValueText.setText("");
        }

        // Empty check runs after the value is set or cleared, so text from a previous bind
        // cannot hide the empty state.
        if(mValueText.getText().toString().isEmpty()){
            mEmptyView.setVisibility(View.VISIBLE);
            setFooterVisibility(false);
        }

        mFooterStaticText.setText(mUpdatedCardData.getFooterStatic());
        mFooterText.setText(mUpdatedCardData.getDisplayFooterData());

        // The shared opacity update gets the card style and the four text views, but not the unit
        // text, and runs after visibility and text are settled.
        updateViewsOpacity(mUpdatedCardData.getCardStyle(), mHeaderText, mFooterStaticText, mFooterText, mValueText);
    }

    /**
     * Only the two footer views are shown or hidden; the header stays. The footer therefore
     * appears only next to a value.
     */
    private void setFooterVisibility(boolean visible){
        if(visible) {
            mFooterStaticText.setVisibility(View.VISIBLE);
            mFooterText.setVisibility(View.VISIBLE);
        }
        else{
            mFooterStaticText.setVisibility(View.GONE);
            mFooterText.setVisibility(View.GONE);
        }
    }

    // Listens for card data update events.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent event) {

        // Events whose valueId this card does not list are ignored. One id may carry both roles,
        // so the two checks below run independently.
        if(dataUpdateIdsMap.containsKey(event.valueId)){

            Collection<String> idTypes = (Collection<String>)dataUpdateIdsMap.get(event.valueId);

            // check if type is main data id
            if (idTypes.contains("mainDataId")){

                // The same rule as in setCardData applies: empty or "--" shows the empty view and
                // hides the value and footer, and the stored card data stays unchanged.
                if (!TextUtils.isEmpty(event.value) && !event.value.equals("--")) {
                    mEmptyView.setVisibility(View.GONE);
                    mValueText.setVisibility(View.VISIBLE);
                    mUpdatedCardData.setCardMainData(event.value);
                    mUpdatedCardData.setCardMainDataType(event.valueType);
                    setFormattedText(mValueText, mUpdatedCardData.getDisplayMainData());

                    setFooterVisibility(true);

                } else {
                    mEmptyView.setVisibility(View.VISIBLE); // show empty view if value is not present
                    mValueText.setVisibility(View.GONE);

                    setFooterVisibility(false);
                }

            }

            // check if type is footer data
            if(idTypes.contains("footerDataId")) {
                // Footer updates are not checked for empty or "--" values; they are stored and
                // displayed as they arrive.
                mUpdatedCardData.setFooterData(event.value);
                mUpdatedCardData.setCardFooterDataType(event.valueType);
                mFooterText.setText(mUpdatedCardData.getDisplayFooterData());
            }
        }
    }
}
