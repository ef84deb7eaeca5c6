package com.welbelio.myish;

import android.app.Activity;

// The categories screen, opened from the feed's menu icon
public class subscribeCategory extends Activity {
}
