/*
 * Shows a paged list of books fetched over HTTP for one list type and item id passed in the
 * launching intent. onCreate reads the intent extras, wires the navigation bar, load view, list,
 * footer and an optional screen-width banner header, and then calls startRequest. startRequest
 * picks a URL template by listType, fills in the paging values and hands an async GET to
 * BookListResponseHandler. parseBookList turns a response body into Book objects and updates
 * hasMore. The package-visible isLoading, page and hasMore fields hold the paging state between
 * requests.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.BookListAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.UserInfo;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.ListLoadDataFooterView;
import player.util.DebugLog;
import player.util.ScreenUtils;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;
import belbedex.ibo.fm.belbedex.util.http.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookListActivity extends IboAllActivitySuperActivity {
	 // 首次加载视图
    private DataLoadView loadView;
    // 有数据时的视图
    private View dataView;
    // 列表
    private ListView listView;
    // 列表适配器
    BookListAdapter adapter;
    // 列表footer视图
    ListLoadDataFooterView footerView;
    
    // 左上角按钮
    Button backButton;
    
    /*onCreate()方法初始化*/
    private  String upTitle;
    String curTitle;
    
    /**
     * Set to true in startRequest just before the async GET is issued.
     */
    boolean isLoading=false;
    /**
     * One-based page number formatted into the request URL; page 1 also brings up the full loading
     * view.
     */
    int page=1;
    int pageOffset=0;
    /**
     * Items per request, passed as the last argument to every URL template.
     */
    private int pageSize=30;
    /**
     * Updated from the response's hasMore flag in parseBookList. It keeps its old value when the
     * flag is missing or the content array is empty.
     */
    boolean hasMore=false;
    /*获取书单类型*/
    private IboGetBookListTypeEnum listType;
    /*获取书单id*/
    private int itemId;
    
    /**
     * Stays null unless the intent carries bannerImageUrl, and the banner header is added only
     * when it is set.
     */
    private String bannerUrl=null;
    SimpleDraweeView topBannerImage;
    
    /**
     * Returns null, not an empty list, when the input is null, cannot be parsed, or has a missing
     * or empty content array, so callers must check for null. If an entry lacks a field, such as
     * episodes, the exception ends the loop in the outer catch. The books already built are then
     * returned, so an error at entry 5 still yields the first 4 books.
     */
    final ArrayList parseBookList(String parseString)
    {
        ArrayList books=null;
        if (parseString!=null)
        {
            try
            {
                JSONObject jsonObj=new JSONObject(parseString);
                if (jsonObj!=null)
                {
                    JSONArray list=jsonObj.getJSONArray("content");
                    
                    if (list!=null && list.length()>0)
                    {
                        try
                        {
                            // Read only when the page has entries, so an empty page leaves hasMore
                            // as it was.
                            hasMore=jsonObj.getBoolean("hasMore");
                        }
                        catch (Exception e)
                        {
                            // hasMore 字段缺失时保持原值
                        }
                        int len=list.length();
                        for (int i = 0; i < len; i++)
                        {
                            JSONObject obj = list.getJSONObject(i);
                            if (obj != null)
                            {
                                Book book=new Book();
                                book.setHeadPortrait(obj.getString("headPortrait"));
                                book.setId(obj.getString("id"));
                                book.setName(obj.getString("name"));
                                book.setEpisodes(obj.getInt("episodes"));
                                // getJSONObject throws when userInfo is absent, which ends parsing
                                // through the outer catch.
                                JSONObject userInfoObj = obj.getJSONObject("userInfo");
                                if(userInfoObj!=null)
                                {
                                    UserInfo userInfo=new UserInfo(userInfoObj);
                                    book.setUserInfo(userInfo);
                                }
                                // The list is created lazily on the first entry that parses, which
                                // is why input with no entries returns null.
                                if (books==null)
                                {
                                    books=new ArrayList();
                                }
                                books.add(book);
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            
        }
        return books;
    }
    
    // 显示loading视图
    private void showLoadingState()
    {
        dataView.setVisibility(View.GONE);
        loadView.showLoading();
        loadView.setContainerVisibility(android.view.View.VISIBLE);
    }
    
    // 显示网络错误视图
    final void showErrorState()
    {
        dataView.setVisibility(View.GONE);
        loadView.showNetworkError();
        loadView.setContainerVisibility(android.view.View.VISIBLE);
    }
    
    // 显示数据视图
    final void showDataState()
    {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(android.view.View.GONE);
    }
    
    /**
     * If listType matches no case in the switch, urlString stays null and nothing is sent;
     * isLoading and the views are left untouched.
     */
    final void startRequest()
    {
        String urlString=null;
        switch (listType) {
			case GetBookListType_SubClass:
				urlString = ApiUrls.getSubclassUrl();
				break;
			case GetBookListType_Class:
				urlString = ApiUrls.getClassUrl();
				break;
			case GetBookListdType_Nocondition:
				urlString = ApiUrls.getNoConditionUrl();
				break;
			case GetBookListType_Recommend:
				urlString = ApiUrls.getRecommendUrl();
				break;
			case GetBookListType_Subject:
				urlString = ApiUrls.getSubjectUrl();
				break;
			default:
				break;
		}
        
        if (urlString!=null)
        {
            String url=null;
            // The no-condition template takes only page and page size. Every other type puts
            // itemId first, so itemId 12, page 2 and size 30 fill a template as 12, 2, 30.
            if(listType==IboGetBookListTypeEnum.GetBookListdType_Nocondition){
            	url=String.format(urlString, page,pageSize);
            }
            else{
            	 url=String.format(urlString, itemId,page,pageSize);
            }
            DebugLog.logVerbose("booklistActivity startRequest url:" + url);
            if(url!=null)
            {
                isLoading=true;
                // Only the first page hides the list behind the loading view; later pages load
                // while the list stays visible.
                if (page == 1)
                {
                    showLoadingState();
                }
                
                // The response arrives later through the handler, which is given this activity.
                HttpManager.getInstance().getAsync(url, new BookListResponseHandler(BookListActivity.this));
            }
        }
    }

    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    setContentView(R.layout.activity_book_list);
	    
	    //落地接收参数
	    Intent intent = getIntent();
        if (intent != null)
        {
            try
            {
            	// openType is an ordinal into IboGetBookListTypeEnum.values(), and the default 0
            	// picks the first constant. An out-of-range value throws and is caught below,
            	// which leaves itemId, the titles and bannerUrl unset.
            	listType=IboGetBookListTypeEnum.values()[intent.getIntExtra("openType", 0)];
            	itemId=intent.getIntExtra("openId", 0);
                upTitle = intent.getStringExtra("upActivityTitle");
                try
                {
                    curTitle = intent.getStringExtra("curActivityTitle");
                }
                catch (Exception e)
                {
                }
                bannerUrl=intent.getStringExtra("bannerImageUrl");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        //设置上方状态栏文字
        backButton = (Button) this.findViewById(R.id.navigationBar_backButton);
        View editButton=findViewById(R.id.navigationBar_editButton);
        TextView currentClassText=(TextView) findViewById(R.id.navigationBar_titleText);
        editButton.setVisibility(View.GONE);

        // The back button's text becomes the previous screen's title when one was passed.
        backButton.setOnClickListener(new BookListBackClickListener(this));
        if(upTitle!=null)
        {
            backButton.setText(upTitle);
        }
        
        if(curTitle!=null)
        {
            currentClassText.setText(curTitle);
        }
        
        View loadContainer = this.findViewById(R.id.bookList_loadView);
        loadView = new DataLoadView(loadContainer, this);
        loadView.setDataLoadListener(new BookListCallback(this));
        
        dataView = this.findViewById(R.id.bookList_dataView);
        listView = (ListView) dataView.findViewById(R.id.bookList_listView);
        listView.setOnScrollListener(new BookListScrollListener(this));
        listView.setOnItemClickListener(new BookListItemClickListener(this));
        //底部视图
        LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.layout_load_data_list_footer, null);
        // The footer here and the banner header below are both added before setAdapter, which
        // older Android versions require for header and footer views.
        listView.addFooterView(footerLayout);
        footerView = new ListLoadDataFooterView(footerLayout);
        
        //顶部视图
        if(bannerUrl!=null)
        {
        	 //获取顶部banner布局
            View	topBannerView = this.getLayoutInflater().inflate(R.layout.layout_booklist_topbanner, null);
            topBannerImage=(SimpleDraweeView) topBannerView.findViewById(R.id.bookListTopBannerImage);
            // 根据屏幕尺寸自适应
            int width;
            int height;
            // Screens at most 420 dp wide use an 828:336 aspect and wider ones use 1536:390. For
            // example, a 1080 px wide small screen gives a height of 336 × 1080 / 828 = 438 px.
            if(ScreenUtils.getScreenSizeDp(BookListActivity.this)[0]<=420)//小屏
            {
                    width = ScreenUtils.getScreenSize(BookListActivity.this)[0];
                    height = (int) (336f * (float) width / 828f);
            }
            else//大屏
            {
                    width = ScreenUtils.getScreenSize(BookListActivity.this)[0];
                    height = (int) (390f * (float) width / 1536f);
            }
            
            // The cast assumes the banner image sits inside a LinearLayout in
            // layout_booklist_topbanner.
            LinearLayout.LayoutParams para=(LinearLayout.LayoutParams)topBannerImage.getLayoutParams();
            para.width=width;
            para.height=height;
            topBannerImage.setLayoutParams(para);
            // The Fresco view loads the banner asynchronously from the parsed URL.
            topBannerImage.setImageURI(Uri.parse(bannerUrl));
            listView.addHeaderView(topBannerView);
        }
        
        adapter=new BookListAdapter(this);
        listView.setAdapter(adapter);
        //开启异步任务，请求数据
        startRequest();
    }
	
}
