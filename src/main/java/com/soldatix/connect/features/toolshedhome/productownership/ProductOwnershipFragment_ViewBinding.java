/*
 * Connects the six bound view fields of ProductOwnershipFragment to views found in an inflated
 * layout, and clears them again later. The constructor looks up each id in the source view and
 * assigns the typed result directly to the fragment's fields, which is why those fields are not
 * private. unbind drops the target and sets every field back to null.
 */
package com.soldatix.connect.features.toolshedhome.productownership;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ProductOwnershipFragment_ViewBinding implements Unbinder {

	private ProductOwnershipFragment target;

	public ProductOwnershipFragment_ViewBinding(ProductOwnershipFragment target, View source) {

		this.target = target;

		// findRequiredViewAsType throws an exception naming the field if the id is missing or the
		// view has another type.
		target.mTitle1TextView = Utils
				.findRequiredViewAsType(source, R.id.ownership_title1_text, "field 'mTitle1TextView'", TextView.class);
		target.mTitle2TextView = Utils
				.findRequiredViewAsType(source, R.id.ownership_title2_text, "field 'mTitle2TextView'", TextView.class);
		target.mDesc1TextView = Utils
				.findRequiredViewAsType(source, R.id.ownership_desc1_text, "field 'mDesc1TextView'", TextView.class);
		target.mDesc2TextView = Utils
				.findRequiredViewAsType(source, R.id.ownership_desc2_text, "field 'mDesc2TextView'", TextView.class);
		target.mActionButton = Utils
				.findRequiredViewAsType(source, R.id.ownership_action_btn, "field 'mActionButton'", Button.class);
		target.mActionLinkTextView = Utils
				.findRequiredViewAsType(source, R.id.ownership_action_link, "field 'mActionLinkTextView'",
						TextView.class);
	}

	@Override
	public void unbind() {

		ProductOwnershipFragment target = this.target;
		// The target is cleared before the fields, so a second call to unbind throws instead of
		// running twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTitle1TextView = null;
		target.mTitle2TextView = null;
		target.mDesc1TextView = null;
		target.mDesc2TextView = null;
		target.mActionButton = null;
		target.mActionLinkTextView = null;
	}
}
