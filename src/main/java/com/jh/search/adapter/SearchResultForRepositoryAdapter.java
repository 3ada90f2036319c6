/*
 * Binds search results to a grid of item views. Each row shows an HTML-rendered title and summary,
 * a yyyy-MM-dd date, a square thumbnail with an optional media-type overlay, and a type label. The
 * constructor copies the incoming list and computes the thumbnail size once. getView inflates or
 * reuses a row, and setData fills it from the DTO at that position. Parsed HTML and formatted
 * dates are kept in two maps that last as long as the adapter, so repeated titles, summaries or
 * timestamps are converted only once.
 */
package com.jh.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultForRepositoryAdapter extends BaseAdapter{
	private Spanned fromHtml;
	/**
	 * Cache of parsed HTML keyed by the raw string and shared by titles and summaries; entries are
	 * never removed.
	 */
	Map<String,Spanned> htmlMap = new HashMap<String, Spanned>();
	/**
	 * Cache of formatted date text keyed by Date, which compares by millisecond value, so equal
	 * timestamps share one entry.
	 */
	Map<Date, CharSequence> dateMap = new HashMap<Date, CharSequence>();
	private LayoutInflater inflater;
	private List<SearchResultRepositoryDTO> datas;
	/**
	 * Side length in pixels of the square thumbnail; it is set only when a context is given.
	 */
	private int perWidth;
	private Context mContext;
	private static final int AUDIOTYPE = 0;  // 音频类型
	private static final int VIDEOTYPE = 1;  // 视频类型
	private static final int NEWSTYPE  = 2;  // 新闻类型

	public SearchResultForRepositoryAdapter(
			List<SearchResultRepositoryDTO> datas, Context context) {
		super();
		this.mContext = context;
		// The list is copied, so later changes to the caller's list do not reach the adapter; with
		// null data the list stays null and getCount reports 0.
		if(datas!=null){
			this.datas = new ArrayList<SearchResultRepositoryDTO>();
			this.datas.addAll(datas);
		}
		if(context!=null){
			inflater = LayoutInflater.from(context);
			perWidth = initImageWidth();
		}
	}

	@Override
	public int getCount() {
		if (datas != null) {
			return datas.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (datas == null || datas.size() == 0) {
			return null;
		}
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.gridview_search_result_repository_item, null);
			holder = new ViewHolder();
			holder.lbl_title = (TextView) convertView.findViewById(R.id.lbl_title);
			holder.img_pic_fl= (FrameLayout) convertView.findViewById(R.id.img_pic_fl);
			holder.img_pic= (ImageView) convertView.findViewById(R.id.img_pic);
			holder.img_pic_media= (ImageView) convertView.findViewById(R.id.img_pic_media);
			holder.lbl_summary = (TextView) convertView.findViewById(R.id.lbl_summary);
			holder.lbl_readed = (TextView) convertView.findViewById(R.id.lbl_readed);
			holder.lbl_commented = (TextView) convertView.findViewById(R.id.lbl_commented);
			holder.lbl_modifiedon = (TextView) convertView.findViewById(R.id.lbl_modifiedon);
			holder.lbl_label1 = (TextView) convertView.findViewById(R.id.lbl_label1);
			holder.lbl_label2 = (TextView) convertView.findViewById(R.id.lbl_label2);
			// The thumbnail size is applied only when a row is first inflated, and reused rows
			// keep it.
			ViewGroup.LayoutParams  params= holder.img_pic.getLayoutParams();
			params.width=perWidth;
			params.height=perWidth;
			holder.img_pic.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		setData(datas.get(position), holder);
		return convertView;
	}
	
	public void changeDatas(List<SearchResultRepositoryDTO> datas){
		// Clears and refills the adapter's own copy in place, then notifies the view so it
		// redraws.
		this.datas.clear();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}
	
	private void setData(SearchResultRepositoryDTO dto, ViewHolder holder) {
		String title = dto.getContent().getTitle();
		String summary = dto.getContent().getSummary();
		// Modifiedon is read as seconds; multiplying by 1000L works in long, so a value near 1.5
		// billion seconds does not overflow int when it is turned into milliseconds.
		Date date = new Date(dto.getModifiedon()*1000L);
		setTitleByKey(holder.lbl_title, title);
		setSummaryByKey(holder.lbl_summary, title, summary);
		if (dateMap.get(date) != null) {
			holder.lbl_modifiedon.setText(dateMap.get(date));
		} else {
			CharSequence formatDate = DateFormat.format("yyyy-MM-dd", date);
			holder.lbl_modifiedon.setText(formatDate);
			dateMap.put(date, formatDate);
		}
		
		// Without a thumbnail URL, news rows hide the whole picture frame, while audio and video
		// rows show a default picture plus the media overlay.
		if (TextUtils.isEmpty(dto.getContent().getPicmin())) { // 无缩略图
			if (dto.getMediatype() == NEWSTYPE) {
				holder.img_pic_fl.setVisibility(View.GONE);
			} else {
				holder.img_pic_fl.setVisibility(View.VISIBLE);
				ImageLoader.load(mContext, holder.img_pic, null, R.drawable.audio_default_picture_big);
				setMediaDefPic(dto, holder);
				
			}
		} else {
			holder.img_pic_fl.setVisibility(View.VISIBLE);
			ImageLoader.load(mContext, holder.img_pic, dto.getContent().getPicmin(), R.drawable.default_news_photo);
			
			if (dto.getMediatype() == NEWSTYPE) {
				holder.img_pic_media.setVisibility(View.GONE);
			} else {
				holder.img_pic_media.setVisibility(View.VISIBLE);
				setMediaDefPic(dto, holder);
			}
		}
		
		// Any media type other than news (2) or audio (0) is labelled as video.
		if (dto.getMediatype() == NEWSTYPE) {
			holder.lbl_label1.setText(R.string.news_type);
		} else if(dto.getMediatype() == AUDIOTYPE) {
			holder.lbl_label1.setText(R.string.audio_type);
		} else {
			holder.lbl_label1.setText(R.string.vedio_type);
			
		}
	}

	private void setMediaDefPic(SearchResultRepositoryDTO dto, ViewHolder holder) {
		if (dto.getMediatype() == AUDIOTYPE) {
			ImageLoader.load(mContext, holder.img_pic_media, null, R.drawable.search_local_audio_show);
		} else {
			ImageLoader.load(mContext, holder.img_pic_media, null, R.drawable.search_local_video_show);
		}
	}

	private void setTitleByKey(TextView textView, String key) {
		if (htmlMap.get(key) != null) {
			textView.setText(htmlMap.get(key));
		} else {
			Spanned fromHtml = Html.fromHtml(key);
			textView.setText(fromHtml);
			htmlMap.put(key, fromHtml);
		}
	}
	
	private void setSummaryByKey(TextView textView, String title, String key) {
		// An empty summary falls back to the title, which then hits the cache entry the title has
		// just filled.
		if (TextUtils.isEmpty(key)) {
			key = title;
		}
		if (htmlMap.get(key) != null) {
			textView.setText(htmlMap.get(key));
		} else {
			Spanned fromHtml = Html.fromHtml(key);
			textView.setText(fromHtml);
			htmlMap.put(key, fromHtml);
		}
	}
	
	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Three thumbnails fit per row after 20dp of margin: if the screen is 1080 px wide and
        // 20dp converts to 60 px, each side is (1080 - 60) / 3 = 340 px.
        return (width - DensityUtil.dip2px(mContext, 20)) / 3;
	}
	
	class ViewHolder {
		public TextView lbl_title;
		public FrameLayout img_pic_fl;
		public ImageView img_pic;
		public ImageView img_pic_media;
		public TextView lbl_summary;
		public TextView lbl_readed;
		public TextView lbl_commented;
		public TextView lbl_modifiedon;
		public TextView lbl_label1;
		public TextView lbl_label2;

	}

}
