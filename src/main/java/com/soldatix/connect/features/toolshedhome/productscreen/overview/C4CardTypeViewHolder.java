/*
 * Fills a card with a header, footer text and a product image that Picasso loads from the card's
 * URL into the image view. The holder registers with the EventBus when it is built and unregisters
 * in cleanUp, so cleanUp has to run to end the subscription.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C4OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class C4CardTypeViewHolder extends OverviewCardViewHolder {

    @BindView(R.id.cardtype_c4_header_text)
    TextView mHeaderText;
    @BindView(R.id.cardtype_c4_product_img)
    ImageView mProductImage;
    @BindView(R.id.cardtype_c4_footer_text)
    TextView mFooterText;

    public C4CardTypeViewHolder(View view) {
        super(view);

        // register with event bus
        EventBus.getDefault().register(this);

        ButterKnife.bind(this,view);
    }

    @Override
    public void cleanUp() {
        // unregister from event bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCardData(OverviewCard cardData) {

        C4OverviewCard c4CardData = (C4OverviewCard) cardData;

        mHeaderText.setText(c4CardData.getCardHeader());

        mFooterText.setText(c4CardData.getDisplayFooterData());

        String imageUrl = c4CardData.getCardImageUrl();
        // With an empty or null URL no load starts, so the image view keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(imageUrl)) {
            // fit() scales the image to the view's measured size, and centerInside keeps the whole
            // image visible inside it.
            Picasso.with(SoldatixConnectApplication.getAppContext()).load(imageUrl).fit().centerInside().into(mProductImage);
        }
    }

    /**
     * EventBus registration requires the holder to have at least one subscriber method, which this
     * method provides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent event) {

    }
}
