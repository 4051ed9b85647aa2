/*
 * Base for manual-input screens that look up a product. When a find-product request succeeds, it
 * hides the progress dialog and opens the found-product screen through the activity's interaction
 * listener. mFragmentInteractionListener must be set before any request completes.
 */
package com.soldatix.connect.features.toolshedhome.addproduct.manualinput;

import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.barcodescanner.BarcodeScannerFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.findproductrequest.FindProductBaseRequest;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.foundproduct.ManualInputFoundProductFragment;

public abstract class ManualInputBaseFragment extends BaseFragment implements FindProductBaseRequest.RequestListener {

    public String mId = "";
    public OnManualInputFragmentInteraction mFragmentInteractionListener;

    @Override
    public void onFindProductRequestSuccess(Product product) {
        hideProgressDialog();
        ManualInputFoundProductFragment manualInputFoundProductFragment = ManualInputFoundProductFragment.getInstance(product);
        // Only the barcode scanner passes itself as the previous fragment, so loadNewFragment
        // detaches it while the result shows. Any other screen stays attached underneath.
        if (this instanceof BarcodeScannerFragment) {
            mFragmentInteractionListener.loadNewFragment(manualInputFoundProductFragment, this);
        } else {
            mFragmentInteractionListener.loadNewFragment(manualInputFoundProductFragment, null);
        }
    }
}
