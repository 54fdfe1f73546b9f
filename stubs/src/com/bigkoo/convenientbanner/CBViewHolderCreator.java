// Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner.CBViewHolderCreator), which
// no registry serves. Written from the app's calls only: the banner asks it for one holder per page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
