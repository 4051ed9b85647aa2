/*
 * Connects the four view fields of BatterySettingFragment to the views with the matching ids in
 * the inflated layout, and clears them again on unbind. The constructor does the lookups once, and
 * unbind may succeed only once.
 */
package com.soldatix.connect.features.toolshedhome.settings.batterysetting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class BatterySettingFragment_ViewBinding implements Unbinder
{
    private BatterySettingFragment target;

    @UiThread
    public BatterySettingFragment_ViewBinding(BatterySettingFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given class; the quoted text names the
        // field in the error raised otherwise.
        target.mSoc80Switch = Utils.findRequiredViewAsType(source, R.id.battery_setting_soc_80_switch, "field 'mSoc80Switch'", SwitchCompat.class);
        target.mSoc100Switch = Utils.findRequiredViewAsType(source, R.id.battery_setting_soc_100_switch, "field 'mSoc100Switch'", SwitchCompat.class);
        target.mSwitch80Txt = Utils.findRequiredViewAsType(source, R.id.switch_80_txt, "field 'mSwitch80Txt'", TextView.class);
        target.mSwitch100Txt = Utils.findRequiredViewAsType(source, R.id.switch_100_txt, "field 'mSwitch100Txt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatterySettingFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views.
        target.mSoc80Switch = null;
        target.mSoc100Switch = null;
        target.mSwitch80Txt = null;
        target.mSwitch100Txt = null;

    }
}
