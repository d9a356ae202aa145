// Stand-in for the 2D barcode scanner library (com.lexing.lac.barcode2D): the scan screen. There is no camera to
// scan with here: a code handed in the intent's extra "result" is answered at once (RESULT_OK, extra "result");
// otherwise the screen says no code was read and answers RESULT_CANCELED when closed. Views are built in code.
// Needs a manifest entry.
package com.lexing.lac.barcode2D;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(EXTRA_RESULT);
        if (code != null && code.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, code));
            finish();
            return;
        }
        setResult(RESULT_CANCELED);
        setTitle("扫一扫");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("无法使用相机，未识别到二维码");
        root.addView(message);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
