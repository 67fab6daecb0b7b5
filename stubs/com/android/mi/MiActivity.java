// Stand-in for the ad shell's activity base.
package com.android.mi;

import android.app.Activity;

public class MiActivity extends Activity {
}
