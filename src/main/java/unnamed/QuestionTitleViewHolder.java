/*
 * Holds a list row's title TextView, looked up once by R.id.title when the holder is built so
 * binding needs no findViewById.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.xiangjian.R;

public class QuestionTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;

    public QuestionTitleViewHolder(View view) {
        super(view);

        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
