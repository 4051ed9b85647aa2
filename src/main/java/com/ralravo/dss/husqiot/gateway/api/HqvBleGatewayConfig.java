/*
 * Holds the gateway's settings, and it can be created only through the nested Builder. The Builder
 * collects the API target, user agent, whitelist, scan mode, connection limit and connect timeout,
 * then passes itself to the private constructor. The constructor copies the builder's fields and
 * builds a user agent when none was supplied. Every field is final except the whitelist, which
 * setWhitelist can replace after construction.
 */
package com.ralravo.dss.husqiot.gateway.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HqvBleGatewayConfig {

    private static final Logger LOG = LoggerFactory.getLogger(HqvBleGatewayConfig.class);

    private final String husqiotApiEnv;
    private final String husqiotApiVersion;
    private final String gatewayUserAgent;
    private final String husqiotApiUrl;
    private final String ipAddress;
    private final ScanMode scanMode;
    private final int maxWhitelistConnections;
    private final int bleConnectTimeout;
    private Whitelist whitelist;

    private HqvBleGatewayConfig(Builder builder) {
        this.husqiotApiEnv = builder.husqiotApiEnv;
        this.husqiotApiVersion = builder.husqiotApiVersion;
        // With a single argument, isNoneEmpty is false for null or empty, so this branch builds a
        // default user agent unless withUserAgent supplied a non-empty value.
        if (!StringUtils.isNoneEmpty(builder.husqiotApiUserAgent)) {
            PackageInfo pInfo = null;
            try {
                // Looks up this app's own package; flag 0 requests only basic package details,
                // which include versionName.
                pInfo = builder.context.getPackageManager().getPackageInfo(builder.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup is only logged and leaves pInfo null, which selects the fallback
                // below.
                LOG.error(e.getMessage());
            }
            if (pInfo != null) {
                // Joins the device model, the Android release, the app's package name and
                // versionName, and a fixed library name and version into one user-agent string.
                this.gatewayUserAgent = String.format("SoldatixIoTGateway/2.0 (%s, Android/%s) %s/%s (%s/%s)",
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        pInfo.packageName,
                        pInfo.versionName,
                        "com.soldatix.iotgatewaylib",
                        "2.1.7");
            } else {
                // If the package lookup failed, the bare package name becomes the user agent.
                this.gatewayUserAgent = builder.context.getPackageName();
            }
        } else {
            this.gatewayUserAgent = builder.husqiotApiUserAgent;
        }
        this.husqiotApiUrl = builder.husqiotApiUrl;
        this.ipAddress = builder.ipAddress;
        this.whitelist = builder.whitelist;
        // A builder given withScanMode(null) fails here, because Validate.notNull throws
        // NullPointerException on null.
        this.scanMode = Validate.notNull(builder.scanMode);
        this.maxWhitelistConnections = builder.maxWhitelistConnections;
        this.bleConnectTimeout = builder.bleConnectTimeout;
    }

    public Whitelist getWhitelist() {
        return whitelist;
    }

    public ScanMode getScanMode() {
        return scanMode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getHusqiotApiEnv() {
        return husqiotApiEnv;
    }

    public String getHusqiotApiVersion() {
        return husqiotApiVersion;
    }

    public String getGatewayUserAgent() {
        return gatewayUserAgent;
    }

    public String getHusqiotApiUrl() {
        return husqiotApiUrl;
    }

    public int getMaxWhitelistConnections() {
        return maxWhitelistConnections;
    }

    public int getBleConnectTimeout() {
        return bleConnectTimeout;
    }

    /**
     * This is the only setter; the new whitelist replaces the old one on this config object.
     */
    public void setWhitelist(Whitelist whitelist) {
        this.whitelist = whitelist;
    }

    public static class Builder {

        private static final ScanMode DEFAULT_SCAN_MODE = ScanMode.lowPower();
        private static final int DEFAULT_MAX_CONNECTIONS = 2;
        private static final int DEFAULT_CONNECT_TIMEOUT = 30000;
        private static final String MSG_HUSQIOT_API_ALREADY_CONFIGURED = "Husqiot API already configured";
        private final Context context;
        private String husqiotApiEnv;
        private String husqiotApiVersion;
        private String husqiotApiUserAgent;
        private String husqiotApiUrl;
        private String ipAddress;
        private Whitelist whitelist;
        private ScanMode scanMode = DEFAULT_SCAN_MODE;
        private int maxWhitelistConnections = DEFAULT_MAX_CONNECTIONS;
        /**
         * The constructor sets this to 30000, and withConnectTimeout names the value in
         * milliseconds.
         */
        private int bleConnectTimeout;

        public Builder(Context context) {
            // Stores the application context rather than the one passed in, so the builder holds
            // no shorter-lived context such as an activity.
            this.context = context.getApplicationContext();
            this.bleConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
        }

        /**
         * The three API targets (env plus version, URL, IP address) exclude each other. Each
         * setter checks that the other two are still null, and otherwise Validate.isTrue throws
         * IllegalArgumentException. Calling the same setter twice passes the check and overwrites
         * the earlier value.
         */
        public Builder withHusqiotApi(String env, String version) {
            Validate.notEmpty(env, "env");
            Validate.notEmpty(version, "version");
            Validate.isTrue(husqiotApiUrl == null && ipAddress == null, MSG_HUSQIOT_API_ALREADY_CONFIGURED);
            // Locale.ROOT makes lowercasing independent of the device locale; for example "PROD"
            // always becomes "prod".
            this.husqiotApiEnv = env.toLowerCase(Locale.ROOT);
            this.husqiotApiVersion = version.toLowerCase(Locale.ROOT);
            return this;
        }

        public Builder withHusqiotApiUrl(String husqiotApiUrl) {
            Validate.notEmpty(husqiotApiUrl, "url");
            Validate.isTrue(husqiotApiEnv == null && ipAddress == null, MSG_HUSQIOT_API_ALREADY_CONFIGURED);
            this.husqiotApiUrl = husqiotApiUrl;
            return this;
        }

        public Builder withIpAddress(String ipAddress) {
            // Unlike the URL, the IP address is only checked for null, so an empty string is
            // accepted.
            Validate.notNull(ipAddress, "ipAddress");
            Validate.isTrue(husqiotApiUrl == null && husqiotApiEnv == null, MSG_HUSQIOT_API_ALREADY_CONFIGURED);
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder withUserAgent(String userAgent) {
            this.husqiotApiUserAgent = userAgent;
            return this;
        }

        public Builder withWhitelist(Whitelist whitelist) {
            this.whitelist = whitelist;
            return this;
        }

        public Builder withScanMode(ScanMode scanMode) {
            this.scanMode = scanMode;
            return this;
        }

        public Builder withMaxConnections(int maxWhitelistConnections) {
            this.maxWhitelistConnections = maxWhitelistConnections;
            return this;
        }

        public Builder withConnectTimeout(int bleConnectTimeoutInMilliseconds) {
            this.bleConnectTimeout = bleConnectTimeoutInMilliseconds;
            return this;
        }

        public HqvBleGatewayConfig build() {
            return new HqvBleGatewayConfig(this);
        }
    }
}
