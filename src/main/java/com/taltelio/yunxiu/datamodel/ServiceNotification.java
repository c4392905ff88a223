/*
 * Holds one service notification for a work order or a booking, and turns its numeric status into
 * display text. The status field drives the whole class: codes 1, 6 and 7 mark a booking, which
 * isPreorder reports, and every other code is treated as a work order. getLine1, getLine2 and
 * getLine3 each switch on that same split, so the three lines of one message agree on which kind
 * of message it is. getStatusDesc maps each known code to its label.
 */
package com.taltelio.yunxiu.datamodel;

import android.text.TextUtils;

import com.renrevan.plib.util.DateUtils;
import com.renrevan.plib.util.StringUtils;

import java.util.Date;

/**
 * 服务消息
 */
public class ServiceNotification {
    int id;//提醒编号
    int status;//工单状态，1预约待确认，2工单已创建，3服务完成，4已结算，6预约已成功，7预约已取消
    String shopName;//门店名称
    /**
     * Milliseconds since the epoch, because getLine2 passes the value straight to new Date(long).
     */
    long ftime;//预计完工/完工时间
    long ctime;//工单创建时间
    long atime;//预约时间
    int cateId;
    String addr;//预约地点
    String content;//服务内容
    String items;
    String amount;//金额
    String userGlobalId;

    public long getaTime() {
        return atime;
    }

    public long getfTime() {
        return ftime;
    }

    public long getcTime() {
        return ctime;
    }

    public String getAddr() {
        return addr;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getShopName() {
        return shopName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatusDesc() {
        switch (status) {
            case 1:
                return "预约待确认";
            case 2:
                return "工单已创建";
            case 3:
                return "服务完成";
            case 4:
                return "已结算";
            case 6:
                return "预约已成功";
            case 7:
                return "预约已取消";
        }
        // Code 5, 0 and any other unlisted code reach this point, so callers get null rather than
        // an empty label.
        return null;
    }

    /**
     * 消息第一行，预约消息显示预约时间，工单消息显示服务项目
     */
    public String getLine1() {
        switch (status) {
            case 1:
            case 6:
            case 7:
                // Example: status 6 with atime at 3 March 14:05 gives "预约时间：03月03日 14:05".
                return "预约时间：" + DateUtils.date2Str("MM月dd日 HH:mm", new Date(atime));
            default:
                // Null or empty items leaves only the label; otherwise the text passes through
                // StringUtils.truncate with limit 20.
                return "服务项目：" + (TextUtils.isEmpty(items) ? "" : StringUtils.truncate(items, 20));
        }
    }

    /**
     * 消息第二行，预约消息显示预约地点，工单消息显示完工时间
     */
    public String getLine2() {
        switch (status) {
            case 1:
            case 6:
            case 7:
                // A null or empty address keeps only the label, the same way getLine1 handles
                // items.
                return "预约地点：" + (TextUtils.isEmpty(addr) ? "" : StringUtils.truncate(addr, 20));
            case 2:
                // Only status 2 shows ftime as an expected finish. Codes 3, 4 and any other
                // non-booking code take the default branch and label the same value as the actual
                // finish time.
                return "预计完工：" + DateUtils.date2Str("MM月dd日 HH:mm", new Date(ftime));
            default:
                return "完工时间：" + DateUtils.date2Str("MM月dd日 HH:mm", new Date(ftime));
        }
    }

    /**
     * 消息第三行，预约消息显示预约内容，工单消息显示服务内容
     */
    public String getLine3() {
        switch (status) {
            case 1:
            case 6:
            case 7:
                return "预约内容：";
            default:
                return "服务内容：";
        }
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This must list the same codes as the booking cases in the three getLine methods, or the flag
     * and the message text will disagree.
     */
    public boolean isPreorder() {
        return status == 1 || status == 6 || status == 7;
    }

    public String getUserGlobalId() {
        return userGlobalId;
    }

    public void setUserGlobalId(String userGlobalId) {
        this.userGlobalId = userGlobalId;
    }

    public int getCateId() {
        return cateId;
    }
}
