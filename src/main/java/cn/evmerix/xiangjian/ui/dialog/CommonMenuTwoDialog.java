/*
 * Bottom-sheet menu dialog built like the plain menu dialog, plus a content line under the title
 * that setContent shows and hideContent removes. Items come from a string array or from a
 * string-array resource. Each row's click listener is given this dialog and the row's index.
 */
package cn.evmerix.xiangjian.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

import unnamed.CommonMenuTwoDismissListener;
import unnamed.CommonMenuTwoItemClickListener;

/**
 * 底部菜单，标题下多一行提示内容（setContent / hideContent）
 */
public class CommonMenuTwoDialog extends Dialog {
    private View contentView;
    private LayoutInflater inflater;
    private Context context;
    public Listener listener;

    private TextView titleView;
    private TextView contentTextView;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    public CommonMenuTwoDialog(Context context, Listener listener) {
        super(context, R.style.bottom_pop_dialog);
        // Kept so that setMenu(int) can look up the resource array.
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // Uses the same layout as the plain menu dialog; the content line is looked up in it.
        contentView = inflater.inflate(R.layout.dialog_common_menu, null);

        titleView = (TextView) contentView.findViewById(R.id.dialog_menu_title);
        // Its visibility comes from the layout until setContent or hideContent changes it.
        contentTextView = (TextView) contentView.findViewById(R.id.dialog_menu_content);
        itemsLayout = (LinearLayout) contentView.findViewById(R.id.dialog_menu_items);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_menu_cancel);
        cancelView.setOnClickListener(new CommonMenuTwoDismissListener(this));

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentTextView.setText(content);
        // Setting text also makes the line visible, in case hideContent hid it before.
        contentTextView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        // GONE also frees the line's space, so the title sits directly above the items.
        contentTextView.setVisibility(View.GONE);
    }

    /**
     * 菜单项为字符串数组资源
     */
    public void setMenu(int arrayResId) {
        // Rows keep the order of the resource array, so the indices reported match the array
        // positions.
        setMenu(context.getResources().getStringArray(arrayResId));
    }

    /**
     * 菜单项按数组顺序排列，点击时回调的位置即数组下标
     */
    public void setMenu(String[] menus) {
        // Clears old rows, so each call rebuilds the whole menu.
        itemsLayout.removeAllViews();
        for (int i = 0; i < menus.length; i++) {
            // Inflated with the parent for correct layout params but not attached; addView below
            // attaches it.
            View itemView = inflater.inflate(R.layout.dialog_common_menu_item, itemsLayout, false);
            TextView textView = (TextView) itemView.findViewById(R.id.dialog_menu_item_text);
            textView.setText(menus[i]);
            // The index i is fixed per listener when the row is built.
            textView.setOnClickListener(new CommonMenuTwoItemClickListener(this, i));
            itemsLayout.addView(itemView);
        }
    }

    public interface Listener {
        void click(int position, Dialog dialog);
    }
}
