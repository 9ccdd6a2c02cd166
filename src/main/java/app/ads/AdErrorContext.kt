package app.ads

/** The error a failed ad step reports. */
typealias AdErrorContext = com.google.android.gms.ads.LoadAdError
