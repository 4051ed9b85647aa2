/*
 * Shows a D3 card as one header over two slots, each with a static footer and a numeric main
 * value. A value that is empty or zero is hidden behind a placeholder, and a disabled slot is
 * dimmed. setCardData stores the card and each slot's MQTT map; onMessageEvent, delivered on the
 * main thread by the default EventBus, routes an update by its valueId through those maps, writes
 * it into the stored card and redraws. setViewEnabled turns the enabled flag and the device
 * connection into an alpha. The constructor registers on the bus, cleanUp unregisters, and
 * setCardData must run before any event.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.D3OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.CommonUtils;
import com.soldatix.connect.utils.MultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View holder object for D3 card type.
 *
 */
public class D3CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_d3_header_text)
    TextView mHeaderText;
    @BindView(R.id.cardtype_d3_1_footer_static_text)
    TextView m1FooterStaticText;
    @BindView(R.id.cardtype_d3_1_value_text)
    TextView m1ValueText;

    @BindView(R.id.cardtype_d3_2_footer_static_text)
    TextView m2FooterStaticText;
    @BindView(R.id.cardtype_d3_2_value_text)
    TextView m2ValueText;

    @BindView(R.id.cardtype_d3_empty_view_1)
    View mEmptyView1;
    @BindView(R.id.cardtype_d3_empty_view_2)
    View mEmptyView2;

    /**
     * Slot 0 and slot 1 MQTT maps, in that order; empty until the first bind, so an event before
     * it fails at get(0).
     */
    List<MultiMap> updateMapList = new ArrayList<>();
    /**
     * The bound card; events write pushed values into it, so a rebind from it shows them.
     */
    private D3OverviewCard mUpdatedCardData = null;

    public D3CardTypeViewHolder(View sourceView) {
        super(sourceView);

        ButterKnife.bind(this, sourceView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCardData(OverviewCard cardData) {
        D3OverviewCard d3OverviewCard;
        boolean enabled;

        // Every bind stores the card passed in, so a recycled holder shows and updates its new card.
        d3OverviewCard = (D3OverviewCard) cardData;
        mUpdatedCardData = d3OverviewCard;

        // Each rebind replaces the maps, so routing follows the card bound last.
        updateMapList.clear();
        updateMapList.add(d3OverviewCard.getCardList().get(0).getMQTTMap());
        updateMapList.add(d3OverviewCard.getCardList().get(1).getMQTTMap());

        // The single header comes from slot 0 only; slot 1's header is not shown.
        mHeaderText.setText(d3OverviewCard.getCardList().get(0).getCardHeader());

        m1FooterStaticText.setText(d3OverviewCard.getCardList().get(0).getFooterStatic());
        m2FooterStaticText.setText(d3OverviewCard.getCardList().get(1).getFooterStatic());

        String mainDataValue = d3OverviewCard.getCardList().get(0).getCardMainData();
        // Main data must be empty or a numeric string; any other value throws
        // NumberFormatException. Zero is treated like no data and shows the placeholder.
        if (mainDataValue.isEmpty() || (Double.parseDouble(mainDataValue) == 0)) {
            mEmptyView1.setVisibility(View.VISIBLE);
            m1FooterStaticText.setVisibility(View.GONE);
            m1ValueText.setVisibility(View.GONE);
        } else {
            mEmptyView1.setVisibility(View.GONE);
            m1FooterStaticText.setVisibility(View.VISIBLE);
            m1ValueText.setVisibility(View.VISIBLE);
            setFormattedText(m1ValueText, d3OverviewCard.getDisplayMainData(0));
        }
        // Boolean.parseBoolean yields true only for "true" in any case; any other string,
        // including null, dims the slot.
        enabled = Boolean.parseBoolean(d3OverviewCard.getCardList().get(0).getEnabled());
        setViewEnabled(m1FooterStaticText, enabled);
        setViewEnabled(m1ValueText, enabled);

        // Slot 1 repeats slot 0's rule: for example "0.0" parses to 0 and shows the placeholder,
        // while "12.5" shows the value.
        mainDataValue = d3OverviewCard.getCardList().get(1).getCardMainData();
        if (mainDataValue.isEmpty() || (Double.parseDouble(mainDataValue) == 0)) {
            mEmptyView2.setVisibility(View.VISIBLE);
            m2FooterStaticText.setVisibility(View.GONE);
            m2ValueText.setVisibility(View.GONE);
        } else {
            mEmptyView2.setVisibility(View.GONE);
            m2FooterStaticText.setVisibility(View.VISIBLE);
            m2ValueText.setVisibility(View.VISIBLE);
            setFormattedText(m2ValueText, d3OverviewCard.getDisplayMainData(1));
        }
        enabled =Boolean.parseBoolean(d3OverviewCard.getCardList().get(1).getEnabled());
        setViewEnabled(m2FooterStaticText, enabled);
        setViewEnabled(m2ValueText, enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent mqttCardDataUpdate) {
        MultiMap map1 = updateMapList.get(0);
        MultiMap map2 = updateMapList.get(1);
        String path = mqttCardDataUpdate.valueId;

        // A scratch card holding only the pushed value, used to format it through
        // getDisplayMainData; it needs two empty slots first so that index 0 and index 1 exist.
        D3OverviewCard d3OverviewCard = new D3OverviewCard();
        List<D3OverviewCard.D3OverviewCardData> cards = d3OverviewCard.getCardList();

        for (int cardCount = 0; cardCount < 2; cardCount++) {
            cards.add(new D3OverviewCard.D3OverviewCardData());
        }

        // A path in slot 0's map first restores the footer static to full enabled alpha, before
        // any enabledId in the same set may dim it again.
        if (map1.containsKey(mqttCardDataUpdate.valueId)) {
            setViewEnabled(m1FooterStaticText, true);
            Collection<String> idSet = map1.get(mqttCardDataUpdate.valueId);
            if (idSet.contains("mainDataId")) {
                String mainDataValue = mqttCardDataUpdate.value;

                // The stored card takes the value whether or not it is shown, so a later rebind
                // applies the placeholder rule to it.
                mUpdatedCardData.getCardList().get(0).setCardMainData(mqttCardDataUpdate.value);

                mUpdatedCardData.getCardList().get(0).setCardMainDataType(mqttCardDataUpdate.valueType);
                // Unlike setCardData, only a literal "0" or an empty string counts as no data
                // here, so "0.0" is formatted and shown.
                if (!mainDataValue.equalsIgnoreCase("0") && !TextUtils.isEmpty(mainDataValue)) {
                    mEmptyView1.setVisibility(View.GONE);
                    m1FooterStaticText.setVisibility(View.VISIBLE);
                    m1ValueText.setVisibility(View.VISIBLE);
                    d3OverviewCard.getCardList().get(0).setCardMainData(mqttCardDataUpdate.value);

                    d3OverviewCard.getCardList().get(0).setCardMainDataType(mqttCardDataUpdate.valueType);
                    setFormattedText(m1ValueText, d3OverviewCard.getDisplayMainData(0));
                } else {
                    mEmptyView1.setVisibility(View.VISIBLE);
                    m1FooterStaticText.setVisibility(View.GONE);
                    m1ValueText.setVisibility(View.GONE);
                }
            }

            // enabledId is applied only while the slot shows a value; with the placeholder up, the
            // update is neither drawn nor stored in the card.
            if ((idSet.contains("enabledId")) && (m1FooterStaticText.getVisibility() == View.VISIBLE)) {
                // Here the event value itself is the flag, so only "true" in any case enables the
                // slot.
                boolean isHubEnabled = Boolean.parseBoolean(mqttCardDataUpdate.value);
                setViewEnabled(m1FooterStaticText, isHubEnabled);
                setViewEnabled(m1ValueText, isHubEnabled);

                mUpdatedCardData.getCardList().get(0).setEnabled(mqttCardDataUpdate.value);
            }
        }

        // Slot 1 follows the same steps on its own, so a path in both maps updates both slots.
        if (map2.containsKey(path)) {
            setViewEnabled(m2FooterStaticText, true);
            Collection<String> idSet = map2.get(mqttCardDataUpdate.valueId);
            if (idSet.contains("mainDataId")) {
                String mainDataValue = mqttCardDataUpdate.value;

                mUpdatedCardData.getCardList().get(1).setCardMainData(mqttCardDataUpdate.value);

                mUpdatedCardData.getCardList().get(1).setCardMainDataType(mqttCardDataUpdate.valueType);
                if (!mainDataValue.equalsIgnoreCase("0") && !TextUtils.isEmpty(mainDataValue)) {
                    mEmptyView2.setVisibility(View.GONE);
                    m2FooterStaticText.setVisibility(View.VISIBLE);
                    m2ValueText.setVisibility(View.VISIBLE);
                    d3OverviewCard.getCardList().get(1).setCardMainData(mqttCardDataUpdate.value);

                    d3OverviewCard.getCardList().get(1).setCardMainDataType(mqttCardDataUpdate.valueType);
                    setFormattedText(m2ValueText, d3OverviewCard.getDisplayMainData(1));
                } else {
                    mEmptyView2.setVisibility(View.VISIBLE);
                    m2FooterStaticText.setVisibility(View.GONE);
                    m2ValueText.setVisibility(View.GONE);
                }
            }
            // The visibility test runs after the mainDataId branch, so a set holding both ids uses
            // the visibility that branch just set.
            if ((idSet.contains("enabledId")) && (m2FooterStaticText.getVisibility() == View.VISIBLE)) {
                boolean isHubEnabled = Boolean.parseBoolean(mqttCardDataUpdate.value);
                setViewEnabled(m2FooterStaticText, isHubEnabled);
                setViewEnabled(m2ValueText, isHubEnabled);

                mUpdatedCardData.getCardList().get(1).setEnabled(mqttCardDataUpdate.value);
            }
        }
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the view as enabled or disabled by changing its alpha.
     *
     * @param view    the view to show as enabled/disabled
     * @param enabled whether to show the view as enabled or disabled
     */
    private void setViewEnabled(View view, boolean enabled) {
        // Three alpha levels: enabled and connected gives 1.0, enabled but disconnected gives 0.7,
        // and disabled gives 0.5 whatever the connection. Only alpha changes, so the view still
        // accepts input.
        if (enabled) {
            if (CommonUtils.isDeviceConnected()) {
                view.setAlpha(1.0f);
            } else {
                view.setAlpha(0.7f);
            }
        } else {
            view.setAlpha(0.5f);
        }
    }
}
