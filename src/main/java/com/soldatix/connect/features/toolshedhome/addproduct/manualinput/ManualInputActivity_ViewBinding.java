/*
 * Connects ManualInputActivity's bound fields to the toolbar and the five layout frames, found by
 * id under the activity's window or under a given root view, and clears them on unbind. Each
 * lookup is required: a missing id or a view of the wrong type fails during construction with a
 * message naming the field.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldatix.connect.R;

public class ManualInputActivity_ViewBinding implements Unbinder {
  private ManualInputActivity target;

  public ManualInputActivity_ViewBinding(ManualInputActivity target) {
    // With only the activity given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ManualInputActivity_ViewBinding(ManualInputActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeaderContentFrame = Utils.findRequiredViewAsType(source, R.id.header_content_frame, "field 'mHeaderContentFrame'", ViewGroup.class);
    target.mMiddleContentFrame = Utils.findRequiredViewAsType(source, R.id.middle_content_frame, "field 'mMiddleContentFrame'", ViewGroup.class);
    target.mFooterContentFrame = Utils.findRequiredViewAsType(source, R.id.footer_content_frame, "field 'mFooterContentFrame'", ViewGroup.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.full_content_frame, "field 'mFragmentContainer'", ViewGroup.class);
    target.mSectionsLayout = Utils.findRequiredViewAsType(source, R.id.header_sections_layout, "field 'mSectionsLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ManualInputActivity target = this.target;
    // The first unbind sets target to null, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHeaderContentFrame = null;
    target.mMiddleContentFrame = null;
    target.mFooterContentFrame = null;
    target.mFragmentContainer = null;
    target.mSectionsLayout = null;
  }
}
