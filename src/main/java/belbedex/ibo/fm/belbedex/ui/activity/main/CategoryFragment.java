/*
 * Builds the category tab: a grid of categories below a title bar, with a DataLoadView that
 * switches between loading, network error and content. onCreateView inflates the view once and
 * starts requestCategories. The result goes to CategoryResponseHandler, and parseCategories turns
 * the JSON into ItemMeta objects. The adapter and the show methods are package-visible for those
 * helpers, and the view is reused when the fragment's view is created again.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.CategoryAdapter;
import belbedex.ibo.fm.belbedex.entity.ItemMeta;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.DebugLog;
import player.util.ScreenUtils;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFragment extends IboSuperFragment {

    private View rootView;
    private DataLoadView loadView;
    private View dataView;

    public CategoryFragment() {
        // Required empty public constructor
    }

    CategoryAdapter adapter;
    private GridView gridView;

    /**
     * Hides the grid and shows the network error page in loadView. CategoryRefreshCallback is
     * registered as loadView's listener in onCreateView.
     */
    void showLoadFailedView() {
        dataView.setVisibility(View.GONE);
        loadView.showNetworkError();
        loadView.setContainerVisibility(View.VISIBLE);
    }

    void showDataView() {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(View.GONE);
    }

    /**
     * 请求Category数据。
     */
    void requestCategories() {
        String reqUrl = ApiUrls.getCategoryBannerUrl();
        // With a null URL nothing is requested and the current view state stays as it is.
        if (reqUrl != null) {
            DebugLog.logVerbose("startGetCategoryListRequest reqUrl:" + reqUrl);
            showLoadingState();
            // The loading view is shown before the async call, so a response that arrives quickly
            // still finds the views set up.
            HttpManager.getInstance().getAsync(reqUrl, new CategoryResponseHandler(this));
        }
    }

    /**
     * 转换分类信息。
     *
     * @param content 服务器返回的json字符串。
     */
    ArrayList parseCategories(String content) {
        // Returns null for null content, invalid JSON, a missing or empty "content" array, or an
        // array with no objects. Callers must treat null as "no categories".
        ArrayList ls = null;
        if (content != null) {
            try {
                // One try block covers the whole parse. If item 2 lacks "name", getString throws,
                // the loop stops, and the list still holds items 0 and 1.
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject object;
                        ItemMeta category;
                        int itemCount = jsonArray.length();
                        for (int index = 0; index < itemCount; ++index) {
                            object = jsonArray.getJSONObject(index);
                            if (object != null) {
                                category = new ItemMeta();
                                // Field mapping as written: "id" goes to count, "cover" to title,
                                // "description" to author, and "name" to description.
                                category.setCount(object.getInt("id"));
                                category.setTitle(object.getString("cover"));
                                category.setAuthor(object.getString("description"));
                                category.setDescription(object.getString("name"));
                                // The list is created lazily, so it stays null until at least one
                                // object is parsed.
                                if (ls == null)
                                    ls = new ArrayList();
                                ls.add(category);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("analysisCategoryJson err:" + e);
            }
        }
        return ls;
    }

    /**
     * Private counterpart of showLoadFailedView. It shows DataLoadView's loading indicator instead
     * of the error page.
     */
    private void showLoadingState() {
        dataView.setVisibility(View.GONE);
        loadView.showLoading();
        loadView.setContainerVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // rootView is inflated only once. Later calls return the same view, so the grid, the
            // adapter and the loaded data survive a view rebuild without a new request.
            rootView = inflater.inflate(R.layout.fragment_main_category, container, false);
            loadView = new DataLoadView(rootView, R.id.categoryLoadView, getContext());
            // The refresh callback receives this fragment so that a retry from the error view can
            // call back into it.
            loadView.setDataLoadListener(new CategoryRefreshCallback(this));

            dataView = rootView.findViewById(R.id.categoryDataView);

            View backButton = rootView.findViewById(R.id.navigationBar_backButton);
            View moreButton = rootView.findViewById(R.id.navigationBar_editButton);
            TextView titleTextView = (TextView) rootView.findViewById(R.id.navigationBar_titleText);

            backButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            titleTextView.setText("分类");
            // get the reference of GridView
            gridView = (GridView) dataView.findViewById(R.id.categoryDataView_GridView);

            // The return value is discarded; the call is made before getSpanCount supplies the
            // grid's column count.
            ScreenUtils.getItemHeight(getActivity());
            gridView.setNumColumns(ScreenUtils.getSpanCount());//设置列数量
            adapter = new CategoryAdapter(getActivity());
            gridView.setAdapter(adapter);//设置菜单Adapter
            //滚动条不自动隐藏
            gridView.setScrollbarFadingEnabled(false);
            gridView.setOnItemClickListener(new CategoryItemClickListener(this));
            // The first request is made only on the first creation; a recreated view reuses what
            // it already loaded.
            requestCategories();
        } else {
            // The cached rootView may still be attached to an old parent and has to be removed
            // before it is returned. When it has no parent, getParent returns null and the
            // resulting exception is swallowed.
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } catch (Exception err) {
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
