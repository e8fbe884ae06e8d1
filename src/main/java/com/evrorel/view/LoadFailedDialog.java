/*
 * Error dialog for a screen that failed to load. Its single button and the back key both close the
 * dialog and finish the owning activity, so the user cannot stay on the broken screen.
 */
package com.evrorel.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.evrorel.R;

public class LoadFailedDialog extends Dialog implements View.OnClickListener{
    /**
     * An Activity rather than a plain Context is kept because onClick and onBackPressed call
     * finish on it.
     */
    private Activity activity;
    private Button btnLoadConfirm;

    public LoadFailedDialog(Activity activity) {
        super(activity, R.style.PresentPhoneDialog);
        this.activity = activity;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        init();
    }
    private void init() {
        setContentView(R.layout.dialog_load_failed);
        btnLoadConfirm = (Button) findViewById(R.id.btn_load_failed_confirm);

        btnLoadConfirm.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_load_failed_confirm:
                dialogDismiss();
                activity.finish();
                break;
        }
    }
    public void dialogDismiss() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
    @Override
    public void onBackPressed() {
        // Because the dialog is cancelable, super already cancels it; dialogDismiss is then
        // guarded by isShowing.
        super.onBackPressed();
        dialogDismiss();
        activity.finish();
    }
}
