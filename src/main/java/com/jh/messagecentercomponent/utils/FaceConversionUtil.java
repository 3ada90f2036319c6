/*
 * Turns bracketed emoji tags in message text into scaled image spans and builds the pages for an
 * emoji picker. getFileText must run first. It fills the ordered tag-to-drawable table, and
 * ParseData copies that into emojiMap, the emoji list and three 21-slot pages. getExpressionString
 * then matches tags with a regex, and dealExpression swaps each known tag for an ImageSpan. Its
 * bitmap is decoded, scaled to a size taken from the screen width and kept in a static LruCache
 * keyed by resource id. preLoadEmoji runs this ahead of time over a message list and stores the
 * result on each message.
 */
package com.jh.messagecentercomponent.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.jh.common.utils.CellphonePropertiesUtils;
import com.jh.messagecentercomponent.model.ChatEmoji;
import com.jh.messagecentercomponentinterface.model.BaseMessageItem;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class FaceConversionUtil {

	/** 每一页表情的个数 */
	private int pageSize = 20;

	/**
	 * Shared by the whole process and created on the first getExpressionString call.
	 */
	@SuppressLint("NewApi")
	private static LruCache<Integer, Bitmap> bmCache;

	private static FaceConversionUtil mFaceConversionUtil;

	/**
	 * Maps a full tag, brackets included, to its drawable id; dealExpression looks tags up here.
	 */
	private HashMap<String, Integer> emojiMap = new HashMap<String, Integer>();

	private List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();

	/**
	 * Holds the picker pages built by ParseData, each from getData.
	 */
	public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

	/**
	 * Filled on the first dealExpression call and reused afterwards.
	 */
	private CellphonePropertiesUtils.Screen mScreen;

	int i = 0;

	public Map<String, Integer> getEmojiMap() {
		return emojiMap;
	}

	private FaceConversionUtil() {

	}

	public static FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	/**
	 * handler String to SpannableString
	 * 
	 * @param context
	 * @param str
	 * @return
	 */
	public synchronized SpannableString getExpressionString(Context context,
			CharSequence str) {
		// The cache budget is in bytes: one eighth of the maximum heap, so a 256 MB heap gives 32
		// MB. sizeOf charges each bitmap its row bytes times its height.
		if (bmCache == null) {
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			int mCacheSize = maxMemory / 8;
			bmCache = new LruCache<Integer, Bitmap>(mCacheSize) {

				@Override
				protected int sizeOf(Integer key, Bitmap value) {
					// 在每次存入缓存的时候调用
					return value.getRowBytes() * value.getHeight();
				}

			};
		}
		SpannableString spannableString = new SpannableString(str);
		// 正则表达式比配字符串里是否含有表情，
		String emojiRegex = "\\[[^\\]]{1,4}\\]";
		// 通过传入的正则表达式来生成一个pattern
		Pattern emojiPattern = Pattern.compile(emojiRegex, Pattern.CASE_INSENSITIVE);
		// Any exception is swallowed; spans already set stay, and the rest of the text stays
		// plain.
		try {
			dealExpression(context, spannableString, emojiPattern, 0);
		} catch (Exception e) {
		}
		return spannableString;
	}

	/**
	 * 为集合中的消息预先生成带表情图片的SpannableString.
	 * 
	 * @param <E>
	 * @param context
	 * @param list
	 */
	public static <E> void preLoadEmoji( Context context,
			List<E> list) {
		// Only BaseMessageItem entries are processed; content that is empty or lacks either
		// bracket is skipped before any regex work.
		for ( E item : list ) {
			if(item instanceof BaseMessageItem){
				BaseMessageItem emsg = (BaseMessageItem)item;
				String str = emsg.getMessageContent();
				if(TextUtils.isEmpty(str)){
					continue;
				}
				if(!str.contains("[")||!str.contains("]")){
					continue;
				}
				SpannableString expressionString = getInstace()
						.getExpressionString(context,
								emsg.getMessageContent().toString());
				emsg.setSpannableString(expressionString);
			}
		}
	}

	/**
	 * 将匹配到的表情文字替换为缩放后的表情图片.
	 * 
	 * @param context
	 * @param spannableString
	 * @param patten
	 * @param start
	 * @throws Exception
	 */
	private synchronized void dealExpression(Context context,
			SpannableString spannableString, Pattern patten, int start)
			throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		Bitmap bitmap = null;
		if (mScreen == null) {
			mScreen = CellphonePropertiesUtils.getScreenPix(context);
		}
		// The screen width divided by 17 is treated as a dp value and converted to pixels. For
		// example, 1080 px gives 63 (integer division) before density scaling.
		int size = DensityUtil.dip2px(context,mScreen.widthPixels / 17);
		// find(start) resets the matcher and searches from start, so start must move past each
		// handled tag.
		while (matcher.find(start)) {
			String key = matcher.group();
			// A tag not in emojiMap, or with a negative id, is left as text and the search resumes
			// right after it.
			if (emojiMap.get(key) == null || emojiMap.get(key) < 0) {
				start = (matcher.start() + key.length());
				continue;
			}
			int resId = emojiMap.get(key);
			if(resId==0){
				continue;
			}
			bitmap = bmCache.get(resId);
			// A bitmap is decoded and scaled only on a cache miss or when the cached one has been
			// recycled; later tags with the same id reuse it.
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						resId);
				bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
				bmCache.put(resId, bitmap);
			}
			ImageSpan imageSpan = new ImageSpan(bitmap);
			int end = matcher.start() + key.length();
			spannableString.setSpan(imageSpan, matcher.start(), end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The loop stops once a tag ends exactly at the end of the text.
			if (end < spannableString.length()) {
				// 如果整个字符串还未验证完，则继续。。
				start = end;
			} else {
				break;
			}
		}
	}

	/**
	 * A LinkedHashMap keeps insertion order, so emoji 1 to 20 fill the first picker page, 21 to 40
	 * the second, and so on.
	 */
	public void getFileText(Context context) {
		Map<String, Integer> data = new LinkedHashMap<String, Integer>();
		data.put("[大笑]", R.drawable.express_1); // 1
		data.put("[可爱]", R.drawable.express_2); // 2
		data.put("[色]", R.drawable.express_3); // 3
		data.put("[嘘]", R.drawable.express_4); // 4
		data.put("[亲]", R.drawable.express_5); // 5
		data.put("[呆]", R.drawable.express_6); // 6
		data.put("[口水]", R.drawable.express_7); // 7
		data.put("[呲牙]", R.drawable.express_8); // 8
		data.put("[鬼脸]", R.drawable.express_9); // 9
		data.put("[害羞]", R.drawable.express_10); // 10
		data.put("[偷笑]", R.drawable.express_11); // 11
		data.put("[调皮]", R.drawable.express_12); // 12
		data.put("[可怜]", R.drawable.express_13); // 13
		data.put("[敲]", R.drawable.express_14); // 14
		data.put("[惊讶]", R.drawable.express_15); // 15
		data.put("[流感]", R.drawable.express_16); // 16
		data.put("[委屈]", R.drawable.express_17); // 17
		data.put("[流泪]", R.drawable.express_18); // 18
		data.put("[嚎哭]", R.drawable.express_19); // 19
		data.put("[惊恐]", R.drawable.express_20); // 20
		data.put("[怒]", R.drawable.express_21); // 21
		data.put("[酷]", R.drawable.express_22); // 22
		data.put("[不说]", R.drawable.express_23); // 23
		data.put("[鄙视]", R.drawable.express_24); // 24
		data.put("[阿弥陀佛]", R.drawable.express_25); // 25
		data.put("[奸笑]", R.drawable.express_26); // 26
		data.put("[睡着]", R.drawable.express_27); // 27
		data.put("[口罩]", R.drawable.express_28); // 28
		data.put("[努力]", R.drawable.express_29); // 29
		data.put("[抠鼻孔]", R.drawable.express_30); // 30
		data.put("[疑问]", R.drawable.express_31); // 31
		data.put("[怒骂]", R.drawable.express_32); // 32
		data.put("[晕]", R.drawable.express_33); // 33
		data.put("[呕吐]", R.drawable.express_34); // 34
		data.put("[默契眨眼]", R.drawable.express_35); // 35
		data.put("[拜一拜]", R.drawable.express_36); // 36
		data.put("[惊喜]", R.drawable.express_37); // 37
		data.put("[烧香拜佛]", R.drawable.express_38); // 38
		data.put("[卖萌]", R.drawable.express_39); // 39
		data.put("[月亮]", R.drawable.express_40); // 40
		data.put("[太阳]", R.drawable.express_41); // 41
		data.put("[玫瑰]", R.drawable.express_42); // 42
		data.put("[强]", R.drawable.express_43); // 43
		data.put("[弱]", R.drawable.express_44); // 44
		data.put("[OK]", R.drawable.express_45); // 45
		data.put("[拳头]", R.drawable.express_46); // 46
		data.put("[胜利]", R.drawable.express_47); // 47
		data.put("[鼓掌]", R.drawable.express_48); // 48
		data.put("[爱心]", R.drawable.express_49); // 49
		data.put("[心碎]", R.drawable.express_50); // 50
		data.put("[唇]", R.drawable.express_51); // 51
		data.put("[咖啡]", R.drawable.express_52); // 52
		data.put("[干杯]", R.drawable.express_53); // 53
		data.put("[柠檬汁]", R.drawable.express_54); // 54
		data.put("[面条]", R.drawable.express_55); // 55
		data.put("[沙冰]", R.drawable.express_56); // 56
		data.put("[炸弹]", R.drawable.express_57); // 57
		data.put("[蛋糕]", R.drawable.express_58); // 58
		data.put("[礼物]", R.drawable.express_59); // 59
		data.put("[西瓜]", R.drawable.express_60); // 60

		ParseData(data, context);
	}

	/**
	 * 解析表情,
	 * 
	 * @param data
	 */
	@SuppressLint("NewApi")
	private void ParseData(Map<String, Integer> data ,Context context) {
		// Clearing first lets getFileText be called again without duplicating entries.
		emojiLists.clear();
		emojis.clear();
		emojiMap.clear();
		if (data == null)
			return;
		try {
			Set<String> keys = data.keySet();
			for (String regext : keys) {
				Integer value = data.get(regext);
				emojiMap.put(regext, value);
				int resID = value;
				// A zero id still goes into emojiMap but gets no picker entry.
				if(resID==0){
					continue;
				}
				ChatEmoji emojEentry = new ChatEmoji();
				emojEentry.setId(resID);
				emojEentry.setCharacter(regext);
				emojis.add(emojEentry);
			}
			// 获取页数
			int pageCount = 3;
			for (int i = 0; i < pageCount; i++) {
				emojiLists.add(getData(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param page
	 * @return
	 */
	private List<ChatEmoji> getData(int page) {
		// Page 2 takes indices 40 to 59; endIndex is clamped to the list size.
		int startIndex = page * pageSize;
		int endIndex = startIndex + pageSize;

		if (endIndex > emojis.size()) {
			endIndex = emojis.size();
		}
		// 不够20个用空白补全
		List<ChatEmoji> list = new ArrayList<ChatEmoji>();
		// subList throws if startIndex exceeds the emoji count; ParseData catches that, which
		// leaves emojiLists with fewer pages.
		list.addAll(emojis.subList(startIndex, endIndex));
		if (list.size() < pageSize) {
			for (int i = list.size(); i < pageSize; i++) {
				ChatEmoji object = new ChatEmoji();
				list.add(object);
			}
		}
		// After the padding above the list always holds exactly pageSize entries, so every page
		// ends with the delete button.
		if (list.size() == pageSize) {
			ChatEmoji object = new ChatEmoji();
			object.setId(R.drawable.cc_delete_button);
			list.add(object);
		}
		return list;
	}
}
