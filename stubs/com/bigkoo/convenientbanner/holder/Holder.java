// Stand-in for the ConvenientBanner widget library (com.bigkoo.convenientbanner): one banner page: makes its view
// and fills it with the page's data.
package com.bigkoo.convenientbanner.holder;

import com.bigkoo.convenientbanner.CBPageAdapter;

public interface Holder<T> extends CBPageAdapter.Holder<T> {
}
