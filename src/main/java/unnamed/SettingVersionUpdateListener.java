/*
 * Handles an update check on the settings screen: when an update exists it appends an update note
 * to the version label, then it unregisters itself and turns the automatic update popup on.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.SettingActivity;
import cn.evmerix.xiangjian.utils.CommonUtil;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingVersionUpdateListener implements UmengUpdateListener {
	final SettingActivity activity;

	public SettingVersionUpdateListener(SettingActivity activity) {
		this.activity = activity;
	}

	// 版本更新检查回调
	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Every status except 0 leaves the version label as it is.
		switch (updateStatus) {
			case 0: // has update
				// The label becomes the current version followed by the note in parentheses.
				SettingActivity.getVersionView(activity).setText(String.format("%s ( %s )", CommonUtil.getVersion(activity.mContext), "有更新"));
				break;
		}

		// 关闭回调
		UmengUpdateAgent.setUpdateListener(null);
		// 自动出现更新对话框
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}
}
