// Stand-in for ConvenientBanner's CBViewHolderCreator (library not served): makes a Holder for each
// banner page (the type parameter is the Holder class made).
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
