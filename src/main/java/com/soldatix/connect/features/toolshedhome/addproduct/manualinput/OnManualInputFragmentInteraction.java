package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.ManualInputProductData;

/**
 * Host callbacks for the manual input screens, on top of the general fragment interaction.
 */
public interface OnManualInputFragmentInteraction extends OnFragmentInteraction {

    void showHelpScreen();

    void showBarcodeScanner();

    void redirectToHomeScreen();

    /**
     * Gives the input type the middle section currently shows, used with reloadScreenWithInputType
     * to switch it.
     */
    ManualInputProductData.ManualInputProductModel.InputType getCurrentMiddleSectionInputType();

    void reloadScreenWithInputType(ManualInputProductData.ManualInputProductModel.InputType inputType);

    void setScreenOrientation();

    void goToParentActivity();

    /**
     * Shows the opaque toolbar with title and up navigation.
     *
     * @param title Title to be displayed in toolbar
     */
    void showOpaqueToolBarWithTitle(String title);

    /**
     * Shows transparent toolbar, used in product overview.
     */
    void showTransparentToolBar();
}
