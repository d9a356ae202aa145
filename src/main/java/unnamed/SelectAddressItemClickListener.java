/*
 * Returns the tapped address to the caller. The adapter entry at the clicked position is
 * serialized to JSON under the key bean and set as a RESULT_OK (-1) result, and the picker screen
 * finishes.
 */
package unnamed;

import android.content.Intent;

import cn.evmerix.xiangjian.adapter.SelectAddressListAdapter.Listener;
import cn.evmerix.xiangjian.ui.activity.SelectAddressActivity;
import cn.evmerix.xiangjian.utils.GsonConverUtil;

public class SelectAddressItemClickListener implements Listener {
    final SelectAddressActivity activity;

    public SelectAddressItemClickListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemOnClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("bean", GsonConverUtil.objectToJson(activity.adapter.entities.get(position)));
        activity.setResult(-1, intent);
        activity.finish();
    }
}
