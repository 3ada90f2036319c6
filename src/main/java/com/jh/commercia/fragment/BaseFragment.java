/*
 * Base fragment for parts that keeps a parent id and offers empty or fixed default hooks (exit,
 * key events, news markers, menu dot, web back) for subclasses to override. Its working logic has
 * two parts. It records whether a second-level part is being opened for the first time, keyed by
 * part id through TwoLevelFirstInSP. It also checks menu-item authority through an IGetAuthority
 * implementation looked up at run time.
 */
package com.jh.commercia.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.jh.authoritycomponentinterface.IGetAuthority;
import com.jh.commercia.bean.PartCurrentIndexDto;
import com.jh.commercia.bean.PartDTO;
import com.jh.commercia.bean.PartListDTO;
import com.jh.commercia.db.TwoLevelFirstInSP;
import com.jh.component.getImpl.ImplerControl;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.List;

/**
 * Part最基础的Fragment
 */
public class BaseFragment extends BaseFragment_{
    private String parentId;
    private PartCurrentIndexDto currentIndexDto;


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }


    /**
     * Returns null at this level, so callers get null unless a subclass overrides it.
     */
    public PartCurrentIndexDto getCurrentPart() {
        return null;
    }

    public void partContributor(boolean IsContributor, String partid, View view) { }

    @Override
    public void fragmentExit() {
    }


    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {

    }

    public void onKeyUp(int keyCode, KeyEvent event) {
      
    }
    /**
     * Reports no web history to go back through; subclasses that host a web view override it.
     */
    public boolean webViewCanGoback(){
        return false;
    }
    public void hasNews(String partId){
    
    }
    public void removehasNews(String partId){
    
    }
    //========================================TWOLEVEL INCEPTION==================================

    /**判断TwoLevel 是否是第一次进入*/
    public boolean isTwoLevelFirstIn(PartListDTO dto, int levelpositon) {
        // Stays null when the list is null or the index is too large. Example: with 3 parts and
        // levelpositon 3, no id is read and null goes to the lookup below.
        String leveldpartID = null;
        if (dto.getPartList() != null && levelpositon < dto.getPartList().size()) {//防止角标越界异常
            leveldpartID = ((PartDTO) dto.getPartList().get(levelpositon)).getPartId();
        }
        // The answer comes entirely from the stored flag for this id, including the null-id case.
        return TwoLevelFirstInSP.getInstance().isFirstIn(leveldpartID);
    }

    /**设置TwoLevel 不是第一次进入*/
    public void setTwoLevelNotFirstIn(List<PartDTO> partList, int levelpositon) {

        // Mirrors isTwoLevelFirstIn but takes the list directly, so the same index rules give the
        // same id that the check used.
        String partID = null;
        if (partList != null && levelpositon < partList.size()) {
            partID = partList.get(levelpositon).getPartId();
        }

        // Stores the flag that isTwoLevelFirstIn reads back, so call this after the first visit to
        // stop it reporting a first entry again.
        TwoLevelFirstInSP.getInstance().setNotFirstIn(partID);
    }

    public void setMenuIconDot(int dotStatus){

    }

    /**判断权限的操作，返回是否有权限进行操作*/
    private IGetAuthority mIGetAuthority;
    /**
     * Returns true as soon as any item is granted, and false for a null or empty list. Every
     * element must be a JHMenuItem, or the cast below throws.
     */
    protected boolean isHasAuthority(List<Object> list) {
        if (list == null || list.size() <= 0) return false;//为空，无权限

        for (int i = 0; i < list.size(); i++) {

            JHMenuItem jhMenuItem = (JHMenuItem) list.get(i);

            // The implementation is fetched from ImplerControl again for each item, under the
            // "authority" component and the "IGetAuthority" name.
            mIGetAuthority = (IGetAuthority) ImplerControl.getInstance().getImpl("authority","IGetAuthority", null);

            mIGetAuthority.getAuthority(jhMenuItem.getAuthority(),"PlacerAuthority",null);

            int result = mIGetAuthority.getAuthority(jhMenuItem.getAuthority(),"PlacerAuthority",null);//执行权限判断

            // Any result other than 1, including -1, falls through to the next item, so the method
            // returns false only after no item was granted.
            switch (result) {

                case 1: //有权限
                    return true;

                case -1: // 无权限
                    //do nothing
                    break;

            }
        }
        return false;
    }
}
