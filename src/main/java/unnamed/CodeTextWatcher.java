package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.activity.login.LoginVerificationCodeActivity;

/**
 * Shows the typed code in the six boxes and logs in once all six characters are there.
 */
public class CodeTextWatcher implements TextWatcher {
	final LoginVerificationCodeActivity activity;

	public CodeTextWatcher(LoginVerificationCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String code = s.toString();
		LoginVerificationCodeActivity.callFillCodeBoxes(activity, code);
		if (code.length() == 6) {
			LoginVerificationCodeActivity.callLogin(activity, code);
		}
	}
}
