/*
 * A central store of shared values: String keys for user, account, fleet and settings values,
 * server return codes, member and activation codes, popup heights, payment status codes, a
 * phone-number pattern and a home directory path. Most entries are public static and not final, so
 * any code can reassign them at runtime and every reader then sees the new value. HOMEDIR is
 * computed once when the class loads, and TEMP_CACHE_DIR is built from it, so those two
 * declarations must keep their order.
 */
package com.symetor.xuheng.logistics.activity.data;

import android.os.Environment;

public class Constant {

    /**
     * Starts empty and is not final, so it stays empty until other code assigns it.
     */
    public static String SSION_ID = "";
    //主账户账户信息
    public static String DEPOSIT = "deposit";//0未缴纳1已缴纳
    public static String ACCOUNTMONEY = "AccountMoney";
    public static String FORACTIVITY = "forActivity" ;//0普通账户 1 虚拟账户
    public static String ACTIVITED = "activited";//是否激活 0未激活 1已激活
    public static String KEY = "YOUR_SIGN_KEY";
    public static String testHttp = "";
    /**
     * Set once at class load from getHomeDIR; if the storage root were /storage/emulated/0,
     * TEMP_CACHE_DIR would become /storage/emulated/0/xuheng/temp/.
     */
    public static final String HOMEDIR = getHomeDIR();
    public static final String TEMP_CACHE_DIR = HOMEDIR + "/temp/";

    public static final String AES_KEY = "YOUR_AES_KEY";

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Request code handed to a permission request so the result callback can tell which request
     * returned; it must differ from REQUEST_CALL_PERMISSION.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 0x01;

    //驾驶员信息
    public static String MBRTYPE = "mbrType";
    public static String DEPOSITSTATUS = "depositStatus";//0未缴纳，1待确认，2已缴纳
    public static String MBRNAME = "name";
    public static String MBRPIC = "mbrPic";
    public static String PHONE = "phone";

    public static String EMAIL = "email";//邮箱

//车主信息
   public static String USERID = "userId";
   public static String BISINESSNAME = "businessName";
   public static String ISFDDREAL = "isFddRealNameAuto";//FDD认证状态 0未认证 1认证成功
//   上传身份证注册
   public static String IDCARDHOLDING = "idCardHolding";
   public static String IDCARDFRONT = "idCardFront";
   public static String IDCARBACK = "idCardBack";
   public static String IDNO = "idNo";
//   车队信息
    public static String CITY = "city";
    public static String REGISTERID = "registerID";
    public static String INVITECODE = "inviteCode";
    public static String DRIVERLICENSE = "driverLicense";
    public static String BISLICENSEPIC = "bisLicensePic";
    public static String AUTHSTATUS = "authStatus";//是否提交认证
    public static String AUTHFAILEDREASON = "authFailedReason";//审核不通过理由
    public static String CAR_IDS = "car_Ids";
    public static String CAR_NOS = "car_Nos";
//   全局控制
    public static String FORLOGIN = "forLogin" ;
    public static String OWNER_ID = "owenerid" ;
    public static String LOGINTYPE = "logintype" ;
    public static String MEMBERTYPE = "membertype" ;
    public static String ACCOUNT = "loginAccount" ;
    public static String SEX = "sex";
    public static String STATUS = "status";
    public static String PASSWORD = "password";
    public static String FAX = "fax";
    public static String BIRTHDAY = "birthday";
    public static String COMPAYN_NAME = "company_name" ;
    public static String COMPAYN_ADDRESS = "company_addr" ;
    public static String COMPANY_TEL = "COMP_TEL" ;
    public static String  ISOTHERVEH = "isOtherVeh" ;//是否个人绑定车队下的车辆 0不是 1 是
    public static String VEHNUMBER = "vehNumber";
    public static String ISUPGRADE = "isUpgrade";
    public static String ISRELEVANCE = "isRelevance";//是否扫描车牌

    //    交互返回码
    public static int INT_SERVER_CODE_SUCCESS = 200;
    /**
     * These return codes are ints while the bean code fields are Strings, so a comparison needs a
     * conversion on one side first.
     */
    public static int INT_SERVER_CODE_ERROR = 500;
    public static int INT_SERVER_CODE_EXCEPTION = -1;
    public static int INT_SERVER_CODE_LOGIN = 709;
    public static int INT_SERVER_CODE_DEPOSIT = 800;
    public static int INT_SERVER_CODE_ASS_ORDER = 801;
    public static int INT_SERVER_CODE_CLEAN_ORDER = 501;
    public static int INT_USER_STOCK = 1005;//账户现金余额不足激活车辆简单版

    /**
     * Member types are Strings, "1" for driver and "2" for fleet, so checks must use equals rather
     * than ==.
     */
    public static String STR_MEMBERTYPE_DRIVER = "1";
    public static String STR_MEMBERTYPE_FLEET = "2";
    // 会员升级状态
    public static String STR_MEMBER_UPGRADEERROR = "-1";
    public static String STR_MEMBER_UPGRADENOT = "1";
    public static String STR_MEMBER_UPGRADEING = "2";
    public static String STR_MEMBER_UPGRADEFINISH = "3";
// 是否激活
    public static String STR_ACTIVIED_OPEN = "1";
    public static String STR_ACTIVIED_COLSE = "0";
    //       车队订单状态
    public static int INT_ORDER_ONTFINISH = 2001;//车队有订单未完结
    /**
     * Kept distinct from INT_ORDER_ONTFINISH, so a caller can tell the fleet case from the
     * single-vehicle case by value alone.
     */
    public static int INT_CAR_NOTFINISH = 1001;//车辆有订单未完结
//   弹窗高度
    public static int POP_HEIGHT_ONELINE = 360;
    public static int POP_HEIGHT_TWOLINE = 460;
    public static int POP_HEIGHT_NOTLINE = 180;
    public static int POP_HEIGHT_PHOTO = 490;
    public static int POP_HEIGHT_BINGUSER_ONE = 400;
    public static int POP_HEIGHT_BINGUSER_TWO = 500;
    public static int POP_HEIGHT_PAY_PASS = 700;
    public static int POP_HEIGHT_PHONE_EXP = 570;
    public static int POP_HEIGHT_ACCOUNT_INFO = 920;
    public static int POP_HEIGHT_SEL_CARD = 530;//删除卡或者支付等
    public static int POP_HEIGHT_SEL_CARD_S = 870;//修改银行卡
    public static int POP_HEIGHT_SEL_CARD_SS = 1040;//修改银行卡
    public static int POP_HEIGHT_SEL_CARD_SSS = 1210;//修改银行卡
    public static int POP_HEIGHT_SEL_CARD_M = 780;//修改银行卡
    public static int POP_HEIGHT_BANKLIST = 1600;//修改银行卡
    public static int INT_PAY_PAYPASS_NOT = 0;    //支付密码不可用
    public static int INT_PAY_PAYPASS_YES = 1;    //支付密码可用
    public static int INT_PAY_CASHSTATUS_1 = 1;    //现金提交状态:待审核
    public static int INT_PAY_CASHSTATUS_2 = 2;    //已打款 4提现失败
    public static int INT_PAY_CASHSTATUS_4 = 4;    //已打款 4提现失败
    public static int INT_PAY_TRATESTATUS_0 = 0;    //TRANSFER_STATUS:未执行
    public static int INT_PAY_TRATESTATUS_1 = 1;    //TRANSFER_STATUS:执行中
    public static int INT_PAY_TRATESTATUS_2 = 2;    //TRANSFER_STATUS:完成
    public static int INT_PAY_BALANCE_FORNOT = 1100;    //金额不足
    public static int REQUEST_CALL_PERMISSION = 10111;
    //      匹配
    public static String regularExpression_phoneNum = "^1[3456789]\\d{9}$";
    //    消息设置Constant
    //P推送提示音
    public static String VOICE = "voice";
    //P推送声音
    public static String SHOCK = "shock";
    //P交易提醒
    public static String PAYNOTICE = "payNotice";
    //P系统公告
    public static String SYSTEMNOTICE = "systemNotice";
    //P系统信息
    public static String MESSNOTICE = "messNotice";
    /**
     * Appends "/xuheng" to the absolute external storage path; it runs only once, during class
     * initialization, so a later change of storage root is not reflected in HOMEDIR.
     */
    private static final String getHomeDIR() {

        String base = Environment.getExternalStorageDirectory().getAbsolutePath();

        return base + "/xuheng";
    }
}
