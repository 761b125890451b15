/*
 * Looks up a card number's bank name and card type once, in the constructor, by scanning a fixed
 * prefix table; the getters only return that result.
 */
package com.symetor.xuheng.logistics.activity.utils;

/**
 * Bank name and card type of a card number, by its leading digits (BIN). "未知" when not listed.
 */
public class BankInfoBean {

    /**
     * The type labels and fallback; DEBIT and CREDIT fill the third column of the table.
     */
    private static final String DEBIT = "借记卡";
    private static final String CREDIT = "信用卡";
    private static final String UNKNOWN = "未知";

    /**
     * Each row is prefix, bank name, card type. Prefixes are not all the same length (one has five
     * digits), and rows are checked in array order, so if one prefix ever began another, the
     * earlier row would win.
     */
    private static final String[][] BINS = {
            {"622202", "工商银行", DEBIT}, {"622208", "工商银行", DEBIT}, {"621226", "工商银行", DEBIT},
            {"621225", "工商银行", DEBIT}, {"955880", "工商银行", DEBIT}, {"625330", "工商银行", CREDIT},
            {"625331", "工商银行", CREDIT}, {"625916", "工商银行", CREDIT},
            {"622848", "农业银行", DEBIT}, {"622845", "农业银行", DEBIT}, {"622846", "农业银行", DEBIT},
            {"622827", "农业银行", DEBIT}, {"95599", "农业银行", DEBIT}, {"622836", "农业银行", CREDIT},
            {"622837", "农业银行", CREDIT},
            {"621661", "中国银行", DEBIT}, {"621660", "中国银行", DEBIT}, {"621785", "中国银行", DEBIT},
            {"601382", "中国银行", DEBIT}, {"456351", "中国银行", DEBIT}, {"625906", "中国银行", CREDIT},
            {"625907", "中国银行", CREDIT},
            {"621700", "建设银行", DEBIT}, {"622700", "建设银行", DEBIT}, {"436742", "建设银行", DEBIT},
            {"622280", "建设银行", DEBIT}, {"625362", "建设银行", CREDIT}, {"625363", "建设银行", CREDIT},
            {"628316", "建设银行", CREDIT}, {"628317", "建设银行", CREDIT},
            {"622262", "交通银行", DEBIT}, {"622260", "交通银行", DEBIT}, {"601428", "交通银行", DEBIT},
            {"621483", "招商银行", DEBIT}, {"621485", "招商银行", DEBIT}, {"621486", "招商银行", DEBIT},
            {"622588", "招商银行", DEBIT}, {"622580", "招商银行", DEBIT}, {"410062", "招商银行", DEBIT},
            {"622575", "招商银行", CREDIT}, {"622576", "招商银行", CREDIT}, {"622578", "招商银行", CREDIT},
            {"439225", "招商银行", CREDIT}, {"439226", "招商银行", CREDIT},
            {"621799", "邮政银行", DEBIT}, {"622188", "邮政银行", DEBIT}, {"621098", "邮政银行", DEBIT},
            {"622622", "民生银行", DEBIT}, {"621691", "民生银行", DEBIT}, {"415599", "民生银行", DEBIT},
            {"622908", "兴业银行", DEBIT}, {"622909", "兴业银行", DEBIT}, {"438588", "兴业银行", DEBIT},
            {"622521", "浦发银行", DEBIT}, {"622522", "浦发银行", DEBIT}, {"622523", "浦发银行", DEBIT},
            {"621792", "浦发银行", DEBIT},
            {"622660", "光大银行", DEBIT}, {"622662", "光大银行", DEBIT}, {"621491", "光大银行", DEBIT},
            {"622690", "中信银行", DEBIT}, {"622691", "中信银行", DEBIT}, {"621773", "中信银行", DEBIT},
            {"433670", "中信银行", DEBIT},
            {"622630", "华夏银行", DEBIT}, {"622631", "华夏银行", DEBIT}, {"622632", "华夏银行", DEBIT},
            {"622633", "华夏银行", DEBIT}, {"621222", "华夏银行", DEBIT},
            {"622568", "广发银行", DEBIT}, {"621462", "广发银行", DEBIT},
            {"622155", "平安银行", DEBIT}, {"622156", "平安银行", DEBIT}, {"621626", "平安银行", DEBIT},
            {"623058", "平安银行", DEBIT},
            {"621468", "北京银行", DEBIT}, {"622163", "北京银行", DEBIT}, {"602969", "北京银行", DEBIT},
            {"622892", "上海银行", DEBIT}, {"621005", "上海银行", DEBIT},
    };

    /**
     * Both start at UNKNOWN and change only on a match, so an empty number or one with a leading
     * space keeps both.
     */
    private String bankName = UNKNOWN;
    private String cardType = UNKNOWN;

    /**
     * A null cardNumber throws NullPointerException at startsWith. Example: a number beginning
     * 622202 matches the first row and takes its name and DEBIT type, and the loop stops at that
     * first match.
     */
    public BankInfoBean(String cardNumber) {
        for (String[] bin : BINS) {
            // startsWith compares raw characters, so spaces or dashes among the leading digits
            // stop a match.
            if (cardNumber.startsWith(bin[0])) {
                bankName = bin[1];
                cardType = bin[2];
                break;
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardType() {
        return cardType;
    }
}
