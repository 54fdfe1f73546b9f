/*
 * Builds the recommend tab: a ListView with a ConvenientBanner header, a load-more footer, and a
 * search bar with a reload button. loadRecommendData sends two independent requests, a paged list
 * and the banner. Their response handlers use parseRecommendJson and parseBannerJson together with
 * the show methods. Paging state lives in package-visible fields: requestRecommendList reads
 * currentPage, loading and hasMore, and parseRecommendJson sets hasMore. The root view is inflated
 * once and reused, and the banner's auto-turning follows onResume and onPause.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.RecommendAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.ContentInfo;
import belbedex.ibo.fm.belbedex.entity.CountedName;
import belbedex.ibo.fm.belbedex.entity.PageResult;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.ListLoadDataFooterView;
import player.util.DebugLog;
import player.util.ScreenUtils;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendFragment extends IboSuperFragment {
    public RecommendFragment() {
        // Required empty public constructor
    }

    private View rootView;
    private DataLoadView loadView;
    private View dataView;
    ListView listView;
    // 页脚 -- 滚动加载更多数据。
    ListLoadDataFooterView listFooter;

    ConvenientBanner banner;
    //翻页Adapter
    BannerClickListener bannerClickListener;
    int page = 1;
    // 加载每页数据数据量。
    private int pageSize = 10;
    // Banner数据列表。
    ArrayList bannerItems;

    // 图书搜索EditView
    EditText searchEditText;
    // 重新加载
    ImageButton reloadButton;
    // 各系列图书数据列表Adapter
    RecommendAdapter adapter;

    /**
     * The paging state for requestRecommendList: the page to request, whether a request is in
     * flight, and whether the server reported more pages.
     */
    int currentPage = 1;
    boolean loading = false;
    boolean hasMore = true;

    private void showLoadingView() {
        dataView.setVisibility(View.GONE);
        loadView.showLoading();
        loadView.setContainerVisibility(View.VISIBLE);
    }

    final void showLoadFailedView() {
        dataView.setVisibility(View.GONE);
        loadView.showNetworkError();
        loadView.setContainerVisibility(View.VISIBLE);
    }

    final void showDataView() {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(View.GONE);
    }

    final void loadRecommendData() {
        // The list and banner requests run in parallel. Neither waits for the other, and each has
        // its own handler.
        requestRecommendList();
        requestRecommendBanner();
    }

    /**
     * 请求推荐列表数据。
     */
    final void requestRecommendList() {
        // The request is skipped only when a load is in progress and hasMore is false at the same
        // time; in every other case a new request is sent.
        if(loading && !hasMore) {
            return;
        }
        String url = ApiUrls.getListUrl();
        if (url != null) {
            // The list URL is a format string filled with the page and then the size. With
            // currentPage 3 and pageSize 10, the arguments are 3 and 10.
            url = String.format(url, currentPage, pageSize);
            DebugLog.logVerbose("startGetRecommendListRequest reqUrl:" + url);
            loading = true;
            // The first page replaces the whole content area with the loading view. Later pages
            // leave the list visible and show progress only in the footer.
            if(currentPage == 1) {
                showLoadingView();
                listFooter.reset();
            }else {
                listFooter.startLoadNext();
            }
            // loading stays true until the handler clears it. requestRecommendList itself never
            // resets it.
            HttpManager.getInstance().getAsync(url, new RecommendListResponseHandler(this));
        }
    }

    /**
     * 请求Banner -- 推荐信息/BANNER信息数据。
     */
    private void requestRecommendBanner() {
        String reqUrl = ApiUrls.getBannerUrl();
        if (reqUrl != null) {
            DebugLog.logVerbose("startGetRecommendBannerRequest reqUrl:" + reqUrl);
        }
        // The request is sent whether or not the URL is null; the null check above only controls
        // the log line.
        HttpManager.getInstance().getAsync(reqUrl, new RecommendBannerResponseHandler(this));
    }

    /**
     * 转换Banner信息。
     *
     * @param content 服务器返回的json字符串。
     */
    ArrayList parseBannerJson(String content) {
        // Returns null for null content, bad JSON or an empty "content" array. An exception
        // part-way through the loop keeps the items parsed before it.
        ArrayList ls = null;
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject object;
                        CountedName bannerItem;
                        int itemCount = jsonArray.length();
                        for (int index = 0; index < itemCount; ++index) {
                            object = jsonArray.getJSONObject(index);
                            if (object != null) {
                                bannerItem = new CountedName();
                                // Field mapping as written: "picture" goes to title,
                                // "clickContent" to name, and "clickType" to count.
                                bannerItem.setTitle(object.getString("picture"));
                                bannerItem.setName(object.getString("clickContent"));
                                bannerItem.setCount(object.getInt("clickType"));
                                if (ls == null)
                                    ls = new ArrayList();
                                ls.add(bannerItem);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("analysisBannerJson err:" + e);
            }
        }
        return ls;
    }

    private void initBannerItems() {
        bannerItems = new ArrayList();
        // Six null entries are placed in bannerItems, so banner.setPages receives a non-null list
        // with six pages before any banner data has been parsed.
        bannerItems.add(null);
        bannerItems.add(null);
        bannerItems.add(null);
        bannerItems.add(null);
        bannerItems.add(null);
        bannerItems.add(null);
        bannerClickListener = new BannerClickListener(this);
    }

    /**
     * 转换列表信息。
     *
     * @param content 服务器返回的json字符串。
     */
    ArrayList parseRecommendJson(String content) {
        // Builds a list of PageResult groups. A book group holds the entries of its "book" array
        // and has hasMore set to false. A content group collects consecutive cover entries and has
        // hasMore set to true. For example, the sequence [group A with books, X, Y, group B]
        // becomes [A, content group with X and Y, B].
        ArrayList ls = null;
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject != null) {
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // hasMore is updated only when the array has entries. An empty or missing
                        // array leaves the previous value in place.
                        hasMore = jsonObject.getBoolean("hasMore");
                        JSONObject object;
                        ContentInfo contentInfo;
                        int itemCount = jsonArray.length();
                        for (int index = 0; index < itemCount; ++index) {
                            // Each item has its own try block, so a malformed entry is skipped and
                            // parsing continues with the next one.
                            try {
                                object = jsonArray.getJSONObject(index);
                                if (object != null) {
                                    JSONArray subArray = null;
                                    PageResult subList = null;
                                    // A missing or non-array "book" key is swallowed here, and the
                                    // entry is then handled as a cover item in the else branch.
                                    try {
                                        subArray = object.getJSONArray("book");
                                    } catch (Exception e) {
                                    }
                                    if (subArray != null && subArray.length() > 0) {
                                        JSONObject objItem;
                                        int subCount = subArray.length();
                                        ArrayList subListSrc = null;
                                        Book ibook;
                                        for (int subIdx = 0; subIdx < subCount; ++subIdx) {
                                            objItem = subArray.getJSONObject(subIdx);
                                            if (objItem != null) {
                                                ibook = new Book();
                                                ibook.setHeadPortrait(objItem.getString("headPortrait"));
                                                ibook.setId(objItem.getString("id"));
                                                ibook.setName(objItem.getString("name"));
                                                if (subListSrc == null)
                                                    subListSrc = new ArrayList();
                                                subListSrc.add(ibook);
                                            }
                                        }
                                        // A "book" array with no objects adds no group, and the
                                        // entry is dropped.
                                        if (subListSrc != null) {
                                            subList = new PageResult();
                                            subList.setList(subListSrc);
                                            subList.setName(object.getString("name"));
                                            subList.setCount(object.getInt("id"));
                                            // false marks this group as a book group. The cover
                                            // branch below relies on that flag to decide whether
                                            // it can append to the last group.
                                            subList.setHasMore(false);
                                            if (ls == null)
                                                ls = new ArrayList();
                                            ls.add(subList);
                                        }
                                    } else {
                                        // getString throws when "cover" is missing, which the
                                        // per-item catch then skips. The null check only matters
                                        // for a value that getString returns as null.
                                        String cover = object.getString("cover");
                                        if (cover != null) {
                                            contentInfo = new ContentInfo();
                                            contentInfo.setTitle(cover);
                                            contentInfo.setAuthor(object.getString("picture"));
                                            contentInfo.setUrl(object.getString("id"));

                                            contentInfo.setIntro(object.getString("pictureHD"));
                                            contentInfo.setCover(object.getString("name"));

                                            // A cover entry is kept only when ls already exists,
                                            // which means a book group came earlier. Cover entries
                                            // that come before any book group are not added.
                                            if(ls != null) {
                                                if(ls.size() > 0) {
                                                    // The cast holds because every element added to ls
                                                    // in this method is a PageResult. When the last
                                                    // group is a content group, the entry joins it, and
                                                    // continue skips creating a new group.
                                                    PageResult last = (PageResult)ls.get(ls.size() - 1);
                                                    if(last.isHasMore()) {
                                                        last.getSubList().add(contentInfo);
                                                        continue;
                                                    }
                                                }
                                                // Otherwise a new content group starts with this
                                                // entry, so a run of cover items after a book group
                                                // is collected in one group.
                                                PageResult contentGroup = new PageResult();
                                                contentGroup.setHasMore(true);
                                                ArrayList arrayList = new ArrayList();
                                                arrayList.add(contentInfo);
                                                contentGroup.setSubList(arrayList);
                                                ls.add(contentGroup);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // 跳过解析失败的条目。
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors at the top level, such as invalid JSON or a missing "content" array, are
                // logged, and whatever was collected so far is returned.
                DebugLog.logError("RecommendFragment analysisRecommendJson err:" + e);
            }
        }
        return ls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_recommend, container, false);
            loadView = new DataLoadView(rootView, R.id.recommendLoadView, getContext());
            loadView.setDataLoadListener(new RetryListener(this));
            dataView = rootView.findViewById(R.id.recommendDataView);

            listView = (ListView) dataView.findViewById(R.id.recommendDataView_ListView);
            RecommendViewClickListener clickListener = new RecommendViewClickListener(this);
            searchEditText = (EditText) rootView.findViewById(R.id.searchNavBar_searchEditText);
            // Without a key listener and without focus, the search field can't be typed into. Its
            // taps go to clickListener, which also handles the reload button.
            searchEditText.setKeyListener(null);
            searchEditText.setOnClickListener(clickListener);
            searchEditText.setFocusable(false);
            reloadButton = (ImageButton) rootView.findViewById(R.id.searchNavBar_reloadButton);
            reloadButton.setOnClickListener(clickListener);
            adapter = new RecommendAdapter(getActivity());
            adapter.setListener(new RecommendItemListener(this));

            LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.layout_load_data_list_footer, null);
            // The footer and header are added before listView.setAdapter below, because older
            // Android versions reject header and footer views added after the adapter is set.
            listView.addFooterView(footer);
            listFooter = new ListLoadDataFooterView(footer);

            // BANNER
            View header = inflater.inflate(R.layout.layout_recommend_head, null);
            listView.addHeaderView(header);
            banner = (ConvenientBanner) header.findViewById(R.id.recommendHead_convenientBanner);
            ScreenUtils.getScreenSizeDp(getActivity());
            // The banner is resized only on screens that are not small, using width [0] and height
            // [1] from getScreenSizeWithHeader. Small screens keep the layout's own size.
            if (!ScreenUtils.isSmallScreen()) {
                int[] screenWH = ScreenUtils.getScreenSizeWithHeader(getActivity());
                ViewGroup.LayoutParams params = banner.getLayoutParams();
                params.width = screenWH[0];
                params.height = screenWH[1];
                banner.setLayoutParams(params);
            }
            // bannerItems and bannerClickListener must exist before the banner call below
            // receives bannerItems.
            initBannerItems();
            banner.setPages(new RecommendBannerFactory(this), bannerItems);
            listView.setAdapter(adapter);
            // The scroll listener receives the fragment, so load-more can go through the paging
            // fields and requestRecommendList.
            listView.setOnScrollListener(new LoadMoreScrollListener(this));
            // Both requests start only on the first creation of the view. A reused rootView keeps
            // its loaded data.
            loadRecommendData();
        } else {
            // Detaches the cached view from its previous parent before returning it. With no
            // parent, the resulting exception is swallowed.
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

    @Override
    public void onResume() {
        // banner is assigned in onCreateView, which runs before onResume, so it exists here.
        // Turning restarts with a 5000 ms interval on each resume.
        super.onResume();

        //开始自动翻页
        banner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        // Auto-turning stops whenever the fragment is paused, and the next onResume starts it
        // again.
        super.onPause();
        //停止翻页
        banner.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
