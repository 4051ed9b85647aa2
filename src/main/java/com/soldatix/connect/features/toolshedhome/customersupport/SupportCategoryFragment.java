/*
 * Lists either support topics or the user's products in one RecyclerView, chosen by the "Category"
 * argument, and forwards each selection to the hosting activity. onCreate reads the arguments
 * (support details, category, already selected products, selected topic) and casts the activity to
 * OnFragmentInteraction and SupportTopicSelectionListener; init then builds or reuses the matching
 * adapter. A topic pick is passed on as that single topic, while product adds and removes update
 * mSelectedProductsSet and pass the whole set on each change. When the needed list is absent, an
 * indefinite snackbar shows an error, and onDestroyView dismisses it.
 */
package com.soldatix.connect.features.toolshedhome.customersupport;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.CustomerSupportDetails;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A fragment for showing Support Categories as per user selection
 */
public class SupportCategoryFragment extends BaseFragment implements SupportTopicListAdapter.OnItemViewClickListener,
        SupportProductListAdapter.OnItemViewClickListener{

    private static final String TAG_SUPPORT_CATEGORY_FRAGMENT = "SupportCategoryFragment";
    private OnFragmentInteraction mFragmentInteractionListener;
    /**
     * The same activity object as mFragmentInteractionListener, cast to a second interface, so the
     * activity must implement both.
     */
    private SupportTopicSelectionListener mSupportTopicSelectionListener;
    @BindView(R.id.Support_topic_recyclerView)
    RecyclerView mTopicsRecyclerView;
    private View mRootView;
    /**
     * The adapters outlive the view, so a recreated view reuses an adapter with its current state
     * instead of building a new one.
     */
    private SupportTopicListAdapter mTopicListAdapter;
    private SupportProductListAdapter mProductListAdapter;
    /**
     * Stays null when the "SupportDetails" argument is absent, which makes init show the error
     * snackbar.
     */
    private ArrayList<CustomerSupportDetails.Topic> mSupportTopicList;
    private ArrayList<Product> mProductList;
    private Snackbar mSnackBar;
    private ViewGroup mContainer;
    private String mCategory;
    /**
     * This one instance is passed to the product adapter and to the listener and is changed in
     * place on each add or remove.
     */
    private HashSet<Product> mSelectedProductsSet;
    /**
     * Starts from the "SelectedTopic" argument and is only read when a new topic adapter is
     * created.
     */
    private String mSelectedTopic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty, and is replaced by the "ProductsSelectedSet" argument when that argument
        // is present.
        mSelectedProductsSet = new HashSet<>();
        if (getArguments() != null) {
            CustomerSupportDetails customSupportObj = (CustomerSupportDetails) getArguments().getSerializable("SupportDetails");
            if(customSupportObj != null) {
                mProductList = customSupportObj.getSupportProductList();
                mSupportTopicList = customSupportObj.getSupportTopicList();
            }
            // mCategory must end up non-null, because init and showErrorSnackBar call
            // equalsIgnoreCase on it; without arguments it stays null.
            mCategory = getArguments().getString("Category");
            HashSet<Product> selectedProducts = (HashSet<Product>) getArguments().getSerializable("ProductsSelectedSet");
            if (selectedProducts != null) {
                mSelectedProductsSet = selectedProducts;
            }
            mSelectedTopic = getArguments().getString("SelectedTopic");
        }
        // Both casts throw ClassCastException if the activity lacks the interface.
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        mSupportTopicSelectionListener = (SupportTopicSelectionListener) getActivity();
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because setSnackBar anchors the snackbar to this container.
        mContainer = container;
        mRootView = inflater.inflate(R.layout.fragment_select_support_topic, mContainer, false);
        init();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(),"CUSTOMER-SUPPORT-SELECT-CATEGORY");
    }

    private void init() {
        ButterKnife.bind(this,mRootView);
        //setting SnackBar View
        setSnackBar();
        //Setting layout for recycler view
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mTopicsRecyclerView.setHasFixedSize(true);
        mTopicsRecyclerView.setLayoutManager(mLinearLayoutManager);
        //Enabling back button on toolbar
        mFragmentInteractionListener.setHomeUpEnable(true);
        //Checking Product or Topic selection and accordingly setting title and updating list
        if (mCategory.equalsIgnoreCase(CustomerSupportDetails.CustomerSupportCategory.TOPIC.name())) {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.support_select_support_topic));
            // An adapter from an earlier view is reattached, so a recreated view shows the list
            // again.
            if (mTopicListAdapter != null || mSupportTopicList != null) {
                if (mTopicListAdapter == null) {
                    mTopicListAdapter = new SupportTopicListAdapter(mSupportTopicList, this,mSelectedTopic);
                }
                mTopicsRecyclerView.setAdapter(mTopicListAdapter);
            } else {
                showErrorSnackBar();
            }
        } else {
            mFragmentInteractionListener.setScreenTitle(getString(R.string.support_select_your_product));
            // Same reuse rule as for topics: an existing adapter is reattached even if
            // mProductList is null.
            if (mProductListAdapter != null || mProductList != null) {
                if (mProductListAdapter == null) {
                    // The adapter receives mSelectedProductsSet, the same set that
                    // onSupportProductAdded and onSupportProductRemoved later change.
                    mProductListAdapter = new SupportProductListAdapter(mProductList, this, mSelectedProductsSet);
                }
                mTopicsRecyclerView.setAdapter(mProductListAdapter);
            } else {
                showErrorSnackBar();
            }
        }
    }

    private void setSnackBar() {
        // Created with empty text; showErrorSnackBar supplies the message, and LENGTH_INDEFINITE
        // keeps it visible until it is dismissed.
        mSnackBar = Snackbar.make(mContainer, "", Snackbar.LENGTH_INDEFINITE);
        // snackbar_text is the id of the Material snackbar's message view, restyled here with a
        // light font and centered.
        TextView textView = mSnackBar.getView().findViewById(R.id.snackbar_text);
        textView.setTypeface(CommonUtils.getFontTypeface("light"));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void showErrorSnackBar() {
        if (mCategory.equalsIgnoreCase(CustomerSupportDetails.CustomerSupportCategory.TOPIC.name())) {
            mSnackBar.setText(getString(R.string.support_unable_to_get_topics)).show();
        } else {
            mSnackBar.setText(getString(R.string.support_unable_to_get_products)).show();
        }
    }


    @Override
    public String getFragmentTag() {
        return TAG_SUPPORT_CATEGORY_FRAGMENT;
    }


  // Implementation of interfaces for topic and products
    @Override
    public void onSupportTopicSelected(CustomerSupportDetails.Topic topicObj) {
        mSupportTopicSelectionListener.onSupportTopicSelection(topicObj);
        // mSelectedTopic stores the topic name, not the object, and matters only when a new topic
        // adapter is built.
        mSelectedTopic = topicObj.getTopicName();
    }

    @Override
    public void onSupportProductAdded(Product productObj) {
        // HashSet ignores a product already present (by equals and hashCode), but the listener is
        // still called with the unchanged set; removing an absent product behaves the same way.
        mSelectedProductsSet.add(productObj);
        mSupportTopicSelectionListener.onSupportProductSelection(mSelectedProductsSet);
    }

    @Override
    public void onSupportProductRemoved(Product productObj) {
        mSelectedProductsSet.remove(productObj);
        mSupportTopicSelectionListener.onSupportProductSelection(mSelectedProductsSet);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init creates a new snackbar for each view, so dismissing here keeps an indefinite
        // snackbar from staying on screen after its view is gone.
        mSnackBar.dismiss();
    }
}
