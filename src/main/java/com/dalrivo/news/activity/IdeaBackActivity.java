/*
 * Collects user feedback: one text field for the message and one for contact details, with back
 * and submit image buttons handled in onClick. Submit builds a device description from Build and
 * rejects blank feedback with a toast. It then posts the fields as a form to the feedback address,
 * and IdeaBackCallBack receives the response.
 */
package com.dalrivo.news.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

@SuppressWarnings("unused")
public class IdeaBackActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener {

    private ImageView backButton;
    private ImageView submitButton;
    private EditText contentEdit;
    private EditText contactEdit;
    private final int optionOne = 1;
    Handler handler = new IdeaBackHandler(this);
    private final int optionTwo = 2;

    /**
     * Sets the slide-out animation and then finishes the screen; the back button uses it.
     */
    final void closeWithTransition() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button_ideaback:
                closeWithTransition();
                break;

            case R.id.button_ok_ideaback:
                // Joins Build fields as "Name: value" pairs separated by commas. The same string
                // is sent under three parameter names.
                String os_info = "Product: " + android.os.Build.PRODUCT;
                os_info += ", TAGS: " + android.os.Build.TAGS;
                os_info += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
                os_info += ", MODEL: " + android.os.Build.MODEL;
                os_info += ", SDK: " + android.os.Build.VERSION.SDK;
                os_info += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
                os_info += ", DEVICE: " + android.os.Build.DEVICE;
                os_info += ", DISPLAY: " + android.os.Build.DISPLAY;
                os_info += ", BRAND: " + android.os.Build.BRAND;
                os_info += ", BOARD: " + android.os.Build.BOARD;
                os_info += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
                os_info += ", ID: " + android.os.Build.ID;
                os_info += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
                os_info += ", USER: " + android.os.Build.USER;

                // Both inputs are trimmed, so text made only of spaces counts as empty. The
                // contact may be empty, but empty content stops the submit before any request is
                // made.
                String contact = contactEdit.getText().toString().trim();
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each submit creates its own FinalHttp and sends the form as a POST with a fixed
                // app version.
                FinalHttp http = new FinalHttp();
                AjaxParams params = new AjaxParams();
                params.put("os_info", os_info);
                params.put("device_code", os_info);
                params.put("device_info", os_info);
                params.put("app_ver", "1.0");
                params.put("contact", contact);
                params.put("content", content);
                http.post("http://survey.newsapp.example/app/feedback.php", params, new IdeaBackCallBack
                        (this));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_idea_back);

        backButton = (ImageView) findViewById(R.id.back_button_ideaback);
        submitButton = (ImageView) findViewById(R.id.button_ok_ideaback);
        contentEdit = (EditText) findViewById(R.id.content_ideaback);
        contactEdit = (EditText) findViewById(R.id.contact_ideaback);

        // Both image buttons share this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.setOnFocusChangeListener(this);
        contactEdit.setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
