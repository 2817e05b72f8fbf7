/*
 * Wraps an AlertDialog whose content view comes from subclasses. showDialog and dismissDialog post
 * their work to the UI thread of the context, which must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public abstract class BaseDialog {
    private Context context;
    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;

    public BaseDialog(Context context) {
        this.context = context;
        dialogBuilder = new AlertDialog.Builder(context);
        // isCancelable is called from the constructor, so an override runs before the subclass's
        // own fields are initialised.
        dialogBuilder.setCancelable(isCancelable());
    }

    protected abstract View createContentView();

    public Context getContext() {
        return context;
    }

    public void showDialog(final boolean canceledOnTouchOutSide) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is set on the builder on every show, but only the first show creates
                // the dialog. Later shows still call createContentView, yet they keep the first
                // view and the first canceledOnTouchOutside value.
                dialogBuilder.setView(createContentView());
                if (dialog == null) {
                    dialog = dialogBuilder.create();
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutSide);
                    dialog.setCancelable(isCancelable());
                }
                try{
                    // A failure here is only printed, and the dialog is still shown.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                }catch(Exception e){
                    e.printStackTrace();
                }
                dialog.show();
            }
        });
    }

    protected boolean isCancelable() {
        return true;
    }

    public void dismissDialog() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the dialog has never been shown.
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }
}
