/*
 * Shows the raised alarms of one product and lets the user clear them all. The alarm status
 * arrives serialized in the arguments under KEY_ALARM_DATA, and the host activity serves as both
 * the screen callback and the product source. The views are bound in onCreateView, and then
 * onActivityCreated fills the list and looks up the product's connection status. onResume enables
 * the clear button only for a connected product. A click sends the clear command; on success it
 * clears the stored alarms and returns to the parent activity after a short delay.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.alarmdetails;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.features.toolshedhome.ProductStatusDataManager;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductAlarmStatus;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ProductConnectionStatus;

public class AlarmDetailsFragment extends BaseFragment implements View.OnClickListener {

    public static final String KEY_ALARM_DATA = "alarm_data";

    private static final String TAG_ALARM_DETAILS_FRAGMENT = "AlarmDetailsFragment";

    private View mRootView;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    private ProductInfoProvider mProductInfoInteractionListener;
    private ProductAlarmStatus mProductAlarmStatus;

    @BindView(R.id.alarm_detail_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.alarm_detail_clear_alarm_button)
    Button mClearAllAlarmsButton;
    private ProductConnectionStatus mConnectionStatusForProduct;

    public static AlarmDetailsFragment getInstance() {
        return new AlarmDetailsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts throw ClassCastException if the host activity does not implement
        // OnProductDetailsFragmentInteraction and ProductInfoProvider.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
        mProductInfoInteractionListener = (ProductInfoProvider) getActivity();
        if (getArguments() != null) {
            mProductAlarmStatus = (ProductAlarmStatus) getArguments().getSerializable(KEY_ALARM_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_alarm_detail, container, false);
        init();

        return mRootView;
    }

    private void init() {
        // Binding must come first, since the next lines use the bound recycler view and button.
        ButterKnife.bind(this, mRootView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mClearAllAlarmsButton.setOnClickListener(this);

        mFragmentInteractionListener.setScreenTitle(getString(R.string.alarmsDetail_currently_raised_alarms));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AlarmDetailsAdapter alarmDetailsAdapter = new AlarmDetailsAdapter(mProductAlarmStatus.getAlarmDetailsList());

        mRecyclerView.setAdapter(alarmDetailsAdapter);

        // Read once here and reused by every onResume, which runs after this; a null result leaves
        // the clear button disabled.
        mConnectionStatusForProduct =
            ProductStatusDataManager.ConnectionStatusManager.getInstance().getConnectionStatusForProduct(mProductAlarmStatus.getIprId());
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "ALARM-DETAILS");

        // Clearing alarms is only possible while the product is connected
        boolean isProductOnline =
            mConnectionStatusForProduct != null && mConnectionStatusForProduct.getDataType().equalsIgnoreCase("CONNECTED");
        setButtonEnabled(isProductOnline);
    }

    /**
     * Greys a disabled button to half opacity and restores full opacity when it is enabled.
     */
    private void setButtonEnabled(boolean enable) {
        mClearAllAlarmsButton.setEnabled(enable);
        if (enable) {
            mClearAllAlarmsButton.setAlpha(1.0f);
        }
        else {
            mClearAllAlarmsButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the clear button is registered with this listener, in init.
        if (view == mClearAllAlarmsButton) {
            showProgressDialog();
            ClearAlarmsRequest request = new ClearAlarmsRequest();
            // The command goes to the product id from the host activity, while the stored alarms
            // cleared on success use the id from the alarm status.
            boolean requestSent = request.clearAlarms(mProductInfoInteractionListener.getProduct().getIPRId());
            // The outcome is decided synchronously from the boolean that clearAlarms returns;
            // nothing here waits for a later reply.
            if (requestSent) {
                onClearAlarmsRequestSuccess();
            }
            else {
                onClearAlarmsRequestFailure();
            }
        }
    }

    private void onClearAlarmsRequestSuccess() {
        // Skips all work once the fragment is detached from its activity.
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        ProductStatusDataManager.AlarmStatusManager alarmStatusManager = ProductStatusDataManager.AlarmStatusManager.getInstance();
        alarmStatusManager.clearAlarmsForProduct(mProductAlarmStatus.getIprId());
        // Removing the adapter empties the list at once, and the navigation to the parent activity
        // follows 400 ms later.
        mRecyclerView.setAdapter(null);
        new Handler().postDelayed(() -> {
            mFragmentInteractionListener.goToParentActivity();
        }, 400);
    }

    private void onClearAlarmsRequestFailure() {
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        Toast.makeText(getContext(), R.string.wsFailureMsg_clear_alarms, Toast.LENGTH_SHORT)
             .show();
    }

    @Override
    public String getFragmentTag() {
        return TAG_ALARM_DETAILS_FRAGMENT;
    }
}
