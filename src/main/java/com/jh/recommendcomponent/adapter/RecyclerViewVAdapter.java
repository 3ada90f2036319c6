/*
 * Shows goods items with a price, title and square image, where the image side is half the screen
 * width minus 12dp. When the first holders are created, a global layout listener measures the
 * inflated item view. Once a non-zero width is seen, it records the item width and height and
 * calls setGridViewSize(). That method works out the size needed for a two-per-row grid and
 * reports it to the IGridViewSize registered through setGridViewSize(IGridViewSize). Binding,
 * click-through to goods detail and price colouring follow the same steps as the other goods
 * adapter.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.util.DensityUtil;

public class RecyclerViewVAdapter extends RecyclerView.Adapter<RecyclerViewVAdapter.MViewHolder> {

    private Context mContext;
    private IDataBind dataBind;
    private IViewAction iViewAction ;
    /**
     * Receives the computed overall grid size; if it is null, no size is reported.
     */
    private IGridViewSize mGridViewSize;

    /**
     * 控件的宽度
     */
    private int itemWidth;
    /**
     * 控件的高度
     */
    private int itemheight;

    /**
     * Becomes true after one item view reports a non-zero measured width; holders created after
     * that get no layout listener.
     */
    private boolean isJisuan = false;

    public RecyclerViewVAdapter(Context mContext, IViewAction iViewAction) {
        this.mContext = mContext;
        this.iViewAction = iViewAction;
        if(iViewAction != null){
            dataBind = iViewAction.getDataBind();
        }
    }

    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, int position) {
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        mViewHolder.mPrice.setText("￥" +disPlayDTO.getPrice());
        mViewHolder.mTitle.setText(disPlayDTO.getName());
        ViewGroup.LayoutParams params = mViewHolder.image.getLayoutParams();
        // Width and height both use initImageWidth, which makes the image square and reads the
        // display size on every bind.
        params.width = initImageWidth();
        params.height = initImageWidth();
        mViewHolder.image.setLayoutParams(params);
        ImageLoader.load(mContext, mViewHolder.image, disPlayDTO.getImageUrl(), R.drawable.default_goods);
        mViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(), disPlayDTO.getAppId(), false);
                IGoodsShowInterface mFileOpenInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                        "IGoodsShowInterface", null);
                if (mFileOpenInterface != null) {
                    mFileOpenInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        });
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = View.inflate(viewGroup.getContext(), R.layout.item_relatedview,null);
        final MViewHolder holder = new MViewHolder(view);
        // Each holder created before any measurement succeeds gets its own listener. Every such
        // listener that later sees a non-zero width overwrites the item size and recomputes the
        // grid size.
        if(!isJisuan) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemWidth = view.getMeasuredWidth();
                    // A zero width means layout has not finished yet, so the listener stays
                    // registered and tries again on the next layout pass.
                    if(itemWidth != 0) {
                        isJisuan = true;
                        // 控件初始化完成后移除 OnGlobalLayoutListener
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // The height is read only here; setGridViewSize() uses it to work out the
                        // total height.
                        itemheight = view.getMeasuredHeight();
                        setGridViewSize();
                    }
                }
            });
        }
        return holder;
    }

    public class MViewHolder extends RecyclerView.ViewHolder{
        public TextView mPrice;
        public TextView mTitle;
        public ImageView image;
        public View view;

        public MViewHolder(View itemView) {
            super(itemView);
            mPrice = (TextView) itemView.findViewById(R.id.related_goodslist_newprice);
            mTitle = (TextView) itemView.findViewById(R.id.related_goodslist_title);
            image = (ImageView) itemView.findViewById(R.id.related_goodslist_image);
            view = itemView;
            // The colour is set once per holder, from the theme index at creation time.
            getPriceColoer(mPrice);
        }
    }

    /**
     * Theme index 1 or 4 gives red, 2 gives green, 3 gives blue, and 5 or any other value gives
     * white.
     */
    private void getPriceColoer(TextView view) {
        int themeIndex = CommonUtils.getThemeIndex(mContext);
        switch (themeIndex) {
            case 1:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 2:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_green));
                break;
            case 3:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_blue));
                break;
            case 4:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 5:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;
            default:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;
        }

    }

    /**
     * Takes the screen width, subtracts 12dp and halves the result. On a 1080px screen where 12dp
     * comes to 36px, this gives (1080 - 36) / 2 = 522px.
     */
    private int initImageWidth() {
        //获取屏幕的宽度，参数为Context上下文
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        //减去一个DP值
        width = width - DensityUtil.dip2px(mContext, 12);
        //一行放两个
        width = width / 2;
        //返回宽度，此宽度为了让图片正好填充满一行
        return width;
    }

    /**
     * setGridViewSize() reports nothing until a receiver has been set here.
     */
    public void setGridViewSize(IGridViewSize mGridViewSize) {
        this.mGridViewSize = mGridViewSize;
    }

    /**
     * With no data it reports 0x0 even before measurement. Otherwise it waits until itemWidth is
     * known. It needs dataBind to be non-null.
     */
    public void setGridViewSize(){
        if(mGridViewSize != null){
            if(dataBind.getDataCount() == 0){
                mGridViewSize.setGridViewSize(0,0);
            }else if(itemWidth != 0){
                int width = 0;
                int height = 0 ;
                int worknum = 0;
                int dataCount = dataBind.getDataCount();
                // An odd count adds one row for the leftover item. With 5 items, itemWidth 500,
                // itemheight 700 and 6dp = 18px, there are 3 rows, the width is 1000 and the
                // height is 3 × 718 = 2154. Both branches give the same width.
                if(dataCount%2 !=0){
                    worknum = dataCount/2+1;
                    width = itemWidth*2;
                }else{
                    worknum = dataCount/2;
                    width = itemWidth*2;
                }
                height = worknum * (itemheight + DensityUtil.dip2px(mContext,6));
                mGridViewSize.setGridViewSize(width,height);
            }

        }
    }
}
