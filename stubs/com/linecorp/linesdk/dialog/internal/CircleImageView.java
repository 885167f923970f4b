// Stand-in for the LINE SDK (no registry here serves it): the round image view of its dialogs, here a plain ImageView.
package com.linecorp.linesdk.dialog.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Images show uncropped and rectangular here, unlike the SDK's view, which crops them to a circle.
 */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
