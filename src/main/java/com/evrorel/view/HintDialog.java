/*
 * Confirmation dialog shown when the user backs out of PresentPhoneDialog. The confirm button only
 * closes it. The cancel button opens a fresh PresentPhoneDialog and then closes this one,
 * returning the user to phone entry.
 */
package com.evrorel.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.evrorel.R;

public class HintDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private Button btnFinalConfirm, btnFinalCancel;

    public HintDialog(Context context) {
        super(context, R.style.PresentPhoneDialog);
        this.context = context;
        this.setCancelable(true);
        // Back still closes the dialog because it is cancelable, but a tap outside it does not.
        this.setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_hint);
        btnFinalConfirm = (Button) findViewById(R.id.btn_final_confirm);
        btnFinalCancel = (Button) findViewById(R.id.btn_final_cancel);

        btnFinalConfirm.setOnClickListener(this);
        btnFinalCancel.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_final_confirm:
                dialogDismiss();
                break;
            case R.id.btn_final_cancel:
                // A new instance is created, so the reopened dialog starts with an empty number
                // field.
                PresentPhoneDialog dialog = new PresentPhoneDialog(context);
                dialog.show();
                dialogDismiss();
                break;
        }
    }
    /**
     * The isShowing guard makes a repeated call harmless.
     */
    public void dialogDismiss() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
