/*
 * Stand-in for the Mobvista SDK's app wall screen shell.MVActivity (the SDK is not served here):
 * the plain stand-in ad screen for the "unit_id" extra; the wall's colour extras are not used.
 */
package com.mobvista.msdk.shell;

import standin.AdActivity;

public class MVActivity extends AdActivity {
}
