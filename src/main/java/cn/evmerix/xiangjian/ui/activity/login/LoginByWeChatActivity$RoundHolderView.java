package cn.evmerix.xiangjian.ui.activity.login;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.evmerix.xiangjian.R;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * Banner page holder. It inflates one view per page and shows the page's Integer as an image
 * resource.
 */
public class LoginByWeChatActivity$RoundHolderView implements Holder<Integer> {
        View rootView;
        ImageView imageView;
        final LoginByWeChatActivity activity;

        public LoginByWeChatActivity$RoundHolderView(LoginByWeChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public View createView(Context context) {
            // With a null parent, layout params on the inflated root are not applied.
            rootView = activity.getLayoutInflater().inflate(2130968700, null);
            imageView = (ImageView) rootView.findViewById(R.id.image_view);

            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            // createView must run first so imageView is set. data must be a drawable resource id.
            imageView.setImageResource(data);
        }
    }
