/*
 * Binds the fragment's RecyclerView field from the given root view and clears it in unbind. The
 * lookup throws if the country_recycler_view id is missing or the view is not a RecyclerView, and
 * a second unbind call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.settings.userupdate.countryselection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class CountryUpdateFragment_ViewBinding implements Unbinder {
    private CountryUpdateFragment target;

    public CountryUpdateFragment_ViewBinding(CountryUpdateFragment target, View source) {
        this.target = target;

        target.mCountryListView = Utils.findRequiredViewAsType(source, R.id.country_recycler_view, "field 'mCountryListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CountryUpdateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountryListView = null;
    }
}
