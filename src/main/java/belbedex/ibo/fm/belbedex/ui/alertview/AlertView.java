/*
 * Builds the whole dialog once in the constructor: a dimmed full-screen FrameLayout holding white
 * rounded groups of title, message and buttons. show and dismiss add and remove that layer on the
 * activity's content view. Each button gets a ButtonClick with its position, which dismisses the
 * dialog before calling the listener. The context must be an Activity, because the constructor
 * casts it to reach the window.
 */
package belbedex.ibo.fm.belbedex.ui.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格的提示框 / 底部选项菜单, 盖在 Activity 的内容视图上.
 */
public class AlertView {
	public enum Style {
		ActionSheet, Alert
	}

	private final ViewGroup decorView;
	private final FrameLayout rootView;
	private final OnItemClickListener onItemClickListener;
	private final float density;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, OnItemClickListener onItemClickListener) {
		this(title, msg, cancel, destructive, others, context, style, true, onItemClickListener);
	}

	/**
	 * @param cancelable 点击遮罩是否关闭
	 */
	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context, Style style, boolean cancelable, OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		density = context.getResources().getDisplayMetrics().density;
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		// The dim layer is clickable, so taps never reach the views beneath it, even when the
		// dialog is not cancelable.
		rootView.setBackgroundColor(0x60000000);
		rootView.setClickable(true);
		if (cancelable)
			rootView.setOnClickListener(new ButtonClick(-1));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// The content consumes its own taps, so touching the dialog body does not reach the root's
		// cancel listener.
		content.setClickable(true);
		LinearLayout group = newGroup(context);
		if (title != null)
			group.addView(newText(context, title, Color.BLACK, 17, -2));
		if (msg != null) {
			// 长内容在半屏高度内滚动, 按钮始终可见
			TextView msgText = newText(context, msg, Color.DKGRAY, 14, -2);
			msgText.setMaxHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
			msgText.setMovementMethod(new ScrollingMovementMethod());
			group.addView(msgText);
		}
		// Positions run on across both arrays. With two destructive and three other texts, the
		// destructive buttons get 0 and 1 and the others get 2, 3 and 4. Destructive buttons are
		// red, others blue, and a null array is skipped.
		int position = 0;
		for (String[] texts : new String[][] { destructive, others })
			for (int i = 0; texts != null && i < texts.length; i++, position++)
				group.addView(newText(context, texts[i], texts == destructive ? Color.RED : 0xFF007AFF, 17, position));
		content.addView(group);
		if (cancel != null) {
			TextView cancelText = newText(context, cancel, 0xFF007AFF, 17, -1);
			cancelText.setTypeface(Typeface.DEFAULT_BOLD);
			// In ActionSheet style, cancel sits in its own rounded group 8dp lower. In Alert style
			// it is added to the main group after the other buttons.
			if (style == Style.ActionSheet) {
				group = newGroup(context);
				((LinearLayout.LayoutParams) group.getLayoutParams()).topMargin = (int) (8 * density);
				content.addView(group);
			}
			group.addView(cancelText);
		}
		// An action sheet gets 10dp margins and sits at the bottom; an alert gets 40dp margins and
		// sits in the center. At density 2 these are 20 and 80 pixels.
		int margin = (int) ((style == Style.ActionSheet ? 10 : 40) * density);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
		lp.setMargins(margin, margin, margin, margin);
		rootView.addView(content, lp);
	}

	private LinearLayout newGroup(Context context) {
		LinearLayout group = new LinearLayout(context);
		group.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(8 * density);
		group.setBackgroundDrawable(background);
		group.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return group;
	}

	/** position >= -1 为按钮, -2 为不可点的标题/内容 */
	private TextView newText(Context context, String text, int color, int sp, int position) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(sp);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (12 * density);
		view.setPadding(padding, padding, padding, padding);
		if (position >= -1)
			view.setOnClickListener(new ButtonClick(position));
		return view;
	}

	public void show() {
		// A second show does nothing, because rootView already has a parent after the first.
		if (!isShowing())
			decorView.addView(rootView);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		// The views are kept after removal, so the same instance can be shown again.
		decorView.removeView(rootView);
	}

	private class ButtonClick implements View.OnClickListener {
		private final int position;

		ButtonClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The dialog is removed before the listener runs, so the listener can show another
			// dialog or this one again.
			dismiss();
			if (onItemClickListener != null)
				onItemClickListener.onItemClick(AlertView.this, position);
		}
	}
}
