// Stand-in for the User Messaging Platform's FormError (com.google.android.ump), which is not served here.
package com.google.android.ump;

/**
 * Carries no code or message, whereas the platform's FormError has getErrorCode and getMessage.
 */
public class FormError {
}
