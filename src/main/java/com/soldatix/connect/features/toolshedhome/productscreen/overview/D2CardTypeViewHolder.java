/*
 * Shows a D2 card as two header and value pairs taken from the first two entries of the card's
 * list. Unlike the D1 and D3 holders it keeps no card reference and has no event handler, so the
 * views change only when setCardData runs again.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.D2OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View holder object for D2 card type.
 *
 */
public class D2CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_d2_1_header_text)
    TextView m1HeaderText;
    @BindView(R.id.cardtype_d2_1_value_text)
    TextView m1ValueText;

    @BindView(R.id.cardtype_d2_2_header_text)
    TextView m2HeaderText;
    @BindView(R.id.cardtype_d2_2_value_text)
    TextView m2ValueText;

    public D2CardTypeViewHolder(View sourceView) {
        super(sourceView);
        ButterKnife.bind(this, sourceView);
    }

    @Override
    public void setCardData(OverviewCard cardData) {
        // The cast throws ClassCastException if any other card type is passed, and the list must
        // hold at least two entries.
        D2OverviewCard d2OverviewCard = (D2OverviewCard) cardData;

        List<D2OverviewCard.D2OverviewCardData> cards = d2OverviewCard.getCardList();
        m1HeaderText.setText(cards.get(0).getCardHeader());
        m2HeaderText.setText(cards.get(1).getCardHeader());

        setFormattedText(m1ValueText, d2OverviewCard.getDisplayMainData(0));
        setFormattedText(m2ValueText, d2OverviewCard.getDisplayMainData(1));
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }
}
