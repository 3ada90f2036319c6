/*
 * Shows a list of goods items, each with a yen-prefixed price and an image taken from the
 * IViewAction for its position. Tapping an item opens goods detail through an IGoodsShowInterface
 * looked up via ImplerControl. The item count comes from the IDataBind fetched once in the
 * constructor. setShow decides whether the last item displays its end marker. The price text
 * colour is picked from the app theme each time a holder is created.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jh.recommendcomponent.interfaces.IViewAction;

public class RecyclerViewHAdapter extends RecyclerView.Adapter<RecyclerViewHAdapter.MHiewHolder> {

    private Context mContext;
    private IDataBind dataBind;
    private IViewAction iViewAction ;
    /**
     * When true, the end_tv layout is shown only on the last position; it starts false, so the
     * marker is hidden until setShow(true) is called.
     */
    private boolean isShow = false;

    public RecyclerViewHAdapter(Context mContext, IViewAction iViewAction) {
        this.mContext = mContext;
        this.iViewAction = iViewAction;
        // Without an IViewAction, dataBind stays null, getItemCount returns 0 and onBindViewHolder
        // is never reached.
        if(iViewAction != null){
            dataBind = iViewAction.getDataBind();
        }
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
    @Override
    public int getItemCount() {
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(MHiewHolder mViewHolder, int position) {
        // Runs only when the count is above zero, which requires a non-null iViewAction.
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        mViewHolder.mTextView.setText("￥" + disPlayDTO.getPrice());
        ImageLoader.load(mContext, mViewHolder.image, disPlayDTO.getImageUrl(), R.drawable.default_goods);
        // Every branch sets visibility because holders are recycled. With 5 items and isShow true,
        // only position 4 shows the marker, and a holder reused from position 4 at position 1 is
        // set back to GONE.
        if(isShow){
            if(dataBind.getDataCount()-1 == position){
                mViewHolder.mLr.setVisibility(View.VISIBLE);
            }else{
                mViewHolder.mLr.setVisibility(View.GONE);
            }
        }else{
            mViewHolder.mLr.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so it captures the DTO of the current position.
        mViewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(), disPlayDTO.getAppId(), false);
                // The implementation is looked up at click time; if none is registered, the tap
                // does nothing.
                IGoodsShowInterface mFileOpenInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
                        "IGoodsShowInterface", null);
                if (mFileOpenInterface != null) {
                    mFileOpenInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        });
    }

    @Override
    public MHiewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With no parent passed, the item root's layout attributes are not turned into
        // LayoutParams.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend,null);
        MHiewHolder holder = new MHiewHolder(view);
        return holder;
    }

    public class MHiewHolder extends RecyclerView.ViewHolder{
        public TextView mTextView;
        public ImageView image;
        public View view;
        public LinearLayout mLr;

        public MHiewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_title);
            image = (ImageView) itemView.findViewById(R.id.img_goods);
            mLr = (LinearLayout) itemView.findViewById(R.id.end_tv);
            view = itemView;
            // The colour is applied once per holder rather than per bind, so a theme change does
            // not recolour holders that already exist.
            getPriceColoer(mTextView);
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
}
