/*
 * Checks whether a given app component is present and reports the result through the
 * `IElementJudgeBack` callback. Each method queries one `Components` check. It calls `success()`
 * when the component exists and `faild(0, message)` with a fixed Chinese message when it does not.
 * The code passed to `faild` is 0 in every method.
 */
package com.jh.common.utils;

import com.jh.component.Components;

public class ElementJudgeUtil {
    public static void payNews(IElementJudgeBack back) {
        boolean payment = Components.hasPayment();
        // The buffer is created only when the component is missing, so a null buffer below means
        // the check passed.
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
        boolean hasShare = Components.hasShare();
        StringBuffer bf = null;
        if (!hasShare) {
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
        boolean hasAd = Components.hasAdvertisement();
        StringBuffer bf = null;
        if (!hasAd) {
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
        // This one checks by component name rather than a dedicated `Components` method.
        boolean hasContact = Components.hasComponent("ContactpublicComponent");
        StringBuffer bf = null;
        if (!hasContact) {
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
        boolean hasAccountManager = Components.hasAccountManager();
        StringBuffer bf = null;
        if (!hasAccountManager) {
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
        boolean hasMarket = Components.hasJhMarket();
        StringBuffer bf = null;
        if (!hasMarket) {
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
        boolean hasWeb = Components.hasJHWeb();
        StringBuffer bf = null;
        if (!hasWeb) {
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

    /**
     * Callback for the checks: exactly one of the two methods is called per check, synchronously,
     * before the static method returns.
     */
    public interface IElementJudgeBack {
        public void success();

        public void faild(int code, String msg);
    }
}
