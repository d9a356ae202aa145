/*
 * Handles the result of an update check on the settings screen, showing the update dialog or a
 * status toast, then dismissing the progress dialog and unregistering itself as the update
 * listener.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.SettingActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingUpdateCheckListener implements UmengUpdateListener {
	final SettingActivity activity;

	public SettingUpdateCheckListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// 检查版本回调
		switch (updateStatus) {
			case 0: // has update
				UmengUpdateAgent.showUpdateDialog(activity.mContext, updateInfo);
				break;
			case 1: // has no update
				ToastHelper.ShowToast("当前已是最新版本", activity.mContext);
				break;
			case 2: // none wifi
				ToastHelper.ShowToast("没有wifi连接， 只在wifi下更新", activity.mContext);
				break;
			case 3: // time out
				ToastHelper.ShowToast("连接服务器超时，请稍后重试", activity.mContext);
				break;
		}

		// The progress dialog is dismissed for every status, including ones no case matches.
		activity.dismissProgressDialog();
		// 关闭监听器
		UmengUpdateAgent.setUpdateListener(null);
	}
}
