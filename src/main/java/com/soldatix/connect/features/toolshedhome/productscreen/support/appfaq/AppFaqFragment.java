/*
 * Shows the app FAQ screen. On each start it asks GetAppFaqRequest for the FAQ list and shows a
 * progress dialog. On success it hands the list to a new AppFaqAdapter on the recycler view; on
 * failure it shows a snackbar. Tapping a question row comes back through onItemClicked and opens a
 * dialog with the question and its answer. The hosting activity must implement
 * OnFragmentInteraction, which receives the screen title and the up-navigation setting.
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.appfaq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.NetworkChangeListener;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.SoldatixConnectApplication;
import com.soldatix.connect.commons.entities.AppFaq;

import java.util.List;

public class AppFaqFragment extends BaseFragment implements GetAppFaqRequest.AppFaqDataRequestListener, AppFaqAdapter.OnItemViewClickListener, NetworkChangeListener
{
    public static final String TAG_APP_FAQ_FRAGMENT = "AppFaqFragment";
    @BindView(R.id.app_faq_recycler_view)
    RecyclerView mRecyclerView;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private MenuItem mCartMenuItem;
    private AppFaqAdapter mAppFaqAdapter;

    public static AppFaqFragment getInstance()
    {
        return new AppFaqFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setIsCommerceTypeMenuItemSupported(true);
        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentInteraction. init() uses this field later, and onCreate runs before
        // onCreateView calls init().
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mRootView = inflater.inflate(R.layout.fragment_app_faq, container, false);
        // init() binds views against mRootView, so it must run after the inflate.
        init();
        return mRootView;
    }

    @Override
    public void onStart()
    {
        // A new request is sent on every start, so returning to the screen reloads the list and
        // builds a new adapter when the result arrives.
        GetAppFaqRequest helpFaqDataRequest = new GetAppFaqRequest();
        helpFaqDataRequest.getAppFaqData(this);
        showProgressDialog();
        getActivity().invalidateOptionsMenu();
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "APP_FAQ");
    }

    private void init()
    {
        ButterKnife.bind(this, mRootView);
        mFragmentInteractionListener.setScreenTitle(SoldatixConnectApplication.getAppContext().getString(R.string.home_faq));
        mFragmentInteractionListener.setHomeUpEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onItemClicked(AppFaq item)
    {
        showAlertDialog(item);
    }

    private void showAlertDialog(AppFaq faqData)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullWidthAlertDialogTheme);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.faq_dialog_layout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView dialogMessage = view.findViewById(R.id.dialog_message);
        dialogTitle.setText(faqData.getFaqData().getQuestion());
        dialogMessage.setText(faqData.getFaqData().getAnswer());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Resizes the shown dialog's window to the full screen width and to the height of its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * This is called once the request is successfully
     * completed and returns the {@link AppFaq} List .
     */
    @Override
    public void onGetAppFaqDataRequestSuccess(List<AppFaq> helpFaqData)
    {
        // A reply can arrive after the fragment has left its activity; returning here keeps the
        // callback from touching views and the progress dialog at that point.
        if (getActivity() == null)
        {
            return;
        }
        hideProgressDialog();
        mRecyclerView.setVisibility(View.VISIBLE);
        // Each response gets a fresh adapter, which replaces any list shown earlier.
        mAppFaqAdapter = new AppFaqAdapter(this, helpFaqData);
        mRecyclerView.setAdapter(mAppFaqAdapter);
    }

    /**
     * This is called if the request is failed to
     * call the web service.
     */
    @Override
    public void onGetAppFaqDataRequestFail()
    {
        // Same detached-fragment guard as the success path.
        if (getActivity() == null)
        {
            return;
        }
        hideProgressDialog();
        // GetAppFaqRequest reports every kind of failure here: a network error, a bad HTTP status,
        // a body that cannot be parsed, or an empty FAQ list.
        Snackbar.make(mRootView, R.string.wsFailureMsg_unable_to_process_request, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onNetworkChange(boolean isConnected)
    {
        // Rebuilds the options menu so its items are prepared again for the new connection state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public String getFragmentTag()
    {
        return TAG_APP_FAQ_FRAGMENT;
    }
}
