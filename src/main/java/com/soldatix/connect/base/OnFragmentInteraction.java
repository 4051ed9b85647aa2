package com.soldatix.connect.base;

import android.content.Intent;

/**
 * Implemented by the host of BaseFragment screens so fragments can drive navigation, the back
 * stack, the title and the action bar without reaching into the host.
 */
public interface OnFragmentInteraction {
    /**
     * Loads the new fragment in place of the current one.
     *
     * @param currentFragment "currentFragment" will be taken as the current fragment and swapped
     *                        with new fragment
     * @param newFragment     New fragment to be loaded
     */
    void loadNewFragment(BaseFragment currentFragment, BaseFragment newFragment);

    /**
     * Listener to set actionbar title
     */
    void setScreenTitle(String screenName);

    /**
     * Listener to create back stack
     */
    void setStackEntry(String entryFragmentTagName);

    /**
     * Shows the last entry fragment and removes the last entry.
     *
     * @return last entered fragment id
     */
    int showLastStackEntryFragment();

    /**
     * Method to add fragment to backstack
     */
    void navigateToFragment(String fragmentTag);

    /**
     * Removes the entry from the stack
     */
    void removeStackEntry(String fragmentTag);

    /**
     * Clears all entries from the stack
     */
    void clearAllFragmentStackEntries();

    /**
     * Replaces the current content with the offline screen.
     */
    void showOfflineScreen();

    /**
     * Shows or hides the up arrow in the action bar.
     */
    void setHomeUpEnable(boolean enabled);

    /**
     * Starts the given intent on behalf of the calling fragment.
     */
    void launchActivity(Intent intent);
}
