// Stand-in for the Google User Messaging Platform (consent) SDK, which no registry here serves:
// only the members that MainActivity calls. It answers that no consent form is needed.
package com.google.android.ump;

public class FormError {
}
