/*
 * Shows one dealer screen, either opening hours or directions, inside a fragment container chosen
 * by the launching intent. onCreate reads the intent extras and binds the toolbar, shows the
 * requested fragment, then wires the back handling. Each fragment is added with its tag, which is
 * also recorded through setStackEntry. The toolbar's navigation button and the system back key
 * both step back through those recorded entries and finish the activity once none remain.
 */
package com.soldatix.connect.features.toolshedhome.finddealer_v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldatix.connect.R;
import com.soldatix.connect.base.BaseActivity;
import com.soldatix.connect.base.BaseFragment;
import com.soldatix.connect.commons.entities.Dealer;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerdirection.DealerDirectionV2Fragment;
import com.soldatix.connect.features.toolshedhome.finddealer_v2.dealerinfo.OpeningHoursFragment;

import java.util.Stack;

public class LocateDealerV2FragmentContainerActivity extends BaseActivity {
  /**
   * Static, so the value is shared by every instance of this activity; init overwrites it from the
   * intent on each creation.
   */
  public static String mFragmentToLaunch;
  private Dealer mDealerDetails;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @Override protected int getLayoutResourceId() {
    return R.layout.activity_locate_dealer_v2_fragment_container;
  }

  @Override protected boolean isOfflineSnackBarSupported(){
    return true;
  }

  @Override protected void updateUIOnNetworkChange(boolean state) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The order matters: init binds mToolbar and reads the extras that showInitialFragment and
    // setViewListeners rely on.
    super.onCreate(savedInstanceState);
    init();
    showInitialFragment();
    setViewListeners();
  }

  private void setViewListeners() {
    mToolbar.setNavigationOnClickListener(v -> handleBackNavigation());
  }

  @Override
  public void onBackPressed() {
    // The default back handling runs first, then the recorded stack entries are checked.
    super.onBackPressed();
    handleBackNavigation();
  }

  private void handleBackNavigation() {
    // A count of zero means no recorded fragment remains, so the activity closes instead of
    // showing an empty container.
    int fragmentCount = showLastStackEntryFragment();
    if (fragmentCount == 0) {
      finish();
    }
  }

  private void init() {
    ButterKnife.bind(this);
    // The value must match a case label in showInitialFragment, such as "OpeningHoursFragment", or
    // no fragment is shown.
    mFragmentToLaunch = getIntent().getStringExtra("FragmentToLaunch");
    mDealerDetails = (Dealer) getIntent().getSerializableExtra("DealerDetails");
    mToolbarTextView = findViewById(R.id.toolbar_title);
    setSupportActionBar(mToolbar);
    setHomeUpEnable(true);
    // A new stack is created on each creation, so entries from an earlier instance are not carried
    // over.
    mFragmentStack = new Stack<>();
  }

  @Override protected void shouldShowOfflineScreen() {

  }

  @Override
  public void launchActivity(Intent intent) {

  }

  private void showOpeningHoursFragment() {
    loadNewFragment(OpeningHoursFragment.getInstance(mDealerDetails.getDealerOpeningHours()), null);
  }

  private void showDealerDirectionFragment() {
    loadNewFragment(
        DealerDirectionV2Fragment.getInstance(mDealerDetails, false), null);
  }

  /**
   * Loads new fragments onto fragment container.
   *
   * @param newFragmentToLaunch the new fragment to display in the main frame layout.
   * @param fragmentToDetach    current fragment in the main frame layout.
   */
  @Override
  public void loadNewFragment(BaseFragment newFragmentToLaunch, BaseFragment fragmentToDetach) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // The tag is recorded before commit, and it is the same tag the fragment is added under.
    setStackEntry(newFragmentToLaunch.getFragmentTag());
    // add, not replace, leaves earlier fragments in the frame, and each call adds one unnamed back
    // stack entry.
    fragmentTransaction.add(R.id.fragment_content_frame, newFragmentToLaunch,
        newFragmentToLaunch.getFragmentTag()).addToBackStack(null).commit();
    if (fragmentToDetach != null) {
      // The detach runs in its own transaction, committed after the add, and is skipped when no
      // current fragment is passed.
      FragmentTransaction fragmentDetachTransaction = fragmentManager.beginTransaction();
      fragmentDetachTransaction.detach(fragmentToDetach).commit();
    }
  }

  private void showInitialFragment() {
    switch (mFragmentToLaunch) {
      case "OpeningHoursFragment":
        showOpeningHoursFragment();
        break;
      case "DealerDirectionV2Fragment":
       showDealerDirectionFragment();
        break;
      // Any unmatched name leaves the container empty.
      default:
        break;
    }
  }

}
