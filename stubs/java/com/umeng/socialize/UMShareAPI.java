/*
 * Stand-in for the umeng share library (com.umeng.socialize; not served by any registry): the
 * share service of a context, which takes the results that share apps send back to the sharing
 * activity. No share app is installed here, so none comes back and onActivityResult has nothing
 * to hand on.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
