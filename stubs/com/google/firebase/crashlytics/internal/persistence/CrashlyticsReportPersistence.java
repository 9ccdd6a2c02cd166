// Stand-in for Crashlytics' CrashlyticsReportPersistence: only its two report-file orders (by file name).
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;

public final class CrashlyticsReportPersistence {
    private CrashlyticsReportPersistence() {
    }

    /** By file name, ascending. */
    public static int a(File f1, File f2) {
        return f1.getName().compareTo(f2.getName());
    }

    /** By file name, descending. */
    public static int c(File f1, File f2) {
        return f2.getName().compareTo(f1.getName());
    }
}
