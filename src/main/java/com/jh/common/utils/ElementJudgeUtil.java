package com.jh.common.utils;

import com.jh.component.Components;

public class ElementJudgeUtil {
    public static void payNews(IElementJudgeBack back) {
        boolean payment = Components.hasPayment();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成支付组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void shareElement(IElementJudgeBack back) {
        boolean payment = Components.hasShare();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成分享组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void adElement(IElementJudgeBack back) {
        boolean payment = Components.hasAdvertisement();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成广告组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void contactElement(IElementJudgeBack back) {
        boolean payment = Components.hasComponent("ContactpublicComponent");
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成沟通组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void accountManagerElement(IElementJudgeBack back) {
        boolean payment = Components.hasAccountManager();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成 账户组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void market(IElementJudgeBack back) {
        boolean payment = Components.hasJhMarket();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成市场组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public static void normalWeb(IElementJudgeBack back) {
        boolean payment = Components.hasJHWeb();
        StringBuffer bf = null;
        if (!payment) {
            if (bf == null) {
                bf = new StringBuffer();
            }
            bf.append("没有集成商贸组件");
        }
        if (bf == null) {
            back.success();
        } else {
            back.faild(0, bf.toString());
        }
    }

    public interface IElementJudgeBack {
        public void success();

        public void faild(int code, String msg);
    }
}
