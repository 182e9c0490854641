/* Stand-in for the ad SDK of the same name: it loads no ad and calls no listener by itself. */
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
    public interface AdWhirlInterface {
        void adWhirlGeneric();
    }

    public AdWhirlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
    }

    public void setMaxWidth(int width) {
    }

    public void setMaxHeight(int height) {
    }
}
