/*
 * Shows state-of-charge details for the product supplied by the host activity, paired with another
 * product given by id. The screen has two product headers (name and category image) above a list
 * of charge cards. onCreate takes the interaction listener and product from the host activity and
 * the paired id from the arguments. onStart then shows a progress dialog and sends a
 * GetStateOfChargeDetailsRequest with this fragment as listener. The main layout stays hidden
 * until the success callback reveals it and fills the views; the fail callback shows a Snackbar
 * instead.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.overview.stateofchargedetails;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.features.toolshedhome.productscreen.OnProductDetailsFragmentInteraction;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;
import com.soldatix.connect.features.toolshedhome.productscreen.overview.entities.StateOfChargeDetails;

/**
 * Represents StateOfChargeDetailsFragment which is intended to show state of charge details for the correlated ids.
 */

public class StateOfChargeDetailsFragment extends BaseFragment implements GetStateOfChargeDetailsRequest.GetStateOfChargeDetailsRequestListener {
    /**
     * Argument key for the paired product's id. onCreate reads it, so the fragment must be created
     * with an arguments bundle.
     */
    public static final String KEY_USED_WITH_IPR_ID = "used_with_ipr_id";
    private static final String TAG = "SOChargeDetailsFragment";
    @BindView(R.id.soc_details_recycler_view)
    public RecyclerView mCardRecyclerView;
    @BindView(R.id.soc_details_prod_model_left)
    TextView mLeftModelTextView;
    @BindView(R.id.soc_details_prod_model_right)
    TextView mRightModelTextView;
    @BindView(R.id.soc_details_prod_img_left)
    ImageView mLeftProdImage;
    @BindView(R.id.soc_details_prod_img_right)
    ImageView mRightProdImage;
    @BindView(R.id.soc_details_main_layout)
    View mMainLayout;
    private OnProductDetailsFragmentInteraction mFragmentInteractionListener;
    private Product mProduct;
    private String mUsedWithIprId;
    private View mRootView;

    public static StateOfChargeDetailsFragment getInstance() {
        return new StateOfChargeDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement both OnProductDetailsFragmentInteraction and
        // ProductInfoProvider, or these casts throw ClassCastException.
        mFragmentInteractionListener = (OnProductDetailsFragmentInteraction) getActivity();
        mProduct = ((ProductInfoProvider) getActivity()).getProduct();
        mUsedWithIprId = getArguments().getString(KEY_USED_WITH_IPR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_state_of_charge_details, container, false);
        init();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
        // This runs on every start, so returning to this fragment fetches the data again. The
        // product's id is sent as batteryIprId and the paired id as productIprId.
        new GetStateOfChargeDetailsRequest().getStateOfChargeDetails(this, mProduct.getIPRId(), mUsedWithIprId);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "STATE-OF-CHARGE");
    }

    private void updateUI(StateOfChargeDetails stateOfChargeDetails) {
        // Any exception, such as a null product or category, is logged and stops the remaining
        // steps. Views already set keep their new values, and the adapter may be left unset.
        try {
            mLeftModelTextView.setText(stateOfChargeDetails.getProductLeft().getName());
            mRightModelTextView.setText(stateOfChargeDetails.getProductRight().getName());
            mLeftProdImage.setImageResource(getHeaderImageResId(stateOfChargeDetails.getProductLeft().getCategory()));
            mRightProdImage.setImageResource(getHeaderImageResId(stateOfChargeDetails.getProductRight().getCategory()));
            StateOfChargeAdapter stateOfChargeAdapter = new StateOfChargeAdapter(stateOfChargeDetails.getChargeData());
            mCardRecyclerView.setAdapter(stateOfChargeAdapter);
        } catch (Exception e) {
            Log.e(TAG, "Error in StateOfChargeDetails object");
        }
    }

    private int getHeaderImageResId(String category) {
        // Switching on a null category throws NullPointerException, which updateUI's catch
        // absorbs; a category not listed yields -1.
        switch (category) {
            case "CHAINSAW":
                return R.drawable.ic_chainsaw_big;
            case "BATTERY":
                return R.drawable.ic_battery_big;
            case "TOP_HANDLE_CHAINSAWS":
                return R.drawable.ic_tophandle_chainsaw;
            case "BLOWER":
                return R.drawable.ic_blower;
        }
        return -1;
    }

    private void init() {
        ButterKnife.bind(this, mRootView);
        // The layout stays hidden until onGetStateOfChargeDetailsRequestSuccess shows it, so the
        // empty headers and list are not visible while loading or after a failure.
        mMainLayout.setVisibility(View.GONE);
        // setHasFixedSize(true) tells the RecyclerView that adapter content changes do not alter
        // its own size.
        mCardRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mCardRecyclerView.setLayoutManager(layoutManager);
        mFragmentInteractionListener.setScreenTitle(getString(R.string.state_of_charge));
    }

    @Override
    public void onGetStateOfChargeDetailsRequestSuccess(StateOfChargeDetails stateOfChargeDetails) {
        // A response arriving after the fragment has left its activity is dropped without touching
        // the progress dialog or views.
        if (this.getActivity() == null) {
            return;
        }
        hideProgressDialog();
        mMainLayout.setVisibility(View.VISIBLE);
        updateUI(stateOfChargeDetails);
    }

    @Override
    public void onGetStateOfChargeDetailsRequestFail() {
        if (this.getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // The main layout stays hidden on failure, so the Snackbar is the only result shown.
        Snackbar.make(mRootView, getString(R.string.wsFailureMsg_unable_to_process_request), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
