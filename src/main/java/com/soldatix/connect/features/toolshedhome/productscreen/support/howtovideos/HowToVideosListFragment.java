/*
 * Shows the current product's how-to videos in a RecyclerView and opens YoutubeFullScreenActivity
 * when one is tapped. The host activity supplies the product and the screen title through
 * ProductInfoProvider and OnFragmentInteraction. The fragment reads the product in onCreate, binds
 * views and sets the title in onCreateView, and fills the list in onStart. It logs analytics in
 * onResume and on each tap. No network call happens here, because the list comes from
 * Product.getVideosList().
 */
package com.soldatix.connect.features.toolshedhome.productscreen.support.howtovideos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.base.OnFragmentInteraction;
import com.soldatix.connect.commons.AnalyticsManager;
import com.soldatix.connect.commons.entities.Product;
import com.soldatix.connect.commons.entities.VideoDetails;
import com.soldatix.connect.features.toolshedhome.productscreen.ProductInfoProvider;

import java.util.List;

public class HowToVideosListFragment extends BaseFragment implements PlaylistCardAdapter.ItemClickListener {

    public static final String TAG_HOWTOVIDEOSLIST_FRAGMENT = "HowToVideosListFragment";
    @BindView(R.id.howToVideos_recyclerView)
    RecyclerView mRecyclerView;

    private ProductInfoProvider mProductInfoInteractionListener;
    private OnFragmentInteraction mFragmentInteractionListener;
    private View mRootView;
    private PlaylistCardAdapter adapter;
    private Product mProduct;

    public static HowToVideosListFragment getInstance() {
        return new HowToVideosListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both casts require the host activity to implement ProductInfoProvider and
        // OnFragmentInteraction; otherwise a ClassCastException is thrown here.
        mProductInfoInteractionListener = (ProductInfoProvider) getActivity();
        mFragmentInteractionListener = (OnFragmentInteraction) getActivity();

        // The product reference is captured once here and is then used by onStart and by both
        // analytics events.
        mProduct = mProductInfoInteractionListener.getProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_how_to_videos, container, false);
        // Binding fills mRecyclerView before onStart uses it in updateAdapterWithData.
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    @Override
    public String getFragmentTag() {
        return TAG_HOWTOVIDEOSLIST_FRAGMENT;
    }

    private void init() {
        mFragmentInteractionListener.setScreenTitle(getString(R.string.how_to_videos));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment builds a new adapter from the
        // product's current list.
        updateAdapterWithData(mProduct.getVideosList());
    }

    @Override
    public void onResume() {
        super.onResume();
        sendHowToVideosAnalyticsEvent();
        AnalyticsManager.getInstance().setCurrentScreen(getActivity(), "HOW-TO-VIDEO-LIST");
    }

    private void updateAdapterWithData(List<VideoDetails> playlistVideos) {
        // The progress dialog is hidden before the activity check, so it is dismissed even when
        // the fragment has no activity.
        hideProgressDialog();
        if (getActivity() == null) {
            return;
        }
        adapter = new PlaylistCardAdapter(playlistVideos, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(VideoDetails video) {
        //launch full screen activity with Video ID
        Intent intent = new Intent(getActivity(), YoutubeFullScreenActivity.class);
        // YoutubeFullScreenActivity reads this extra in its init method to choose the video it
        // cues.
        intent.putExtra(YoutubeFullScreenActivity.KEY_VIDEO_ID, video.getVideoId());
        sendVideoSeenAnalyticsEvent(video.getVideoId());
        getActivity().startActivity(intent);
        // Passing zero for both animation resources turns off the transition into the player.
        getActivity().overridePendingTransition(0, 0);
    }

    public void sendHowToVideosAnalyticsEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("model_id", mProduct.getModelNumber());
        AnalyticsManager.getInstance().sendEvent("view_how_to_video_list", bundle);
    }

    public void sendVideoSeenAnalyticsEvent(String videoID) {
        Bundle bundle = new Bundle();
        bundle.putString("model_id", mProduct.getModelNumber());
        bundle.putString("video_id", videoID);
        AnalyticsManager.getInstance().sendEvent("view_video", bundle);
    }
}
