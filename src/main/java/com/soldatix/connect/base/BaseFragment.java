/*
 * Base for fragments that reuses the host BaseActivity's commerce menu logic and adds its own
 * progress dialog. The menu hooks forward to the activity when the host is a BaseActivity. When
 * this fragment has not opted in, they hide the commerce item instead. Each show method first
 * hides any visible or pending dialog, then posts one runnable either at once or after 2000 ms.
 * That runnable uses the message and cancel flag left by earlier calls.
 */
package com.soldatix.connect.base;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.soldatix.connect.R;
import com.soldatix.connect.commons.views.HVProgressDialog;

/**
 * Base fragment for all fragments in the app.
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Defaults to false, so the commerce item is hidden whenever this fragment's menu is prepared.
     */
    private boolean mIsCommerceTypeMenuItemSupported;

    public abstract String getFragmentTag();

    private HVProgressDialog mProgressDialog;
    /**
     * Created during construction, so it posts to the constructing thread.
     */
    private Handler mProgressDialogHandler = new Handler();
    /**
     * The message and the cancel flag persist across calls. Once set by showProgressDialog(String)
     * or showProgressDialogNoDelay(false), later plain show calls reuse them.
     */
    private String mProgressDialogMessage;
    private boolean mIsCancellable = true;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the item only with a BaseActivity host, and only when this fragment's flag allows
        // it.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addCommerceMenuItemToMenu(menu, mIsCommerceTypeMenuItemSupported);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // findItem returns the first item with MENU_COMMERCE, which may be the one the activity
        // added. A fragment that has not opted in therefore hides the activity's item too.
        if (mIsCommerceTypeMenuItemSupported) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setMenuItemVisibilityBasedOnCommerceType(menu, mIsCommerceTypeMenuItemSupported);
            }
        } else {
            hideCommerceMenuItem(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (getActivity() instanceof BaseActivity) {
            // Every item is handed to the activity, which consumes only MENU_COMMERCE.
            return ((BaseActivity) getActivity()).onOptionsItemSelected(item);
        }

        return false;
    }

    private Runnable progressDialogRunnable = new Runnable() {
        @Override
        public void run() {

            // Skips showing if the fragment was detached before the post ran.
            if (getActivity() == null) return;

            if (TextUtils.isEmpty(mProgressDialogMessage)) {
                mProgressDialog = HVProgressDialog.show(getActivity(), getString(R.string.loading), getString(R.string.please_wait));
            } else {
                mProgressDialog = HVProgressDialog.show(getActivity(), mProgressDialogMessage, getString(R.string.please_wait));
            }

            // This runnable does not check for a visible dialog; the show methods call
            // hideProgressDialog first instead.
            mProgressDialog.setCancelable(mIsCancellable);
        }
    };

    /**
     * Show the progress dialog with delay
     */
    protected void showProgressDialog() {
        hideProgressDialog();
        mProgressDialogHandler.postDelayed(progressDialogRunnable, 2000);
    }

    /**
     * Show the progress dialog without delay
     */
    protected void showProgressDialogNoDelay() {
        hideProgressDialog();
        mProgressDialogHandler.post(progressDialogRunnable);
    }

    /**
     * Show the progress dialog without delay and allows to set a cancellable flag
     */
    protected void showProgressDialogNoDelay(boolean isCancellable) {
        hideProgressDialog();
        mIsCancellable = isCancellable;
        mProgressDialogHandler.post(progressDialogRunnable);
    }

    protected void showProgressDialog(String message) {
        hideProgressDialog();
        mProgressDialogMessage = message;
        mProgressDialogHandler.postDelayed(progressDialogRunnable, 2000);
    }

    /**
     * Hide the progress dialog
     */
    protected void hideProgressDialog() {
        // When detached, this returns without cancelling the pending post; the runnable's own
        // activity check then skips the dialog.
        if (getActivity() == null) return;

        // Either dismisses the visible dialog or cancels the pending post, never both in one call.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        } else {
            mProgressDialogHandler.removeCallbacks(progressDialogRunnable);
        }
    }

    private void hideCommerceMenuItem(final Menu menu) {
        //hide menu item of wish list and cart
        MenuItem commerceIconMenu = menu.findItem(BaseActivity.MENU_COMMERCE);

        // Returns when the item was never added, for example when neither commerce type is
        // enabled.
        if (commerceIconMenu == null) return;

        commerceIconMenu.setVisible(false);
    }

    /**
     * Sets whether the commerce menu item is supported on this screen.
     * @param isSupported display commerce menu
     */
    public void setIsCommerceTypeMenuItemSupported(final boolean isSupported) {
        mIsCommerceTypeMenuItemSupported = isSupported;
    }

    public boolean getIsCommerceTypeMenuItemSupported() {
        return mIsCommerceTypeMenuItemSupported;
    }

}
