// Stand-in for the ConvenientBanner widget library (com.bigkoo.convenientbanner): makes one page holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<T> {
    T createHolder();
}
