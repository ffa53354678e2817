/*
 * Base for plain Dialogs whose subclasses supply the content view, its bindings and the window
 * size, and choose whether showing hides the system bars. onCreate builds and binds the content,
 * then sizes a transparent window. show wraps the normal show in a not-focusable sequence when
 * isFullScreen returns true.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void hideSystemUi(View view) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        view.setSystemUiVisibility(uiOptions);
    }

    protected abstract View createContentView();

    protected abstract boolean isFullScreen();

    protected abstract Size getContentSize();

    protected abstract void bindViews(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = createContentView();
        setContentView(contentView);
        // bindViews receives the same view passed to setContentView, so its lookups run against
        // the installed content.
        bindViews(contentView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // getContentSize is called twice here, once per dimension.
        params.width = getContentSize().getWidth();
        params.height = getContentSize().getHeight();

        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public void show() {
        if (isFullScreen()) {
            // The window is not focusable while it is being shown, so it does not bring the system
            // bars back before hideSystemUi runs; focus is restored right after.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            super.show();

            hideSystemUi(getWindow().getDecorView());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            super.show();
        }
    }

}
