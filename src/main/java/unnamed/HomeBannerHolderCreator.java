/*
 * Factory the banner widget calls to get a page holder; each call builds a new holder bound to
 * this fragment.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.question.MainQuestionFragment;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

/**
 * Makes one banner page holder for the Q&A tab.
 */
public class HomeBannerHolderCreator implements CBViewHolderCreator {
    final MainQuestionFragment fragment;

    public HomeBannerHolderCreator(MainQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return new MainQuestionFragment.HomeBannerHolderVew(fragment);
    }
}
