/*
 * Static helpers shared across the app: pixel and text-size conversions, device state checks
 * (location, Bluetooth, network, permission), form input validation, human-readable durations and
 * date parsing, launching the dialer, browser and email apps, file deletion and storage queries,
 * signing-certificate hashing, and map styling and distance. Most helpers use the application-wide
 * context from getAppContext() instead of taking one as a parameter, so they assume the
 * application object exists before they run. No state is kept between calls beyond the constant
 * TAG and the email pattern. getDateFromString, getTimeDifferenceFromNowInMillis and
 * getFormattedTimeForLastConnected can be chained, and the last one gets its unit words from
 * getTimeUnitText.
 */
package com.soldatix.connect.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.common.io.BaseEncoding;
import com.google.maps.android.SphericalUtil;
import com.soldatix.connect.R;
import com.soldatix.connect.commons.SoldatixConnectApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CommonUtils {


    private static final String TAG = "CommonUtils";


    /**
     * Restarts the app by firing the package's launch intent and then finishing the given
     * activity. A null activity, package manager or launch intent, or any exception, is only
     * logged, and the current activity keeps running.
     */
    public static void relaunchApp(Activity activity) {
        try {
            if (activity != null) {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    Intent mStartActivity = packageManager.getLaunchIntentForPackage(activity.getPackageName());
                    if (mStartActivity != null) {
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(mStartActivity);
                        // Finishing comes after startActivity so the calling activity closes only
                        // once the relaunch has been requested.
                        activity.finish();
                    } else {
                        Log.e("", "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e("", "Was not able to restart application, PM null");
                }
            } else {
                Log.e("", "Was not able to restart application, Context null");
            }
        } catch (Exception ex) {
            Log.e("", "Was not able to restart application");
        }
    }

    /**
     * Divides by scaledDensity, the reverse of sp2px, and returns an unrounded float: 42 px at
     * scaledDensity 2.625 gives 16 sp.
     */
    public static float getSpFromPx(float px) {

        float density = SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return px / density;
    }

    public static boolean isDeviceLocationEnabled() {
        LocationManager manager = (LocationManager) SoldatixConnectApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location on but GPS off
        // reports false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static Drawable getDrawable(int resourceId) {
        return ContextCompat.getDrawable(SoldatixConnectApplication.getAppContext(), resourceId);
    }

    public static int getColor(int resourceId) {
        return ContextCompat.getColor(SoldatixConnectApplication.getAppContext(), resourceId);
    }

    public static int getPixelsFromDp(int dp) {
        // applyDimension multiplies by the display density and the int cast truncates: 10 dp at
        // density 2.625 gives 26.25, returned as 26. dp2px adds 0.5 instead.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics());
    }

    public static int getPixelsFromSp(int sp) {
        // Uses scaledDensity, which includes the user's font-size setting, and truncates the same
        // way as getPixelsFromDp.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp,
                SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics());
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The view is used only for its window token. Flags 0 hides the keyboard even if the user
        // opened it explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isLocationPermissionGranted() {
        final Context context = SoldatixConnectApplication.getAppContext();
        // Only fine location is checked, so a user who granted only coarse location gets false.
        int gpsPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        return gpsPermissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isBluetoothOn() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A null default adapter is reported the same as Bluetooth being switched off.
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return false;
        } else {
            return bluetoothAdapter.isEnabled();
        }
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. Any
     * IOException, including a missing file, is logged and gives null, so callers must handle
     * null.
     */
    public static String loadJsonFromAssets(String fileName) {
        String json = null;
        try {
            InputStream is = SoldatixConnectApplication.getAppContext().getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Log.e(TAG, ex.toString());
            return null;
        }
        return json;
    }

    public static Typeface getFontTypeface(String type) {

        Typeface typeface;
        // Maps a weight key from Constants.SoldatixFont to a bundled font file, and any other key
        // falls through to regular. A null type throws at the switch, and each call builds a new
        // Typeface from assets.
        switch (type) {
            case Constants.SoldatixFont.H_G_BOLD:
                typeface = Typeface.createFromAsset(SoldatixConnectApplication.getAppContext().getAssets(), "fonts/Soldatix_Gothic_Bold.otf");
                break;
            case Constants.SoldatixFont.H_G_LIGHT:
                typeface = Typeface.createFromAsset(SoldatixConnectApplication.getAppContext().getAssets(), "fonts/Soldatix_Gothic_Light.otf");
                break;
            case Constants.SoldatixFont.H_G_REGULAR:
            default:
                typeface = Typeface.createFromAsset(SoldatixConnectApplication.getAppContext().getAssets(), "fonts/Soldatix_Gothic_Regular.otf");
                break;
        }

        return typeface;
    }


    public static void launchDialerWithNumber(@NonNull String number, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    private static final String REGEX_EMAIL_ADDRESS = "^[-!#$%&‘*+/0-9=?A-Z^_a-z{|}~](\\.?[-!#$%&‘*+/0-9=?A-Z^_a-z`{|}~])*@[a-zA-Z0-9](-?\\.?[a-zA-Z0-9])*\\.[a-zA-Z](-?[a-zA-Z0-9])+$";

    public static boolean isValidEmail(CharSequence email) {

        Pattern pattern = Pattern.compile(REGEX_EMAIL_ADDRESS);

        // Blank input is rejected before matching, but matching uses the untrimmed text, so
        // surrounding spaces fail the pattern. A null email throws.
        if (!TextUtils.isEmpty(email.toString().trim())) {
            // Neither side of the pattern allows '@', so a match has exactly one and split gives
            // two parts. The local part is capped at 64 characters and the domain at 255.
            return pattern.matcher(email).matches() &&
                    email.toString().split("@")[0].length() <= 64 &&
                    email.toString().split("@")[1].length() <= 255;
        }

        return false;
    }

    public static boolean isValidZipCode(CharSequence zipCode) {

        // Only the trimmed length is checked: "  12345 " passes, and so do any other five
        // characters.
        return !TextUtils.isEmpty(zipCode.toString().trim())
                && zipCode.toString().trim().length() == 5;
    }

    public static boolean isValidPassword(Editable password) {

        // Length is counted after trimming, so " abc12 " fails with five characters, while inner
        // spaces are allowed.
        return !TextUtils.isEmpty(password.toString().trim())
                && password.toString().trim().length() >= 6;
    }


    public static boolean isValidPasswordForRegistration(Editable s) {

        String password = s.toString();

        // Stricter than isValidPassword: nothing is trimmed and any ' ' rejects it, so " abcdef"
        // fails here but passes isValidPassword.
        return !TextUtils.isEmpty(password)
                && !password.contains(" ")
                && password.length() >= 6;
    }

    public static boolean isValidTextNoSpecialChars(CharSequence text) {

        // Null or empty gives false. Otherwise only ASCII letters and digits are allowed, so
        // spaces and accented letters fail.
        if (TextUtils.isEmpty(text))
            return false;

        return text.toString().matches("[a-zA-Z0-9]*");
    }

    public static boolean isValidText(String text) {

        // Text must not be null. Whitespace-only text counts as invalid.
        return !TextUtils.isEmpty(text.trim());
    }

    public static boolean isDeviceConnected() {
        // If the application context is not set yet, this reports offline instead of throwing.
        if (SoldatixConnectApplication.getAppContext() == null) {
            return false;
        }
        ConnectivityManager connectivityManager
                = (ConnectivityManager) SoldatixConnectApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline. Otherwise the active network's isConnected()
        // decides.
        if (activeNetwork == null) {
            return false;
        }
        return activeNetwork.isConnected();
    }


    /**
     * Bands: under 2 hours shows total minutes (5400 s gives 90 plus the minute abbreviation).
     * From 2 up to 5 hours it shows whole hours, plus the decimal separator and 5 when the
     * leftover minutes are 30 or more (9000 s is 2 h 30 min and gives 2.5 or 2,5). From 5 hours
     * on, whole hours only.
     */
    public static String getFormattedTime(long totalSeconds) {

        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        DecimalFormatSymbols sym = df.getDecimalFormatSymbols();
        // The default locale's decimal separator is used, so the half hour shows as '.' or ',' as
        // that locale expects.
        char separator = sym.getDecimalSeparator();
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        StringBuilder timeValueStringBuilder = new StringBuilder();
        if (totalSeconds < 2 * 3600) {
            timeValueStringBuilder.append(totalSeconds / 60);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_minute));

        } else if (totalSeconds < 5 * 3600) {
            timeValueStringBuilder.append(hours);
            if (minutes >= 30) {
                timeValueStringBuilder.append(separator);
                timeValueStringBuilder.append("5");
            }
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_hour));
        } else {
            timeValueStringBuilder.append(hours);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(SoldatixConnectApplication.getAppContext().getString(R.string.abbreviation_for_hour));
        }

        return timeValueStringBuilder.toString();
    }

    /**
     * Expects UTC timestamps in the form yyyy-MM-dd'T'HH:mm:ss.SSS with a literal Z, with exactly
     * three millisecond digits. On a parse failure it logs and returns null.
     */
    public static Date getDateFromString(String dateString){
        TimeZone utc = TimeZone.getTimeZone("UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The Z is matched as plain text, so the zone comes from this setting. Without it, parsed
        // instants would be read in the device zone and shift by the local offset.
        sdf.setTimeZone(utc);

        Date date;
        try {
            date = sdf.parse(dateString);
            System.out.print(date.toString());
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
            
            return null;
        }
        return date;
    }

    /**
     * Returns milliseconds elapsed since dateRef. A future date gives a negative value, and null
     * gives 0, which absorbs a failed getDateFromString.
     */
    public static long getTimeDifferenceFromNowInMillis(Date dateRef){
        if(dateRef == null)
            return 0;
        Date newDate = new Date();
        long currentDateInMillis = newDate.getTime();
        long timeCreatedInMillis = dateRef.getTime();
        return currentDateInMillis - timeCreatedInMillis;
    }

    /**
     * Units that getTimeUnitText turns into singular or plural words.
     */
    public enum Time {
        MINUTE, HOUR, MONTH, DAY
    }


    /**
     * The argument is a duration in milliseconds, such as the result of
     * getTimeDifferenceFromNowInMillis, not a point in time. Bands: under a minute shows a fixed
     * moment string, under 2 hours total minutes, 2 to 5 hours hours with an optional half, under
     * a day whole hours, under 30 days days, and beyond that months of 30 days.
     */
    public static String getFormattedTimeForLastConnected(long dateInMillis) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        DecimalFormatSymbols sym = df.getDecimalFormatSymbols();
        char separator = sym.getDecimalSeparator();

        //Convert to seconds first because that will be easier to convert into months
        long totalSeconds = dateInMillis / 1000;
        long seconds = totalSeconds % 60;
        long totalMinutes = totalSeconds / 60;
        long minutes = totalMinutes % 60 ;
        // hours and days are remainders within the next larger unit. The bands that print them
        // apply only below a day and below 30 days, so the remainders there equal the full counts.
        long hours = (totalSeconds / 3600) % 24;
        long days = (totalSeconds / 86400) % 30;
        //Months are counted as 30 days each
        long months = totalSeconds / 2592000;


        System.out.print(months + " months, ");
        System.out.print(days + " days, ");
        System.out.print(hours + " hours, ");
        System.out.print(minutes + " minutes, ");
        System.out.print(seconds + " seconds.");


        StringBuilder timeValueStringBuilder = new StringBuilder();

        // Negative durations from future dates are also below 60 and land in this band.
        if (totalSeconds < 60) {
            timeValueStringBuilder.append(SoldatixConnectApplication.getAppContext().getString(R.string.a_moment));

        }else if (totalSeconds < 2 * 3600) {
            timeValueStringBuilder.append(totalMinutes);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(getTimeUnitText(Time.MINUTE, totalMinutes));

        } else if (totalSeconds < 5 * 3600) {
            timeValueStringBuilder.append(hours);
            if (minutes >= 30) {
                timeValueStringBuilder.append(separator);
                timeValueStringBuilder.append("5");
            }
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(getTimeUnitText(Time.HOUR, hours));
        } else if (totalSeconds < 24 * 3600){
            timeValueStringBuilder.append(hours);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(getTimeUnitText(Time.HOUR, hours));

        }else if(totalSeconds < 30 * 24 * 3600){
            timeValueStringBuilder.append(days);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(getTimeUnitText(Time.DAY, days));

        }else{
            // 65 days is 5616000 s, which divided by 2592000 gives 2 months.
            timeValueStringBuilder.append(months);
            timeValueStringBuilder.append(" ");
            timeValueStringBuilder.append(getTimeUnitText(Time.MONTH, months));
        }

        return timeValueStringBuilder.toString();
    }

    /**
     * Only a value of exactly 1 takes the singular, so 0 gives the plural word.
     */
    public static String getTimeUnitText(Time time, long value) {
        Context context = SoldatixConnectApplication.getAppContext();
        switch (time) {
            case MINUTE:
                return value == 1 ? context.getString(R.string.minute) : context.getString(R.string.minutes);
            case HOUR:
                return value == 1 ? context.getString(R.string.hour) : context.getString(R.string.hours);
            case MONTH:
                return  value == 1 ? context.getString(R.string.month) : context.getString(R.string.months);
            case DAY:
                return  value == 1 ? context.getString(R.string.day) : context.getString(R.string.days);
        }

        // Reached only for a constant with no case above, and all four current constants return
        // earlier. A null time throws at the switch.
        return "";
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (!url.startsWith("http")){
            url = "http://" + url;
        }

        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed app can handle the URL, nothing happens and nothing is shown to the
        // user.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void sendEmail(Context context, String email) {
        handleEmailIntent(context, email, null);
    }

    public static void sendEmailWithSubject(Context context, String email, String subject){
        handleEmailIntent(context, email, subject);
    }

    /**
     * Both public email helpers end up here. The mailto URI limits the chooser to email apps, the
     * address is URI-encoded, and a null subject adds no subject extra. If no activity can take
     * the chooser, a short toast is shown instead of an exception.
     */
    private static void handleEmailIntent(Context context, String email, String subject){
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(email)));

        if (subject != null) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        try {
            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.customerSupport_send_email)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.customerSupport_no_email_client, Toast.LENGTH_SHORT).show();
        }
    }
    public static int getUtcOffset() {
        TimeZone tz = TimeZone.getDefault();
        Date now = new Date();
        // Offset of the default zone from UTC in seconds at this instant, so daylight saving is
        // included: a zone one hour ahead, with DST in effect, gives 7200.
        return tz.getOffset(now.getTime()) / 1000;
    }

    /**
     * True only if the file existed and delete() succeeded. A missing file gives false, and
     * exceptions are passed on unchanged.
     */
    public static boolean deleteFile(String folderPath, String filePath) throws Exception{
        Boolean result = false;
        try {
            File file = new File(folderPath, filePath);
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            throw e;
        }
        return result;
    }

    /**
     * Converts density-independent pixel into screen pixel
     *
     * @param dp value in dp
     * @return px
     */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 lets a later int cast round to nearest: 5 dp at density 1.5 is 7.5, returned as
        // 8.0.
        return dp * scale + 0.5f;
    }

    /**
     * Converts scale-independent pixel into screen pixel
     *
     * @param sp value in sp
     * @return px
     */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // Multiplies by scaledDensity, which includes the user's font-size setting, and adds no
        // rounding offset, unlike dp2px.
        return  sp * scale;
    }

    /**
     * method to get free memory available on the external cache storage
     *
     * @return availablebytes
     */
    public static long getAvailableExternalMemorySize() {

        StatFs stat = new StatFs(SoldatixConnectApplication.getAppContext().getExternalCacheDir().getPath());
        // Blocks available to the app, times the block size, give bytes on the volume that holds
        // the external cache directory.
        long bytesAvailable = stat.getBlockSizeLong() *stat.getAvailableBlocksLong();
        // 1048576 is 2^20. The megabyte figure is only logged, and the method returns bytes.
        long megAvailable = bytesAvailable / 1048576l;

        Log.e("", "Available MB : "+megAvailable);
        return bytesAvailable;
    }

    /**
     * Deletes children depth-first before their directory, because a non-empty directory cannot be
     * deleted. Failures to delete are not reported.
     */
    public static void deleteFileOrFolderRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                CommonUtils.deleteFileOrFolderRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * method to get unixtime stamp
     *
     * @return unixtime
     */
    public static long getUnixTime(){

        // Whole seconds since the Unix epoch, with the fraction dropped.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * method to get device screen width in pixel
     *
     * @return screen_width
     */
    public static int getScreenWidthInPixels() {

        DisplayMetrics metrics = SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * method to get device screen height in pixel
     *
     * @return screen_height
     */
    public static int getScreenHeightInPixels() {

        DisplayMetrics metrics = SoldatixConnectApplication.getAppContext().getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Drops leading characters at or below the space code point, the same test String.trim uses,
     * but only at the start. A tab, space, then "a" gives "a", and the same instance comes back
     * when nothing is stripped.
     */
    public static String trimLeadingSpaces(String str){

        int length = str.length();
        int i = 0;
        while (i < length && str.charAt(i) <= ' ') {
            i++;
        }

        return (i > 0) ? str.substring(i, length) : str;
    }

    public static  @Nullable String getSHA1()
    {
        try {
            // Only the first signing certificate is hashed.
            Signature[] signatures = SoldatixConnectApplication.getAppContext().getPackageManager().getPackageInfo(getAppPackageName(), PackageManager.GET_SIGNATURES).signatures;

            if(signatures.length > 0){
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                // The 20-byte SHA-1 digest becomes 40 upper-case hex characters with no
                // separators.
                return BaseEncoding.base16().encode(md.digest());
            }
        } catch (PackageManager.NameNotFoundException|NoSuchAlgorithmException e) {
            Log.e(TAG, e.toString());
            return null;
        }

        // An empty signature array also gives null.
        return null;
    }

    public static String getAppPackageName(){

        return SoldatixConnectApplication.getAppContext().getPackageName();
    }

    public static Double getDistanceFromLatLongs(LatLng origin, LatLng dest){
        // Great-circle distance in metres on a spherical Earth model.
        Double distance = SphericalUtil.computeDistanceBetween(origin,dest);
        Log.d("okhttp","Distance is *********"+distance);
        return distance;
    }

    public static void setSoldatixMapStyle(GoogleMap googleMap) {
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            SoldatixConnectApplication.getAppContext(), R.raw.style_json));

            // false means the style JSON did not parse. A missing raw resource throws
            // NotFoundException instead, which is caught below.
            if (!success) {
                Log.e("GoogleMap", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("GoogleMap", "Can't find style. Error: ", e);
        }
    }
}
