// Stand-in for the Meta Audience Network SDK (com.facebook.ads.MediaView): the view an ad's image,
// video or icon is shown in; empty since no ad is ever served.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MediaView extends RelativeLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
