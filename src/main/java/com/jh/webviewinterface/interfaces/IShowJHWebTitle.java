package com.jh.webviewinterface.interfaces;

/**
 * Each v is an int visibility value. setAllTitleVisibility covers the status bar and the title
 * together, while the others cover one button each.
 */
public interface IShowJHWebTitle {
    public static final  String IShowJHWebTitle = "IShowJHWebTitle";
    public void setTitleVisibility(int v);//控制九合title的显示隐藏  所有的显示隐藏都要调用这个方法
    public void setRetunBtVisibility(int v);//控制九合title的 返回按钮显示隐藏
    public void setRightCloseBtVisibility(int v);//控制九合title的 右侧关闭按钮显示隐藏
    public void setLeftCloseBtVisibility(int v);//控制九合title的 左侧关闭按钮显示隐藏
    public void setRightViewVisibility(int v);//控制九合titler的 更多按钮的可见性
    public void setAllTitleVisibility(int v);//控制九合title的 状态栏按钮及标题的可见性
}
