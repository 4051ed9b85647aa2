// Stand-in for the Mobile Center SDK (Analytics): names the analytics service passed to MobileCenter.start.
package com.microsoft.azure.mobile.analytics;

public final class Analytics {
    private Analytics() {
    }
}
