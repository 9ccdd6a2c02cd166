// Stand-in for Google's UMP FormError: only the type; no form error ever happens.
package com.google.android.ump;

public class FormError {
}
