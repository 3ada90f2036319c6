/*
 * Renders appointment goods as grid cells on top of a base adapter that adds footer support. The
 * constructor computes one square image side from the screen width, and every cell reuses it.
 * getContentView either reuses the ViewHodler stored in a recycled view's tag or inflates a new
 * cell. It then calls initData, which fills the name, image, price, appointment count and button
 * label. initData also attaches a click handler that opens goods detail through a component
 * lookup. getNullView returns a placeholder cell whose root is hidden.
 */
package com.jh.qgp.goodsactive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.goodsactive.dto.appointment.AppointGoodsResDTO;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.utils.TextFontUtils;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * Description: APP预约商品列表
 */
public class AppointGoodsListAdapter extends BaseGridviewForFooterViewAdapter<AppointGoodsResDTO> {
    List<Integer> data;
    private int perWidth;
    private LayoutInflater inflater;

    public List<AppointGoodsResDTO> getGoodListResDTOs() {
        return list;
    }

    /**
     * Only the list reference is replaced here. The grid shows the new items once the adapter is
     * told its data changed.
     */
    public void setGoodListResDTOs(List<AppointGoodsResDTO> goodListResDTOs) {
        this.list = goodListResDTOs;
    }

    public AppointGoodsListAdapter(List<AppointGoodsResDTO> goodListResDTOs, BaseQGPGridViewActivity context) {
        this.mContext = context;
        this.list = goodListResDTOs;
        // With a null context, inflater stays null and perWidth stays 0. Cells can only be built
        // when a real context was passed.
        if (context != null) {
            inflater = LayoutInflater.from(context);
            perWidth = initImageWidth();
        }

    }

    /**
     * Caches a cell's child views in the cell's tag, so findViewById runs only when a cell is
     * first inflated.
     */
    public class ViewHodler {
        private ImageView image;
        private TextView name;
        private TextView presellPrice;    //预约的惠购价
        private TextView goodslist_message;
        private TextView state;
        private TextView intensity;
        private TextView price;
        private View disline;
        private Button presel;
    }

    /**
     * position is captured so the button's click handler can look the item up again at click time.
     */
    private void initData(AppointGoodsResDTO goodListResDTO, ViewHodler vh, final int position) {
        // An empty name leaves the text unchanged, so a recycled cell keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(goodListResDTO.getComdtyName())) {
            vh.name.setText(goodListResDTO.getComdtyName());
        }
        ViewGroup.LayoutParams para = vh.image.getLayoutParams();
        para.width = perWidth;
        para.height = perWidth;
        vh.image.setLayoutParams(para);
        ImageLoader.load(mContext, vh.image, goodListResDTO.getComdtyPic(), R.drawable.qgp_load_img_fail);
        /** 设置预约价格 */
        vh.presellPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());
        /** 设置预约数量，超过9999显示9999+ */
        int intensityNum = goodListResDTO.getInitPresell() + goodListResDTO.getPreselledNum();
        vh.intensity.setVisibility(View.VISIBLE);
        if (intensityNum > 9999) {
            vh.intensity.setText("9999+人预约");
        } else {
            vh.intensity.setText(intensityNum + "人预约");
        }
        // Type 2 labels the button as reserve and type 1 as appoint. Any other type leaves the
        // text from the layout or from the cell's previous item.
        if ( goodListResDTO.getPresellType() == 2) {
            vh.presel.setText(" 立即预定 ");
        } else if ( goodListResDTO.getPresellType() == 1) {
            vh.presel.setText(" 立即预约 ");
        }
        vh.presel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the current list at click time, so if the list is swapped,
                // the click uses whatever item now sits at that position.
                AppointGoodsResDTO goodsReqDTO = list.get(position);
                GoodsTransInfo info = new GoodsTransInfo(goodsReqDTO.getId(),goodsReqDTO.getComdtyId(),goodsReqDTO.getComdtyName(),goodsReqDTO.getAppId(),false);
                // The goods-detail implementation is looked up by component name and interface
                // name, then cast to IGoodsShowInterface.
                IGoodsShowInterface iGoodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
               iGoodsShowInterface.gotoGoodsDetailActivity(mContext,info);
            }
        });
    }

    /**
     * Example: a 1080 px screen minus 12 dp (36 px at density 3) leaves 1044, halved to 522 px per
     * column.
     */
    private int initImageWidth() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int realWidth = width - DensityUtil.dip2px(mContext, 12);
        return realWidth / 2;
    }

    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        // A view lacking a ViewHodler tag is not reused; a fresh cell is inflated instead.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHodler) {
            vh = (ViewHodler) convertView.getTag();

        } else {
            // The null parent means the layout's root params are not resolved against the grid.
            convertView = inflater.inflate(R.layout.qgp_gridview_appoint, null);

            vh = new ViewHodler();
            vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
            vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
            vh.presellPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
            vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
            vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
            vh.presel = (Button) convertView.findViewById(R.id.presel);

            convertView.setTag(vh);
            // The theme is applied to the price text only when a cell is created; recycled cells
            // keep it.
            TextFontUtils.getThemeId(mContext,vh.presellPrice);
        }
        initData(list.get(position), vh,position);
        return convertView;
    }

    @Override
    protected View getNullView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, and convertView is ignored.
        convertView = inflater.inflate(R.layout.qgp_gridview_appoint, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.goodslist_image);
        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = perWidth;
        para.height = perWidth;
        image.setLayoutParams(para);
        ImageLoader.load(mContext, image, null, R.drawable.qgp_load_img_fail);
        // The image gets the same square size as a content cell, then the root view is hidden.
        convertView.findViewById(R.id.root).setVisibility(View.GONE);
        return convertView;
    }
}
