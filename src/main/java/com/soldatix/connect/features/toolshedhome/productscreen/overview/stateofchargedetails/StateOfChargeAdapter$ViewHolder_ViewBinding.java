/*
 * Wires a StateOfChargeAdapter.ViewHolder's header text and table layout to their views by id, and
 * releases them on unbind. Each lookup throws if the id is absent from the row view or has the
 * wrong type. unbind may run only once; a second call throws IllegalStateException.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class StateOfChargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StateOfChargeAdapter.ViewHolder target;

  public StateOfChargeAdapter$ViewHolder_ViewBinding(StateOfChargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.soc_header_text, "field 'mHeaderText'", TextView.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.soc_table_layout, "field 'mTableLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    StateOfChargeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mTableLayout = null;
  }
}
