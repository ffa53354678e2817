// Stand-in for the LeanCloud SDK class AVInstallation (sign-in service and data store, not available here).
package com.avos.avoscloud;

import java.util.UUID;

/** This app install, saved like any other object under "_Installation". */
@AVClassName("_Installation")
public class AVInstallation extends AVObject {
    private static AVInstallation current;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
            // Unlike the SDK, which keeps this id on the device, a new one is made in each
            // process.
            current.put("installationId", UUID.randomUUID().toString());
        }
        return current;
    }
}
