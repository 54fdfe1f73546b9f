/*
 * Shows a list of common questions and answers read from the common_problems.xml asset. onCreate
 * sets up the navigation bar, list, adapter and item-click listener, then calls loadProblems,
 * which starts a CommonProblemsLoader. getCommonProblemsList parses the asset into KeyValue pairs,
 * with each title as the key and its content as the value.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter3.CommonProblemsAdapter;
import belbedex.ibo.fm.belbedex.entity.detail.KeyValue;
import belbedex.ibo.fm.belbedex.ui.activity.IboAllActivitySuperActivity;
import player.util.DebugLog;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CommonProblemsActivity extends IboAllActivitySuperActivity {
	
	/**
	 * 从上级激活的名字
	 */
	private String upActivityTitle;
	
	/**
	 * 返回按钮
	 */
	Button backButton;
	
	/**
	 * 编辑按钮
	 */
	private Button editButton;
	
	/**
	 * 数据列表
	 */
	private ListView dataList;
	
	/**
	 * 点击事件
	 */
	private CommonProblemsClickListener clickListener;
	
	/**
	 * 适配器
	 */
	CommonProblemsAdapter adapter;
	
	/**
	 * Each call starts a fresh CommonProblemsLoader for this activity; onCreate calls it once.
	 */
	private void loadProblems() {
		new CommonProblemsLoader(this).start();
	}
	
	/**
	 * Pull-parses the asset. Each CommonProblems element starts a new pair, its title and content
	 * children fill the key and value, and its closing tag appends the pair to the list made by
	 * the array element. For
	 * <array><CommonProblems><title>Q</title><content>A</content></CommonProblems></array> the
	 * result is one pair with key Q and value A. It returns null when no array tag is seen. On any
	 * exception it logs the error and returns whatever list was built up to that point.
	 */
	public ArrayList getCommonProblemsList() {
		ArrayList list = null;
		KeyValue problem = null;
		// try-with-resources closes the asset stream whether parsing returns normally or throws.
		try (InputStream xmlFile = this.getAssets().open("common_problems.xml")) {
			// 获取解析器
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser parser;
			parser = factory.newPullParser();
			parser.setInput(xmlFile, "UTF-8");
			// 开始解析
			int type = parser.getEventType();
			// 解析XML
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:
						String localName = parser.getName();
						if (localName != null) {
							if (localName.equals("array")) {
								// Every array start tag replaces the list, so only the pairs after
								// the last array tag are returned.
								list = new ArrayList<KeyValue>();
							} else if (localName.equals("CommonProblems")) {
								problem = new KeyValue();
							} else if (localName.equals("title")) {
								// nextText reads the element's text and leaves the parser on its
								// end tag. The next() at the bottom of the loop then moves past
								// that tag, so title and content end tags never reach the END_TAG
								// case.
								problem.setKey(parser.nextText());
							} else if (localName.equals("content")) {
								problem.setValue(parser.nextText());
							} else {
								// Any tag other than these four is only logged, and the loop
								// carries on.
								DebugLog.logError("什么东东：" + localName);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						localName = parser.getName();
						// A pair is added only when its CommonProblems element closes, which comes
						// after its children have been read.
						if (localName != null && localName.equals("CommonProblems")) {
							list.add(problem);
						}
						break;
					
					default:
						break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			DebugLog.logError("CommonProblemsActivity getCommonProblemsList err:" + e);
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_problems);
		Intent intent = getIntent();
		if (intent != null) {
			try {
				upActivityTitle = intent.getStringExtra("upActivityTitle");
			} catch (Exception e) {
			}
		}
		backButton = (Button) findViewById(R.id.navigationBar_backButton);
		editButton = (Button) findViewById(R.id.navigationBar_editButton);
		TextView titleView = (TextView) findViewById(R.id.navigationBar_titleText);
		if (upActivityTitle != null) {
			backButton.setText(upActivityTitle);
		}
		// The title is fixed here; only the back button's label comes from the caller.
		titleView.setText("常见问题");
		clickListener = new CommonProblemsClickListener(this);
		backButton.setOnClickListener(clickListener);
		editButton.setVisibility(View.GONE);
		dataList = (ListView) findViewById(R.id.commonProblens_dataList);
		adapter = new CommonProblemsAdapter(this);
		dataList.setAdapter(adapter);
		dataList.setOnItemClickListener(new CommonProblemsItemClickListener(this));
		//加载数据列表
		loadProblems();
	}
	
}
