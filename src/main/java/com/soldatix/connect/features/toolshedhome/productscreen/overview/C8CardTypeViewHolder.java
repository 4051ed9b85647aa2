/*
 * Shows a C8 card whose image and footer follow a main enum such as LOCKED, UNLOCKED or IDENTIFY.
 * It saves lock states to ProductStatusDataManager and shows a short busy animation after a click.
 * setCardData and matching update events both redraw from the enum. A click calls
 * updateCardUIOnClick, which posts a start message and a delayed stop message to a Handler created
 * with the holder. A matching update event posts a stop with no delay. The Handler picks the LOCK
 * or IDENTIFY animation from the card id, and cleanUp must be called to leave the EventBus joined
 * in the constructor.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.C8OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.utils.MultiMap;

import java.lang.ref.WeakReference;
import java.util.Collection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overview card showing lock / identify state, updated from MQTT events with a local animation on click.
 */
public class C8CardTypeViewHolder extends OverviewCardViewHolder {

    /**
     * Message codes read by MessageHandler. A start is posted at once, and a stop may be posted
     * with a delay.
     */
    private static final int START_ANIMATION = 1;
    private static final int STOP_ANIMATION = 2;

    /**
     * Replaced on every setCardData, so a recycled holder shows and updates the card it is bound to.
     */
    private C8OverviewCard mUpdatedCardData = null;
    /**
     * Maps value ids to roles such as mainEnumId and footerDataId. It is assigned in setCardData,
     * which must run before any event is handled.
     */
    private MultiMap dataUpdateIdsMap;
    private Handler mHandler;

    @BindView(R.id.cardtype_c8_header_text)
    TextView mHeaderText;

    @BindView(R.id.cardtype_c8_img)
    ImageView mProductImage;

    @BindView(R.id.cardtype_c8_footer_text)
    TextView mFooterText;

    @BindView(R.id.cardtype_c8_progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.cardtype_c8_empty_view)
    View mEmptyView;

    C8CardTypeViewHolder(View itemView) {
        super(itemView);
        mHandler = new MessageHandler(this);
        ButterKnife.bind(this, itemView);
        EventBus.getDefault().register(this);
        mProductImage.setTag("CardValue");
    }

    @Override
    public void setCardData(OverviewCard card) {

        // The progress bar could still be showing from a lock click made on the card this holder
        // showed before.
        mProgressBar.setVisibility(View.GONE); // hide progress bar if it is visible

        mUpdatedCardData = (C8OverviewCard) card;

        dataUpdateIdsMap = mUpdatedCardData.getMQTTMap();

        showData(mUpdatedCardData);
        updateUIForConnectionStatusChange();

        // apply the opacity matching the card style
        updateViewsOpacity(mUpdatedCardData.getCardStyle(), mProductImage);

        //save the locked status to the mapper class.
        if (C8OverviewCard.isLockOrUnlockUpdate(mUpdatedCardData.getCardMainEnum())) {
            // Saved only when isLockOrUnlockUpdate accepts the enum, keyed by the card's product
            // id. Any other enum leaves the saved status unchanged.
            ProductStatusDataManager.LockedStatusManager.setProductLockedStatus(mUpdatedCardData.getIprId(), mUpdatedCardData.getCardMainEnum());
        }
    }

    private void showData(C8OverviewCard cardData) {

        mHeaderText.setText(cardData.getHeaderText());

        // When -1 comes back, the image view is hidden rather than left showing the previous
        // picture.
        int imageResId = getImageResId(cardData.getCardMainEnum());
        if (imageResId == -1) {
            mEmptyView.setVisibility(View.VISIBLE);
            mProductImage.setVisibility(View.GONE);

        } else {
            mEmptyView.setVisibility(View.GONE);
            mProductImage.setVisibility(View.VISIBLE);
            mProductImage.setImageResource(imageResId);
        }

        mFooterText.setText(C8OverviewCard.getFooterTextValue(cardData.getCardMainEnum()));
    }

    private int getImageResId(String cardHeaderEnum) {
        // A null value throws in the String switch. For example, "LOCKED" gives ic_locked_red, and
        // any unlisted value gives -1.
        switch(cardHeaderEnum) {
            case "LOCKED": {
                return R.drawable.ic_locked_red;
            }
            case "UNLOCKED": {
                return R.drawable.ic_unlocked_white;
            }
            case "IDENTIFY": {
                return R.drawable.ic_locate_battery_false;
            }
            default:
                return -1;
        }
    }

    @Override
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MQTTCardDataUpdateEvent updateEvent) {

        // Events whose value id is not in this card's map change nothing, and they do not stop a
        // running animation.
        if (dataUpdateIdsMap.containsKey(updateEvent.valueId)) {
            Collection<String> idTypes = dataUpdateIdsMap.get(updateEvent.valueId);

            int imageResId = getImageResId(updateEvent.value);
            if (idTypes.contains("mainEnumId")) {
                mUpdatedCardData.setCardMainEnum(updateEvent.value);

                if (imageResId == -1) {
                    mProductImage.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    mProductImage.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mProductImage.setImageResource(imageResId);
                }

                // The footer follows the main enum, so a mainEnumId update resets it. A
                // footerDataId role on the same event is checked next and overwrites it.
                mFooterText.setText(C8OverviewCard.getFooterTextValue(updateEvent.value));
            }

            if (idTypes.contains("footerDataId")) {
                mUpdatedCardData.setCardFooterEnum(updateEvent.value);
                mFooterText.setText(C8OverviewCard.getFooterTextValue(updateEvent.value));
            }

            //save the locked status to the mapper class.
            if (C8OverviewCard.isLockOrUnlockUpdate(updateEvent.value)) {
                // This check looks at the raw value whatever its role, so a footer value that
                // passes the lock test is saved as well.
                ProductStatusDataManager.LockedStatusManager.setProductLockedStatus(mUpdatedCardData.getIprId(), updateEvent.value);
            }

            // an update arrived, stop any running animation now
            stopAnimationOnUI(0);
        }
    }

    private void updateUIForConnectionStatusChange() {
        // The background is chosen only from OverviewCardHelper.isCardClickable for the card just
        // stored.
        if(OverviewCardHelper.isCardClickable(mUpdatedCardData)){
            itemView.setBackgroundResource(R.drawable.bg_card_clickable);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_card_notclickable);
        }
    }

    /**
     * Posts the start at once and queues the end. The key IDENTIFY_DEVICE, in any letter case,
     * waits 10 × 1000 = 10000 ms, and every other key waits 5000 ms. A matching update event ends
     * it sooner, and the delayed stop still runs its steps when it arrives. A null key throws
     * after the start is already posted.
     */
    public void updateCardUIOnClick(String identifyKey) {
        startAnimationOnUI(); // starting immediately
        if(identifyKey.equalsIgnoreCase("IDENTIFY_DEVICE")){
            stopAnimationOnUI(10 * 1_000);
        } else {
            stopAnimationOnUI(5 * 1_000);

        }
    }

    private void startAnimationOnUI() {
        mHandler.sendEmptyMessage(START_ANIMATION);
    }

    /**
     * Each call queues a new message, and stops queued earlier remain queued.
     */
    private void stopAnimationOnUI(int delay) {
        mHandler.sendEmptyMessageDelayed(STOP_ANIMATION, delay);
    }

    /**
     * The class is static and holds the holder only through a weak reference, so queued messages
     * do not keep it alive. A message that runs after the holder is collected does nothing.
     */
    private static class MessageHandler extends Handler {

        private final WeakReference<C8CardTypeViewHolder> mView;

        MessageHandler(C8CardTypeViewHolder view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            C8CardTypeViewHolder view = mView.get();
            if (view == null) return;

            switch (msg.what) {
                case START_ANIMATION:
                    startAnimation(view);
                    break;
                case STOP_ANIMATION:
                    stopAnimation(view);
                    break;
            }
        }

        private void stopAnimation(C8CardTypeViewHolder view) {
            // The card id chooses the animation, not the main enum. Ids other than LOCK and
            // IDENTIFY only enable the item again below.
            switch (view.mUpdatedCardData.getCardId()) {
                case "LOCK":
                    view.mProgressBar.setVisibility(View.GONE);
                    // 255 restores the full opacity lowered to 178 in startAnimation.
                    view.mProductImage.setImageAlpha(255);
                    break;

                case "IDENTIFY":
                    // The still image replaces the animation drawable as the background.
                    view.mProductImage.setBackgroundResource(R.drawable.ic_locate_battery_false);
                    break;
            }
            view.itemView.setEnabled(true);
        }

        private void startAnimation(C8CardTypeViewHolder view) {
            switch (view.mUpdatedCardData.getCardId()) {
                case "LOCK":
                    // progress bar is local animation that user will see immediately on clicking on lock
                    view.mProgressBar.setVisibility(View.VISIBLE);
                    view.mProductImage.setImageAlpha(178);  // roughly 70% alpha
                    break;

                case "IDENTIFY":
                    view.mProductImage.setBackgroundResource(R.drawable.identify_animation_drawable);
                    // The cast succeeds only if identify_animation_drawable inflates to an
                    // AnimationDrawable. Otherwise it throws ClassCastException.
                    AnimationDrawable frameAnimation = (AnimationDrawable) view.mProductImage.getBackground();
                    if (!frameAnimation.isRunning()) frameAnimation.start();
                    break;
            }
            // the card stays disabled until the animation is stopped
            view.itemView.setEnabled(false);
        }
    }
}
