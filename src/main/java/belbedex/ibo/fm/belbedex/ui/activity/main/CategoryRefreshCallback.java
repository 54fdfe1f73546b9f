/*
 * Re-issues the category request through CategoryFragment.requestCategories whenever the
 * FinishListener reports completion.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import belbedex.ibo.fm.belbedex.state.FinishListener;

class CategoryRefreshCallback implements FinishListener
{
    final CategoryFragment fragment;

    CategoryRefreshCallback(CategoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFinish()
    {
        this.fragment.requestCategories();
    }
}
