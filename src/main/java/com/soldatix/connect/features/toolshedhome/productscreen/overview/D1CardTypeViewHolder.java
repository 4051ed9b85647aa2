/*
 * Shows a D1 card as two slots, each with a header, a static footer, a footer value and a main
 * value, and keeps them live from MQTT update events. setCardData fills the views and stores the
 * card plus each slot's MQTT map. onMessageEvent, delivered on the main thread by the default
 * EventBus, looks the event's valueId up in those maps and writes the value into the stored card
 * before redrawing. The constructor registers with the bus, cleanUp unregisters, and setCardData
 * has to run before the first event arrives.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.D1OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View holder object for D1 card type.
 *
 */
public class D1CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_d1_1_header_text)
    TextView m1HeaderText;
    @BindView(R.id.cardtype_d1_1_footer_static_text)
    TextView m1FooterStaticText;
    @BindView(R.id.cardtype_d1_1_footer_text)
    TextView m1FooterText;
    @BindView(R.id.cardtype_d1_1_value_text)
    TextView m1ValueText;

    @BindView(R.id.cardtype_d1_2_header_text)
    TextView m2HeaderText;
    @BindView(R.id.cardtype_d1_2_footer_static_text)
    TextView m2FooterStaticText;
    @BindView(R.id.cardtype_d1_2_footer_text)
    TextView m2FooterText;
    @BindView(R.id.cardtype_d1_2_value_text)
    TextView m2ValueText;

    @BindView(R.id.cardtype_d1_empty_view_1)
    View mEmptyView1;
    @BindView(R.id.cardtype_d1_empty_view_2)
    View mEmptyView2;

    /**
     * The card bound last; update events write into it, so a later rebind of the same card keeps
     * the pushed values.
     */
    private D1OverviewCard mUpdatedCardData;
    /**
     * Slot 0 and slot 1 MQTT maps, in that order; empty until setCardData runs, so an event before
     * then throws IndexOutOfBoundsException at get(0).
     */
    List<MultiMap> updateMapList = new ArrayList<>();

    public D1CardTypeViewHolder(View sourceView) {
        super(sourceView);
        ButterKnife.bind(this, sourceView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCardData(OverviewCard cardData) {
        D1OverviewCard d1OverviewCard;

        // Reference comparison: only a different card object clears both value texts, so a
        // recycled holder does not keep showing the old card's values; rebinding the same object
        // keeps what updates already drew.
        if (mUpdatedCardData != cardData) {
            mUpdatedCardData = (D1OverviewCard) cardData;
            d1OverviewCard = mUpdatedCardData;
            m1ValueText.setText("");
            m2ValueText.setText("");

        } else {
            d1OverviewCard = mUpdatedCardData;
        }
        // Each call replaces the maps, so onMessageEvent routes by the card bound last.
        updateMapList.clear();
        // getCardList must hold at least two entries; each map links valueId paths to the field
        // ids they feed, such as mainDataId and footerDataId.
        updateMapList.add(d1OverviewCard.getCardList().get(0).getMQTTMap());
        updateMapList.add(d1OverviewCard.getCardList().get(1).getMQTTMap());

        List<D1OverviewCard.D1OverviewCardData> cards = d1OverviewCard.getCardList();
        m1HeaderText.setText(cards.get(0).getCardHeader());
        m2HeaderText.setText(cards.get(1).getCardHeader());

        m1FooterStaticText.setText(cards.get(0).getFooterStatic());
        m2FooterStaticText.setText(cards.get(1).getFooterStatic());

        m1FooterText.setText(d1OverviewCard.getDisplayFooterData(0));
        m2FooterText.setText(d1OverviewCard.getDisplayFooterData(1));

        // An empty value text shows the placeholder, and the checks below hide it again for any
        // slot whose card already carries main data. Example: a new card with empty main data in
        // slot 1 clears m2ValueText, so mEmptyView2 becomes visible and stays so.
        if (m1ValueText.getText().toString().isEmpty()) {
            mEmptyView1.setVisibility(View.VISIBLE);
        }
        if (m2ValueText.getText().toString().isEmpty()) {
            mEmptyView2.setVisibility(View.VISIBLE);
        }

        if (!d1OverviewCard.getCardList().get(0).getCardMainData().isEmpty()) {
            mEmptyView1.setVisibility(View.GONE);
            setFormattedText(m1ValueText, d1OverviewCard.getDisplayMainData(0));
        }
        if (!d1OverviewCard.getCardList().get(1).getCardMainData().isEmpty()) {
            mEmptyView2.setVisibility(View.GONE);
            m2FooterStaticText.setVisibility(View.VISIBLE);
            m2FooterText.setVisibility(View.VISIBLE);
            m2ValueText.setVisibility(View.VISIBLE);
            setFormattedText(m2ValueText, d1OverviewCard.getDisplayMainData(1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent mqttCardDataUpdate) {

        MultiMap map1 = updateMapList.get(0);
        MultiMap map2 = updateMapList.get(1);
        String path =  mqttCardDataUpdate.valueId;

        List<D1OverviewCard.D1OverviewCardData> cards = mUpdatedCardData.getCardList();

        for (int cardCount = 0; cardCount < 2; cardCount++) {
            cards.add(new D1OverviewCard.D1OverviewCardData());
        }

        // A hit in slot 0's map hides its placeholder even if the path feeds no field handled
        // here; only mainDataId changes the value.
        if (map1.containsKey(mqttCardDataUpdate.valueId)) {
            mEmptyView1.setVisibility(View.GONE);
            m1FooterStaticText.setVisibility(View.VISIBLE);

            Collection<String> idSet = map1.get(mqttCardDataUpdate.valueId);
            if (idSet.contains("mainDataId")) {
                mUpdatedCardData.getCardList().get(0).setCardMainData(mqttCardDataUpdate.value);

                mUpdatedCardData.getCardList().get(0).setCardMainDataType(mqttCardDataUpdate.valueType);
                setFormattedText(m1ValueText, mUpdatedCardData.getDisplayMainData(0));
            }
        }

        // Slot 1 is checked on its own, so a valueId present in both maps updates both slots in
        // one event.
        if (map2.containsKey(path)){
            Collection<String> idSet = map2.get(mqttCardDataUpdate.valueId);
            if (idSet.contains("mainDataId")) {
                mUpdatedCardData.getCardList().get(1).setCardMainData(mqttCardDataUpdate.value);

                mUpdatedCardData.getCardList().get(1).setCardMainDataType(mqttCardDataUpdate.valueType);

                // An empty value collapses slot 1's footer and value texts and shows the
                // placeholder; the value is still stored in the card first.
                if(mqttCardDataUpdate.value.isEmpty()){
                    mEmptyView2.setVisibility(View.VISIBLE);
                    m2FooterStaticText.setVisibility(View.GONE);
                    m2FooterText.setVisibility(View.GONE);
                    m2ValueText.setVisibility(View.GONE);
                }else{
                    mEmptyView2.setVisibility(View.GONE);
                    m2FooterStaticText.setVisibility(View.VISIBLE);
                    m2FooterText.setVisibility(View.VISIBLE);
                    m2ValueText.setVisibility(View.VISIBLE);
                    setFormattedText(m2ValueText, mUpdatedCardData.getDisplayMainData(1));
                }

            }
            // Footer updates are handled only for slot 1, and a set holding both mainDataId and
            // footerDataId applies both.
            if (idSet.contains("footerDataId")) {
                mUpdatedCardData.getCardList().get(1).setFooterData(mqttCardDataUpdate.value);

                mUpdatedCardData.getCardList().get(1).setCardFooterDataType(mqttCardDataUpdate.valueType);

                m2FooterText.setText(mUpdatedCardData.getDisplayFooterData(1));
            }
        }
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }
}
