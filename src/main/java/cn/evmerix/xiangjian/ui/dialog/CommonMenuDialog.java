/*
 * Bottom-sheet menu dialog, full width and attached to the bottom of the screen. setMenu builds
 * one row per string, and each row gets a click listener that holds this dialog and the row's
 * index; the cancel text gets a separate listener. The listener passed in is kept in a public
 * field.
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

import unnamed.CommonMenuDismissListener;
import unnamed.CommonMenuItemClickListener;

/**
 * 底部菜单：标题、菜单项、取消。点击菜单项回调 listener.click(位置, 对话框)
 */
public class CommonMenuDialog extends Dialog {
    private View contentView;
    private LayoutInflater inflater;
    public Listener listener;

    private TextView titleView;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    public CommonMenuDialog(Context context, Listener listener) {
        super(context, R.style.bottom_pop_dialog);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // With no parent, the layout root's own size params are dropped, so the size is set on the
        // window below.
        contentView = inflater.inflate(R.layout.dialog_common_menu, null);

        titleView = (TextView) contentView.findViewById(R.id.dialog_menu_title);
        itemsLayout = (LinearLayout) contentView.findViewById(R.id.dialog_menu_items);
        cancelView = (TextView) contentView.findViewById(R.id.dialog_menu_cancel);
        cancelView.setOnClickListener(new CommonMenuDismissListener(this));

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width, with the height wrapping the title, the rows and the cancel text.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the custom title view instead of the window title.
        titleView.setText(title);
    }

    /**
     * 菜单项按数组顺序排列，点击时回调的位置即数组下标
     */
    public void setMenu(String[] menus) {
        // Removes old rows so that a repeated call replaces the menu rather than appending to it.
        itemsLayout.removeAllViews();
        for (int i = 0; i < menus.length; i++) {
            // Inflating with the parent but without attaching gives correct layout params; the row
            // is then added explicitly.
            View itemView = inflater.inflate(R.layout.dialog_common_menu_item, itemsLayout, false);
            TextView textView = (TextView) itemView.findViewById(R.id.dialog_menu_item_text);
            textView.setText(menus[i]);
            // Each listener holds its own index: for {"A", "B"}, the rows report 0 and 1.
            textView.setOnClickListener(new CommonMenuItemClickListener(this, i));
            itemsLayout.addView(itemView);
        }
    }

    public interface Listener {
        void click(int position, Dialog dialog);
    }
}
