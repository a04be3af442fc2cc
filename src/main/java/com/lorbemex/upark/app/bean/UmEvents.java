/*
 * Lists custom analytics events, each with a string event id and an int type. In every constant
 * the event id is spelled exactly like the constant name, so name() and getEventId() agree unless
 * setEventId changes the id. The types used are 1, 2 and 3. Most constants use 2, and only
 * spark_guanli uses 3. The enum holds no logic beyond its constructors and accessors.
 */
package com.lorbemex.upark.app.bean;

/**
 * 友盟自定义事件-统计数据-枚举类
 *
 */
public enum UmEvents {
    /**
     * Each constant passes both the id and the type, and the second argument sets type.
     */
    shoufei_set("shoufei_set", 1),                                 /** 收费设置 */
    shore("shore", 1),                                                           /** 赚钱 */

    yaoqing("yaoqing", 1),                                                       /** 邀请好友 */
    tingchedingdanzhichu("tingchedingdanzhichu", 2),             /* 停车点击停车订单支付 */
    tingchequan("tingchequan",2),                        /** 停车券 */
    quxiaoyuyue("quxiaoyuyue",2),                        /** 取消预约 */

    park_car("park_car", 2),                             /** 我要停车 */
    zhaochewei("zhaochewei", 2),                          /** 找车位 */
    info_user("info_user", 2),                          /** 我的资料 */
    ver_shengji("ver_shengji", 2),                        /** 版本升级 */
    quxiao_park("quxiao_park", 2),                    /** 取消预约（友泊） */
    yuyuechewei("yuyuechewei", 2),                        /** 友泊-预约车位 */
    tingchekajinrong("tingchekajinrong", 2),                 /** 停车卡金融 */
    tingchekatixian("tingchekatixian", 2),                  /** 停车金融-提现 */
    share_car("share_car", 2),                        /* 我要分享  我要出租 我要共享*/
    huoqufapiao("huoqufapiao", 1),                             /** 索取发票 */
    fapiao("fapiao", 2),                                  /** 发票信息 */
    phone("phone", 2),
    /**
     * This is the only constant with type 3.
     */
    spark_guanli("spark_guanli", 3),                               /** 车位管理 */
    add_park("add_park", 2),                             /** 添加车位 */


    new_park("new_park", 1),                             /** 新建车位 */
    youhuiquanfafang("youhuiquanfafang", 2),              /** 优惠券发放-我的分享 */
    yuyue_time("yuyue_time", 2),                  /** 立即停车-我的分享（点击预约时间） */


    lijiqiangzhanchewei("lijiqiangzhanchewei", 2),        /** 立即抢占车位 */
    phone_lianxi("phone_lianxi", 2),                      /** 联系电话 */


    chepaihaoma("chepaihaoma", 2),                            /** 沪-车牌号码 */
    spark_pay("spark_pay", 2),                                    /** 车位-付款方式 */
    xuanzetingchedidian("xuanzetingchedidian", 2),                /** 收费设置-选择停车地点 */
    youhuiquanzhifu("youhuiquanzhifu", 2),                        /** 收费设置-优惠券支付 */
    liii_yuyue_chewei("liii_yuyue_chewei", 2),                    /** 共享车位-预约车位 */
    spark_name("spark_name", 2),                                  /** 车位名称 */
    xinyongka("xinyongka", 2),                                    /** 分享收费设置-信用卡收款 */
    zhifubao("zhifubao", 2),                                      /** 分享收费设置-支付宝收款 */


    dingchedingdanshouru("dingchedingdanshouru", 2),              /** 订车订单收入 */


    spark_shanghu("spark_shanghu", 2),                            /** 商户收费确认 */
    shoufeixiangqing("shoufeixiangqing", 2),                      /** 账户资金收费事项;商户收费 */
    cheliangguanli("cheliangguanli", 1),                                   /** 个人-车辆管理 */
    zuchewei("zuchewei", 2),                                      /** 共享车位   */
    zhanghuguanli("zhanghuguanli", 1),                                    /** 账户资金   */
    all_car("all_car", 1),                                                 /** 全部车辆 */
    saochepai("saochepai", 2),                         /**扫描车牌 */
    sousuotingchepingzheng("sousuotingchepingzheng",2),/**搜索停车凭证 */
    yuyuexiangqing("yuyuexiangqing",2), /**共享车位-预约车位支付 */
    park_chongzhi("park_chongzhi", 2),
    poto_user("poto_user", 2),
    tijiaoyuyuedingdan("tijiaoyuyuedingdan", 2),
    add_user("add_user", 2),



    shengyuchewei("shengyuchewei", 1),                                     /** 停车场-剩余车位 */

    goumaitingchequan("goumaitingchequan",1),
    exit_sys("exit_sys", 2),
    dashing("dashing", 2),
    dashing_01("dashing_01", 2),
    /**
     * The semicolon ends the constant list, so new events go before it. Give each new event an id
     * string that matches its name, so that name() and getEventId() stay in step.
     */
    shouting("shouting", 2);


    /**
     * The constructor sets this once per constant, but setEventId can still change it. Because
     * each constant exists only once, such a change is seen by every caller.
     */
    private String eventId;

    /**
     * This stays 0 when the one-argument constructor is used. No listed constant has type 0.
     */
    private int type;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves type at its default of 0.
     */
    private UmEvents(String eventId) {
        this.eventId = eventId;
    }

    private UmEvents(String eventId, int type) {
        this.eventId = eventId;
        this.type = type;
    }
}
