/*
 * Base class for overview card holders in a RecyclerView. Subclasses bind a card in setCardData
 * and release resources in cleanUp. It also provides shared helpers to style unit suffixes in
 * values, set view opacity by card style, and check whether a product is connected online through
 * the status manager and web socket singletons.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.views.CustomTypeFaceSpan;
import com.soldatix.connect.commons.websocket.WebSocketServiceProvider;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.OverviewCard;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;
import com.soldatix.connect.utils.CommonUtils;

public abstract class OverviewCardViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = OverviewCardViewHolder.class.getSimpleName();
    /**
     * Views carrying this tag are treated as card values, and they are the only ones dimmed in the
     * DISABLED style.
     */
    static final String TAG_VIEW_CARD_VALUE = "CardValue";


    public OverviewCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Gives the first occurrence of the localised minute abbreviation, the hour abbreviation and
     * "%" a light typeface at an absolute 24 sp size, leaving the rest of the text unchanged. For
     * example, in "85%" the span covers index 2 up to 3. If setting a span throws, the error is
     * logged and the text is still shown with whatever spans were already applied.
     */
    public static void setFormattedText(TextView textView, String value) {
        SpannableStringBuilder str = new SpannableStringBuilder(value);
        String minuteText = SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_minute);
        String hourText = SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_hour);
        Typeface typeface = CommonUtils.getFontTypeface("light");
        try {
            int size = CommonUtils.getPixelsFromSp(24);
            if (value.contains(minuteText)) {
                int s1 = value.indexOf(minuteText);
                // EXCLUSIVE_INCLUSIVE means text inserted right after the unit takes on its style,
                // while text inserted right before it does not.
                str.setSpan(new CustomTypeFaceSpan("", typeface), s1, s1 + minuteText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(size), s1, s1 + minuteText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (value.contains(hourText)) {
                int s1 = value.indexOf(hourText);
                str.setSpan(new CustomTypeFaceSpan("", typeface), s1, s1 + hourText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(size), s1, s1 + hourText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (value.contains("%")) {
                int s1 = value.indexOf("%");
                str.setSpan(new CustomTypeFaceSpan("", typeface), s1, s1 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                str.setSpan(new AbsoluteSizeSpan(size), s1, s1 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        textView.setText(str);
    }

    /**
     * ENABLED sets every view to full opacity. DISABLED dims only views tagged CardValue to 0.7
     * and resets the rest to 1.0, which matters for reused views. OFFLINE_BT_DISABLED sets every
     * view to 0.5.
     */
    void updateViewsOpacity(OverviewCard.CardStyle style, final View... views) {
        switch (style) {
            case ENABLED:
                for (View view : views) {
                    view.setAlpha(1.0f);
                }
                break;

            case DISABLED:
                for (final View view : views) {
                    String viewTag = (String) view.getTag();
                    if (viewTag != null && viewTag.equals(TAG_VIEW_CARD_VALUE)) {
                        view.setAlpha(0.7f);
                    } else {
                        view.setAlpha(1.0f);
                    }
                }
                break;

            case OFFLINE_BT_DISABLED:
                for (final View view : views) {
                    view.setAlpha(0.5f);
                }
                break;

            default:
                // Any style constant not listed above ends up here and throws.
                throw new IllegalStateException("Unexpected value: " + style);
        }
    }


    boolean isProductConnectedInOnlineMode(String iprId) {
        ProductConnectionStatus connectionStatus = ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(iprId);
        // Online means the data type is CONNECTED or BT_CONNECTED, ignoring case, and the web
        // socket is connected. A missing status gives false. Unlike OverviewCardHelper, this check
        // also requires the socket for BT_CONNECTED.
        return connectionStatus != null && (connectionStatus.getDataType().equalsIgnoreCase("CONNECTED") || connectionStatus.getDataType().equalsIgnoreCase("BT_CONNECTED")) && WebSocketServiceProvider.getInstance().isSocketConnected();
    }

    /**
     * Both subclasses shown here leave cleanUp empty.
     */
    public abstract void cleanUp();

    /**
     * Each implementation casts the card to its own card type, so the adapter has to pair cards
     * with matching holders.
     */
    public abstract void setCardData(OverviewCard overviewCard);
}
