/*
 * Asks for a mobile number, checks it, and posts it with a stored device code to the registration
 * address in the background. init wires the button and a text watcher that copies the field into
 * inputNumber. onClick validates that copy, builds the payload with organizeData and starts the
 * PresentPhone task. The task shows a shared ProgressDialog, posts the payload and toasts the
 * outcome. Pressing back instead opens HintDialog to confirm leaving.
 */
package com.evrorel.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evrorel.R;
import com.evrorel.activity.manage.MainActivity;
import com.evrorel.util.HttpUtil;
import com.evrorel.util.ShrefUtil;
import com.evrorel.util.EvrorelConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentPhoneDialog extends Dialog implements View.OnClickListener{
    private Context context;
    /**
     * Created once in init and shown and dismissed by PresentPhone, so it outlives this dialog,
     * which closes right after the task starts.
     */
    private ProgressDialog dialog;
    private Button btnPresent;
    private EditText EdtNumber;
    /**
     * This copy of the field text, not the field itself, is what onClick validates.
     */
    private String inputNumber;

    public PresentPhoneDialog(Context context) {
        super(context, R.style.PresentPhoneDialog);
        this.context = context;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_present);
        dialog = new ProgressDialog(context);
        btnPresent = (Button) findViewById(R.id.btn_sure);
        EdtNumber = (EditText) findViewById(R.id.edt_phone_number);

        btnPresent.setOnClickListener(this);
        // Reading the field once at setup makes inputNumber an empty string rather than null, so
        // pressing the button before typing shows the error toast instead of failing on length().
        getPhoneNumber();
        EdtNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getPhoneNumber();
            }

        });

    }
    /**
     * get phone number
     */
    private void getPhoneNumber() {
        try {
            if (EdtNumber.getText().toString() != null) {
                inputNumber = EdtNumber.getText().toString();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The input must be 11 digits and match the pattern; for example, "13812345678"
                // passes, while "15412345678" fails because a 15 prefix may not be followed by 4.
                if (inputNumber.length() != 11 || !isMobileNO(inputNumber)) {
                    Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT)
                            .show();
                }else {
                    PresentPhone phone = new PresentPhone();
                    // The task is started before this dialog is dismissed; it keeps its own
                    // references to the context and the ProgressDialog, so it finishes after the
                    // dialog has closed.
                    phone.execute(organizeData(inputNumber));
                    dialogDismiss();
                }
                break;
        }
    }

    /**
     * check phone number is correct or not
     */
    public boolean isMobileNO(String mobiles) {
        // Accepted prefixes are 13x, 14x, 18x and 15x except 154, followed by exactly eight more
        // digits, for 11 digits in all.
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * organize data
     */
    private Map<String, Object> organizeData(String inputNumber) {
        ShrefUtil sf = new ShrefUtil(context, MainActivity.PHONE_IMEI_FILE);
        // A fixed default code is sent when no device code has been stored under PHONE_IMEI.
        String phontIMEI = sf.read(MainActivity.PHONE_IMEI, "0000000000");
        Map<String, Object> postDataMap = new HashMap<String, Object>();
        JSONObject json = new JSONObject();
        try {
            json.put("phoneNumber", inputNumber);
            json.put("app", 0);
            json.put("uniqueCode", phontIMEI);
            // The whole JSON object travels as the single map entry "countData".
            postDataMap.put("countData", json);
        } catch (JSONException e) {
            // If a put fails, the map is returned without the countData entry.
            e.printStackTrace();
        }
        return postDataMap;
    }
    /**
     * Type parameters: the payload map goes in, no progress is reported, and the server's response
     * text comes out.
     */
    class PresentPhone extends AsyncTask<Map<String, Object>, Void, String> {

        @Override
        protected String doInBackground(Map<String, Object>... params) {
            // Only the first payload is posted, because onClick passes exactly one map.
            return HttpUtil.postHttpRequest(EvrorelConstants.CALCULATOR_FRAGMENT_PRESENT_PHONE, params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("加载中，请稍后···");
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Toast toast1 = Toast.makeText(context, "提交成功",
                    Toast.LENGTH_LONG);
            Toast toast2 = Toast.makeText(context, "提交失败，请重试",
                    Toast.LENGTH_LONG);

            // Only a response body of exactly "success" counts as success; any other text shows
            // the failure toast.
            if (result.equals("success")) {
                toast1.setGravity(Gravity.CENTER, 0, 0);
                toast1.show();
                // The ProgressDialog is dismissed in both branches, so it never stays on screen
                // after a response.
                dialog.dismiss();
            }else {
                toast2.setGravity(Gravity.CENTER, 0, 0);
                toast2.show();
                dialog.dismiss();
            }
        }

    }
    @Override
    public void onBackPressed() {
        // Super cancels this dialog first, so HintDialog appears in its place; choosing cancel
        // there brings back a new, empty PresentPhoneDialog.
        super.onBackPressed();
        HintDialog dialog = new HintDialog(context);
        dialog.show();
    }
    public void dialogDismiss() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
