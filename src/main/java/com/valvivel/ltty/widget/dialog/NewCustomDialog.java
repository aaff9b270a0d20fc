/*
 * Dialog that inflates a given layout with a given theme and sizes its window in
 * density-independent units, centred on screen. Width and height are multiplied by the display
 * density, so the default 600 by 480 becomes 1200 by 960 pixels at density 2.0.
 */
package com.valvivel.ltty.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class NewCustomDialog extends Dialog {

    private static int default_width = 600;//默认宽度
    private static int default_height = 480;//默认高度
    /**
     * @param context 上下文
     * @param layout  布局
     */
    public NewCustomDialog(Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    /**
     * @param context 上下文
     * @param width 宽度
     * @param height 高度
     * @param layout 布局
     */
    public NewCustomDialog(Context context, int width, int height, int layout, int style) {
        super(context,style);//此处可以设置dialog显示的样式
        setContentView(layout);
        Window window = getWindow();
        //设置窗口参数
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        // The cast truncates toward zero, so 600 at density 1.5 gives exactly 900, but 301 at 1.5
        // gives 451 rather than 451.5.
        params.width = (int)(width*density);
        params.height = (int)(height*density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    //获取屏幕密度
    private float getDensity(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }
}
