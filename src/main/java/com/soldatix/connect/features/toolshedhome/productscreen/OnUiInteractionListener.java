/*
 * Lets BaseOverviewFragment ask its host activity to turn elevation on or off.
 */
package com.soldatix.connect.features.toolshedhome.productscreen;

public interface OnUiInteractionListener {
    void setElevation(boolean shouldAddElevation);
}
