package com.microsoft.azure.mobile;

/**
 * Handles posting a task to a Handler
 */
public interface MobileCenterHandler {

    /**
     * This method posts a runnable to a Handler
     */
    void post(Runnable r, Runnable errorReporting);

}
