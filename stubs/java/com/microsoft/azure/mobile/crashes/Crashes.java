// Stand-in for the Mobile Center SDK (Crashes): names the crash-report service passed to MobileCenter.start.
package com.microsoft.azure.mobile.crashes;

public final class Crashes {
    private Crashes() {
    }
}
