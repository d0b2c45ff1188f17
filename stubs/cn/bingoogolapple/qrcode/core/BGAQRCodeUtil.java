/* Stand-in for the BGAQRCode-Android library (served by no registry): only the members this app calls. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /** Converts density-independent pixels to whole pixels, rounded to nearest. */
    public static int dp2px(Context context, float dpValue) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
        return (int) (px + 0.5f);
    }
}
