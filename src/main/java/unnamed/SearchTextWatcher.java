/*
 * Runs a search with the field's full text after every edit, deletions included; the two earlier
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.activity.SearchActivity;

/**
 * Searches again, from the first page, each time the keyword changes.
 */
public class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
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
        // Each keystroke calls this, clearing the field too; any filtering is left to callSearch.
        SearchActivity.callSearch(activity, s.toString());
    }
}
