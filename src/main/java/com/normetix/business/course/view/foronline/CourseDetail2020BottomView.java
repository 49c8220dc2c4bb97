/*
 * Drives the bottom bar of a course detail screen: a comment-count badge, a favorite toggle, an
 * optional share button and a collapsible comment editor with a row of app-specific emoji buttons.
 * Opening the editor animates the input panel's height up and the normal bar's height down, and
 * shows a cover view; tapping the cover or publishing reverses this. A text watcher rolls back any
 * edit that brings in characters outside the allowed ranges, and bracketed emoji tokens are drawn
 * as image spans. setLessonId must run first to supply the ids that favoriting and publishing send
 * to the presenter, whose results come back through commitSuccess, commitFailed and
 * courseFavoriteStatueChange.
 */
package com.normetix.business.course.view.foronline;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.base.injection.BaseModule;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseView;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.CourseEvalutionViewModel;
import com.normetix.business.course.presenter.CourseDetail2020BottomViewPresenter;
import com.normetix.business.databinding.ViewCourseDetailBottomBinding;
import com.normetix.common.AppFuncSwitcher;
import com.normetix.common.EmojiConfig;
import com.normetix.common.RxBus;
import com.normetix.common.utils.UIAction;
import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.CenterAlignImageSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/*
 * 课程详情-2020以后设计图底部导航栏
 */
public class CourseDetail2020BottomView extends FrameLayout implements BaseView, TextWatcher {

	private ViewCourseDetailBottomBinding binding;
	/**
	 * Bound to the comment entry; its number is set from outside and raised by one after each
	 * successful post.
	 */
	private Badge badge = null;

	/**
	 * Both ids stay 0 until setLessonId runs; writeComment refuses to open the editor while
	 * lessonId is 0.
	 */
	private int lessonId = 0;
	private int courseId = 0;

	/**
	 * Holds the unsent draft while the editor is collapsed, so reopening restores it in
	 * touchEditContent.
	 */
	private String cacheEditText = "";
	/**
	 * Target heights for the height animation: the open input panel gets 128dp and the normal bar
	 * 48dp; each is animated to 0 when the other is shown.
	 */
	private int postLayoutHeight = UIUtil.dip2pixel(getContext(), 128);
	private int normalUILayoutHeight = UIUtil.dip2pixel(getContext(), 48);
	private int edtLineHeight = UIUtil.dip2pixel(getContext(), 26);

	/**
	 * An empty string means the course is not favorited; otherwise it is the id passed to the
	 * unfavorite call.
	 */
	private String favoriteId = "";

	@Inject
	CourseDetail2020BottomViewPresenter presenter;
	@Inject
	UserInfoModel userInfoModel;
	/**
	 * Set just before the watcher rewrites the text itself, so the nested watcher callbacks skip
	 * capturing and checking, and cleared by that nested onTextChanged.
	 */
	private boolean resetText;
	/**
	 * Text as it was before the current edit, used to undo an edit that brought in disallowed
	 * characters.
	 */
	private String inputAfterText;
	private int cursorPos;
	private int lastLine = -1;

	public CourseDetail2020BottomView(Context context) {
		this(context, null);
	}

	public CourseDetail2020BottomView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CourseDetail2020BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@InjectComponent("CourseComponent")
	private void init() {
		binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_course_detail_bottom, this, true);

		// 模糊层级，主要仿模糊效果
		binding.viewBlurCoverParent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editorLostFocus();
				backToInitial();
			}
		});
		binding.llayoutComment.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				scrollToCommentView();
			}
		});

		// Share is shown only when the feature switch is on; the click only posts an RxBus event,
		// so whoever subscribes does the sharing.
		if (AppFuncSwitcher.needShare) {
			binding.llayoutShare.setVisibility(View.VISIBLE);
			binding.llayoutShare.setOnClickListener(new OnClickListener() {
				@Override public void onClick(View v) {
					RxBus.getDefault().post("course_detail_2020_bottom_share", "share");
				}
			});
		} else {
			binding.llayoutShare.setVisibility(View.GONE);
		}

		binding.llayoutFavorite.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				courseFavorite();
			}
		});
		binding.llayoutWriteComment.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				writeComment();
			}
		});
		binding.txtPublish.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				publishComment();
			}
		});
		binding.imageEmojiSmile.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				addEmojiText(EmojiConfig.getEmojiText("愉快"));
			}
		});
		binding.imageEmojiGood.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				addEmojiText(EmojiConfig.getEmojiText("强"));
			}
		});

		binding.imageEmojiFighting.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				addEmojiText(EmojiConfig.getEmojiText("岁岁丰收"));
			}
		});
		binding.imageEmojiRich.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				addEmojiText(EmojiConfig.getEmojiText("一夜暴富"));
			}
		});
		binding.imageEmojiLove.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				addEmojiText(EmojiConfig.getEmojiText("人见人爱"));
			}
		});

		// Badge sits top-centre on the comment entry and starts at 0 until configCommentCount is
		// called.
		badge = new QBadgeView(getContext()).bindTarget(binding.llayoutComment).setBadgeNumber(0);
		badge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		badge.setBadgeTextSize(6, true);

		binding.edtCommontContent.addTextChangedListener(this);

		// Returning false leaves every key event to the editor's default handling.
		binding.edtCommontContent.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}
		});
		// A FrameLayout skips drawing by default; this lets the view draw itself.
		setWillNotDraw(false);
	}

	/**
	 * Takes the first lesson's id, parsed from its string form, as the lesson that comments are
	 * posted to, then syncs the favorite look and the publish button state.
	 */
	public void setLessonId(CourseDetailInfoViewModel infoViewModel) {
		this.lessonId = Integer.valueOf(infoViewModel.lessons.get(0).id);
		courseId = infoViewModel.courseId;

		boolean notFavorited = TextUtils.isEmpty(infoViewModel.favoriteId);
		String favoriteId = infoViewModel.favoriteId;
		courseFavoriteStatueChange(notFavorited, favoriteId);

		configPostStatus();
	}

	public void configCommentCount(int count) {
		badge.setBadgeNumber(count);
	}

	/**
	 * Inserts the token at the cursor, rebuilds the whole text so every token gets an image span,
	 * then puts the cursor just after the inserted token.
	 */
	private void addEmojiText(String addText) {
		int i = binding.edtCommontContent.getSelectionStart();
		String text = binding.edtCommontContent.getText().toString();
		StringBuilder stringBuilder = new StringBuilder(text);
		stringBuilder.insert(i, addText);
		SpannableString sb = new SpannableString(stringBuilder.toString());
		replaceAllEmojiRegexToEmoji(sb);
		binding.edtCommontContent.setSelection(i + addText.length());
	}

	/**
	 * Matches every bracketed run without nested brackets and covers it with a centred image span;
	 * a bracketed run that is none of the four named tokens gets the thumbs-up drawable, so any
	 * "[...]" text is shown as an image. The text is set even when nothing matched.
	 */
	private void replaceAllEmojiRegexToEmoji(SpannableString sb) {
		Pattern pattern = Pattern.compile("\\[([^\\[\\]]*)\\]");
		Matcher matcher = pattern.matcher(sb);
		boolean finded = false;
		while (matcher.find()) {
			finded = true;
			Drawable d;
			if (matcher.group().equals(EmojiConfig.getEmojiText("愉快"))) {
				d = getContext().getResources().getDrawable(R.drawable.icon_emoji_smile);
			} else if (matcher.group().equals(EmojiConfig.getEmojiText("岁岁丰收"))) {
				d = getContext().getResources().getDrawable(R.drawable.icon_emoji_suisuifengshou);
			} else if (matcher.group().equals(EmojiConfig.getEmojiText("一夜暴富"))) {
				d = getContext().getResources().getDrawable(R.drawable.icon_emoji_yiyebaofu);
			} else if (matcher.group().equals(EmojiConfig.getEmojiText("人见人爱"))) {
				d = getContext().getResources().getDrawable(R.drawable.icon_emoji_renjianrenai);
			} else {
				d = getContext().getResources().getDrawable(R.drawable.icon_emoji_good);
			}
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			CenterAlignImageSpan span = new CenterAlignImageSpan(d, ImageSpan.ALIGN_BASELINE);
			sb.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			binding.edtCommontContent.setText(sb);
		}
		if (!finded) {
			binding.edtCommontContent.setText(sb);
		}
	}

	/**
	 * Saves the draft before clearing the field, then hides the keyboard; the cast requires this
	 * view to live in an Activity context.
	 */
	public void editorLostFocus() {
		cacheEditText = binding.edtCommontContent.getText().toString();
		binding.edtCommontContent.setText("");
		UIUtil.hideSoftInputFromWindow(binding.edtCommontContent);
		((Activity) getContext()).getWindow().getDecorView().clearFocus();
	}

	/**
	 * The input panel's height is the open/closed state: it is 0 when collapsed and animated up to
	 * 128dp when open.
	 */
	public boolean isShowing() {
		return binding.llayoutCommentInput.getHeight() > 0;
	}

	/**
	 * 返回初始位置
	 */
	public void backToInitial() {
		if (isShowing()) {
			hideLayout();
			binding.edtCommontContent.setHint(getContext().getString(R.string.hint_course_detail_comment));
		}
	}

	/**
	 * Collapses the input panel to 0 and restores the normal bar to 48dp, then drops focus and the
	 * keyboard.
	 */
	private void hideLayout() {
		refreshLayoutCommentHeight(0, normalUILayoutHeight);
		// 模糊遮罩层
		binding.viewBlurCoverParent.setVisibility(View.GONE);
		clearFocus();
		((Activity) getContext()).getWindow().getDecorView().clearFocus();
		UIUtil.hideSoftInputFromWindow(binding.edtCommontContent);
	}

	/*
	 * 伸展/收缩输入界面的高度
	 */
	private void refreshLayoutCommentHeight(int changeHeight1, int changeHeight2) {
		// Both heights animate together over 100 ms, so one panel grows while the other shrinks.
		ObjectAnimator animator1 = ViewPropertyObjectAnimator.animate(binding.llayoutCommentInput).height(changeHeight1).get();
		ObjectAnimator animator2 = ViewPropertyObjectAnimator.animate(binding.llayoutNormalComment).height(changeHeight2).get();
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animator1, animator2);
		set.setDuration(100);
		set.start();
	}

	/**
	 * With no favoriteId the course is favorited by courseId, otherwise unfavorited by favoriteId;
	 * the presenter then reports the new state through courseFavoriteStatueChange.
	 */
	@CheckLogin
	private void courseFavorite() {
		if (TextUtils.isEmpty(favoriteId)) {
			presenter.eduCourseFavorite(courseId);
		} else {
			presenter.eduCourseUnFavorite(favoriteId);
		}
	}

	/**
	 * Stores favoriteId only in the favorited branch; in the not-favorited branch it is reset to
	 * empty whatever value was passed.
	 */
	public void courseFavoriteStatueChange(boolean notFavorited, String favoriteId) {
		if (notFavorited) {
			this.favoriteId = "";
			binding.imageCollection.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_course_detail_collection));
			binding.txtCollection.setText(getContext().getString(R.string.label_normal_collect));
			binding.txtCollection.setTextColor(getContext().getResources().getColor(R.color.normetix_text_color_gray));
		} else {
			this.favoriteId = favoriteId;
			binding.imageCollection.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_course_detail_collection_selected));
			binding.txtCollection.setText(getContext().getString(R.string.label_normal_collected));
			// The favorited label uses the primary colour in the TYPE_ZHENY app type and a
			// separate course colour otherwise.
			boolean zhenyApp = AppTypeModel.getAppType().equals(AppTypeModel.TYPE_ZHENY);
			binding.txtCollection.setTextColor(getContext().getResources().getColor(zhenyApp ? R.color.colorPrimary :
				R.color.normetix_course_exam_right_text_color));
		}
	}

	private void scrollToCommentView() {
		RxBus.getDefault().post("scroll_to_comment_view", "comment");
	}

	@CheckLogin
	public void writeComment() {
		if (lessonId == 0) {
			UIAction.showHUD(getContext(), getContext().getString(R.string.toast_no_course_to_evaluate), Toast.LENGTH_SHORT);
			return;
		}

		// If the panel is already open it is collapsed first, so the expand animation below always
		// starts from the closed state.
		if (binding.llayoutCommentInput.getHeight() > 0) {
			hideLayout();
		}
		// 模糊遮罩层
		binding.viewBlurCoverParent.setVisibility(View.VISIBLE);

		// Restoring the draft before expanding means the watcher sees it and enables the publish
		// button.
		touchEditContent();
		showLayout();
	}

	private void touchEditContent() {
		binding.edtCommontContent.setText(cacheEditText);
		UIUtil.showSoftInputFromWindow(binding.edtCommontContent);
	}

	private void showLayout() {
		binding.viewBlurCoverParent.setVisibility(View.VISIBLE);
		refreshLayoutCommentHeight(postLayoutHeight, 0);
		requestFocus();
	}

	/*
	 * 发布评论
	 */
	private void publishComment() {
		// 计算文字长度
		if (binding.edtCommontContent.getText().toString().trim().length() == 0) {
			UIAction.showHUD(getContext(), getContext().getString(R.string.toast_input_comment), -1);
			return;
		} else if (getCommentLength() > 50) {
			UIAction.showHUD(getContext(), getContext().getString(R.string.toast_comment_length_limited, 50), -1);
			return;
		} else if (getCommentLength() < 5) {
			UIAction.showHUD(getContext(), getContext().getString(R.string.toast_comment_length_min_limited, 5), -1);
			return;
		} else if (binding.edtCommontContent.getText().toString().substring(0, 5).equals("好好好好好")) {
			UIAction.showHUD(getContext(), getContext().getString(R.string.toast_illegal_comment), -1);
			return;
		}
		presenter.createNgCourseLessonReview(lessonId, binding.edtCommontContent.getText().toString());
	}

	/**
	 * Counts each "愉快" or "强" token as one character by subtracting its length minus one. For
	 * example, a token of n characters plus two plain characters counts as 3. Other bracketed
	 * tokens count in full.
	 */
	private int getCommentLength() {
		String str = binding.edtCommontContent.getText().toString();
		Pattern pattern = Pattern.compile("\\[([^\\[\\]]*)\\]");
		Matcher matcher = pattern.matcher(str);
		int emojiLength = 0;
		while (matcher.find()) {
			if (matcher.group().equals(EmojiConfig.getEmojiText("愉快"))) {
				emojiLength += EmojiConfig.getEmojiText("愉快").length();
				emojiLength -= 1;
			} else if (matcher.group().equals(EmojiConfig.getEmojiText("强"))) {
				emojiLength += EmojiConfig.getEmojiText("强").length();
				emojiLength -= 1;
			}
		}
		return str.length() - emojiLength;
	}

	/**
	 * Reads the text into the new review item before clearing it. The field is then empty when
	 * editorLostFocus saves the draft, so the draft is discarded. The item is built from the
	 * current user and time and posted on RxBus so a list can show it locally.
	 */
	public void commitSuccess() {
		CourseEvalutionViewModel.CourseEvalutionInfo courseEvalutionInfo = new CourseEvalutionViewModel.CourseEvalutionInfo();
		courseEvalutionInfo.avatar = ServerUrlUtil.getUserAvatarUrl(userInfoModel.getUserId());
		courseEvalutionInfo.nickname = userInfoModel.getNickName();
		courseEvalutionInfo.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		courseEvalutionInfo.content = binding.edtCommontContent.getText().toString();
		RxBus.getDefault().post("ng_course_lesson_evaluate_success", courseEvalutionInfo);
		binding.edtCommontContent.setText("");
		editorLostFocus();
		backToInitial();
		badge.setBadgeNumber(badge.getBadgeNumber() + 1);
	}

	public void commitFailed(String errorMsg) {
		UIAction.showHUD(getContext(), errorMsg, -1);
	}

	/**
	 * Progress, toast and finish callbacks below are no-ops; results reach the user through
	 * UIAction calls in this class instead.
	 */
	@Override
	public BaseModule getBaseModule() {
		return new BaseModule(getContext(), this);
	}

	@Override
	public void showProgressText(CharSequence message, boolean cancelable) {

	}

	@Override
	public void dismissProgressText() {

	}

	@Override
	public void showToast(CharSequence message) {

	}

	@Override
	public void showLongToast(CharSequence message) {

	}

	@Override
	public void viewFinish() {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Captures the cursor and a copy of the text before each user edit, so the copy survives
		// changes to the live buffer.
		if(!resetText){
			cursorPos = binding.edtCommontContent.getSelectionEnd();
			// 这里用s.toString()而不直接用s是因为如果用s，
			// 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
			//inputAfterText也就改变了，那么表情过滤就失败了
			inputAfterText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!resetText) {
			//第一个表情，开始位置会是0
			if (count >= 2) {//表情符号的字符长度最小为2
				if (containsEmoji(binding.edtCommontContent.getText().toString())) {
					resetText = true;
					UIAction.showToast(getContext(), "仅支持本APP自带的表情符号！");
					//是表情符号就将文本还原为输入表情符号之前的内容
					replaceAllEmojiRegexToEmoji(new SpannableString(inputAfterText));
					Editable editable = binding.edtCommontContent.getText();
					if (editable instanceof Spannable) {
						// After the rollback the cursor goes to the end of the text, not back to
						// cursorPos.
						Selection.setSelection(editable, editable.length());
					}
				}
			}
		} else {
			resetText = false;
		}

		// Runs on every change, including rollbacks, so the publish button always matches whether
		// the field is empty.
		configPostStatus();
	}

	@Override public void afterTextChanged(Editable s) {

	}

	/**
	 * Publish is enabled for any non-empty text, even whitespace only; publishComment rejects
	 * blank text separately.
	 */
	private void configPostStatus() {
		if (binding.edtCommontContent.getText().length() > 0) {
			binding.txtPublish.setTextColor(getContext().getResources().getColor(R.color.normetix_text_color_gray));
			binding.txtPublish.setEnabled(true);
		} else {
			binding.txtPublish.setTextColor(getContext().getResources().getColor(R.color.normetix_text_color_detail));
			binding.txtPublish.setEnabled(false);
		}
	}

	/**
	 * Returns true at the first char outside the allowed ranges, which includes the surrogate
	 * halves (0xD800 to 0xDFFF) used by characters beyond the basic plane. An empty string returns
	 * false.
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是Emoji
	 *
	 * @param codePoint 比较的单个字符
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) &&
				(codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <=
				0x10FFFF));
	}
}
