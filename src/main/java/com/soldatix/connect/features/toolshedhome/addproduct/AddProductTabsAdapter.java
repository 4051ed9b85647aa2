/*
 * Supplies the three add-product tab fragments and their titles to the ViewPager. The fragments
 * are created once in the constructor, and getItem returns those same instances by position.
 * Titles and the page count come from the resource array the activity passes in.
 */
package com.soldatix.connect.features.toolshedhome.addproduct;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soldatix.connect.features.toolshedhome.addproduct.bluetooth.BluetoothAddProductFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.manualinput.ManualInputChooseTypeFragment;
import com.soldatix.connect.features.toolshedhome.addproduct.qr.QrAddProductFragment;

public class AddProductTabsAdapter extends FragmentPagerAdapter {

    private Context mActivityContext;
    private int[] mTabsText;
    private final QrAddProductFragment mQrAddProductFragment;
    private final BluetoothAddProductFragment mBluetoothAddProductFragment;
    private final ManualInputChooseTypeFragment mManualInputChooseTypeFragment;

    public AddProductTabsAdapter(FragmentManager fragmentManager, Context context, int[] tabTexts) {
        super(fragmentManager);
        mTabsText = tabTexts;
        mActivityContext = context;
        mQrAddProductFragment = QrAddProductFragment.getInstance();
        mBluetoothAddProductFragment = BluetoothAddProductFragment.getInstance();
        mManualInputChooseTypeFragment = ManualInputChooseTypeFragment.getInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Position order must match the title array: 0 Bluetooth, 1 QR, 2 manual input.
                // Any other position returns null.
                return mBluetoothAddProductFragment;
            case 1:
                return mQrAddProductFragment;
            case 2:
                return mManualInputChooseTypeFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        // With the activity's three-entry array this gives 3, the number of positions getItem
        // handles.
        return mTabsText.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title resource id through the activity context.
        return mActivityContext.getString(mTabsText[position]);
    }

}
