/*
 * Shows two switches that turn the 80 % and 100 % charge notifications on or off for one battery
 * product, keyed by that product's getIPRId value. getInstance packs the Product into the
 * arguments, and onCreate reads it back together with the hosting activity as the
 * OnFragmentInteraction listener. onCreateView then binds the views, registers the listeners and
 * loads the stored state. Every switch change, whether tapped directly or toggled through its
 * label, goes through onCheckedChanged to BatterySettingsManager, which stores it at once.
 */
package com.soldatix.connect.features.toolshedhome.settings.batterysetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.entities.Product;

public class BatterySettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    public static final String TAG_BATTERY_SETTING_FRAGMENT = "BatterySettingFragment";

    @BindView(R.id.battery_setting_soc_80_switch)
    SwitchCompat mSoc80Switch;
    @BindView(R.id.battery_setting_soc_100_switch)
    SwitchCompat mSoc100Switch;
    @BindView(R.id.switch_80_txt)
    TextView mSwitch80Txt;
    @BindView(R.id.switch_100_txt)
    TextView mSwitch100Txt;

    private View mRootView;

    private Product mProduct;

    private OnFragmentInteraction mFragmentInteractionListener;

    /**
     * The Product is stored as a Serializable under the key "Product", and onCreate reads it back
     * with the same key, so the two must change together.
     */
    public static BatterySettingFragment getInstance(Product product) {
        BatterySettingFragment batterySettingFragment = new BatterySettingFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("Product", product);
        batterySettingFragment.setArguments(bundle);
        return batterySettingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must implement OnFragmentInteraction, or this cast throws
        // ClassCastException.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        // getArguments() is dereferenced without a check, so a fragment created without
        // getInstance throws NullPointerException here.
        mProduct = (Product) getArguments().getSerializable("Product");
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_battery_settings, container, false);
        init();
        // init runs first because it binds the views and registers the listeners. As a result, any
        // setChecked below that changes a switch also fires onCheckedChanged, which stores the
        // value just read.
        setSwitchBasedOnPreference();
        return mRootView;
    }

    private void setSwitchBasedOnPreference()
    {
        // A product with no stored choice reads as enabled, because the manager defaults to true.
        boolean is80Enable = BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED80, mProduct.getIPRId());
        mSoc80Switch.setChecked(is80Enable);
        boolean is100Enable = BatterySettingsManager.getNotificationPreference(BatterySettingsManager.NotificationType.CHARGED100, mProduct.getIPRId());
        mSoc100Switch.setChecked(is100Enable);
    }

    private void init()
    {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(mProduct.getProductAlias());
        mFragmentInteractionListener.setHomeUpEnable(true);
        setViewListener();
    }

    private void setViewListener()
    {
        mSoc80Switch.setOnCheckedChangeListener(this);
        mSoc100Switch.setOnCheckedChangeListener(this);
        mSwitch80Txt.setOnClickListener(this);
        mSwitch100Txt.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any button other than the 80 % switch maps to CHARGED100; only these two switches
        // register this listener.
        BatterySettingsManager.NotificationType notificationType = compoundButton == mSoc80Switch?BatterySettingsManager.NotificationType.CHARGED80:BatterySettingsManager.NotificationType.CHARGED100;
        BatterySettingsManager.saveNotificationPreference(notificationType, mProduct.getIPRId(), b);
    }

    @Override
    public void onClick(View view){
        switch (view.getId())
        {
            // Tapping a label flips its switch, which in turn fires onCheckedChanged and saves the
            // new state.
            case R.id.switch_80_txt:
                toggleSwitchView(mSoc80Switch);
                break;
            case R.id.switch_100_txt:
                toggleSwitchView(mSoc100Switch);
                break;
        }
    }

    private void toggleSwitchView(SwitchCompat switchCompat){
        // A disabled switch ignores label taps, so its stored preference stays as it is.
        if(switchCompat.isEnabled())
            switchCompat.setChecked(!switchCompat.isChecked());
    }

    @Override
    public String getFragmentTag() {
        return TAG_BATTERY_SETTING_FRAGMENT;
    }
}
